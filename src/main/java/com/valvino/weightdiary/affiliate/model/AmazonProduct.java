/*
 * Describes one store product and builds its two web addresses from fixed parts: the product page
 * link with the associate tag appended, and the image link, whose ending depends on the book flag.
 * Rating and maximum rating are fixed at construction; the other fields have setters.
 */
package com.valvino.weightdiary.affiliate.model;

import androidx.annotation.Keep;

@Keep
public class AmazonProduct {

    private static final String STORE_ID = "YOUR_ASSOCIATE_TAG";
    private static final String TAG_URL_PART = "?tag=";
    private static final String IMAGE_URL_END = "._AC_SL1500_.jpg";
    private static final String IMAGE_URL_BOOK_END = ".jpg";
    private static final String BASE_URL = "https://www.amazon.com/dp/";
    private static final String BASE_IMAGE_URL = "https://images-na.ssl-images-amazon.com/images/I/";

    private int id;
    private String productId;
    private String imageId;
    private String title;
    private final double rating;
    private final int maxRating;
    private boolean book;


    /**
     * Book defaults to false, so the image link gets the sized ending IMAGE_URL_END.
     */
    public AmazonProduct(int id, String productId, String imageId, String title, double rating, int maxRating) {
        this(id, productId, imageId, title, rating, maxRating, false);
    }

    public AmazonProduct(int id, String productId, String imageId, String title, double rating, int maxRating, boolean book) {
        this.id = id;
        this.productId = productId;
        this.imageId = imageId;
        this.title = title;
        this.rating = rating;
        this.maxRating = maxRating;
        this.book = book;
    }

    /**
     * Example: productId "B07MVD7BQH" gives BASE_URL + "B07MVD7BQH" + "?tag=" + STORE_ID. No
     * encoding is applied, so the id is used exactly as given.
     */
    public String getAffiliateLink() {
        return BASE_URL + productId + TAG_URL_PART + STORE_ID;
    }

    public int getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    /**
     * With book set, the image id is followed only by ".jpg"; otherwise it is followed by
     * IMAGE_URL_END. The image id is inserted as given, so any percent escapes already in it stay
     * in the link unchanged.
     */
    public String getImageUrl() {
        if (book) {
            return BASE_IMAGE_URL + imageId + IMAGE_URL_BOOK_END;
        }
        return BASE_IMAGE_URL + imageId + IMAGE_URL_END;
    }

    public int getMaxRating() {
        return maxRating;
    }

    public String getProductId() {
        return productId;
    }

    public double getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBook() {
        return book;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
