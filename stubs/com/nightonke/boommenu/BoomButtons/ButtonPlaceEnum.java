// Stand-in for nightonke BoomMenu's ButtonPlaceEnum (not served by any registry): how many buttons the menu places.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_4_1(4),
    SC_5_1(5);

    private final int buttonNumber;

    ButtonPlaceEnum(int buttonNumber) {
        this.buttonNumber = buttonNumber;
    }

    public int buttonNumber() {
        return buttonNumber;
    }
}
