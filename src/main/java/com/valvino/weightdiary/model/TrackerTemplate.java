/*
 * Lists the colour schemes a tracker can use. Each constant carries four Android colour resource
 * ids: for titles, for values, for the background behind values, and for the main background.
 * Numbered comments group the constants by the palette prefix of their resource names, though some
 * borrow a colour from another group. demoValues hands out a fixed selection, and the getters
 * return the stored ids for callers to resolve into actual colours.
 */
package com.valvino.weightdiary.model;

import androidx.annotation.Keep;

import com.valvino.weightdiary.R;

/**
 * Kept from removal and renaming by code shrinking, so constant names such as T1 survive in
 * release builds.
 */
@Keep
public enum TrackerTemplate {

    /**
     * Declared before T1, so T64 has ordinal 0 and comes first in values(); T1 to T63 take
     * ordinals 1 to 63, T65 takes 64 and T105 takes 104, so a constant's number and its ordinal
     * differ.
     */
    T64(R.color.p8c4, R.color.white, R.color.p8c4, R.color.white),

    //1
    T1(R.color.p1c4, R.color.p1c3, R.color.p1c4, R.color.p1c3),
    T2(R.color.p1c3, R.color.p1c3, R.color.p1c1, R.color.p1c2),
    T3(R.color.p1c5, R.color.p1c3, R.color.p1c5, R.color.white),

    //2
    T4(R.color.p2c5, R.color.p1c3, R.color.p2c4, R.color.p1c3),
    T5(R.color.p2c2, R.color.p2c4, R.color.p2c2, R.color.p2c4),
    T6(R.color.p2c4, R.color.p2c2, R.color.p2c4, R.color.p2c2),
    T7(R.color.p2c5, R.color.p2c3, R.color.p2c4, R.color.p2c3),
    T8(R.color.p2c4, R.color.white, R.color.p2c4, R.color.white),
    T9(R.color.p2c5, R.color.white, R.color.p2c5, R.color.white),
    T10(R.color.p2c4, R.color.p2c4, R.color.p2c2, R.color.white),
    T11(R.color.p2c5, R.color.p2c5, R.color.p2c2, R.color.white),
    T12(R.color.p2c3, R.color.p2c5, R.color.p2c3, R.color.p2c5),

    //3
    T13(R.color.p3c5, R.color.p3c3, R.color.p3c5, R.color.p3c3),
    T14(R.color.p3c4, R.color.p3c1, R.color.p3c4, R.color.p3c1),
    T15(R.color.p3c3, R.color.p3c3, R.color.p3c5, R.color.p3c4),
    T16(R.color.p3c1, R.color.p3c1, R.color.p3c5, R.color.p3c4),
    T17(R.color.p3c5, R.color.p3c1, R.color.p3c5, R.color.p3c1),
    T18(R.color.p3c1, R.color.p3c4, R.color.p3c1, R.color.p3c4),
    T19(R.color.p3c3, R.color.p3c1, R.color.p3c5, R.color.p3c1),
    T20(R.color.p3c3, R.color.p3c1, R.color.p3c3, R.color.p3c1),

    //4
    T21(R.color.p4c4, R.color.p4c4, R.color.p4c5, R.color.p4c3),
    T22(R.color.p4c1, R.color.white, R.color.p4c1, R.color.white),
    T23(R.color.p4c5, R.color.p4c3, R.color.p4c5, R.color.p4c3),
    T24(R.color.p4c4, R.color.white, R.color.p4c4, R.color.white),
    T25(R.color.p4c1, R.color.p4c2, R.color.p4c1, R.color.p4c2),
    T26(R.color.p4c2, R.color.white, R.color.p4c2, R.color.white),
    T27(R.color.p4c5, R.color.p4c2, R.color.p4c5, R.color.p4c2),
    T28(R.color.p4c5, R.color.white, R.color.p4c5, R.color.white),

    //5
    T29(R.color.p5c1, R.color.p5c4, R.color.p5c2, R.color.p5c3),
    T30(R.color.p5c2, R.color.p5c4, R.color.p5c1, R.color.p5c4),
    T31(R.color.p5c1, R.color.p5c4, R.color.p5c2, R.color.p5c5),
    T32(R.color.p5c2, R.color.p5c4, R.color.p5c1, R.color.white),

    //6
    T33(R.color.p6c1, R.color.p6c4, R.color.p11c3, R.color.p6c4),
    T34(R.color.p6c4, R.color.p6c4, R.color.p6c1, R.color.white),
    T35(R.color.p6c1, R.color.p6c4, R.color.p6c2, R.color.p6c4),
    T36(R.color.p6c4, R.color.p6c4, R.color.p6c2, R.color.white),
    T37(R.color.p6c1, R.color.p6c4, R.color.p6c1, R.color.p6c4),
    T38(R.color.p6c4, R.color.p6c1, R.color.p6c5, R.color.white),
    T39(R.color.p6c4, R.color.p6c1, R.color.p6c3, R.color.p6c1),
    T40(R.color.p6c4, R.color.p6c1, R.color.p6c5, R.color.p6c1),
    T41(R.color.p6c5, R.color.p6c2, R.color.p6c5, R.color.p6c3),
    T42(R.color.p6c5, R.color.p6c5, R.color.p6c1, R.color.p6c3),
    T43(R.color.p6c5, R.color.p6c5, R.color.p6c2, R.color.p6c1),
    T44(R.color.p6c5, R.color.p6c5, R.color.p6c2, R.color.p6c3),
    /**
     * T45 and T46 borrow p9c5 from the ninth group, T45 as its value background and T46 for both
     * titles and value background.
     */
    T45(R.color.p6c5, R.color.p6c5, R.color.p9c5, R.color.p6c1),
    T46(R.color.p9c5, R.color.p6c5, R.color.p9c5, R.color.p6c3),

    //7
    T47(R.color.p7c5, R.color.p7c1, R.color.p7c4, R.color.p7c1),
    T48(R.color.p7c3, R.color.p7c1, R.color.p7c3, R.color.white),
    T49(R.color.p7c4, R.color.p7c1, R.color.p7c4, R.color.p7c1),
    T50(R.color.p7c4, R.color.white, R.color.p7c3, R.color.white),
    T51(R.color.p7c5, R.color.p7c2, R.color.p7c4, R.color.p7c2),
    T52(R.color.p7c5, R.color.white, R.color.p7c4, R.color.white),

    //8
    T53(R.color.p6c1, R.color.p6c4, R.color.p8c3, R.color.p8c4),
    T54(R.color.p6c2, R.color.p6c4, R.color.p6c1, R.color.p8c4),
    T55(R.color.p6c2, R.color.p6c2, R.color.p8c5, R.color.p8c4),
    T56(R.color.p6c2, R.color.p6c4, R.color.p8c2, R.color.p8c4),
    T57(R.color.p6c2, R.color.p6c4, R.color.p8c3, R.color.p8c4),
    T58(R.color.p8c4, R.color.p8c2, R.color.p8c5, R.color.p8c3),
    T59(R.color.p8c4, R.color.p8c4, R.color.p8c2, R.color.p8c3),
    T60(R.color.p8c4, R.color.p8c2, R.color.p8c4, R.color.p8c3),
    T61(R.color.p8c4, R.color.p8c4, R.color.p8c3, R.color.p8c2),
    T62(R.color.p8c4, R.color.p8c2, R.color.p8c1, R.color.p8c3),
    T63(R.color.p8c1, R.color.p8c2, R.color.p8c1, R.color.p8c2),
    /**
     * T65 follows T63 here because T64 is declared at the top of the enum.
     */
    T65(R.color.p8c4, R.color.p8c2, R.color.p8c4, R.color.p8c2),
    T66(R.color.p8c4, R.color.white, R.color.p8c3, R.color.white),
    T67(R.color.p8c1, R.color.white, R.color.p8c1, R.color.white),

    //9
    T68(R.color.p9c5, R.color.p9c5, R.color.p9c1, R.color.p9c4),
    T69(R.color.p9c5, R.color.p9c5, R.color.p9c3, R.color.p9c2),
    T70(R.color.p9c1, R.color.p9c5, R.color.p9c1, R.color.p9c5),
    T71(R.color.p9c1, R.color.white, R.color.p9c1, R.color.white),
    T72(R.color.p6c5, R.color.white, R.color.p9c2, R.color.white),
    T73(R.color.p9c4, R.color.p9c2, R.color.p9c5, R.color.white),

    //10
    T74(R.color.white, R.color.p10c4, R.color.white, R.color.p10c4),
    T75(R.color.p10c4, R.color.white, R.color.p10c4, R.color.white),
    T76(R.color.white, R.color.p10c2, R.color.white, R.color.p10c2),
    T77(R.color.p10c5, R.color.white, R.color.p10c4, R.color.p10c3),
    T78(R.color.p10c2, R.color.white, R.color.p10c2, R.color.white),
    T79(R.color.p10c5, R.color.white, R.color.p10c5, R.color.white),

    //11
    T80(R.color.p11c5, R.color.p11c5, R.color.p11c3, R.color.p11c4),
    T81(R.color.p11c2, R.color.p11c2, R.color.p11c4, R.color.white),
    T82(R.color.p11c5, R.color.p11c5, R.color.p10c4, R.color.p11c4),
    T83(R.color.p11c2, R.color.p11c2, R.color.p11c3, R.color.white),
    T84(R.color.p12c1, R.color.p11c5, R.color.p10c4, R.color.p12c3),
    T85(R.color.p10c4, R.color.p11c2, R.color.p11c3, R.color.white),

    //12
    T86(R.color.p12c4, R.color.p12c4, R.color.p12c1, R.color.p12c2),
    T87(R.color.p12c4, R.color.white, R.color.p12c3, R.color.white),
    T88(R.color.white, R.color.p12c4, R.color.p12c1, R.color.p12c2),
    T89(R.color.p12c3, R.color.white, R.color.p12c3, R.color.white),

    T90(R.color.white, R.color.p12c4, R.color.p12c1, R.color.p12c3),
    T91(R.color.p12c3, R.color.white, R.color.p12c3, R.color.p12c1),

    T92(R.color.p12c2, R.color.p12c4, R.color.p12c2, R.color.p12c3),
    T93(R.color.p12c3, R.color.white, R.color.p12c1, R.color.white),

    //13
    T94(R.color.p13c3, R.color.p13c3, R.color.p13c1, R.color.p13c2),

    T95(R.color.p13c5, R.color.p13c5, R.color.p13c3, R.color.white),

    T96(R.color.p13c3, R.color.p13c3, R.color.p13c1, R.color.p13c5),
    T97(R.color.p13c2, R.color.white, R.color.p13c2, R.color.white),

    //14
    T98(R.color.p14c1, R.color.p14c1, R.color.p14c3, R.color.p14c2),
    T99(R.color.p14c2, R.color.p14c3, R.color.p14c2, R.color.white),

    T100(R.color.white, R.color.p14c1, R.color.p14c3, R.color.p14c4),
    T101(R.color.p14c4, R.color.p14c3, R.color.p14c4, R.color.white),

    T102(R.color.p14c1, R.color.p14c1, R.color.p14c3, R.color.p14c5),
    T103(R.color.p14c4, R.color.p14c1, R.color.p14c5, R.color.white),

    T104(R.color.p14c4, R.color.p14c5, R.color.p14c4, R.color.p14c5),
    /**
     * The semicolon closes the constant list; counting T64 at the top, the enum has 105 constants.
     */
    T105(R.color.p14c1, R.color.p14c3, R.color.p14c1, R.color.p14c5);

    /**
     * The fields are not final and have package access, so code in the same package can reassign
     * them; each constant is one shared instance, so such a change is seen everywhere.
     */
    int titlesColor;

    int valuesColor;

    int valueBackgroundColor;

    int mainBackgroundColor;

    /**
     * Arguments go titles, values, value background, main background; T8, for example, passes p2c4
     * for titles and value background and white for values and main background.
     */
    TrackerTemplate(int titlesColor, int valuesColor, int valueBackgroundColor, int mainBackgroundColor) {
        this.titlesColor = titlesColor;
        this.valuesColor = valuesColor;
        this.valueBackgroundColor = valueBackgroundColor;
        this.mainBackgroundColor = mainBackgroundColor;
    }

    /**
     * Builds a new array of nine entries on each call, so a caller may change it without affecting
     * other callers; T101 fills both of the last two slots.
     */
    public static TrackerTemplate[] demoValues() {

        return new TrackerTemplate[]{
                T71,
                T53,
                T35,
                T34,
                T70,
                T66,
                T91,
                T101,
                T101
        };
    }

    /**
     * These getters return resource ids, not colour values; resolve them through a Context, for
     * example with ContextCompat.getColor, before drawing.
     */
    public int getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public int getTitlesColor() {
        return titlesColor;
    }

    public int getValueBackgroundColor() {
        return valueBackgroundColor;
    }

    public int getValuesColor() {
        return valuesColor;
    }

}
