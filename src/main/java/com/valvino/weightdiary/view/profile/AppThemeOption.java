/*
 * Lists the app's selectable color themes, each pairing a display-name string resource, a theme
 * style resource and a primary color resource, all read back through plain getters. The constants
 * are numbered, not named by color, so each one's color is known only from its resource arguments.
 */
package com.valvino.weightdiary.view.profile;

import androidx.annotation.Keep;

import com.valvino.weightdiary.R;

@Keep
public enum AppThemeOption {

    THEME_1(R.string.theme_orange, R.style.AppThemeBase_Orange, R.color.orangePrimaryColor),
    THEME_2(R.string.theme_lime, R.style.AppThemeBase_Lime, R.color.limePrimaryColor),
    THEME_3(R.string.theme_teal, R.style.AppThemeBase_Teal, R.color.tealPrimaryColor),
    THEME_4(R.string.theme_blue, R.style.AppThemeBase_Blue, R.color.bluePrimaryColor),
    THEME_5(R.string.theme_pink, R.style.AppThemeBase_Pink, R.color.pinkPrimaryColor),
    THEME_6(R.string.theme_purple, R.style.AppThemeBase_Purple, R.color.purplePrimaryColor);

    private final int nameStringRes;
    private final int style;
    private int themePrimaryColor;

    /**
     * All three values are Android resource IDs, not resolved text or colors, so callers must
     * resolve them through a Context or Resources.
     */
    AppThemeOption(int nameStringRes, int style, int themePrimaryColor) {
        this.nameStringRes = nameStringRes;
        this.style = style;
        this.themePrimaryColor = themePrimaryColor;
    }

    public int getNameStringRes() {
        return nameStringRes;
    }

    public int getStyle() {
        return style;
    }

    public int getThemePrimaryColor() {
        return themePrimaryColor;
    }
}
