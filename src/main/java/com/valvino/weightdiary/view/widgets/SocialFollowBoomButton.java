/*
 * Boom menu of four circular buttons that reports a tap to a single listener by calling the
 * matching method. Each constructor runs init, which sets the layout, resolves theme colors, adds
 * one builder per button and installs the boom listener. The order of the addBuilder calls fixes
 * the button indexes that the switch in onClicked maps to listener methods, so the two must change
 * together.
 */
package com.valvino.weightdiary.view.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.valvino.weightdiary.R;

/**
 * Social follow menu button.
 */
public class SocialFollowBoomButton extends BoomMenuButton {

    private OnSocialButtonClicked listener;

    public SocialFollowBoomButton(Context context) {
        super(context);
        init();
    }

    public SocialFollowBoomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SocialFollowBoomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(OnSocialButtonClicked listener) {
        this.listener = listener;
    }

    private void init() {
        this.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        this.setButtonEnum(ButtonEnum.SimpleCircle);
        // DOT_4_1 pieces and SC_4_1 places both describe four buttons, matching the four builders
        // added below.
        this.setPiecePlaceEnum(PiecePlaceEnum.DOT_4_1);
        this.setButtonPlaceEnum(ButtonPlaceEnum.SC_4_1);
        // getDimension returns pixels as a float; the cast truncates, so 16.5 becomes 16, and this
        // one value pads all four sides.
        int imagePadding = (int) this.getResources().getDimension(R.dimen.margin2x);

        // One TypedValue is reused for both attributes, so each data value is copied into an int
        // before the next resolveAttribute overwrites it.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.fab_bg_color, typedValue, true);
        int fabColor = typedValue.data;
        theme.resolveAttribute(R.attr.cta_bg_color_pressed, typedValue, true);
        int highlightedColor = typedValue.data;
        Rect imagePadding1 = new Rect(imagePadding, imagePadding, imagePadding, imagePadding);

        // facebook:
        this.addBuilder(
            new SimpleCircleButton.Builder()
                .imagePadding(imagePadding1)
                .normalColor(fabColor)
                .highlightedColor(highlightedColor)
                .normalImageRes(R.drawable.facebook_white));

        // twitter:
        this.addBuilder(
            new SimpleCircleButton.Builder()
                .imagePadding(imagePadding1)
                .normalColor(fabColor)
                .highlightedColor(highlightedColor)
                .normalImageRes(R.drawable.twitter));

        // instagram:
        this.addBuilder(
            new SimpleCircleButton.Builder()
                .imagePadding(imagePadding1)
                .normalColor(fabColor)
                .highlightedColor(highlightedColor)
                .normalImageRes(R.drawable.instagram_white_2));


        // linkedin:
        this.addBuilder(
            new SimpleCircleButton.Builder()
                .imagePadding(imagePadding1)
                .normalColor(fabColor)
                .highlightedColor(highlightedColor)
                .normalImageRes(R.drawable.linkedin_white));

        this.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {

                // Taps made before setListener is called, or after it is given null, are dropped
                // here.
                if (listener == null) {
                    return;
                }
                // The index follows addBuilder order: 0 calls onFacebookClicked, 1
                // onTwitterClicked, 2 onInstagramClicked, 3 onLinkedinClicked; any other index
                // makes no call.
                switch (index) {
                    case 0:
                        listener.onFacebookClicked();
                        break;
                    case 1:
                        listener.onTwitterClicked();
                        break;
                    case 2:
                        listener.onInstagramClicked();
                        break;
                    case 3:
                        listener.onLinkedinClicked();
                        break;
                }
            }

            // The remaining callbacks are required by OnBoomListener but do nothing, so showing,
            // hiding or a background tap reports nothing to the listener.
            @Override
            public void onBackgroundClick() {

            }

            @Override
            public void onBoomWillHide() {

            }

            @Override
            public void onBoomDidHide() {

            }

            @Override
            public void onBoomWillShow() {

            }

            @Override
            public void onBoomDidShow() {

            }
        });
    }

    /**
     * Callback for the four buttons; an implementer must write all four methods, since the
     * interface has no defaults.
     */
    public interface OnSocialButtonClicked {
        void onFacebookClicked();
        void onTwitterClicked();
        void onInstagramClicked();
        void onLinkedinClicked();
    }
}
