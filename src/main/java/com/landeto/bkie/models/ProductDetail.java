/*
 * Read-only model of a marketplace product: fields are filled by parsing and exposed only by
 * getters. Owner, Comment and Translation are nested static classes, so they can be created
 * without a ProductDetail instance.
 */
package com.landeto.bkie.models;

import com.fhm.domain.models.AplazameInstalment;
import com.fhm.domain.models.Price;
import com.fhm.domain.models.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * A marketplace product as service_product_detail answers it.
 */
public class ProductDetail {

    private String id;
    private String title;
    private String description;
    private String categoryTitle;
    /**
     * Price and the instalments list use model types from the domain package.
     */
    private Price price;
    private String thumbnail;
    private Owner owner;
    /**
     * The counts default to 0 and sold to false when the answer omits them.
     */
    private int likes;
    private int views;
    private boolean sold;
    /**
     * features and moreInfo both hold title and value rows; either is null if its key is absent.
     */
    private List<ProductMoreInfo> features;
    private List<ProductMoreInfo> moreInfo;
    private ArrayList<AplazameInstalment> instalments;
    /**
     * Other products, held as compact domain Product items rather than as full details.
     */
    private List<Product> moreProducts;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public Price getPrice() {
        return price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Owner getOwner() {
        return owner;
    }

    public int getLikes() {
        return likes;
    }

    public int getViews() {
        return views;
    }

    public boolean isSold() {
        return sold;
    }

    public List<ProductMoreInfo> getFeatures() {
        return features;
    }

    public List<ProductMoreInfo> getMoreInfo() {
        return moreInfo;
    }

    public ArrayList<AplazameInstalment> getInstalments() {
        return instalments;
    }

    public List<Product> getMoreProducts() {
        return moreProducts;
    }

    /**
     * Seller shown with the product; verified is false unless the answer sets it.
     */
    public static class Owner {

        private String id;
        private String name;
        private String photoUrl;
        private boolean verified;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public boolean isVerified() {
            return verified;
        }
    }

    /**
     * A comment, given as an author name and its text.
     */
    public static class Comment {

        private String userName;
        private String text;

        public String getUserName() {
            return userName;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Title and description together with translationTitle, read as three independent strings.
     */
    public static class Translation {

        private String title;
        private String description;
        private String translationTitle;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getTranslationTitle() {
            return translationTitle;
        }
    }
}
