package com.valvino.weightdiary.controller;

import com.valvino.weightdiary.model.DataListener;

/**
 * Listener of a backup import started by {@link RestoreController}. It keeps the controller that
 * started the import, so the completions it hands to the result dialogs
 * ({@link FirstRunCompletion} on success, {@link ActivityCompletion} on failure) can end the first
 * run or reopen the restore options on that controller.
 */
public abstract class FirstRunCallbackOwner implements DataListener {

    public final RestoreController restoreController;

    protected FirstRunCallbackOwner(RestoreController restoreController) {
        this.restoreController = restoreController;
    }
}
