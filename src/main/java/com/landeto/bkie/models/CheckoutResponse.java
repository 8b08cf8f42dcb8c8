package com.landeto.bkie.models;

import com.fhm.domain.models.AplazameInstalment;
import com.fhm.domain.models.UserProductDetail;

import java.util.ArrayList;

/**
 * Answer of the checkout services: the product with its order detail, the Braintree client token
 * and the aplazame instalments.
 */
public class CheckoutResponse extends BaseModelResponse {

    private Checkout data;

    public Checkout getData() {
        return data;
    }

    public static class Checkout extends UserProductDetail {

        private String braintreeToken;
        private ArrayList<AplazameInstalment> instalments;

        public String getBraintreeToken() {
            return braintreeToken;
        }

        public ArrayList<AplazameInstalment> getInstalments() {
            return instalments;
        }
    }
}
