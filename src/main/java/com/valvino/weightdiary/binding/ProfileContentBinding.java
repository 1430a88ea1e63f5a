/*
 * Inflates the profile content layout, a ScrollView, and builds a nested binding for each of its
 * eleven option sections by passing the found child view to that section's own bind method.
 * Lookups run one after another in a fixed order, and the first missing section stops the chain
 * with a NullPointerException naming its id. The finished binding exposes the sections as fields
 * and the root both through scrollView and getRoot.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ProfileContentBinding implements ViewBinding {
    
    /**
     * The inflated ScrollView root, the same object that is stored in scrollView and returned by
     * getRoot.
     */
    private final ScrollView rootView;
    /**
     * Each section field holds a child binding built from the view found under the matching id,
     * not the view itself.
     */
    public final CarouselBinding profileOptionAppThemes;
    public final BackupOptionsBinding profileOptionBackupAndReset;
    public final ExcelOptionsBinding profileOptionExcel;
    public final ReminderBinding profileOptionReminder;
    public final DecimalsUnitsBinding profileOptionUnitsWithDecimals;
    public final GenderHeightBinding profileOptionUserData;
    public final WeightGoalCardBinding profileOptionWeightGoal;
    public final ScrollView scrollView;
    public final AdsOptionsBinding settingsOptionAdsPreferences;
    public final LanguageCardBinding settingsOptionLanguage;
    public final WordsOfEncouragementCardBinding settingsOptionWordsOfEncouragement;
    
    private ProfileContentBinding(ScrollView rootView, CarouselBinding profileOptionAppThemes, BackupOptionsBinding profileOptionBackupAndReset, ExcelOptionsBinding profileOptionExcel, WeekdaysBinding firstDayOfTheWeek, ReminderBinding profileOptionReminder, DecimalsUnitsBinding profileOptionUnitsWithDecimals, GenderHeightBinding profileOptionUserDataBinding, WeightGoalCardBinding profileOptionWeightGoal2, ScrollView scrollView, AdsOptionsBinding settingsOptionAdsPreferences, LanguageCardBinding settingsOptionLanguage, WordsOfEncouragementCardBinding settingsOptionWordsOfEncouragement2) {
        this.rootView = rootView;
        this.profileOptionAppThemes = profileOptionAppThemes;
        this.profileOptionBackupAndReset = profileOptionBackupAndReset;
        this.profileOptionExcel = profileOptionExcel;
        this.profileOptionReminder = profileOptionReminder;
        this.profileOptionUnitsWithDecimals = profileOptionUnitsWithDecimals;
        this.profileOptionUserData = profileOptionUserDataBinding;
        this.profileOptionWeightGoal = profileOptionWeightGoal2;
        this.scrollView = scrollView;
        this.settingsOptionAdsPreferences = settingsOptionAdsPreferences;
        this.settingsOptionLanguage = settingsOptionLanguage;
        this.settingsOptionWordsOfEncouragement = settingsOptionWordsOfEncouragement2;
    }
    
    /**
     * Each section is checked for null before its bind runs, and that bind runs as soon as the
     * section is found, so earlier sections are already bound when a later one turns out to be
     * missing.
     */
    public static ProfileContentBinding inflate(LayoutInflater inflater) {
        View layoutView;
        int id;
        // Inflated without a parent and not attached, so the caller decides where the returned
        // root goes; layout params on the XML root are not resolved against any parent here.
        layoutView = inflater.inflate(R.layout.content_profile, null, false);
        // id is reassigned before every lookup and is the only thing the final throw reads; e.g.
        // if the language section is absent, the nine sections before it have already been bound
        // and the message names settings_option_language.
        id = R.id.profile_option_app_themes;
        View profileOptionAppThemes = layoutView.findViewById(R.id.profile_option_app_themes);
        if (profileOptionAppThemes != null) {
            // CarouselBinding.bind receives only the section's own view as its root, not the whole
            // inflated page.
            CarouselBinding bindingprofileOptionAppThemes = CarouselBinding.bind(profileOptionAppThemes);
            id = R.id.profile_option_backup_and_reset;
            View profileOptionBackupAndReset = layoutView.findViewById(R.id.profile_option_backup_and_reset);
            if (profileOptionBackupAndReset != null) {
                BackupOptionsBinding bindingprofileOptionBackupAndReset = BackupOptionsBinding.bind(profileOptionBackupAndReset);
                id = R.id.profile_option_excel;
                View profileOptionExcel = layoutView.findViewById(R.id.profile_option_excel);
                if (profileOptionExcel != null) {
                    ExcelOptionsBinding bindingprofileOptionExcel = ExcelOptionsBinding.bind(profileOptionExcel);
                    // The week-start section is required like the others: without it, inflate
                    // throws even though every other section is present.
                    id = R.id.profile_option_first_day_of_the_week;
                    View firstDayOfTheWeek = layoutView.findViewById(R.id.profile_option_first_day_of_the_week);
                    if (firstDayOfTheWeek != null) {
                        WeekdaysBinding bindingfirstDayOfTheWeek = WeekdaysBinding.bind(firstDayOfTheWeek);
                        id = R.id.profile_option_reminder;
                        View profileOptionReminder = layoutView.findViewById(R.id.profile_option_reminder);
                        if (profileOptionReminder != null) {
                            ReminderBinding bindingprofileOptionReminder = ReminderBinding.bind(profileOptionReminder);
                            id = R.id.profile_option_units_with_decimals;
                            View profileOptionUnitsWithDecimals = layoutView.findViewById(R.id.profile_option_units_with_decimals);
                            if (profileOptionUnitsWithDecimals != null) {
                                DecimalsUnitsBinding bindingprofileOptionUnitsWithDecimals = DecimalsUnitsBinding.bind(profileOptionUnitsWithDecimals);
                                id = R.id.profile_option_user_data;
                                View profileOptionUserData = layoutView.findViewById(R.id.profile_option_user_data);
                                if (profileOptionUserData != null) {
                                    GenderHeightBinding bindingprofileOptionUserData = GenderHeightBinding.bind(profileOptionUserData);
                                    id = R.id.profile_option_weight_goal;
                                    View profileOptionWeightGoal = layoutView.findViewById(R.id.profile_option_weight_goal);
                                    if (profileOptionWeightGoal != null) {
                                        WeightGoalCardBinding bindingprofileOptionWeightGoal = WeightGoalCardBinding.bind(profileOptionWeightGoal);
                                        // The root itself is the scroll view; this cast runs
                                        // between the weight-goal and ads lookups, so a
                                        // non-ScrollView root fails with ClassCastException only
                                        // after the first eight sections have been bound.
                                        ScrollView scrollView = (ScrollView) layoutView;
                                        id = R.id.settings_option_ads_preferences;
                                        View settingsOptionAdsPreferences = layoutView.findViewById(R.id.settings_option_ads_preferences);
                                        if (settingsOptionAdsPreferences != null) {
                                            AdsOptionsBinding bindingsettingsOptionAdsPreferences = AdsOptionsBinding.bind(settingsOptionAdsPreferences);
                                            id = R.id.settings_option_language;
                                            View settingsOptionLanguage = layoutView.findViewById(R.id.settings_option_language);
                                            if (settingsOptionLanguage != null) {
                                                LanguageCardBinding bindingsettingsOptionLanguage = LanguageCardBinding.bind(settingsOptionLanguage);
                                                id = R.id.settings_option_words_of_encouragement;
                                                View settingsOptionWordsOfEncouragement = layoutView.findViewById(R.id.settings_option_words_of_encouragement);
                                                if (settingsOptionWordsOfEncouragement != null) {
                                                    WordsOfEncouragementCardBinding bindingsettingsOptionWordsOfEncouragement = WordsOfEncouragementCardBinding.bind(settingsOptionWordsOfEncouragement);
                                                    // All eleven section bindings plus the root and
                                                    // scroll view are passed in; the root is cast again
                                                    // here, giving the same object as scrollView.
                                                    return new ProfileContentBinding((ScrollView) layoutView, bindingprofileOptionAppThemes, bindingprofileOptionBackupAndReset, bindingprofileOptionExcel, bindingfirstDayOfTheWeek, bindingprofileOptionReminder, bindingprofileOptionUnitsWithDecimals, bindingprofileOptionUserData, bindingprofileOptionWeightGoal, scrollView, bindingsettingsOptionAdsPreferences, bindingsettingsOptionLanguage, bindingsettingsOptionWordsOfEncouragement);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(id)));
    }
    
    /**
     * Overrides getRoot with the narrower ScrollView return type, so callers get the scroll view
     * without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
