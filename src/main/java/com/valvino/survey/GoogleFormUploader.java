/*
 * Builds a form submission in memory and sends it without blocking. Callers add entries, set a
 * listener and then call upload(). Entries come in three kinds: plain values, checkbox groups with
 * their sentinel field, and an "other" answer with its companion text field. getData() builds the
 * body from the entry list each time Volley asks for it. Volley then calls back
 * handleUploadResponse or handleUploadError. Only a non-empty response reaches the listener, with
 * a successful Result; failures are logged and the listener is not called.
 */
package com.valvino.survey;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import common.logging.core.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects form entries and POSTs them URL-encoded to a Google Forms formResponse endpoint through
 * a Volley queue shared by all instances.
 */
public class GoogleFormUploader {

    private static final String TAG = "GoogleFormUploader";
    /**
     * Appended to a checkbox question's id to name the extra field that addMultipleChoicesEntries
     * posts with empty data, which getData sends as "--".
     */
    private static final String GOOGLE_FORM_REQUIRED_CHECKBOXES_PARAM_ID_SUFFIX = "_sentinel";
    /**
     * Value posted under the question id itself when the "other" option is chosen; the text the
     * user typed goes under id + GOOGLE_FORM_OTHER_OPTION_ID_SUFFIX.
     */
    private static final String GOOGLE_FORM_REQUIRED_OTHER_OPTION_PARAM = "__other_option__";
    private static final String GOOGLE_FORM_OTHER_OPTION_ID_SUFFIX = ".other_option_response";
    /**
     * Where answers are posted: the form id and "/formResponse" are appended. A setting rather
     * than a constant so a run can point it at this machine (e.g. "http://127.0.0.1:8080/forms/d/").
     */
    public static String FORMS_BASE_URL = "https://docs.google.com/forms/d/";
    /**
     * Created lazily by getSharedQueue and never reset in this class; every instance's queue field
     * refers to it.
     */
    private static RequestQueue sharedQueue;
    private final RequestQueue queue;
    private String formId;
    /**
     * Entries are kept in insertion order and never removed, so a second upload() sends the same
     * entries again plus any added since.
     */
    private ArrayList<FormEntry> mEntries;
    /**
     * Called only with a success Result, and may stay null.
     */
    private OnCompletionListener<Result<String>> onCompletionListener;

    /**
     * The context is read from the weak reference only here, and a cleared reference throws
     * NullPointerException. One queue is shared by all instances; it starts on first use and
     * caches under cacheDir/volley.
     */
    protected GoogleFormUploader(WeakReference<Context> ctxWeakReference, String formId) {
        this.formId = formId;
        mEntries = new ArrayList<>();
        Context ctx = ctxWeakReference.get();
        File cache = new File(ctx.getCacheDir(), "volley");
        queue = getSharedQueue(cache);
    }

    /**
     * synchronized so that two callers arriving first at the same time cannot create and start two
     * queues. Only the call that creates the queue uses cache; later instances get the existing
     * queue whatever folder they pass.
     */
    private static synchronized RequestQueue getSharedQueue(File cache) {
        if (sharedQueue == null) {
            Network network = new BasicNetwork(new HurlStack());
            RequestQueue rq = new RequestQueue(new DiskBasedCache(cache), network);
            rq.start();
            sharedQueue = rq;
        }
        return sharedQueue;
    }

    /**
     * Joins the entries as entry.<id>=<value> separated by "&", in insertion order. Ids are
     * appended unencoded. Non-empty values are URL-encoded as UTF-8, so a space becomes "+", and
     * null or empty values become "--". Example: (123, "a b") and (456, "") give
     * "entry.123=a+b&entry.456=--". With no entries the result is an empty string.
     */
    private String getData() {
        StringBuilder data = new StringBuilder();
        for (FormEntry entry : mEntries) {
            data.append("entry.");
            data.append(entry.getEntryId());
            data.append("=");
            try {
                if (!TextUtils.isEmpty(entry.getData())) {
                    data.append(URLEncoder.encode(entry.getData(), "UTF-8"));
                } else {
                    data.append("--");
                }
            } catch (UnsupportedEncodingException e) {
                if (!TextUtils.isEmpty(entry.getData())) {
                    data.append(URLEncoder.encode(entry.getData()));
                } else {
                    data.append("--");
                }
            }
            data.append("&");
        }
        // Drop the trailing separator
        if (data.length() > 0) {
            data.deleteCharAt(data.length() - 1);
        }
        return data.toString();
    }

    /**
     * Reads FORMS_BASE_URL on every call, so a new value takes effect from the next upload().
     */
    private String getFormUrl() {
        return FORMS_BASE_URL + formId + "/formResponse";
    }

    /**
     * Volley success callback. Any non-empty body counts as a submitted form; an empty body goes
     * to onUploadError.
     */
    public void handleUploadResponse(String response) {
        if (response.length() > 0) {
            onUploadComplete();
        } else {
            Logger.warn(TAG, "Try again");
            onUploadError();
        }
    }

    public void addEntry(FormEntry e) {
        mEntries.add(e);
    }

    public void addEntry(String id, String data) {
        mEntries.add(new FormEntry(id, data));
    }

    /**
     * Adds the sentinel field with empty data first, then each selected option entry unchanged,
     * with the id it already holds.
     */
    void addMultipleChoicesEntries(String id, List<FormEntry> entries) {
        addEntry(id + GOOGLE_FORM_REQUIRED_CHECKBOXES_PARAM_ID_SUFFIX, "");
        for (FormEntry everyEntry : entries) {
            addEntry(everyEntry);
        }
    }

    /**
     * Adds two fields for each "other" answer. Example: id "77" and input "blue" add
     * 77=__other_option__ and 77.other_option_response=blue.
     */
    void addOtherAnswerEntry(String id, String userInput) {
        addEntry(id, GOOGLE_FORM_REQUIRED_OTHER_OPTION_PARAM);
        addEntry(id + GOOGLE_FORM_OTHER_OPTION_ID_SUFFIX, userInput);
    }

    /**
     * Volley error callback. The two branches differ only in logging: a message containing
     * UnknownHostException is logged as a notice, and any other error goes to
     * Logger.reportException. Both end in onUploadError.
     */
    public void handleUploadError(VolleyError error) {
        if (error.getMessage() != null && error.getMessage()
                .contains("UnknownHostException")) {
            Logger.notice(TAG, "Implement caching!");
            onUploadError();
        } else {
            Logger.reportException(TAG, error);
            onUploadError();
        }
    }

    /**
     * Sends the listener, if one is set, a Result built from true and null.
     */
    public void onUploadComplete() {
        Logger.debug(TAG, "onUploadComplete()");
        if (onCompletionListener != null) {
            onCompletionListener.onComplete(new Result<>(true, null));
        }
    }

    /**
     * Only logs; no listener is told about the failure.
     */
    public void onUploadError() {
        Logger.debug(TAG, "onUploadError()");
    }

    public void setListener(OnCompletionListener<Result<String>> listener) {
        this.onCompletionListener = listener;
    }

    /**
     * Queues one POST for each call and returns at once. The outcome arrives later through
     * handleUploadResponse or handleUploadError.
     */
    public void upload() {

        Logger.debug(TAG, "upload()\nGoogle Form URL:\n\t" + getFormUrl() + "\nData:\n\t" + getData());

        Request<String> jsObjRequest = new StringRequest(Request.Method.POST, getFormUrl(), this::handleUploadResponse,
                this::handleUploadError) {
            @Override
            public byte[] getBody() {
                Logger.debug(TAG, "getBody()");
                return getData().getBytes(StandardCharsets.UTF_8);
            }
        };

        // With a timeout of 50000 ms, 3 retries and a multiplier of 2, each retry adds twice the
        // current timeout: 50 s, then 150 s, 450 s and 1350 s, for up to four attempts in all.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 2f));
        queue.add(jsObjRequest);
    }
}
