/*
 * Builds the ordered list of credit rows for third-party libraries and icon artwork. Library
 * entries come from predefined Data constants, each turned into a CreditItem, and are grouped so
 * that every group starts with a header constant followed by its entries. Icon credits are built
 * inline, one object per drawable, after a final header. Each call returns a new mutable list
 * whose order is the display order.
 */
package com.valvino.weightdiary.credits;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.credit.common.CreditItem;
import com.valvino.weightdiary.credit.common.Data;
import com.valvino.weightdiary.credit.common.FlaticonAuthorCredit;
import com.valvino.weightdiary.credit.common.FlaticonLinkCredit;
import com.valvino.weightdiary.credit.common.listprovider.CreditListProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CreditListProvider, and all of its work is assembling the list in getList.
 */
public class CreditsListProvider implements CreditListProvider {

    @Override
    public List<CreditItem> getList() {
        List<CreditItem> list = new ArrayList<>();

        // List order is display order: each HEADER_ constant is added just before the Data entries
        // it introduces, so moving an entry to another group means moving its line below that
        // group's header.
        list.add(Data.HEADER_ANDROID.toCreditItem());
        list.add(Data.APP_COMPAT.toCreditItem());
        list.add(Data.APP_COMPAT_DESIGN.toCreditItem());
        list.add(Data.CONSTRAINT_LAYOUT.toCreditItem());
        list.add(Data.ARCH_COMPONENTS.toCreditItem());

        list.add(Data.HEADER_JAKE_WHARTON.toCreditItem());
        list.add(Data.BUTTER_KNIFE.toCreditItem());

        list.add(Data.HEADER_GOOGLE.toCreditItem());
        list.add(Data.GSON.toCreditItem());
        list.add(Data.FIREBASE.toCreditItem());
        list.add(Data.CONSENT.toCreditItem());
        list.add(Data.EXO_PLAYER.toCreditItem());

        list.add(Data.HEADER_NOVADA.toCreditItem());
        list.add(Data.MERLIN.toCreditItem());

        list.add(Data.HEADER_SQUARE.toCreditItem());
        list.add(Data.RETROFIT.toCreditItem());
        list.add(Data.OKHTTP.toCreditItem());
        list.add(Data.PICASSO.toCreditItem());

        list.add(Data.HEADER_FACEBOOK.toCreditItem());
        list.add(Data.FACEBOOK.toCreditItem());

        // These entries are collected in a separate list and then appended as one block. Because
        // addAll keeps their order and places them after the previous group, the result matches
        // adding each one to list directly. The block alternates headers with the single entry
        // each header introduces.
        List<CreditItem> imageUtilsCredits = new ArrayList<>();
        imageUtilsCredits.add(Data.HEADER_AFOLLESTAD.toCreditItem());
        imageUtilsCredits.add(Data.MATERIAL_CAMERA.toCreditItem());
        imageUtilsCredits.add(Data.EASY_VIDEO_PLAYER.toCreditItem());
        imageUtilsCredits.add(Data.HEADER_JAKOB_GRABNER.toCreditItem());
        imageUtilsCredits.add(Data.CIRCLE_PROGRESS_VIEW.toCreditItem());
        imageUtilsCredits.add(Data.HEADER_CHRIS_BANES.toCreditItem());
        imageUtilsCredits.add(Data.PHOTO_VIEW.toCreditItem());
        imageUtilsCredits.add(Data.HEADER_BUMP_TECHNOLOGIES.toCreditItem());
        imageUtilsCredits.add(Data.GLIDE.toCreditItem());
        imageUtilsCredits.add(Data.HEADER_AIGE_STUDIO.toCreditItem());
        imageUtilsCredits.add(Data.WHEEL_PICKER.toCreditItem());

        list.addAll(imageUtilsCredits);

        // The last library group holds the entries that have no dedicated header of their own.
        list.add(Data.HEADER_OTHER.toCreditItem());
        list.add(Data.EASY_PREF.toCreditItem());
        list.add(Data.MPANDROIDCHART.toCreditItem());
        list.add(Data.STICKY_SWITCH.toCreditItem());
        list.add(Data.HOCKEY_APP.toCreditItem());
        list.add(Data.SPOTLIGHT.toCreditItem());
        list.add(Data.EVENT_BUS.toCreditItem());
        list.add(Data.TOOLTIP.toCreditItem());
        list.add(Data.SMILEY_RATING.toCreditItem());
        list.add(Data.COLOR_PICKER.toCreditItem());
        list.add(Data.OSSY.toCreditItem());
        list.add(Data.POI_ANDROID.toCreditItem());

        // Every row after this header is an icon credit built directly here rather than taken from
        // Data.
        list.add(Data.HEADER_ICONS.toCreditItem());

        // Each FlaticonAuthorCredit takes a display name, an author identifier string and the
        // drawable resource it credits. One object is created per drawable, so an author with many
        // icons appears once per icon, and crediting a new icon needs a new line here.
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.heart_white));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.heart));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.no_ads));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.chat));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.question));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.money));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.money_colored));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.coffee_cup));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.coffe_white));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.rocket));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.sun));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.support_us));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.rising));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.quality));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.faq_white));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.people));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.jackpot));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.rocket_colored));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.trophy));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.book));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.growth));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.loss));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.notes));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.photo_camera));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.weight));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.stars_with_number));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.follower));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.giftbox));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.calendar));
        list.add(new FlaticonAuthorCredit("Freepik", "freepik", R.drawable.car_ad_left_to_right));

        // In every entry the identifier is the display name in lowercase with spaces replaced by
        // hyphens. Name and identifier are passed separately, so they must be kept consistent by
        // hand.
        list.add(new FlaticonAuthorCredit("Dinosoftlabs", "dinosoftlabs", R.drawable.ad_7));
        list.add(new FlaticonAuthorCredit("designer4821", "designer4821", R.drawable.ad_8));

        list.add(new FlaticonAuthorCredit("Iconfan77", "iconfan77", R.drawable.block));

        list.add(new FlaticonAuthorCredit("Flat Icons", "flat-icons", R.drawable.review));

        list.add(new FlaticonAuthorCredit("Sample Designer", "sample-designer", R.drawable.xlsx_dialog_which_unit));
        list.add(new FlaticonAuthorCredit("Sample Designer", "sample-designer", R.drawable.megaphone));

        list.add(new FlaticonAuthorCredit("Pixel perfect", "pixel-perfect", R.drawable.idea));
        list.add(new FlaticonAuthorCredit("Pixel perfect", "pixel-perfect", R.drawable.cart));
        list.add(new FlaticonAuthorCredit("Pixel perfect", "pixel-perfect", R.drawable.photos));
        list.add(new FlaticonAuthorCredit("Vectors Market", "vectors-market", R.drawable.piggy_bank));

        // FlaticonLinkCredit is used for these two icons instead of the author variant and
        // receives a full URL rather than an identifier, so the link comes from this string
        // exactly as given.
        list.add(new FlaticonLinkCredit("Smashicons", "https://www.flaticon.com/authors/smashicons", R.drawable.video));
        list.add(new FlaticonLinkCredit("Smashicons", "https://www.flaticon.com/authors/smashicons", R.drawable.racing_flag));

        list.add(new FlaticonAuthorCredit("iconmaker", "iconmaker", R.drawable.start_line));

        list.add(new FlaticonAuthorCredit("Pixelmeetup", "pixelmeetup", R.drawable.error_cloud));

        // The returned list holds the library rows first, then the icon header and the icon rows,
        // in the insertion order above.
        return list;
    }
}
