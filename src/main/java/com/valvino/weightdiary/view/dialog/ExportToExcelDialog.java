package com.valvino.weightdiary.view.dialog;

import android.view.View;

import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.event.NamedAction;

import org.greenrobot.eventbus.EventBus;

/**
 * Promo of the Excel export: its action asks the tab screen behind it (a subscriber of
 * NamedAction) to show the export in the profile tab.
 */
public class ExportToExcelDialog extends PromoDialog {

    private static final String TAG = "ExportToExcelDialog";

    @Override
    protected String getDontRemindKey() {
        return "com.valvino.weightdiary.DONT_REMIND_EXPORT_TO_EXCEL";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void bindViews() {
        titleTv.setText(R.string.promo_export_to_excel_title);
        messageTv.setText(R.string.promo_export_to_excel_msg);
        primaryBtn.setText(R.string.promo_export_to_excel_cta);
        primaryBtn.setOnClickListener(v -> {
            EventBus.getDefault().post(new NamedAction(TAG, AppAction.SHOW_CREATE_EXCEL_FEATURE));
            dismiss();
        });
        secondaryBtn.setVisibility(View.GONE);
    }
}
