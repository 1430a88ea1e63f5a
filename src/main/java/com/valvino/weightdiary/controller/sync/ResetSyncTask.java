/*
 * A Runnable whose run method does nothing.
 */
package com.valvino.weightdiary.controller.sync;

public class ResetSyncTask implements Runnable {

    @Override
    public void run() {

    }
}
