package com.valvino.weightdiary.affiliate.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * A named group of suggested products, with a short description, as the suggestions page lists it.
 */
@Keep
public class ProductCategory {

    private final String name;
    private final String description;
    private final ArrayList<AmazonProduct> products;

    public ProductCategory(String name, String description, ArrayList<AmazonProduct> products) {
        this.name = name;
        this.description = description;
        this.products = products;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<AmazonProduct> getProducts() {
        return products;
    }
}
