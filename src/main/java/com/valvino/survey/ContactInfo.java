package com.valvino.survey;

/**
 * One field of a contact-info question (question type 6), read from the survey file. The type
 * tells the field apart: 1 name, 2 e-mail, 3 phone, 4 surname. The user's input is kept in value.
 */
public class ContactInfo {

    public static final int TYPE_NAME = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_SURNAME = 4;

    /**
     * Form entry id the value is uploaded under.
     */
    private String id;
    private int type;
    /**
     * Label of the field, shown as its hint.
     */
    private String name;
    /**
     * Shown when the value does not validate; null means the field is never validated.
     */
    private String errorTxt;
    private boolean isOptional;
    private String value;

    public ContactInfo(String id, int type, String name, String errorTxt, boolean isOptional) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.errorTxt = errorTxt;
        this.isOptional = isOptional;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getErrorTxt() {
        return errorTxt;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isName() {
        return type == TYPE_NAME;
    }

    public boolean isEmail() {
        return type == TYPE_EMAIL;
    }

    public boolean isPhone() {
        return type == TYPE_PHONE;
    }

    public boolean isSurname() {
        return type == TYPE_SURNAME;
    }

    @Override
    public String toString() {
        return "ContactInfo{id='" + id + "', type=" + type + ", name='" + name
                + "', isOptional=" + isOptional + ", value='" + value + "'}";
    }
}
