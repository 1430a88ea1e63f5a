/*
 * Turns the answers held by a Survey into form entries and sends them in one upload. upload walks
 * the questions in order, picks how each answer is encoded from the question type, and adds the
 * entries to a new GoogleFormUploader keyed by the survey id. Any extra entries follow, and then
 * that uploader's upload is started. The completion listener reaches the uploader only if it was
 * set before upload is called.
 */
package com.valvino.survey;

import android.content.Context;
import android.text.TextUtils;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the uploading of a survey's answers.
 * It will add all survey's answer in a syntax readable by the server.
 */
public class SurveyUploader {
    private static final String TAG = SurveyUploader.class.getSimpleName();

    private final Survey survey;
    private final WeakReference<Context> contextWeakReference;
    /**
     * Null until setListener is called; upload passes it on only when it is not null.
     */
    private OnCompletionListener<Result<String>> onCompletionListener;
    /**
     * Stays null with the two-argument constructor, and upload then adds no extra entries.
     */
    private List<FormEntry> extraEntries;

    public SurveyUploader(final WeakReference<Context> contextWeakReference, final Survey survey) {
        this.contextWeakReference = contextWeakReference;
        this.survey = survey;
    }

    public SurveyUploader(final WeakReference<Context> contextWeakReference, final Survey survey, final List<FormEntry> extraEntries) {
        this.contextWeakReference = contextWeakReference;
        this.survey = survey;
        this.extraEntries = extraEntries;
    }

    /**
     * Makes one entry per checked flag, all under question.id, with the option text at the same
     * index as the value. For example, flags [true, false, true] give two entries holding
     * options[0] and options[2]. The loop runs over answer.options, so question.options must have
     * at least that many items. If nothing is checked, the list comes back empty and the case is
     * logged.
     */
    private List<FormEntry> createMultipleEntryForSelectedChoices(Question question, Answer answer) {
        List<FormEntry> list = new ArrayList<>();
        for (int i = 0; i < answer.options.length; i++) {
            if (answer.options[i]) {
                list.add(new FormEntry(question.id, question.options[i]));
            }
        }
        if (list.isEmpty()) {
            // we should never get in this situation
            Logger.wtf(TAG,"createMultipleEntryForSelectedChoices() did not find any selection. This should never happen!!!");
        }
        return list;
    }

    /**
     * Only the first checked flag is used, even if others are set. If none is checked it logs and
     * returns null, and callers pass that null straight to addEntry.
     */
    private FormEntry createSingleEntryForSelectedChoice(Question question, Answer answer) {
        for (int i = 0; i < answer.options.length; i++) {
            if (answer.options[i]) {
                // note: selected value is identified by matching index, because the "id" of the question is the same for every choice
                return new FormEntry(question.id, question.options[i]);
            }
        }

        Logger.wtf(TAG,"createSingleEntryForSelectedChoice() did not find any selection. This should never happen!!!");
        return null;
    }

    /**
     * pass a listener to be notified when the upload is over or got an error
     *
     * @param onCompletionListener
     */
    public void setListener(OnCompletionListener<Result<String>> onCompletionListener) {
        // upload reads this field when it builds its uploader, so the listener has to be set
        // before upload is called for that upload to report back.
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * start upload of the survey
     */
    public void upload() {
        Logger.debug(TAG, "upload()");

        // A new uploader is built on each call, so entries from an earlier upload are never
        // carried into a later one.
        GoogleFormUploader googleFormUploader = new GoogleFormUploader(contextWeakReference, survey.getId());

        if (onCompletionListener != null) {
            googleFormUploader.setListener(onCompletionListener);
        }

        // add an entry for each answer
        for (int position = 0; position < survey.size(); position++) {
            Question question = survey.getQuestion(position);
            Answer answer = survey.getAnswer(position);

            // Types 1 and 5 send a single value, 2 and 3 send the checked options, 4 and 7 add a
            // free-text alternative, 6 sends contact fields, and 8 sends nothing.
            switch (question.type) {
                case 1:
                    googleFormUploader.addEntry(question.id, answer.openAnswer);
                    break;

                case 2:
                    googleFormUploader.addEntry(createSingleEntryForSelectedChoice(question, answer));
                    break;

                case 3:
                    googleFormUploader.addMultipleChoicesEntries(question.id, createMultipleEntryForSelectedChoices(question, answer));
                    break;

                case 4:
                    // The typed text takes priority: when openAnswer is non-empty, only it is sent
                    // and any checked option is ignored.
                    if (TextUtils.isEmpty(answer.openAnswer)) {
                        googleFormUploader.addEntry(createSingleEntryForSelectedChoice(question, answer));
                    } else {
                        googleFormUploader.addOtherAnswerEntry(question.id, answer.openAnswer);
                    }
                    break;

                case 5:
                    // The numeric value is turned into its decimal text by string concatenation,
                    // so 3 is sent as "3".
                    googleFormUploader.addEntry(question.id, answer.numericValue + "");
                    break;

                case 6:
                    // Each contact field is posted under its own id rather than question.id, so a
                    // single question can produce several entries.
                    for (ContactInfo contactInfo : answer.contactInfoList) {
                        googleFormUploader.addEntry(contactInfo.getId(), contactInfo.getValue());
                    }
                    break;

                case 7:
                    // This follows the same rule as type 4: typed text replaces the checked
                    // options, and without it every checked option is sent.
                    if (TextUtils.isEmpty(answer.openAnswer)) {
                        googleFormUploader.addMultipleChoicesEntries(question.id, createMultipleEntryForSelectedChoices(question, answer));
                    } else {
                        googleFormUploader.addOtherAnswerEntry(question.id, answer.openAnswer);
                    }
                    break;

                case 8:
                    // do nothing because there was no answer for that
                    break;

                default:
                    // An unknown type is logged and adds no entry, and the loop then goes on with
                    // the remaining questions.
                    Logger.wtf(TAG,"terminateSurvey() Handle question type " + question.type + "");
            }

        }

        // add some extra entries (if any)
        if (extraEntries != null) {
            // Extra entries are added after all answer entries, in list order.
            for (FormEntry formEntry : extraEntries) {
                googleFormUploader.addEntry(formEntry);
            }
            Logger.debug(TAG, "upload() added " + extraEntries.size() + " extra entries");

        }

        // start the upload
        googleFormUploader.upload();
    }
}
