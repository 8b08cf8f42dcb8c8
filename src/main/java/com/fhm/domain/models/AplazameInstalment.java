package com.fhm.domain.models;

import java.io.Serializable;

/**
 * One instalment plan of the simulator: the first payment and the monthly payment.
 */
public class AplazameInstalment implements Serializable {

    private String initialAmount;
    private String monthlyAmount;

    public String getInitialAmount() {
        return initialAmount;
    }

    public String getMonthlyAmount() {
        return monthlyAmount;
    }
}
