package com.landeto.bkie.models;

import java.util.List;
import java.util.Map;

/**
 * A seller fee band. It applies to prices from min up to (not including) max, max 0 meaning no
 * upper bound. The fee is fee percent of the price, the tax iva percent of the fee, and the seller
 * gets the price minus both.
 */
public class Rate {

    private static Map<String, PriceInfo> priceInfo;

    private float min;
    private float max;
    private float fee;
    private float iva;

    public boolean appliesTo(float price) {
        return min <= price && (max == 0 || price < max);
    }

    public float getFee(float price) {
        return price * fee / 100;
    }

    public float getTax(float fee) {
        return fee * iva / 100;
    }

    /**
     * What the seller gets for a given price.
     */
    public float getRate(float price) {
        float fee = getFee(price);
        return price - fee - getTax(fee);
    }

    /**
     * Keeps the labels of the last rates answer, keyed by "master_price", "fee", "iva" and
     * "seller_price".
     */
    public static void setPriceInfo(Map<String, PriceInfo> priceInfo) {
        Rate.priceInfo = priceInfo;
    }

    public static PriceInfo getPriceInfo(String key) {
        return priceInfo.get(key);
    }

    /**
     * The label of one price row.
     */
    public static class PriceInfo {

        private String info;

        public String getInfo() {
            return info;
        }
    }

    /**
     * Data of RateListResponse.
     */
    public static class RateListData {

        private List<Rate> rates;
        private Map<String, PriceInfo> price_info;

        public List<Rate> getRates() {
            return rates;
        }

        public Map<String, PriceInfo> getPrice_info() {
            return price_info;
        }
    }

    public static class RateListResponse extends BaseModelResponse {

        private RateListData data;

        public RateListData getData() {
            return data;
        }
    }
}
