/*
 * Shows one survey question, chosen by an index passed in the fragment arguments, and sends the
 * user's answers to the hosting activity. onAttach takes the activity as the listener, onCreate
 * reads the index and asks the listener for the Question, and onCreateView inflates one shared
 * layout. It then hides or shows sections by question.type and wires the matching input: an
 * options list, free text, a rating bar or contact fields. Every input reports through listener
 * calls keyed by questionIndex. A shared AtomicBoolean gates the text watchers, so code can clear
 * the other-answer field without that empty text being reported as an answer.
 */
package com.valvino.survey;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.trafi.ratingseekbar.RatingSeekBar;

import common.logging.core.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class SurveyFragment extends Fragment {

    private static final String TAG = SurveyFragment.class.getSimpleName();
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_QUESTION_INDEX = "ARG_QUESTION_INDEX";

    /**
     * Position of this question in the survey, taken from the arguments; every listener call
     * passes it so the host knows which question an answer belongs to.
     */
    private int questionIndex;
    /**
     * Fetched from the listener in onCreate, so it is null before then; setUserVisibleHint checks
     * for that.
     */
    private Question question;
    private OnSurveyFragmentInteractionListener listener;
    private TextView questionLine1Tv;
    private TextView questionLine2Tv;
    private RecyclerView optionsRv;
    private View optionsRvContainer;
    private View answerEtContainer;
    private TextInputEditText answerEt;
    // used to know if a rv item selection is already cleared
    private boolean isRvSelectionAlreadyCleared;
    private RatingSeekBar ratingView;
    private TextView otherTv;
    private View otherTvContainer;
    private View otherAnswerEtContainer;
    private TextInputEditText otherAnswerEt;
    private ScrollView scrollView;
    private View contactInfoContainer;
    private EditText emailEt;
    private EditText nameEt;
    private EditText surnameEt;
    private TextInputLayout emailEtContainer;
    private TextInputLayout nameEtContainer;
    private TextInputLayout surnameEtContainer;
    /**
     * Created false in onCreate, and set true by each prepare method; text watchers report only
     * while it is true, and onOptionSelected turns it off briefly while it clears the other-answer
     * field.
     */
    private AtomicBoolean isTextWatcherEnabled;
    private TextInputLayout phoneEtContainer;
    private EditText phoneEt;

    /**
     * Public no-argument constructor that the framework uses to re-create the fragment; callers
     * should go through newInstance so the arguments are set.
     */
    public SurveyFragment() {

    }

    /**
     * Looks up every view in the inflated layout; it must run before onCreateView touches any
     * section, because the switch there uses all of these fields.
     */
    private void bindViews(final View rootView) {
        scrollView = rootView.findViewById(R.id.scroll_view);
        questionLine1Tv = rootView.findViewById(R.id.question_line_1_tv);
        questionLine2Tv = rootView.findViewById(R.id.question_line_2_tv);
        optionsRvContainer = rootView.findViewById(R.id.options_rv_container);
        optionsRv = rootView.findViewById(R.id.options_rv);
        answerEt = rootView.findViewById(R.id.answer_et);
        answerEtContainer = rootView.findViewById(R.id.answer_container);
        ratingView = rootView.findViewById(R.id.rating_view);
        otherAnswerEtContainer = rootView.findViewById(R.id.other_answer_container);
        otherAnswerEt = rootView.findViewById(R.id.other_answer_et);
        otherTvContainer = rootView.findViewById(R.id.other_tv_container);
        otherTv = rootView.findViewById(R.id.other_tv);
        contactInfoContainer = rootView.findViewById(R.id.contact_info_container);
        emailEt = rootView.findViewById(R.id.contact_info_email);
        nameEt = rootView.findViewById(R.id.contact_info_name);
        surnameEt = rootView.findViewById(R.id.contact_info_surname);
        emailEtContainer = rootView.findViewById(R.id.contact_info_email_container);
        nameEtContainer = rootView.findViewById(R.id.contact_info_name_container);
        surnameEtContainer = rootView.findViewById(R.id.contact_info_surname_container);
        phoneEtContainer = rootView.findViewById(R.id.contact_info_phone_container);
        phoneEt = rootView.findViewById(R.id.contact_info_phone);
    }

    private void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Picks the row layout by type: 2 and 4 get single choice, while the other callers (types 3
     * and 7) get multi choice; selection events go to the listener under this questionIndex.
     */
    private void initRvOptions() {
        // single choice questions (types 2 and 4) use the single choice layout
        final int optionLayout;
        if (question.type == 2 || question.type == 4) {
            optionLayout = R.layout.sur_select_singlechoice;
        } else {
            // multi choice
            optionLayout = R.layout.sur_select_multichoice;
        }
        final OptionsArrayAdapter adapter = new OptionsArrayAdapter(optionLayout, question.options, new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index) {
                Logger.d(TAG, "onOptionSelected() " + index);
                // the user is no more typing the other answer et
                if (isTextWatcherEnabled.compareAndSet(true, false)) {
                    // unblock
                    isRvSelectionAlreadyCleared = false;
                    // The field is cleared while the flag is false, so the watcher does not send
                    // the empty text through setAnswer; resetting isRvSelectionAlreadyCleared lets
                    // the next typing clear the list selection again.
                    otherAnswerEt.setText("");
                    // Turns the watchers back on so later typing in the other-answer field is
                    // reported.
                    isTextWatcherEnabled.set(true);
                }

                // The option's position in question.options is recorded as the chosen answer.
                listener.checkOption(questionIndex, index);
            }

            @Override
            public void onOptionUnSelected(int index) {
                Logger.d(TAG, "onOptionUnSelected()" + index);
                // Unchecking an option asks the host to drop that option's answer for this
                // question.
                listener.removeAnswer(questionIndex, index);
            }
        });

        optionsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // add divider line between rv elements
        optionsRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // add animations
        optionsRv.setItemAnimator(new DefaultItemAnimator());
        // Promises RecyclerView that content changes do not resize it, which lets it skip some
        // layout passes.
        optionsRv.setHasFixedSize(true);

        optionsRv.setAdapter(adapter);
    }

    /**
     * The index travels in the arguments Bundle so it survives re-creation of the fragment;
     * onCreate reads it back.
     */
    public static SurveyFragment newInstance(int questionIndex) {
        final Bundle bundle = new Bundle();
        bundle.putInt(ARG_QUESTION_INDEX, questionIndex);
        final SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Watcher for a contact field: each change sends the whole current text together with
     * contactInfoIndex, the field's position in question.contactInfoList, so several fields of one
     * question stay apart.
     */
    private void prepareEt(EditText editText, final int contactInfoIndex) {
        isTextWatcherEnabled.set(true);
        editText.setFocusable(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isTextWatcherEnabled.get()) {
                    Logger.d(TAG, "afterTextChanged() " + s.toString());
                    listener.setAnswer(questionIndex, contactInfoIndex, s.toString());

                }
            }
        });
    }

    /**
     * Watcher for free text: each change sends the whole text as this question's answer. When
     * clearRvSelectionWhenEditing is true (the other-answer field of types 4 and 7), the first
     * reported edit also clears the options selection, and a focus listener scrolls the field into
     * view.
     */
    private void prepareEt(EditText editText, final boolean clearRvSelectionWhenEditing) {
        isTextWatcherEnabled.set(true);
        editText.setFocusable(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isTextWatcherEnabled.get()) {
                    Logger.d(TAG, "afterTextChanged() " + s.toString());
                    listener.setAnswer(questionIndex, s.toString());

                    // typing an answer clears the options rv selection once
                    if (clearRvSelectionWhenEditing && !isRvSelectionAlreadyCleared && optionsRv.getAdapter() != null) {
                        ((OptionsArrayAdapter) optionsRv.getAdapter()).clearSelection();
                        // Later keystrokes skip the clear until onOptionSelected resets this flag.
                        isRvSelectionAlreadyCleared = true;
                    }
                }
            }
        });
        // Acts only when the field gains focus and belongs to an options question; losing focus
        // just logs.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            try {
                Logger.i(TAG, "onFocusChange() editText has focus: " + hasFocus);
                if (hasFocus && clearRvSelectionWhenEditing) {
                    // scroll down just enough to bring the editText bottom into view
                    final int[] editText1Location= new int[2];
                    // The scroll is posted 500 ms later, presumably so the layout settles first.
                    // Both on-screen positions are read then, and the view only scrolls down by how
                    // far the edit text bottom lies below the scroll view bottom.
                    scrollView.postDelayed(() -> {
                        v.getLocationOnScreen(editText1Location);
                        final int[] scrollViewLocation = new int[2];
                        scrollView.getLocationOnScreen(scrollViewLocation);
                        // Example: field top at 900 px with height 100, scroll view top at 200
                        // with height 700 gives 900+100-200-700 = 100, so it scrolls 100 px; a
                        // field already in view gives a negative value, which clamps to 0.
                        final int dy = Math.max(0, editText1Location[1] + v.getHeight()
                                - scrollViewLocation[1] - scrollView.getHeight());
                        Logger.d(TAG, "scrollBy() " + dy);
                        scrollView.scrollBy(0, dy);
                    }, 500);
                }
            } catch (Exception e) {
                // Failures while posting the scroll are logged rather than thrown; the delayed
                // runnable itself runs later, outside this try.
                Logger.logException(TAG, e);
            }
        });
    }

    /**
     * Like the contact prepareEt, but with a watcher that also formats the number as a phone
     * number while the user types.
     */
    private void preparePhoneEt(final EditText phoneEt, int contactInfoIndex) {
        isTextWatcherEnabled.set(true);
        phoneEt.setFocusable(true);
        phoneEt.addTextChangedListener(new MyPhoneNumberTextWatcher(contactInfoIndex));
    }

    private void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The rating bar's progress is sent as the numeric answer for this question without any
     * conversion.
     */
    public void onRatingSelected(RatingSeekBar ratingSeekBar, int progress) {
        listener.setAnswer(questionIndex, progress);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails at attach time,
        // before onCreate would use it.
        if (context instanceof OnSurveyFragmentInteractionListener) {
            listener = (OnSurveyFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    .toString()
                    + " must implement OnSurveyFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is assumed non-null, so the fragment must have been built through
        // newInstance.
        questionIndex = getArguments().getInt(ARG_QUESTION_INDEX);
        // listener was set in onAttach, which the framework runs before onCreate.
        question = listener.getQuestion(questionIndex);
        // Watchers start disabled; the prepare methods enable the flag once an input is wired.
        isTextWatcherEnabled = new AtomicBoolean(false);

        Logger.i(TAG, "onCreate() questionIndex: " + questionIndex + ", " + question.firstLine);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once for the autofill-hint calls below, which need API level 26.
        final int androidVersion = Build.VERSION.SDK_INT;
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.sur_fragment_question, container, false);
        bindViews(rootView);

        questionLine1Tv.setText(question.firstLine);
        // The second line is optional; with no text it is removed from the layout instead of
        // showing empty.
        if (!TextUtils.isEmpty(question.secondLine)) {
            questionLine2Tv.setVisibility(View.VISIBLE);
            questionLine2Tv.setText(question.secondLine);
        } else {
            questionLine2Tv.setVisibility(View.GONE);
        }

        // The layout holds every section, so each case hides the ones its type does not use and
        // shows the rest.
        switch (question.type) {
            case 1:
                // open answer
                hide(optionsRvContainer);
                hide(otherTvContainer);
                hide(otherAnswerEtContainer);
                hide(ratingView);
                hide(contactInfoContainer);
                show(answerEtContainer);
                // false because an open answer has no options list to clear.
                prepareEt(answerEt, false);
                if (!TextUtils.isEmpty(question.openAnswerHint)) {
                    answerEt.setHint(question.openAnswerHint);
                }
                break;

            case 2:
            case 3:
                // options only
                hide(ratingView);
                hide(answerEtContainer);
                hide(otherTvContainer);
                hide(otherAnswerEtContainer);
                hide(contactInfoContainer);
                show(optionsRvContainer);
                initRvOptions();
                break;

            case 4:
            case 7:
                // options plus an other answer
                hide(ratingView);
                hide(answerEtContainer);
                hide(contactInfoContainer);
                show(optionsRvContainer);
                show(otherTvContainer);
                show(otherAnswerEtContainer);
                // true so that typing an other answer clears the option selection; the watcher
                // checks that the adapter exists, so setting up the list afterwards is fine.
                prepareEt(otherAnswerEt, true);

                initRvOptions();
                if (!TextUtils.isEmpty(question.otherLine)) {
                    otherTv.setText(question.otherLine);
                }
                if (!TextUtils.isEmpty(question.otherHint)) {
                    otherAnswerEt.setHint(question.otherHint);
                }

                break;

            case 5:
                // rating
                hide(optionsRvContainer);
                hide(otherTvContainer);
                hide(otherAnswerEtContainer);
                hide(answerEtContainer);
                hide(contactInfoContainer);
                show(ratingView);
                // The bar's maximum comes from the question, so progress runs from 0 to
                // maxNumericValue.
                ratingView.setMax(listener.getQuestion(questionIndex).maxNumericValue);
                ratingView.setOnSeekBarChangeListener(new RatingChangeListener(this));
                break;

            case 6:
                // contact info
                hide(ratingView);
                hide(answerEtContainer);
                hide(otherTvContainer);
                hide(otherAnswerEtContainer);
                hide(optionsRvContainer);
                show(contactInfoContainer);
                // The loop index i is passed to the watcher, so each answer is stored under its
                // position in contactInfoList; entries of no known kind get no field.
                for (int i = 0; i < question.contactInfoList.length; i++) {
                    final ContactInfo contactInfo = question.contactInfoList[i];
                    if (contactInfo.isEmail()) {
                        emailEtContainer.setVisibility(View.VISIBLE);
                        emailEtContainer.setHint(contactInfo.getName());
                        if (androidVersion >= 26) {
                            emailEtContainer.setAutofillHints("emailAddress");
                        }
                        prepareEt(emailEt, i);

                    } else if (contactInfo.isName()) {
                        nameEtContainer.setVisibility(View.VISIBLE);
                        nameEtContainer.setHint(contactInfo.getName());
                        if (androidVersion >= 26) {
                            nameEtContainer.setAutofillHints("name");
                        }
                        prepareEt(nameEt, i);
                    } else if (contactInfo.isSurname()) {
                        surnameEtContainer.setVisibility(View.VISIBLE);
                        surnameEtContainer.setHint(contactInfo.getName());
                        prepareEt(surnameEt, i);
                    } else if (contactInfo.isPhone()) {
                        // phone type
                        phoneEtContainer.setVisibility(View.VISIBLE);
                        phoneEtContainer.setHint(contactInfo.getName());
                        if (androidVersion >= 26) {
                            phoneEtContainer.setAutofillHints("phone");
                        }
                        preparePhoneEt(phoneEt, i);
                    }
                }
                break;

            // Types with only question text show no input, so they report no answer.
            case 8:
                // question text only
                hide(ratingView);
                hide(answerEtContainer);
                hide(otherTvContainer);
                hide(otherAnswerEtContainer);
                hide(optionsRvContainer);
                hide(contactInfoContainer);
                break;

            default:
                // An unknown type leaves every section as inflated and wires no input.
                Logger.e(TAG, "unhandled type: " + question.type);
                break;
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(TAG, "setUserVisibleHint() isVisibleToUser: " + isVisibleToUser);

        if (isVisibleToUser) {
            if (question != null) {
                // answerEt is null until bindViews has run, so this also skips calls made before
                // the view exists.
                if (question.type == 1 && answerEt != null && answerEtContainer.getVisibility() == View.VISIBLE) {
                    Logger.d(TAG, "setUserVisibleHint() request focus on answerEt");
                    answerEt.requestFocus();
                }
                else if (scrollView != null && (answerEtContainer.getVisibility() == View.VISIBLE || otherAnswerEt.getVisibility() == View.VISIBLE)) {
                    // reset scroll position to (0, 0)
                    scrollView.postDelayed(() -> {
                        Logger.d(TAG, "setUserVisibleHint() scrollTo(0, 0)");
                        scrollView.scrollTo(0, 0);
                    }, 500);
                }
            }
        }
    }

    /**
     * Adds answer reporting to the platform's phone-number formatting watcher, keeping the field's
     * position in the contact list.
     */
    class MyPhoneNumberTextWatcher extends PhoneNumberFormattingTextWatcher {

        private int contactInfoIndex;

        public MyPhoneNumberTextWatcher(int contactInfoIndex) {
            super();
            this.contactInfoIndex = contactInfoIndex;
        }

        @Override
        public synchronized void afterTextChanged(Editable text) {
            if (isTextWatcherEnabled.get()) {
                Logger.d(TAG, "afterTextChanged() " + text.toString());
                listener.setAnswer(questionIndex, contactInfoIndex, text.toString());
            }
            super.afterTextChanged(text);
        }
    }
}
