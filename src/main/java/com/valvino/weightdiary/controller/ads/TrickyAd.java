/*
 * Selects which animation routine TrickyAdAnimator.showTrickyAd runs.
 */
package com.valvino.weightdiary.controller.ads;

import androidx.annotation.Keep;

@Keep
public enum TrickyAd {

    MAIN_HANGING,
    MAIN_FLOAT_UP,
    CAR_LEFT_TO_RIGHT_TOP;

}
