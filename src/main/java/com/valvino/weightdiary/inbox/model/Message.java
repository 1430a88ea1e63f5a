/*
 * Plain data object for one inbox message, built from nine values and given its id afterwards
 * through setId. MessageDaoImpl writes each field to one column of the Message table and reads it
 * back the same way. There, seen is stored as 0 or 1, and type is stored as the ordinal of the
 * nested Type enum.
 */
package com.valvino.weightdiary.inbox.model;

import androidx.annotation.Keep;

import com.google.firebase.encoders.annotations.Encodable;

@Keep
public class Message {

    private static final String TAG = "Message";

    /**
     * The constructor does not set this, so it stays 0 until setId; the insert statement sends 0
     * as NULL.
     */
    private int id;

    private long timestamp;

    /**
     * Index into Type.values(), so it must lie between 0 and 8 for getTypeEnum to succeed.
     */
    private int type;

    private String title;

    private String content;

    private String cta;

    private String url;

    private boolean seen;

    private String extraStr;

    private int extraInt;

    /**
     * id is left out and starts at 0; MessageDaoImpl calls setId after building each row.
     */
    public Message(long timestamp, int type, String title, String content, String cta,
                   String url, boolean seen, String extraStr, int extraInt) {
        this.timestamp = timestamp;
        this.type = type;
        this.title = title;
        this.content = content;
        this.cta = cta;
        this.url = url;
        this.seen = seen;
        this.extraStr = extraStr;
        this.extraInt = extraInt;
    }

    public String getContent() {
        return content;
    }

    public String getCta() {
        return cta;
    }

    public int getExtraInt() {
        return extraInt;
    }

    public String getExtraStr() {
        return extraStr;
    }

    public int getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Ignore excludes this derived value from Firebase encoding, leaving only the int type.
     * Example: type 5 yields NEWS_IMPORTANT, while a value below 0 or above 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Encodable.Ignore
    public Type getTypeEnum() {
        return Type.values()[type];
    }

    public String getUrl() {
        return url;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setExtraInt(int extraInt) {
        this.extraInt = extraInt;
    }

    public void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * String fields are wrapped in single quotes; null fields print as null.
     */
    @Override
    public String toString() {
        return "Message{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", cta='" + cta + '\'' +
                ", url='" + url + '\'' +
                ", seen=" + seen +
                ", extraStr='" + extraStr + '\'' +
                ", extraInt=" + extraInt +
                '}';
    }

    @Keep
    public enum Keys {
        STORE_VERSION
    }

    /**
     * Constant order matters because the stored type is the ordinal, so reordering or inserting
     * constants changes the meaning of existing rows.
     */
    @Keep
    public enum Type {
        REPORT_IN_REVIEW_MONTHLY,
        REPORT_IN_REVIEW_YEARLY,
        REPORT_WEIGHT_TRACKER_MONTHLY,
        REPORT_WEIGHT_TRACKER_YEARLY,
        APP_UPDATE_NEW_FEATURES,
        NEWS_IMPORTANT,
        NEWS_INFORMATIVE,
        NEWS_PROMOTIONAL,
        NEWS_VIDEO
    }
}
