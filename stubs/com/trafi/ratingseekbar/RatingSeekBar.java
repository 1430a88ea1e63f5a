// Stand-in for trafi's RatingSeekBar (not served by any registry): a SeekBar that reports the chosen rating to its listener.
package com.trafi.ratingseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Ratings run from 0 to max; the listener hears each rating the user picks. */
public class RatingSeekBar extends SeekBar {

    public interface OnRatingSeekBarChangeListener {
        void onProgressChanged(RatingSeekBar ratingSeekBar, int progress);
    }

    private OnRatingSeekBarChangeListener ratingListener;

    public RatingSeekBar(Context context) {
        this(context, null);
    }

    public RatingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && ratingListener != null) {
                    ratingListener.onProgressChanged(RatingSeekBar.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnSeekBarChangeListener(OnRatingSeekBarChangeListener listener) {
        this.ratingListener = listener;
    }
}
