/*
 * Declares one static native method returning a String from native code.
 */
package com.valvino.weightdiary.utils;

public class AdUtils {

    public static native String runUtil3();
}
