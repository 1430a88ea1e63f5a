/*
 * Icon credit titled with the author's name, linking to that author's Flaticon page and showing no
 * licence.
 */
package com.valvino.weightdiary.credit.common;

public class FlaticonAuthorCredit extends CreditItem {

    public FlaticonAuthorCredit(String name, String authorId, int iconRes) {
        super("Icon made by " + name + " from Flaticon", "", "https://www.flaticon.com/authors/" + authorId, iconRes);
    }

}
