package com.valvino.weightdiary.view.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.nightonke.boommenu.c.g_2;
import com.nightonke.boommenu.c.k;
import com.nightonke.boommenu.j_2;
import com.nightonke.boommenu.p;
import com.nightonke.boommenu.r.d_2;
import com.valvino.weightdiary.R;

/**
 * Menu of five link buttons, all with the same margin and theme colors.
 */
public class ExtraMenuButton extends j_2 {

    /**
     * Declares no methods. ExtraMenuItemListener casts the listener to ExtraActivity, so anything
     * else set here fails on the first click.
     */
    public interface ExtraMenuCallback {
    }

    ExtraMenuCallback listener;

    public ExtraMenuButton(Context context) {
        super(context);

        // Zero width and height in a LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        A0(p.SimpleCircle);
        D0(d_2.DOT_5_1);
        B0(g_2.SC_5_1);

        Resources resources = getResources();
        int margin = (int) resources.getDimension(R.dimen.margin2x);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        // The same TypedValue is reused, so each color is read right after its own lookup, before
        // the next one overwrites it.
        theme.resolveAttribute(R.attr.fab_bg_color, typedValue, true);
        int fabBgColor = typedValue.data;
        theme.resolveAttribute(R.attr.cta_bg_color_pressed, typedValue, true);
        int ctaBgColorPressed = typedValue.data;

        // One Rect is passed to all five builders.
        Rect rect = new Rect(margin, margin, margin, margin);

        // The order of the G calls below sets each button's index: youtube 0, facebook 1, twitter
        // 2, instagram 3, linkedin 4.
        com.nightonke.boommenu.c.d_2<k.b> youtubeButtonBuilder = new k.b();

        youtubeButtonBuilder.d(rect);
        youtubeButtonBuilder.g(fabBgColor);
        youtubeButtonBuilder.c(ctaBgColorPressed);
        youtubeButtonBuilder.h(R.drawable.youtube_white);
        G(youtubeButtonBuilder);

        com.nightonke.boommenu.c.d_2<k.b> facebookButtonBuilder = new k.b();

        facebookButtonBuilder.d(rect);
        facebookButtonBuilder.g(fabBgColor);
        facebookButtonBuilder.c(ctaBgColorPressed);
        facebookButtonBuilder.h(R.drawable.facebook_white);
        G(facebookButtonBuilder);

        com.nightonke.boommenu.c.d_2<k.b> twitterButtonBuilder = new k.b();

        twitterButtonBuilder.d(rect);
        twitterButtonBuilder.g(fabBgColor);
        twitterButtonBuilder.c(ctaBgColorPressed);
        twitterButtonBuilder.h(R.drawable.twitter);
        G(twitterButtonBuilder);

        com.nightonke.boommenu.c.d_2<k.b> instagramButtonBuilder = new k.b();

        instagramButtonBuilder.d(rect);
        instagramButtonBuilder.g(fabBgColor);
        instagramButtonBuilder.c(ctaBgColorPressed);
        instagramButtonBuilder.h(R.drawable.instagram_white_2);
        G(instagramButtonBuilder);

        com.nightonke.boommenu.c.d_2<k.b> linkedinButtonBuilder = new k.b();

        linkedinButtonBuilder.d(rect);
        linkedinButtonBuilder.g(fabBgColor);
        linkedinButtonBuilder.c(ctaBgColorPressed);
        linkedinButtonBuilder.h(R.drawable.linkedin_white);
        G(linkedinButtonBuilder);

        // Holds this button, so the listener reads whatever setListener stored last when a click
        // comes in.
        C0(new ExtraMenuItemListener(this));
    }

    public void setListener(ExtraMenuCallback listener) {
        this.listener = listener;
    }
}
