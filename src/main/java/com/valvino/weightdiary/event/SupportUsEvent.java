/*
 * Event recording which SupportType was chosen; the nested enum lists the two kinds, and the
 * stored value may be null.
 */
package com.valvino.weightdiary.event;

import androidx.annotation.Keep;

public class SupportUsEvent {

    private SupportType supportType;

    public SupportUsEvent(SupportType supportType) {
        this.supportType = supportType;
    }

    @Keep
    public enum SupportType {
        DONATE_A_COFFEE,
        WATCH_A_VIDEO
    }

    public SupportType getSupportType() {
        return supportType;
    }
}
