package com.valvino.weightdiary.view.beforeandafter;

/**
 * The before-and-after screen as the title input sees it: TitleInputBinder passes every title of
 * up to 40 characters to the screen through this callback.
 */
final class TitleInputCallback implements TitleInputBinder.TitleInputListener {
    public final BeforeAndAfterActivity activity;

    TitleInputCallback(BeforeAndAfterActivity activity) {
        this.activity = activity;
    }
}
