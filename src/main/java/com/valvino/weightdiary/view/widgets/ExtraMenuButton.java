/*
 * Builds a boom menu of five circle buttons, one per social network, colored from theme
 * attributes, and routes taps to a callback through ExtraMenuItemListener. The constructor
 * configures everything. setListener can be called later, because the click listener reads the
 * callback only when a button is tapped.
 */
package com.valvino.weightdiary.view.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.valvino.weightdiary.R;

public class ExtraMenuButton extends BoomMenuButton {

    /**
     * Declares no methods. Clicks are dispatched by casting the callback to ExtraActivity, so any
     * callback set here must be one.
     */
    public interface ExtraMenuCallback {
    }

    ExtraMenuCallback listener;

    public ExtraMenuButton(Context context) {
        super(context);

        // Zero-by-zero LinearLayout params, so the view itself takes no space in a LinearLayout
        // parent.
        setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        setButtonEnum(ButtonEnum.SimpleCircle);
        setPiecePlaceEnum(PiecePlaceEnum.DOT_5_1);
        setButtonPlaceEnum(ButtonPlaceEnum.SC_5_1);

        Resources resources = getResources();
        // getDimension gives pixels as a float, and the cast drops the fraction, so 16.5 becomes
        // 16.
        int margin = (int) resources.getDimension(R.dimen.margin2x);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        // With resolveRefs true, typedValue.data holds the final value. It is read before the same
        // TypedValue is reused for the next attribute, which would overwrite it.
        theme.resolveAttribute(R.attr.fab_bg_color, typedValue, true);
        int fabBgColor = typedValue.data;
        theme.resolveAttribute(R.attr.cta_bg_color_pressed, typedValue, true);
        int ctaBgColorPressed = typedValue.data;

        // One Rect is shared as the image padding of all five buttons, with the same margin on
        // every side.
        Rect rect = new Rect(margin, margin, margin, margin);

        // The order of the addBuilder calls below sets each button's index: youtube 0, facebook 1, twitter
        // 2, instagram 3, linkedin 4.
        BoomButtonBuilder<SimpleCircleButton.Builder> youtubeButtonBuilder = new SimpleCircleButton.Builder();

        youtubeButtonBuilder.imagePadding(rect);
        youtubeButtonBuilder.normalColor(fabBgColor);
        youtubeButtonBuilder.highlightedColor(ctaBgColorPressed);
        youtubeButtonBuilder.normalImageRes(R.drawable.youtube_white);
        addBuilder(youtubeButtonBuilder);

        BoomButtonBuilder<SimpleCircleButton.Builder> facebookButtonBuilder = new SimpleCircleButton.Builder();

        facebookButtonBuilder.imagePadding(rect);
        facebookButtonBuilder.normalColor(fabBgColor);
        facebookButtonBuilder.highlightedColor(ctaBgColorPressed);
        facebookButtonBuilder.normalImageRes(R.drawable.facebook_white);
        addBuilder(facebookButtonBuilder);

        BoomButtonBuilder<SimpleCircleButton.Builder> twitterButtonBuilder = new SimpleCircleButton.Builder();

        twitterButtonBuilder.imagePadding(rect);
        twitterButtonBuilder.normalColor(fabBgColor);
        twitterButtonBuilder.highlightedColor(ctaBgColorPressed);
        twitterButtonBuilder.normalImageRes(R.drawable.twitter);
        addBuilder(twitterButtonBuilder);

        BoomButtonBuilder<SimpleCircleButton.Builder> instagramButtonBuilder = new SimpleCircleButton.Builder();

        instagramButtonBuilder.imagePadding(rect);
        instagramButtonBuilder.normalColor(fabBgColor);
        instagramButtonBuilder.highlightedColor(ctaBgColorPressed);
        instagramButtonBuilder.normalImageRes(R.drawable.instagram_white_2);
        addBuilder(instagramButtonBuilder);

        BoomButtonBuilder<SimpleCircleButton.Builder> linkedinButtonBuilder = new SimpleCircleButton.Builder();

        linkedinButtonBuilder.imagePadding(rect);
        linkedinButtonBuilder.normalColor(fabBgColor);
        linkedinButtonBuilder.highlightedColor(ctaBgColorPressed);
        linkedinButtonBuilder.normalImageRes(R.drawable.linkedin_white);
        addBuilder(linkedinButtonBuilder);

        // ExtraMenuItemListener keeps a reference to this button and reads its listener field on
        // each click.
        setOnBoomListener(new ExtraMenuItemListener(this));
    }

    public void setListener(ExtraMenuCallback listener) {
        this.listener = listener;
    }
}
