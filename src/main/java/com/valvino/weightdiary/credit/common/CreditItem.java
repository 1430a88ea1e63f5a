/*
 * Plain holder for one row of the credits list: title, licence text, link and an icon resource,
 * where -1 means no icon.
 */
package com.valvino.weightdiary.credit.common;

public class CreditItem {

    public String title;
    public String licenceName;
    public String url;
    public int iconRes;

    public CreditItem(String title, String licenceName, String url, int iconRes) {
        this.title = title;
        this.licenceName = licenceName;
        this.url = url;
        this.iconRes = iconRes;
    }
}
