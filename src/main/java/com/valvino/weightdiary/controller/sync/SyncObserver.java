/*
 * Declares no methods and serves only as a type.
 */
package com.valvino.weightdiary.controller.sync;

public interface SyncObserver {
}
