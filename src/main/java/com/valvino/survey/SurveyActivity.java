/*
 * Presents the loaded survey as a sequence of pages. configuration() turns the survey into an
 * optional intro page, one fragment page per question and a closing page. The question fragments
 * call back through the listener methods, which write answers into the shared survey object. When
 * an intro page exists, each page position is one higher than its question index; getQuestionIndex
 * undoes this using hasIntroPage, which configuration() sets. canScrollToNextPage blocks forward
 * moves until contact fields validate or the current answer is complete, and hides the soft
 * keyboard unless the next question takes free text.
 */
package com.valvino.survey;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import common.logging.core.Logger;

public class SurveyActivity extends BaseActivity implements OnSurveyFragmentInteractionListener, OnWelcomeScreenPageChangeListener {


    //======================
    // Constants
    //======================

    private static final String TAG = SurveyActivity.class.getSimpleName();


    //======================
    // Members
    //======================

    private boolean hasIntroPage;

    //======================
    // Utils Methods
    //======================

    private int getQuestionIndex() {
        // Converts the pager position into a question index. With an intro page, position 0
        // becomes -1 and position 1 becomes question 0. The page after the last question maps to
        // an index equal to size(). Without a pager the result is -1.
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            if (hasIntroPage) {
                position--;
            }

            Logger.debug(TAG, "getQuestionIndex() " + position);
            return position;
        }

        return -1;
    }

    private void hideSoftKeyboard() {
        Logger.debug(TAG, "hideSoftKeyboard()");
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view has focus, so a fresh View supplies a window
        // token to avoid dereferencing null.
        View currentFocusedView = getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    private boolean nextQuestionRequiresKeyboard(int currentQuestionIndex) {
        int nextQuestionIndex = currentQuestionIndex + 1;
        // The bounds check comes first because isOpenAnswer indexes the questions array directly;
        // on the last question, index + 1 equals size() and the check stops there.
        return nextQuestionIndex < survey.size() && survey.isOpenAnswer(nextQuestionIndex);
    }

    /**
     * Starts the Survey from the activity specified which should manage the onActivityResult of the requestCode
     * @param from The activity that will return the result
     * @param colorInt The background color of the Survey
     * @param requestCode The request code supplied in onActivityResult
     */
    public static void startSurvey(Activity from, int colorInt, int requestCode) {
        // Uses the default of not terminating immediately.
        startSurvey(from, colorInt, requestCode, false);
    }

    /**
     * Starts the Survey from the activity specified which should manage the onActivityResult of the requestCode
     * @param from The activity that will return the result
     * @param colorInt The background color of the Survey
     * @param requestCode The request code supplied in onActivityResult
     * @param terminateImmediately passed to the Survey as ARG_TERMINATE_IMMEDIATELY
     */
    public static void startSurvey(Activity from, int colorInt, int requestCode, boolean terminateImmediately) {
        // The colour and the termination flag travel to the new activity as intent extras under
        // these keys.
        Intent intent = new Intent(from, SurveyActivity.class);
        intent.putExtra("ARG_BG_COLOR_INT", colorInt);
        intent.putExtra("ARG_TERMINATE_IMMEDIATELY", terminateImmediately);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean canScrollToNextPage() {
        // On the intro page the index is -1, so both question checks are skipped and only the base
        // class decides.
        int questionIndex = getQuestionIndex();
        if (questionIndex >= 0 && survey.isContactInfo(questionIndex)) {

            Logger.debug(TAG, "canScrollToNextPage() questionIndex: " + questionIndex + " isContactInfo");

            Answer answer = survey.getAnswer(questionIndex);

            // Loops over the answer's contact list but reads error texts from the question's list;
            // init() makes these the same array.
            for (int i = 0; i < answer.contactInfoList.length; i++) {
                String errorTxt = survey.getContactInfoList(questionIndex)[i].getErrorTxt();
                // A field without an error text is never validated, even when it is not optional.
                if (errorTxt == null) {
                    Logger.warn(TAG, "ERROR MSG is null for this contactInfo, therefore we allow empty value and validation is skipped");
                    continue;
                }

                ContactInfo contactInfo = answer.contactInfoList[i];
                if (!contactInfo.isOptional()) {

                    // A null value counts as empty, and surrounding spaces are trimmed before the
                    // checks.
                    String value = contactInfo.getValue() == null ? "" : contactInfo.getValue().trim();
                    // Code 2 must be a well-formed e-mail and code 3 a plausible phone number,
                    // while codes 1 and 4 only need to be non-empty. Any other code passes
                    // unchecked.
                    switch (contactInfo.getType()) {
                        // e-mail
                        case 2:
                            if (value.length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                                Toast.makeText(this
                                        , errorTxt, Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            break;
                        // phone
                        case 3:
                            // A phone value is rejected if it is empty, fails the phone pattern,
                            // is an emergency number, or has fewer than 6 characters; for example
                            // "12345" fails on length alone.
                            if (value.length() == 0 || !Patterns.PHONE.matcher(value).matches()
                                    || PhoneNumberUtils.isEmergencyNumber(value)
                                    || PhoneNumberUtils.isLocalEmergencyNumber(this, value) || value.length() < 6) {
                                Toast.makeText(this
                                        , errorTxt, Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            break;
                        case 1:
                        case 4:
                            if (value.length() == 0) {
                                Toast.makeText(this
                                        , errorTxt, Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            break;
                    }
                }
            }

            // Passing the field checks is not enough on its own; the base class must also allow
            // the move.
            if (super.canScrollToNextPage()) {
                // The keyboard stays open when the next question is an open answer, so typing can
                // go straight on.
                if (!nextQuestionRequiresKeyboard(questionIndex)) {
                    Logger.debug(TAG, "canScrollToNextPage() hideSoftKeyboard position: " + viewPager.getCurrentItem() + "questionIndex: " + questionIndex);
                    hideSoftKeyboard();
                }

                return true;
            }

            return false;
        } else if (questionIndex >= 0 && !survey.isAnswerComplete(questionIndex)) {
            Toast.makeText(this, survey.getErrorMissingAnswerTxt(), Toast.LENGTH_SHORT).show();
            return false;
        } else if (super.canScrollToNextPage()) {
            // When the index is -1 (intro page), this looks at question 0, so the keyboard stays
            // up if the first question is an open answer.
            if (!nextQuestionRequiresKeyboard(questionIndex)) {
                Logger.debug(TAG, "canScrollToNextPage() hideSoftKeyboard position: " + viewPager.getCurrentItem() + ", questionIndex: " + questionIndex);
                hideSoftKeyboard();
            }

            return true;
        }

        return false;
    }

    @Override
    public void checkOption(int questionIndex, int optionIndex) {
        survey.checkOption(questionIndex, optionIndex);
        // Single-choice questions advance as soon as an option is picked; multiple-choice
        // questions wait for the user to move on.
        if (survey.isSingleChoice(questionIndex)) {
            nextQuestion();
        }
    }

    @Override
    protected SurveyConfiguration configuration() {

        // Base settings shared by every intro type; the branches below override skip, button and
        // bottom-layout options.
        SurveyConfiguration.Builder builder = new SurveyConfiguration.Builder(this)
                .defaultBackgroundColor(new BackgroundColor(colorInt))
                .bottomLayout(SurveyConfiguration.BottomLayout.STANDARD)
                .animateButtons(true)
                .showSkipButtonOnlyOnFirstPage(true)
                .backButtonNavigatesPages(true)
                .showNextButton(true)
                .dontShowProgressOnFirstPage(survey.dontShowProgressOnFirstPage())
                .exitAnimation(R.anim.fade_out)
                .swipeToDismiss(false);

        // "Intro page"
        if (survey.getIntroType() == Survey.INTRO_TYPE_POP_UP) {
            // The pop-up intro flow adds no intro page and allows skipping. A non-empty confirmBtn
            // on the last question becomes the custom action text on the last page.
            hasIntroPage = false;
            builder.canSkip(true)
                    .useCustomDoneButton(false)
                    .setShowCustomNextButtonOnFirstPage(false);

            Question lastQuestion = survey.getQuestion(survey.getQuestions().length - 1);
            String confirmBtnText = lastQuestion.confirmBtn;
            if (!TextUtils.isEmpty(confirmBtnText)) {
                builder.setHasCustomActionOnLastPage(true)
                        .setCustomActionTxt(confirmBtnText);
            }
        } else if (TextUtils.isEmpty(survey.getIntroTitle()) && TextUtils.isEmpty(survey.getIntroMsg())) {
            // With neither an intro title nor an intro message, no intro page is built and
            // skipping is disabled.
            hasIntroPage = false;
            builder.canSkip(false);
        } else {
            // The intro page is added first so that it sits at position 0, which is the offset
            // getQuestionIndex removes.
            hasIntroPage = true;
            builder
                    .page(new BasicPage(R.drawable.opinion
                            , survey.getIntroTitle()
                            , survey.getIntroMsg()
                    ));
            builder.canSkip(true);
        }

        // hasIntroPage is decided above and passed to the builder; getQuestionIndex reads the same
        // flag.
        builder.hasIntroPage(hasIntroPage);
        // A non-empty intro button text switches to the custom-button bottom layout, but only
        // outside the pop-up flow.
        if (survey.getIntroType() != Survey.INTRO_TYPE_POP_UP && !TextUtils.isEmpty(survey.getIntroBtn())) {
            builder.bottomLayout(SurveyConfiguration.BottomLayout.CUSTOM_BUTTON_AND_TEXT_PROGRESS)
                    .dontShowNextButtonOnFirstPage(true)
                    .setShowCustomNextButtonOnFirstPage(true);
        }

        // "Thank you page"
        if (TextUtils.isEmpty(survey.getThanksTitle()) && TextUtils.isEmpty(survey.getThanksMsg())) {
            // The thank-you flag depends only on whether a title or a message exists; a
            // done-button text is applied only when there is one.
            builder
                    .hasThankYouPage(false);
        } else {
            builder.hasThankYouPage(true);
            if (!TextUtils.isEmpty(survey.getDoneTxt())) {
                builder.setDoneButtonTxt(survey.getDoneTxt());
            }
        }

        // Add the Survey questions
        for (int i = 0; i < survey.size(); i++) {

            // The loop variable is copied into a final local so each anonymous page keeps its own
            // index for when its fragment is created.
            final int finalPageIndex = i;

            builder.page(new FragmentWelcomePage() {
                @Override
                protected Fragment fragment() {
                    return SurveyFragment.newInstance(finalPageIndex);
                }
            });
        }

        // The closing page is added for every intro type except pop-up, whatever value
        // hasThankYouPage was given.
        if (survey.getIntroType() != Survey.INTRO_TYPE_POP_UP) {
            builder
                    .page(new BasicPage(R.drawable.heart_white, survey.getThanksTitle(), survey.getThanksMsg()));
        }

        return builder.build();
    }

    @Override
    public Question getQuestion(int position) {
        // The position is passed straight to the survey with no intro-page offset, so callers must
        // supply a question index.
        return survey.getQuestion(position);
    }

    @Override
    protected String getSurveyId() {
        // Returns an empty id when no survey is loaded.
        return survey != null ? survey.getId() : "";
    }

    @Override
    protected String getSurveyName() {
        return SurveyManager.getInstance().getSurveyName();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void nextQuestion() {
        // Moving to the next question goes through the same page scroll as the Next button.
        scrollToNextPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // do nothing
    }

    @Override
    public void removeAnswer(int questionIndex, int optionIndex) {
        // Unchecking an option only clears its flag in the stored answer.
        survey.uncheckOption(questionIndex, optionIndex);
    }

    @Override
    public void setAnswer(int questionIndex, int ratingValue) {
        // Ratings are stored as the answer's numeric value.
        survey.setAnswer(questionIndex, ratingValue);
    }

    @Override
    public void setAnswer(int questionIndex, int contactInfoIndex, String value) {
        survey.setAnswer(questionIndex, contactInfoIndex, value);
    }

    @Override
    public void setAnswer(int questionIndex, String value) {
        survey.setAnswer(questionIndex, value);
    }

    @Override
    public void setup(SurveyConfiguration configuration) {
        // Do nothing
    }

    public void showSoftKeyboard() {
        Logger.debug(TAG, "showSoftKeyboard()");

        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the keyboard on regardless of which view has focus.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void terminateSurvey(boolean terminateImmediately) {
        int questionIndex = getQuestionIndex();
        // The keyboard is hidden only when the current page is an open-answer question; the bounds
        // check excludes the intro page and any page after the last question.
        if (questionIndex >= 0 && questionIndex < survey.size() && survey.isOpenAnswer(questionIndex)) {
            hideSoftKeyboard();
        }

        super.terminateSurvey(terminateImmediately);
    }

}
