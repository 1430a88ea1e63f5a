/*
 * Declares an unchecked exception type that adds no fields or methods.
 */
package com.calnevel.rahasak.utils;

public class OpusError extends RuntimeException {
}
