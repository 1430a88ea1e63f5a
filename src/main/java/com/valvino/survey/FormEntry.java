/*
 * Mutable pair of a form field id and its answer text. GoogleFormUploader sends each pair in its
 * request body as entry.<id>=<encoded data>.
 */
package com.valvino.survey;

public class FormEntry {

    private String entryId;
    private String data;


    public FormEntry(String entryId, String data) {
        this.entryId = entryId;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }
}
