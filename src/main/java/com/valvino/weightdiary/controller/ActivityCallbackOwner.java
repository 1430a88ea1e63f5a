package com.valvino.weightdiary.controller;

import com.valvino.weightdiary.model.DataListener;

/**
 * Listener of a backup extraction started by {@link RestoreController}. It keeps the controller
 * that started the extraction, so the completion it hands to the error dialog
 * ({@link ActivityCompletionWithOwner}) can reopen the restore options on that controller.
 */
public abstract class ActivityCallbackOwner implements DataListener {

    public final RestoreController restoreController;

    protected ActivityCallbackOwner(RestoreController restoreController) {
        this.restoreController = restoreController;
    }
}
