/*
 * Icon credit that puts link20Id both in the title and in the url, with no licence.
 */
package com.valvino.weightdiary.credit.common;

public class FlaticonLinkCredit extends CreditItem {

    public FlaticonLinkCredit(String name, String link20Id, int iconRes) {
        super("Icon made by " + name + " " + link20Id + " from Flaticon", "", link20Id, iconRes);
    }

}
