/*
 * Holds a fixed array of attribute resource ids for this package.
 */
package com.valvino.sweetalert;

/**
 * Wrapper for attributes
 */
public final class SweetAlertAttrs {

  public static final int[] attributeIds = {
      0x7f040265, 0x7f0403c7, 0x7f0403c8, 0x7f0403ff, 0x7f0404d1,
  };
}
