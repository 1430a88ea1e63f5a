package com.valvino.survey;

/**
 * A form entry id and the name of the value to send under it (see GoogleFormEntries).
 */
public class IdNamePair {

    private final String id;
    private final String name;

    public IdNamePair(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "IdNamePair{id='" + id + "', name='" + name + "'}";
    }
}
