/*
 * Read-only breakdown carried by UserProductDetail: the amounts are Price objects with their
 * currency symbol, and the titles are plain strings.
 */
package com.fhm.domain.models;

import java.io.Serializable;

/**
 * Breakdown of an order: buyer service, discount, totals and payment service on the buyer's
 * side; seller service, its IVA and the earnings title on the seller's side.
 */
public class OrderDetail implements Serializable {

    /**
     * No field has a setter or constructor argument, so values arrive only through
     * deserialization, and any one the data lacks stays null; check each Price before reading it.
     */
    private String buyerServiceTitle;
    private Price buyerService;
    private Price discountPrice;
    private Price buyerTotal;
    private Price buyerTotalDiscount;
    private String paymentServiceTitle;
    private Price paymentService;
    /**
     * sellerService and sellerServiceIva are separate Price objects; nothing here adds them or
     * derives one from the other.
     */
    private Price sellerService;
    private Price sellerServiceIva;
    private String sellerServiceTitle;
    private String sellerServiceIvaTitle;
    private String sellerEarningsTitle;

    public String getBuyerServiceTitle() {
        return buyerServiceTitle;
    }

    public Price getBuyerService() {
        return buyerService;
    }

    public Price getDiscountPrice() {
        return discountPrice;
    }

    public Price getBuyerTotal() {
        return buyerTotal;
    }

    public Price getBuyerTotalDiscount() {
        return buyerTotalDiscount;
    }

    public String getPaymentServiceTitle() {
        return paymentServiceTitle;
    }

    public Price getPaymentService() {
        return paymentService;
    }

    public Price getSellerService() {
        return sellerService;
    }

    public Price getSellerServiceIva() {
        return sellerServiceIva;
    }

    public String getSellerServiceTitle() {
        return sellerServiceTitle;
    }

    public String getSellerServiceIvaTitle() {
        return sellerServiceIvaTitle;
    }

    public String getSellerEarningsTitle() {
        return sellerEarningsTitle;
    }
}
