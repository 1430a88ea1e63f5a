// Stand-in for nightonke BoomMenu's ButtonEnum (not served by any registry).
package com.nightonke.boommenu;

public enum ButtonEnum {
    SimpleCircle
}
