/*
 * Drives a timed confirm sequence for text input. A valid click moves the confirm fab from the
 * bottom end to the center along an arc, then expands the RevealLayout and calls
 * onStartConfirmAction(). A timeout armed at the click calls onConfirmingFailed() unless
 * onConfirmingSucceeded() has set isSuccessfullySent first; success returns RESULT_OK and failure
 * ends in a dialog returning RESULT_CANCELED. Clicking the centered fab cancels: the layout
 * contracts, the timeout stops, and contractAnimationEnd() moves the fab back. The click handler
 * and the animation callbacks share suspendFabClick and isFabCentered, which keep these steps from
 * overlapping.
 */
package com.dalvevel.commonutils.baseactivities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;
import androidx.transition.TransitionManager;
import androidx.core.view.GravityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvevel.commonutils.AnimationUtils;
import com.dalvevel.commonutils.R;
import com.dalvevel.commonutils.SystemUiUtils;
import com.dalvevel.commonutils.ToastUtil;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.widget.SendFab;
import com.dalvevel.commonutils.widget.reveallayout.RevealLayout;

/**
 * An Activity which gives the user an animated way of entering text input
 *
 * To correctly use this Activity:
 *
 *     - ensure to start your async job in "onStartConfirmAction"
 *
 *     - ensure to call {@link FancyEnterInputActivity#onConfirmingSucceeded(Intent)} once the
 *       user input has been correctly processed
 *
 *     - if the confirmation doesn't succeed within the max waiting time,
 *       {@link FancyEnterInputActivity#onConfirmingFailed()} is called
 *
 */
public abstract class FancyEnterInputActivity extends AppCompatActivity implements RevealLayout.OnFabAnimationEndListener {

    private static final String TAG = FancyEnterInputActivity.class.getSimpleName();

    public static final int ENTER_INPUT_REQUEST_CODE = 3001;

    public static final String EXTRA_USER_INPUT = "EXTRA_USER_INPUT";

    public static final String EXTRA_SCREEN_TITLE = "EXTRA_SCREEN_TITLE";

    public static final String EXTRA_SCREEN_TITLE_PROCESSING = "EXTRA_SCREEN_TITLE_PROCESSING";

    public static final String EXTRA_SCREEN_TITLE_SUCCESS = "EXTRA_SCREEN_TITLE_SUCCESS";

    public static final String EXTRA_SCREEN_TITLE_FAILED = "EXTRA_SCREEN_TITLE_FAILED";

    /**
     * Read with getIntExtra, so callers must put an int; the value is in milliseconds and goes to
     * Handler.postDelayed.
     */
    public static final String EXTRA_MAX_WAITING_TIME = "EXTRA_MAX_WAITING_TIME";

    private static final int DEFAULT_MAX_WAITING_TIME = 2000; // 2 seconds

    protected String screenTitle;

    protected String screenTitleProcessing;

    protected String screenTitleSuccess;

    protected String screenTitleFailed;

    /**
     * -1 marks "not set"; onCreate replaces it with DEFAULT_MAX_WAITING_TIME.
     */
    protected long maxWaitingTime = -1L;

    /**
     * Set only by onConfirmingSucceeded(); the timeout runnable checks it so that a late timer
     * does not report failure after success.
     */
    private boolean isSuccessfullySent;

    protected Toolbar toolbar;

    SendFab confirmFab;

    CoordinatorLayout rootView;

    EditText inputEt;

    RevealLayout revealLayout;

    private Toast toast;

    private Handler maxWaitingTimeHandler;

    private Runnable maxWaitingTimeRunnable;

    /**
     * True from a confirm or cancel click until the next arc transition ends, so clicks during
     * animations are ignored; an invalid-input click clears it at once.
     */
    private boolean suspendFabClick;

    /**
     * Created lazily in expandAnimationStart() and reused; it is ended on contract, success and
     * failure.
     */
    private ObjectAnimator fabPulseAnimator;
    
    /**
     * Records where togglePosition() last put the fab; when true, a click means cancel rather than
     * confirm.
     */
    private boolean isFabCentered;

    /**
     * The enter transition is overridden before super.onCreate(). Extras may set the input text,
     * titles and wait time, and any missing or empty title falls back to a string resource.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {

        enterFromBottomAnimation();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_input);

        toolbar = findViewById(R.id.toolbar);
        confirmFab = findViewById(R.id.confirm_fab);
        rootView = findViewById(R.id.root);
        inputEt = findViewById(R.id.input_et);
        revealLayout = findViewById(R.id.reveal_layout);
        confirmFab.setOnClickListener(this::onConfirmFabClicked);
        // screenTitle is still unset when initToolbar() runs, so the setTitle() at the end of
        // onCreate is what shows the real title.
        initToolbar();

        revealLayout.setFab(confirmFab);
        revealLayout.setFabAnimationEndListener(this);
        revealLayout.setFabVisibleDuringAnimation(true);

        if (null != getIntent()) {
            Intent intent = getIntent();

            if (intent.hasExtra(EXTRA_USER_INPUT))
                inputEt.setText(intent.getStringExtra(EXTRA_USER_INPUT));

            if (intent.hasExtra(EXTRA_SCREEN_TITLE))
                screenTitle = intent.getStringExtra(EXTRA_SCREEN_TITLE);

            if (intent.hasExtra(EXTRA_SCREEN_TITLE_PROCESSING))
                screenTitleProcessing = intent.getStringExtra(EXTRA_SCREEN_TITLE_PROCESSING);

            if (intent.hasExtra(EXTRA_SCREEN_TITLE_SUCCESS))
                screenTitleSuccess = intent.getStringExtra(EXTRA_SCREEN_TITLE_SUCCESS);

            if (intent.hasExtra(EXTRA_SCREEN_TITLE_FAILED))
                screenTitleFailed = intent.getStringExtra(EXTRA_SCREEN_TITLE_FAILED);

            if (intent.hasExtra(EXTRA_MAX_WAITING_TIME))
                maxWaitingTime = intent.getIntExtra(EXTRA_MAX_WAITING_TIME, DEFAULT_MAX_WAITING_TIME);
        }

        if (TextUtils.isEmpty(screenTitle))
            screenTitle = getString(R.string.new_input);

        if (TextUtils.isEmpty(screenTitleProcessing))
            screenTitleProcessing = getString(R.string.processing_input);

        if (TextUtils.isEmpty(screenTitleSuccess))
            screenTitleSuccess = getString(R.string.success);

        if (TextUtils.isEmpty(screenTitleFailed))
            screenTitleFailed = getString(R.string.failed);

        // Applies when the extra is absent, or when a caller passed -1 itself.
        if (maxWaitingTime == -1L) maxWaitingTime = DEFAULT_MAX_WAITING_TIME;

        setTitle(screenTitle);
    }

    protected void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(screenTitle);
    }

    /**
     * @return the value currently entered by user
     */
    protected String getUserInput() {
        return inputEt.getText().toString();
    }

    @Override protected void onResume() {
        super.onResume();
        confirmFab.reset();
    }

    @Override protected void onPause() {
        exitToBottomAnimation();
        super.onPause();
    }

    @Override protected void onDestroy() {
        // Removes a pending timeout so its runnable cannot call onConfirmingFailed() on a
        // destroyed activity.
        stopTimeout();
        super.onDestroy();
    }

    protected void enterFromBottomAnimation() {
        overridePendingTransition(R.anim.activity_open_translate_from_bottom, R.anim.activity_no_animation);
    }

    protected void exitToBottomAnimation() {
        overridePendingTransition(R.anim.activity_no_animation, R.anim.activity_close_translate_to_bottom);
    }

    /**
     * A click has three outcomes: it is ignored while suspended, it cancels when the fab is
     * centered, or it validates and starts confirming.
     */
    public void onConfirmFabClicked(View view) {

        if (suspendFabClick) { // Wait until all animations are terminated
            Logger.i(TAG, "clicks on fab suspended");
        } else {

            suspendFabClick = true;

            if (isFabCentered) { // cancel!
                confirmFab.morph();
                revealLayout.contract();
                setTitle(screenTitle);
                // Stops the timeout and lets the subclass abort; contractAnimationEnd() later
                // moves the fab back and re-enables the input.
                interruptConfirming();
            } else {

                if (!isInputValid()) {
                    showError();
                    suspendFabClick = false;
                } else {

                    setTitle(screenTitleProcessing);

                    inputEt.setEnabled(false);
                    SystemUiUtils.hideKeyboard(inputEt);

                    // animate the fab after a short delay
                    Handler handler = new Handler();
                    FancyEnterInputActivity activity = this;
                    // After 450 ms the fab moves to the center; the destroyed check keeps
                    // animateFab() off views that are torn down.
                    handler.postDelayed(() -> { if (!activity.isDestroyed()) activity.animateFab(true); }, 450);

                    // The timer starts at the click, so the wait includes the 450 ms delay and the
                    // 400 ms arc; with the default 2000 ms, onStartConfirmAction() has about 1150
                    // ms.
                    startTimeout();
                }
            }
        }
    }

    /**
     * Start a timeout; when it expires and the input has not been successfully sent,
     * {@link FancyEnterInputActivity#onConfirmingFailed} is called
     */
    private void startTimeout() {

        Logger.d(TAG, "startTimeout()");

        // Clearing first keeps at most one timeout pending; because stopTimeout() also drops the
        // handler and runnable, both are normally rebuilt below.
        stopTimeout();

        if (maxWaitingTimeHandler == null) {
            maxWaitingTimeHandler = new Handler();
        }

        if (maxWaitingTimeRunnable == null) {
            FancyEnterInputActivity activity = this;
            maxWaitingTimeRunnable = () -> {
                if (!activity.isSuccessfullySent) {
                    activity.onConfirmingFailed();
                }
            };
        }

        maxWaitingTimeHandler.postDelayed(maxWaitingTimeRunnable, maxWaitingTime);
    }

    /**
     * Stop the timeout, e.g. when user canceled
     */
    private void stopTimeout() {

        Logger.d(TAG, "stopTimeout()");

        // Stop max waiting time handler callbacks
        if (null != maxWaitingTimeHandler && maxWaitingTimeRunnable != null) {
            // Nulling both makes a later stopTimeout() do nothing and makes startTimeout() build
            // fresh ones.
            maxWaitingTimeHandler.removeCallbacks(maxWaitingTimeRunnable);
            maxWaitingTimeHandler = null;
            maxWaitingTimeRunnable = null;
        }
    }

    private void showError() {
        // Cancels the previous toast so that repeated invalid clicks replace the message instead
        // of queueing it.
        if (null != toast) toast.cancel();
        toast = ToastUtil.showLong(this, getEmptyInputError());
    }

    @StringRes
    private int getEmptyInputError() {
        return R.string.error_empty_input;
    }

    private boolean isInputValid() {
        // Input of only whitespace counts as empty; subclasses can override allowEmptyInput() to
        // accept anything.
        return allowEmptyInput() || !TextUtils.isEmpty(inputEt.getText().toString().trim());
    }

    /**
     * @param shouldExpandRevealLayoutWhenFabAnimEnd if true the {@link RevealLayout} will be
     *                                               expanded and the confirm action started
     *                                               when the fab animation ends
     */
    private void animateFab(boolean shouldExpandRevealLayoutWhenFabAnimEnd) {

        int animRes = R.transition.arc_motion_transition;

        // beginDelayedTransition plays this arc over the gravity change that togglePosition()
        // makes right after.
        Transition arcMotion = TransitionInflater.from(this)
                .inflateTransition(animRes);

        arcMotion.setDuration(400);
        arcMotion.addTarget(confirmFab);
        arcMotion.addListener(new Transition.TransitionListener() {
            @Override public void onTransitionStart(@NonNull Transition transition) {
                Logger.d(TAG, "arc transition start");
            }

            @Override public void onTransitionEnd(@NonNull Transition transition) {
                Logger.d(TAG, "arc transition end");

                // Only the forward move expands the reveal layout and starts confirming; the
                // return move from contractAnimationEnd() only unlocks clicks.
                if (shouldExpandRevealLayoutWhenFabAnimEnd) {
                    revealLayout.expand();
                    startConfirmAction();
                }

                // Clicks are re-enabled here after both the confirm and the cancel sequences.
                suspendFabClick = false;
            }

            @Override public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override public void onTransitionResume(@NonNull Transition transition) {

            }
        });

        TransitionManager.beginDelayedTransition(rootView, arcMotion);
        togglePosition(confirmFab);
    }

    /**
     * isFabCentered flips immediately, before the transition plays, so it describes the target
     * position.
     */
    protected void togglePosition(View view) { // toggle between bottom end and center
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        if (isFabCentered) {
            params.gravity = Gravity.BOTTOM | GravityCompat.END;
            isFabCentered = false;
        } else {
            params.gravity = Gravity.CENTER;
            isFabCentered = true;
        }
        view.setLayoutParams(params);
    }

    /**
     * Ends the cancel sequence: stops the pulse and moves the fab back to the corner, whose
     * transition end clears suspendFabClick.
     */
    @Override public void contractAnimationEnd() {
        Logger.d(TAG, "end pulse animation");

        if (null != fabPulseAnimator) fabPulseAnimator.end();
        animateFab(false);
        inputEt.setEnabled(true);
    }

    /**
     * Fires as the expand begins after the forward arc; the pulse runs until success, failure or a
     * contract ends it.
     */
    @Override public void expandAnimationStart() {
        confirmFab.morph();
        Logger.d(TAG, "start pulse animation");

        // create the pulse animator once, then reuse it
        if (null == fabPulseAnimator) {
            fabPulseAnimator = AnimationUtils.getPulseAnimator(confirmFab);
        }

        fabPulseAnimator.start();
    }

    @Override public void expandAnimationEnd() { }

    /**
     * Called when the confirmation has not succeeded within the max waiting time
     */
    void onConfirmingFailed() {

        Activity activity = this;

        // Skipped while finishing. Otherwise the subclass is told to stop, the fab shows an error,
        // and after 700 ms a non-cancelable dialog appears; its only button returns
        // RESULT_CANCELED and finishes.
        if (!isFinishing()) {

            onInterruptConfirming();
            setTitle(screenTitle);
            if (null != fabPulseAnimator) fabPulseAnimator.end();

            confirmFab.morphToError();

            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(screenTitleFailed)
                    .setCancelable(false)
                    .setPositiveButton(R.string.close, (dialog1, which) -> {
                        activity.setResult(RESULT_CANCELED, new Intent());
                        activity.finish();
                    })
                    .create();

            Handler handler = new Handler();
            // The check is repeated because the activity may finish or be destroyed during the 700
            // ms delay.
            handler.postDelayed(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }
            }, 700);
        }
    }

    /**
     * The cancel path; it removes the pending timeout, whereas onConfirmingFailed() is reached
     * from the timer itself.
     */
    private void interruptConfirming() {
        Logger.d(TAG, "interruptConfirming()");
        stopTimeout();
        onInterruptConfirming();
    }

    /**
     * Reached only from the end of the forward arc, once the reveal layout has started expanding.
     */
    protected void startConfirmAction() {
        setTitle(screenTitleProcessing);
        onStartConfirmAction();
    }

    /**
     * Call when the user input has been correctly processed
     */
    protected void onConfirmingSucceeded(Intent intent) {

        // Setting the flag first keeps a timeout that fires before onDestroy() from reporting
        // failure.
        isSuccessfullySent = true;
        setTitle(screenTitleSuccess);
        if (null != fabPulseAnimator) fabPulseAnimator.end();

        confirmFab.morphToDone();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Return true to let empty or blank input pass validation.
     */
    protected boolean allowEmptyInput() {
        return false;
    }

    /**
     * Reminds implementing classes to call onConfirmingSucceeded()
     */
    protected abstract void dontForgetToCallOnConfirmSucceeded();

    /**
     * Interrupt the user task
     */
    protected abstract void onInterruptConfirming();

    /**
     * Start task
     */
    protected abstract void onStartConfirmAction();
}
