package com.valvino.weightdiary.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;

import common.logging.core.Logger;

/**
 * Bottom sheet of a periodic promo (see PromoDialogHelper): a title, a message, one or two action
 * buttons, "later", which only closes it, and "don't remind me anymore", which stores the promo's
 * don't-remind flag and closes it.
 */
public abstract class PromoDialog extends BottomSheetDialogFragment {

    protected TextView titleTv;
    protected TextView messageTv;
    protected Button primaryBtn;
    protected Button secondaryBtn;

    /**
     * The preference that, once true, keeps PromoDialogHelper from showing this promo again.
     */
    protected abstract String getDontRemindKey();

    /**
     * Sets the texts and the action buttons.
     */
    protected abstract void bindViews();

    protected abstract String getLogTag();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_promo, container, false);
        titleTv = view.findViewById(R.id.promo_title_tv);
        messageTv = view.findViewById(R.id.promo_message_tv);
        primaryBtn = view.findViewById(R.id.promo_primary_btn);
        secondaryBtn = view.findViewById(R.id.promo_secondary_btn);

        view.findViewById(R.id.promo_later_btn).setOnClickListener(v -> {
            Logger.debug(getLogTag(), "onLaterClicked()");
            dismiss();
        });
        view.findViewById(R.id.promo_dont_remind_btn).setOnClickListener(v -> {
            Logger.debug(getLogTag(), "onDontRemindClicked()");
            Prefs.putBoolean(getDontRemindKey(), true);
            dismiss();
        });

        bindViews();
        return view;
    }
}
