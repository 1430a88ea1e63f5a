/*
 * Connects the profile settings screen's views and click handlers to a ProfileSettingsActivity,
 * and releases them again later. The constructor first lets the tab base binding run. It then
 * looks up each view by id, writes it into the activity's fields, and gives the clickable views
 * debounced listeners that forward to the activity's handler methods. Every lookup is optional, so
 * a layout without an id leaves that field null and attaches no listener, instead of failing.
 * unbind may succeed only once: it nulls the fields, detaches the listeners and finally runs the
 * base unbind.
 */
package com.valvino.weightdiary.view.profile;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.base.TabActivityBase_ViewBinding;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public class ProfileSettingsActivity_ViewBinding extends TabActivityBase_ViewBinding {

    /**
     * Kept so unbind clears the fields of the same activity it bound; it is set to null on unbind,
     * and that null is how a second unbind call is detected.
     */
    private ProfileSettingsActivity target;

    /**
     * Each clickable view is held only so unbind can remove its listener; it stays null when the
     * layout has no view with that id.
     */
    private View weightGoalCard;

    private View userDataCard;

    private View reminderCard;

    private View arrowLeftIv;

    private View arrowRightIv;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or every optional lookup returns null.
     */
    @UiThread
    public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileSettingsActivity_ViewBinding(final ProfileSettingsActivity target, View source) {
        // The base class binds its own views from the same root first; unbind undoes things in
        // reverse by calling the base unbind last.
        super(target, source);

        this.target = target;

        // findOptionalViewAsType returns null when the id is absent and casts when it is present;
        // the quoted field name only appears in the error raised when the found view has the wrong
        // type.
        target.weightGoalValueTv = Utils.findOptionalViewAsType(source, R.id.weight_goal_value_tv,
                "field 'weightGoalValueTv'", TextView.class);
        target.weightGoalDateTv = Utils.findOptionalViewAsType(source, R.id.weight_goal_date_tv,
                "field 'weightGoalDateTv'", TextView.class);
        target.weightGoalIv = Utils
                .findOptionalViewAsType(source, R.id.weight_goal_iv, "field 'weightGoalIv'",
                        ImageView.class);
        target.reminderDaysTv = Utils.findOptionalViewAsType(source, R.id.reminder_days_tv,
                "field 'reminderDaysTv'", TextView.class);
        target.reminderIv = Utils
                .findOptionalViewAsType(source, R.id.reminder_iv, "field 'reminderIv'",
                        ImageView.class);
        target.reminderTimeTv = Utils.findOptionalViewAsType(source, R.id.reminder_time_tv,
                "field 'reminderTimeTv'", TextView.class);

        target.createExcelCta = Utils.findOptionalViewAsType(source, R.id.create_excel_file,
                "field 'createExcelCta'", CallToActionView.class);

        target.syncCta = Utils.findOptionalViewAsType(source, R.id.backup_to_google_drive,
                "field 'syncCta'", CallToActionView.class);

        target.exportCta = Utils.findOptionalViewAsType(source, R.id.backup_to_device,
                "field 'exportCta'", CallToActionView.class);

        target.scrollView = Utils
                .findOptionalViewAsType(source, R.id.scroll_view, "field 'scrollView'",
                        ScrollView.class);


        target.genderTv = Utils
                .findOptionalViewAsType(source, R.id.gender_tv, "field 'genderTv'",
                        TextView.class);
        target.ageTv = Utils
                .findOptionalViewAsType(source, R.id.age_tv, "field 'ageTv'",
                        TextView.class);
        target.heightTv = Utils
                .findOptionalViewAsType(source, R.id.height_tv, "field 'heightTv'",
                        TextView.class);

        // Reused for each click target; plain findViewById returns null for a missing id, and the
        // checks below then skip that listener silently.
        View view;
        view = source.findViewById(R.id.weight_goal_card);
        if (view != null) {
            weightGoalCard = view;
            // A debouncing listener drops clicks that arrive before the previous one has finished
            // posting, so a rapid double tap runs onWeightGoalClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onWeightGoalClicked();
                }
            });
        }

        view = source.findViewById(R.id.user_data_card);
        if (view != null) {
            userDataCard = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onUserDataClicked();
                }
            });
        }

        view = source.findViewById(R.id.reminder_card);
        if (view != null) {
            reminderCard = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onReminderClicked();
                }
            });
        }

        // The two arrow views get listeners only; the activity has no field for them, so only this
        // binding holds the references.
        view = source.findViewById(R.id.arrow_left_iv);
        if (view != null) {
            arrowLeftIv = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onArrowLeftClick();
                }
            });
        }

        view = source.findViewById(R.id.arrow_right_iv);
        if (view != null) {
            arrowRightIv = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onArrowRightClick();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A null target means unbind has already run, and the second call fails loudly rather than
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.weightGoalValueTv = null;
        target.weightGoalDateTv = null;
        target.weightGoalIv = null;
        target.reminderDaysTv = null;
        target.reminderIv = null;
        target.reminderTimeTv = null;

        target.createExcelCta = null;
        target.syncCta = null;
        target.exportCta = null;

        target.scrollView = null;

        target.genderTv = null;
        target.ageTv = null;
        target.heightTv = null;

        // These null checks mirror the optional lookups in the constructor: a view that was never
        // found has no listener to remove.
        if (weightGoalCard != null) {
            weightGoalCard.setOnClickListener(null);
            weightGoalCard = null;
        }

        if (userDataCard != null) {
            userDataCard.setOnClickListener(null);
            userDataCard = null;
        }

        if (reminderCard != null) {
            reminderCard.setOnClickListener(null);
            reminderCard = null;
        }

        if (arrowLeftIv != null) {
            arrowLeftIv.setOnClickListener(null);
            arrowLeftIv = null;
        }

        if (arrowRightIv != null) {
            arrowRightIv.setOnClickListener(null);
            arrowRightIv = null;
        }

        // Clearing target marks this binding as released, so a later unbind hits the guard above.
        target = null;

        // Runs after this class has cleared its own fields, so the tab base views are released
        // last.
        super.unbind();
    }
}
