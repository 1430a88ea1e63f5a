package com.dalvevel.commonutils.ui;

import com.dalvevel.commonutils.widget.reveallayout.RevealLayout;

/**
 * What a RevealLayout tells its listener: the container started to show, or it is hidden again.
 */
public interface RevealCallbacks extends RevealLayout.RevealListener {

    void onRevealStarted();

    void onContainerHidden();
}
