package com.valvino.survey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.valvino.sweetalert.SweetAlertDialog;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This class manages the {@link Survey}.
 * A {@link Survey} is downloaded from server (hardcoded to Firestore db) or it is the cached one.
 * Then it is used to launch a {@link SurveyActivity} to show a survey to the user.
 */
public class SurveyManager {

    private static final String TAG = SurveyManager.class.getSimpleName();

    /**
     * The extract methods below read the ended survey's results under these keys, so whoever puts
     * the extras on the Intent must use these same constants.
     */
    static final String ARG_ACTION_URL = "ARG_ACTION_URL";
    static final String ARG_SURVEY_NAME = "ARG_SURVEY_NAME";
    static final String ARG_SURVEY_PROGRESS = "ARG_SURVEY_PROGRESS";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SurveyManager instance;
    private String surveyFolderPath;
    private String surveyName;
    private Survey survey;
    private List<FormEntry> extraEntries;

    private SurveyManager() {}

    /**
     * return an instance of this class
     *
     * @return
     */
    public static SurveyManager getInstance() {
        // lazy loading
        if (instance == null) {
            instance = new SurveyManager();
        }

        return instance;
    }

    /**
     * Returns false when no survey name is loaded, so a null or empty current name never blocks a
     * download.
     */
    private boolean alreadyLoaded(String newSurveyName) {
        return !TextUtils.isEmpty(surveyName) && surveyName.equals(newSurveyName);
    }

    /**
     * Runs asynchronously through Retrofit. Both the response and the failure branches of the
     * callback notify the listener.
     */
    private void downloadSurveyFromFirestore(String firestoreAppBucket, final String surveyName, String surveyToken, final OnSurveyDownloadedListener listener) {
        Logger.debug(TAG, "downloadSurveyFromFirestore()");

        Retrofit retrofit = NetworkClient.getRetrofitClient();
        SurveyAPIs apis = retrofit.create(SurveyAPIs.class);
        Call<Survey> surveyCall = apis.getFromFirestoreByName(firestoreAppBucket, surveyName, surveyToken);

        surveyCall.enqueue(new Callback<Survey>() {
            @Override
            public void onResponse(Call<Survey> call, Response<Survey> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            // saves the new survey locally in a text file
                            deleteCachedSurvey();
                            // The old cache is deleted first because findCachedSurveyFile takes
                            // the first file it finds, so the folder must hold just this one.
                            // Deleting also clears survey and surveyName. The file is named after
                            // the survey, and initFromLocalStorage later reads that name back.
                            // setSurvey silently rejects versions outside 2 to 4, so onSuccess can
                            // fire while hasSurvey() is still false.
                            FileUtils.writeInFile(new File(surveyFolderPath, surveyName), new Gson().toJson(response.body()));

                            // update instance
                            setSurvey(surveyName, response.body());

                            // notify
                            listener.onSuccess();
                        } catch (Exception e) {
                            // A write or init failure ends here after the cache has already been
                            // deleted, so the manager holds no survey.
                            Logger.logException(TAG, e);
                            listener.onError(e);
                        }
                    } else {
                        Logger.error(TAG, "downloadSurveyFromFirestore() response body is null");
                        listener.onError("response body is null");
                    }
                } else {
                    Logger.error(TAG, "downloadSurveyFromFirestore() got a response ERROR: " + response.toString());
                    listener.onError("got a response ERROR: " + response.toString());
                }
            }

            @Override
            public void onFailure(Call<Survey> call, Throwable t) {
                Logger.errorWithThrowable(TAG, "downloadSurveyFromFirestore() onFailure()", t);
                listener.onError("onFailure: " + t);
            }
        });
    }

    /**
     * extract "action url" data from the intent
     *
     * @param intent
     * @return
     */
    public static String extractEndedSurveyActionUrl(Intent intent) {
        // Returns null for a null intent, and also when the extra is absent.
        return intent != null ? intent.getStringExtra(ARG_ACTION_URL) : null;
    }

    /**
     * extract "survey name" data from the intent
     *
     * @param intent
     * @return
     */
    public static String extractEndedSurveyName(Intent intent) {
        return intent != null ? intent.getStringExtra(ARG_SURVEY_NAME) : null;
    }

    /**
     * extract "progress" data from the intent
     *
     * @param intent
     * @return
     */
    public static String extractEndedSurveyProgress(Intent intent) {
        return intent != null ? intent.getStringExtra(ARG_SURVEY_PROGRESS) : null;
    }

    /**
     * Returns the first existing entry of the folder, or null if the folder is missing or empty.
     * File.listFiles gives no ordering guarantee, so this only works while the folder holds a
     * single file.
     */
    private File findCachedSurveyFile() {
        File folder = new File(surveyFolderPath);

        File file = null;
        if (folder.exists()) {
            // assume the survey is in the first file found in the folder
            for (File each : folder.listFiles()) {
                if (each != null && each.exists()) {
                    file = each;
                    Logger.info(TAG, "findCachedSurveyFile() found local survey: " + file.getName());
                    break;
                }
            }
        }
        if (file == null) {
            Logger.warn(TAG, "findCachedSurveyFile() NOT FOUND any local survey");
        }
        return file;
    }

    /**
     * forget the started status of the cached survey with that name.
     * You should call this when you know you can invite the user to fill the same survey again, that
     * he already filled previously.
     *
     * @param surveyName
     */
    public static void forgetSurveyAlreadyStarted(String surveyName) {
        Logger.debug(TAG, "forgetSurveyAlreadyStarted() " + surveyName);
        // The "survey_started_" prefix is shared with isSurveyAlreadyStarted,
        // rememberSurveyStarted and rememberSurveyStartedLegacy, and must stay identical in all
        // four.
        Prefs.remove("survey_started_" + surveyName);
    }

    private boolean isSurveyAlreadyStarted(String surveyName) {
        // An empty name always counts as not started.
        return !TextUtils.isEmpty(surveyName) && Prefs.getBoolean("survey_started_" + surveyName, false);
    }

    /**
     * Uses the loaded surveyName field, so it must only run while a survey is loaded. startSurvey
     * checks hasSurvey() first.
     */
    private void rememberSurveyStarted() {
        Logger.debug(TAG, "rememberSurveyStarted() " + surveyName);

        // Remember this cached survey was about to be shown to the user, so a survey already
        // started is not reused when the app is initialized again.
        Prefs.putBoolean("survey_started_" + surveyName, true);
    }

    // the legacy way of specifying a survey has started
    public static void rememberSurveyStartedLegacy(String surveyName) {
        // Writes the same key as rememberSurveyStarted, but for an explicit name rather than the
        // loaded one.
        Prefs.putBoolean("survey_started_" + surveyName, true);
    }


    /**
     * delete the cached survey locally
     */
    void deleteCachedSurvey() {
        Logger.debug(TAG, "deleteCachedSurvey()");

        // surveyFolderPath stays empty until initFromLocalStorage runs. Before that, only the
        // in-memory state is cleared.
        if (!TextUtils.isEmpty(surveyFolderPath)) {
            FileUtils.deleteFilesFromFolder(new File(surveyFolderPath));
        }

        // clear local data
        this.survey = null;
        // Clearing the name makes alreadyLoaded false, so the next refresh downloads again.
        this.surveyName = null;
    }

    List<FormEntry> getExtraEntries() {
        return extraEntries;
    }

    public IdNamePair[] getExtras() {
        // Null when no survey is loaded.
        return survey != null ? survey.getExtras() : null;
    }

    protected Survey getSurvey() {
        return survey;
    }

    public String getSurveyName() {
        return surveyName;
    }

    /**
     * return true if a survey is loaded and ready to launch
     * @return
     */
    public boolean hasSurvey() {
        return survey != null;
    }

    /**
     * init the instance with a cached survey (if any survey is present locally).
     * Call this at app startup or whenever you want to load a previously used survey.
     *
     * @param surveyFolderPath path of the local folder used to save the downloaded survey.
     */
    public void initFromLocalStorage(String surveyFolderPath) {
        Logger.info(TAG, "initFromLocalStorage() [ start ]");
        Logger.debug(TAG, "initFromLocalStorage() surveyFolderPath: " + surveyFolderPath);

        if (TextUtils.isEmpty(surveyFolderPath)) {
            throw new IllegalArgumentException("did you forget to pass a valid surveyFolderPath?");
        }

        // Stored before the lookup, because findCachedSurveyFile and deleteCachedSurvey read this
        // field.
        this.surveyFolderPath = surveyFolderPath;

        // reset existing cached data
        this.surveyName = null;
        // Reset first so no earlier survey survives when the file is missing, already started,
        // empty or unparsable.
        this.survey = null;

        // read saved survey from file:
        final File file = findCachedSurveyFile();
        if (file != null) {
            // The started flag is keyed by the file name, which is the survey name. A survey
            // already shown is therefore deleted rather than loaded again.
            if (isSurveyAlreadyStarted(file.getName())) {
                // avoid reusing a survey already started.
                Logger.debug(TAG, "initFromLocalStorage() survey already started but file not deleted yet, so it now");
                deleteCachedSurvey();
            } else {
                // The read is asynchronous. hasSurvey() stays false until this callback has parsed
                // the file.
                FileUtils.readFileAsync(Uri.fromFile(file), bytes -> {
                    // create the survey obj from the file content
                    try {
                        // An empty file loads no survey, and the file is left in place.
                        if (bytes.length > 0) {
                            Logger.debug(TAG, "survey file loaded");
                            Survey survey = new Gson().fromJson(new String(bytes), Survey.class);
                            setSurvey(file.getName(), survey);
                        } else {
                            Logger.warn(TAG, "survey file is empty!");
                        }
                    } catch (Exception e) {
                        // Parse and init errors are only logged. No survey is loaded, and the file
                        // is kept.
                        Logger.warnException(TAG, e);
                    }

                    Logger.info(TAG, "initFromLocalStorage() [ end ]");
                });
            }
        } else {
            Logger.info(TAG, "initFromLocalStorage() [ end ]");
        }
    }

    /**
     * Check for a new survey available: read new survey name from firebase remote config, then
     * replace the local cached one (if needed).
     *
     * @param fcmConfig
     * @param listener
     */
    public void refreshWithRemoteSurvey(boolean produceTest, String firestoreAppBucket, FirebaseRemoteConfig fcmConfig, final OnSurveyDownloadedListener listener) {
        // check
        if (TextUtils.isEmpty(firestoreAppBucket)) {
            throw new IllegalArgumentException("did you forget to pass a valid firestoreAppBucket?");
        }

        if (fcmConfig == null) {
            Logger.warn(TAG, "refreshWithRemoteSurvey() FirebaseRemoteConfig is null");
            return;
        }

        final String newSurveyName = fcmConfig.getString(produceTest ? "TEST_survey_file_name_v2" : "survey_file_name_v2");
        final String surveyToken = fcmConfig.getString(produceTest ? "TEST_survey_token_v2" : "survey_token_v2");
        // Both the name and the token are required. If either is empty, the cache is deleted.
        if (!TextUtils.isEmpty(newSurveyName) && !TextUtils.isEmpty(surveyToken)) {
            // The started check comes before the loaded check, so a survey already started is
            // never downloaded again, even when it is no longer cached.
            if (isSurveyAlreadyStarted(newSurveyName)) {
                Logger.warn(TAG, "refreshWithRemoteSurvey() SKIPPED, survey already started: " + newSurveyName);
            } else if (!alreadyLoaded(newSurveyName)) {
                Logger.info(TAG, "refreshWithRemoteSurvey() NEW SURVEY RECEIVED: " + newSurveyName);
                downloadSurveyFromFirestore(firestoreAppBucket, newSurveyName, surveyToken, listener);
            } else {
                Logger.warn(TAG, "refreshWithRemoteSurvey() ALREADY CACHED: " + newSurveyName);
            }
        } else {
            // An empty name or token means no survey is offered now, so the local copy is dropped.
            Logger.warn(TAG, "refreshWithRemoteSurvey() NO SURVEY FOUND, try to clean up cache");
            // there is no survey available; cleanup
            deleteCachedSurvey();
        }
    }

    public void setExtraEntries(List<FormEntry> extraEntries) {
        // Stored as given. getExtraEntries returns this same list.
        this.extraEntries = extraEntries;
    }

    public void setSurvey(String surveyName, Survey survey) {
        Logger.info(TAG, "setSurvey() " + surveyName);
        // Accepts versions 2 to 4 inclusive. For example, 1 or 5 is logged and ignored, and the
        // current fields stay unchanged. A null survey throws here.
        if (survey.getVersion() < 2 || survey.getVersion() > 4) {
            Logger.error(TAG, "RECEIVED SURVEY WITH WRONG VERSION: received " + survey.getVersion() + ", expected between " + 2 + " and " + 4);
            return;
        }

        // Fields are assigned before survey.init(), so an exception from init still leaves this
        // survey loaded.
        this.surveyName = surveyName;
        this.survey = survey;

        // init
        survey.init();
    }

    /**
     * start survey
     *
     * @param surveyBgColorInt background colour of the survey pages (SurveyActivity's ARG_BG_COLOR_INT)
     * @param requestCode        request code the survey's result comes back with (2013, 2014)
     */
    public void startSurvey(Activity activity, int surveyBgColorInt, int surveyIntroConfirmBtnTextColor, Drawable surveyIntroConfirmButtonBackground, int surveyIntroCancelBtnTextColor, Drawable surveyIntroCancelButtonBackground, int requestCode) throws SurveyException {
        // Any exception in here, including one from the dialog or activity launch, is rethrown
        // wrapped in a SurveyException.
        try {
            if (hasSurvey()) {
                // The started flag is written before anything is shown. It stays set even if the
                // intro type is unhandled, so the next initFromLocalStorage deletes this survey.
                rememberSurveyStarted();

                switch (survey.getIntroType()) {
                    // Intro type 0 skips the dialog and opens the survey directly.
                    case 0:

                        SurveyActivity.startSurvey(activity, surveyBgColorInt, requestCode);
                        break;
                    // Intro types 1 and 2 show the same intro dialog.
                    case 1:
                    case 2:

                        SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                        alertDialog.setCustomImage(R.drawable.megaphone_colored);
                        alertDialog.setTitleText(survey.getIntroTitle());
                        alertDialog.setContentText(survey.getIntroMsg());
                        alertDialog.setConfirmText(survey.getIntroBtn());
                        alertDialog.setConfirmButtonTextColor(surveyIntroConfirmBtnTextColor);
                        alertDialog.setConfirmButtonBackground(surveyIntroConfirmButtonBackground);

                        alertDialog.setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            SurveyActivity.startSurvey(activity, surveyBgColorInt, requestCode);
                        });
                        alertDialog.setCancelText(survey.getIntroCancel());
                        alertDialog.setCancelButtonTextColor(surveyIntroCancelBtnTextColor);
                        alertDialog.setCancelButtonBackground(surveyIntroCancelButtonBackground);
                        // The cancel button declines: the dialog is cancelled and the survey is
                        // not opened.
                        alertDialog.setCancelClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.cancel();
                        });
                        alertDialog.show();
                        break;

                    // Nothing is shown to the user. A report is sent only when reporting is
                    // enabled.
                    default:
                        // surveys with an unhandled intro type are not shown
                        String errMsg = "survey intro type not handled yet: " + survey.getIntroType() + ", for survey: " + survey.getId();
                        if (Logger.isReportingEnabled()) {
                            Logger.recordException(new RuntimeException(errMsg));
                            Logger.sendReport(TAG);
                        }
                }
            }
        } catch (Exception e) {
            throw new SurveyException(e);
        }
    }
}
