/*
 * A Runnable with an empty run method and an empty nested listener interface.
 */
package com.valvino.weightdiary.controller.sync;

public class UploadTask implements Runnable {

    @Override
    public void run() {

    }

    public interface UploadListener {
    }
}
