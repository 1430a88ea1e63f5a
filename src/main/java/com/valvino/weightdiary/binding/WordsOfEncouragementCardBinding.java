/*
 * Binds a settings card with a StickySwitch, a see-sentences button and a language warning text
 * under a LinearLayout root. bind checks four children in order, starting with a text view whose
 * id is auto_sync_tv, and throws an exception naming the first one absent.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public final class WordsOfEncouragementCardBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button optionSeeSentencesBtn;

    public final TextView wordsOfEncouragementLanguageWarningTv;

    public final StickySwitch wordsOfEncouragementSwitch;

    /**
     * Arguments follow the lookup order, so the first TextView is the auto_sync_tv view and the
     * second is the warning kept in wordsOfEncouragementLanguageWarningTv.
     */
    private WordsOfEncouragementCardBinding(LinearLayout linearLayout, TextView textView, Button button, TextView textView2, StickySwitch stickySwitch) {
        this.rootView = linearLayout;
        this.optionSeeSentencesBtn = button;
        this.wordsOfEncouragementLanguageWarningTv = textView2;
        this.wordsOfEncouragementSwitch = stickySwitch;
    }

    public static WordsOfEncouragementCardBinding bind(View view) {
        int id = R.id.auto_sync_tv;
        TextView textView = (TextView) view.findViewById(R.id.auto_sync_tv);
        if (textView != null) {
            id = R.id.option_see_sentences_btn;
            Button button = (Button) view.findViewById(R.id.option_see_sentences_btn);
            if (button != null) {
                id = R.id.words_of_encouragement_language_warning_tv;
                TextView textView2 = (TextView) view.findViewById(R.id.words_of_encouragement_language_warning_tv);
                if (textView2 != null) {
                    id = R.id.words_of_encouragement_switch;
                    // StickySwitch comes from an external library; a view with this id but of
                    // another type fails the cast with ClassCastException.
                    StickySwitch stickySwitch = (StickySwitch) view.findViewById(R.id.words_of_encouragement_switch);
                    if (stickySwitch != null) {
                        // The root cast is last, so it runs only after all four children are
                        // found.
                        return new WordsOfEncouragementCardBinding((LinearLayout) view, textView, button, textView2, stickySwitch);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
