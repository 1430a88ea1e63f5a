/*
 * A modal alert dialog that shows one of five icon styles (error, success, warning, custom image,
 * progress) with a title, content text and three buttons. Setters may run before or after the
 * dialog is created: each stores its value in a field and, once onCreate has found the views, also
 * applies it at once; onCreate then replays the stored values onto the inflated layout. onStart
 * restores full visibility and plays the modal-in animation plus the type's icon animation.
 * Closing goes through cancel or dismissWithAnimation, which fade the window and run the modal-out
 * animation, whose end listener performs the real cancel or dismiss.
 */
package com.valvino.sweetalert;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.valvino.survey.R;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Values for alertType; playAnimations and onCreate compare dialogType against the same
     * numbers 1 to 5 written as literals.
     */
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    /**
     * The window's content container (android.R.id.content), found in onCreate; the modal
     * animations run on it and the close callback posts through it, so cancel and
     * dismissWithAnimation rely on onCreate having run.
     */
    private View contentView;

    /**
     * A listener for clicking the buttons in the dialog.
     */
    public interface SweetClickListener {
        /**
         * Receives the dialog itself so the handler can change or close it; a set listener
         * replaces the default dismissWithAnimation for that button in onClick.
         */
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private Context context;

    /**
     * Filled by setCustomImage; onCreate shows it only for CUSTOM_IMAGE_TYPE.
     */
    private Drawable customDrawable;
    /**
     * Fixed in the constructor; selects which icon frame onCreate reveals and which animations
     * playAnimations starts.
     */
    private int dialogType;

    /**
     * Parts of the success icon: onCreate turns them into place with the two animations of
     * successMaskAnim, and playAnimations spins maskRight with successBowAnim.
     */
    private View maskLeft;
    private View maskRight;

    private ImageView customImage;

    private ImageView errorX;

    private AnimationSet errorXInAnim;
    private AnimationSet successMaskAnim;

    private FrameLayout errorFrame;

    private Animation errorFrameInAnim;

    private Animation successBowAnim;

    private FrameLayout successFrame;
    private FrameLayout progressFrame;
    private FrameLayout warningFrame;

    private SuccessTickView successTick;

    private TextView titleView;
    private TextView contentText;

    private Button cancelButton;
    private Button confirmButton;
    private Button neutralButton;

    private SweetClickListener cancelListener;
    private SweetClickListener confirmListener;
    private SweetClickListener neutralListener;

    private boolean showCancel;
    private boolean showContent;
    private boolean showNeutral;

    private String title;
    private String cancelText;
    private String confirmText;
    private String neutralText;
    private String content;

    /**
     * Kept so onCreate can reapply them, because setters may run before the buttons exist; a null
     * background or zero colour counts as never set.
     */
    private Drawable confirmBackground;
    private Drawable cancelBackground;
    private Drawable neutralBackground;

    private int cancelTextColor;
    private int confirmTextColor;
    private int neutralTextColor;

    private AnimationSet modalInAnim;
    private AnimationSet modalOutAnim;
    private Animation fadeOutAnim;

    /**
     * Set true by cancel and false by dismissWithAnimation, then read by the modal-out end
     * callback to choose between Dialog.cancel, which also notifies a cancel listener, and
     * dismiss.
     */
    private boolean isCancelling;

    /**
     * Created in the constructor so callers can reach it before show; onCreate hands it the
     * layout's ProgressWheel.
     */
    private WheelStyler progressHelper;

    /**
     * Uses the alert_dialog style and allows the back key to cancel but not touches outside;
     * because cancel is overridden, a back press also takes the animated close. All animations are
     * loaded here, and the casts to AnimationSet require those resources to have a set as their
     * root.
     */
    @SuppressLint("ObsoleteSdkInt")
    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.alert_dialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        progressHelper = new WheelStyler(context);

        this.dialogType = alertType;
        errorFrameInAnim = AnimationLoader.loadAnimation(getContext(), R.anim.error_frame_in);
        errorXInAnim = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.error_x_in);

        successBowAnim = AnimationLoader.loadAnimation(
                getContext(), R.anim.success_bow_roate);
        successMaskAnim = (AnimationSet) AnimationLoader.loadAnimation(
                getContext(), R.anim.success_mask_layout);
        modalInAnim = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        modalOutAnim = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        // When the slide-out ends the content is hidden and the real close is posted to the view's
        // queue, so it runs after this animation callback has returned.
        modalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.setVisibility(View.GONE);
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCancelling) {
                            // Reaches Dialog.cancel directly; calling cancel() here would re-enter
                            // the override and restart the close animation.
                            SweetAlertDialog.super.cancel();
                        } else {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // fades the dialog window out
        fadeOutAnim = (new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // alpha is 1 minus interpolatedTime, so the window goes from opaque at the start
                // to fully transparent at the end of the 120 ms; t is left unchanged, so the view
                // hosting this animation is not itself transformed.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f - interpolatedTime;
                getWindow().setAttributes(params);
            }
        });
        fadeOutAnim.setDuration(120);

    }

    /**
     * Called from onStart on each show; only the error and success types animate their icon, the
     * other types start nothing here.
     */
    private void playAnimations() {
        if (dialogType == 1) { // error
            errorFrame.startAnimation(errorFrameInAnim);
            errorX.startAnimation(errorXInAnim);
        } else if (dialogType == 2) { // success
            successTick.animateTick();
            maskRight.startAnimation(successBowAnim);
        }
    }

    /**
     * Overrides Dialog.cancel so both explicit and back-key cancels animate first; the real cancel
     * follows in the modal-out end callback because isCancelling is true.
     */
    @Override
    public void cancel() {
        isCancelling = true;
        // Both start together: the window fades over 120 ms while the content plays modal_out.
        confirmButton.startAnimation(fadeOutAnim);
        contentView.startAnimation(modalOutAnim);
    }

    /**
     * Same close sequence as cancel, but it ends in dismiss, so a cancel listener set on the
     * Dialog is not notified.
     */
    public void dismissWithAnimation() {
        isCancelling = false;
        confirmButton.startAnimation(fadeOutAnim);
        contentView.startAnimation(modalOutAnim);
    }

    public WheelStyler getProgressHelper() {
        return progressHelper;
    }

    /**
     * A null drawable clears the background. onCreate replays a stored background only when one
     * was set.
     */
    public SweetAlertDialog setCancelButtonBackground(Drawable drawable) {
        cancelBackground = drawable;
        if (cancelButton != null) {
            cancelButton.setBackground(drawable);
        }
        return this;
    }

    /**
     * Passing null restores the default of closing with dismissWithAnimation.
     */
    public SweetAlertDialog setCancelClickListener(SweetClickListener cancelSweetClickListener) {
        this.cancelListener = cancelSweetClickListener;
        return this;
    }

    /**
     * The cancel button is made visible only when both the view and non-null text exist; before
     * onCreate the text is only stored, and a null text leaves the button as the layout defines
     * it.
     */
    @SuppressWarnings("unused")
    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null && cancelText != null) {
            showCancel = true;
            if (cancelButton != null) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            cancelButton.setText(cancelText);
        }
        return this;
    }

    @SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
    public SweetAlertDialog setCancelButtonTextColor(int color) {
        cancelTextColor = color;
        if (cancelButton != null) {
            cancelButton.setTextColor(color);
        }
        return this;
    }

    public SweetAlertDialog setConfirmButtonBackground(Drawable drawable) {
        confirmBackground = drawable;
        if (confirmButton != null) {
            confirmButton.setBackground(drawable);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(SweetClickListener confirmSweetClickListener) {
        this.confirmListener = confirmSweetClickListener;
        return this;
    }

    /**
     * Resolves the string through the constructor's context and passes it to setConfirmText, so
     * the same store-then-apply rule holds.
     */
    public SweetAlertDialog setConfirmTextRes(int resId) {
        setConfirmText(context.getString(resId));
        return this;
    }

    /**
     * Unlike the cancel and neutral setters this never changes visibility; the confirm button is
     * shown as the layout defines it unless PROGRESS_TYPE hides it in onCreate.
     */
    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    public SweetAlertDialog setConfirmButtonTextColor(int color) {
        confirmTextColor = color;
        if (confirmButton != null) {
            confirmButton.setTextColor(color);
        }
        return this;
    }

    /**
     * One handler for all three buttons, chosen by view id; a button without a listener closes the
     * dialog, while a set listener takes over entirely and must close the dialog itself if that is
     * wanted.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            if (cancelListener != null) {
                cancelListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.confirm_button) {
            if (confirmListener != null) {
                confirmListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.neutral_button) {
            if (neutralListener != null) {
                neutralListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * Order matters: views are found first, then the stored values are replayed through the
     * setters, which now see non-null views, and only then is the frame for the dialog type shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alert_dialog_sweet);

        // The decor's content container rather than the inflated layout root, so the modal
        // animations move everything the dialog shows.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        titleView = findViewById(R.id.title_text);
        contentText = findViewById(R.id.content_text);
        errorFrame = findViewById(R.id.error_frame);
        errorX = errorFrame.findViewById(R.id.error_x);
        successFrame = findViewById(R.id.success_frame);
        progressFrame = findViewById(R.id.progress_dialog);
        successTick = successFrame.findViewById(R.id.success_tick);
        maskLeft = successFrame.findViewById(R.id.mask_left);
        maskRight = successFrame.findViewById(R.id.mask_right);
        customImage = findViewById(R.id.custom_image);
        warningFrame = findViewById(R.id.warning_frame);

        confirmButton = findViewById(R.id.confirm_button);
        cancelButton = findViewById(R.id.cancel_button);
        neutralButton = findViewById(R.id.neutral_button);

        // Connects the helper created in the constructor to the wheel in this layout.
        progressHelper.attachWheel((ProgressWheel) findViewById(R.id.progressWheel));

        // Set click listeners
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);


        // Replays values given before show; a null title or content leaves the layout's own text.
        setTitleText(title);
        setContentText(content);
        // A colour or background never set (0 / null) keeps the button's own, so its text stays
        // readable.
        setCancelText(cancelText);
        if (cancelTextColor != 0) {
            setCancelButtonTextColor(cancelTextColor);
        }
        if (cancelBackground != null) {
            setCancelButtonBackground(cancelBackground);
        }
        setConfirmText(confirmText);
        if (confirmTextColor != 0) {
            setConfirmButtonTextColor(confirmTextColor);
        }
        if (confirmBackground != null) {
            setConfirmButtonBackground(confirmBackground);
        }
        setNeutralText(neutralText);
        if (neutralTextColor != 0) {
            setNeutralButtonTextColor(neutralTextColor);
        }
        if (neutralBackground != null) {
            setNeutralButtonBackground(neutralBackground);
        }

        int tempType = dialogType;
        dialogType = tempType;

        // Without the content container the type-specific frame stays hidden.
        if (contentView == null) {
            return;
        }

        // Only the frame for the chosen type is made visible; any other value shows no icon.
        switch (tempType) {
            case 1: // error
                errorFrame.setVisibility(View.VISIBLE);
                break;
            case 2: // success
                successFrame.setVisibility(View.VISIBLE);

                // initial rotate layout of success mask
                maskLeft.startAnimation(successMaskAnim.getAnimations().get(0));
                maskRight.startAnimation(successMaskAnim.getAnimations().get(1));
                break;
            // Warning turns the confirm button red unless a background was given, since the stored
            // one was reapplied above only when it was non-null.
            case 3: // warning
                if (confirmBackground == null) { // if user has not set background color
                    confirmButton.setBackgroundResource(R.drawable.red_button_background);
                }
                warningFrame.setVisibility(View.VISIBLE);
                break;
            case 4: // custom image
                // Needs setCustomImage to have run before show; otherwise the image stays hidden.
                if (customDrawable != null && customImage != null) {
                    customImage.setVisibility(View.VISIBLE);
                    customImage.setImageDrawable(customDrawable);
                }
                break;
            case 5: // progress
                // Progress shows the wheel frame and hides the confirm button.
                progressFrame.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs on each show and undoes a previous close: the content was left GONE and the window
     * alpha at 0, so both are restored before modal_in plays.
     */
    @Override
    protected void onStart() {
        contentView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        contentView.startAnimation(modalInAnim);
        playAnimations();
    }

    public SweetAlertDialog setContentTextRes(int resId) {
        setContentText(context.getString(resId));
        return this;
    }

    /**
     * As with the cancel text, the view is shown only for non-null text on an existing view; a
     * later null never hides text already shown.
     */
    public SweetAlertDialog setContentText(String text) {
        content = text;
        if (contentText != null && text != null) {
            showContent = true;
            if (contentText != null) {
                contentText.setVisibility(View.VISIBLE);
            }
            contentText.setText(content);
        }
        return this;
    }

    /**
     * Loads the drawable at once through the theme-less Resources.getDrawable; when called after
     * onCreate the image is shown whatever the dialog type.
     */
    public SweetAlertDialog setCustomImage(int resourceId) {
        customDrawable = getContext().getResources().getDrawable(resourceId);
        if (customImage != null && customDrawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(customDrawable);
        }
        return this;
    }

    public SweetAlertDialog setNeutralButtonBackground(Drawable drawable) {
        neutralBackground = drawable;
        if (neutralButton != null) {
            neutralButton.setBackground(drawable);
        }
        return this;
    }

    public SweetAlertDialog setNeutralClickListener(SweetClickListener neutralSweetClickListener) {
        this.neutralListener = neutralSweetClickListener;
        return this;
    }

    /**
     * Same rules as setCancelText, applied to the neutral button.
     */
    public SweetAlertDialog setNeutralText(String text) {
        neutralText = text;
        if (neutralButton != null && neutralText != null) {
            showNeutral = true;
            if (neutralButton != null) {
                neutralButton.setVisibility(View.VISIBLE);
            }
            neutralButton.setText(neutralText);
        }
        return this;
    }

    public SweetAlertDialog setNeutralButtonTextColor(int color) {
        neutralTextColor = color;
        if (neutralButton != null) {
            neutralButton.setTextColor(color);
        }
        return this;
    }

    public SweetAlertDialog setTitleTextRes(int resId) {
        setTitleText(context.getString(resId));
        return this;
    }

    /**
     * Null keeps whatever title the view already has; the title's visibility is never changed
     * here.
     */
    public SweetAlertDialog setTitleText(String text) {
        title = text;
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        return this;
    }
}
