// Stand-in for the Google Drive Android API's MetadataChangeSet (not served by any registry).
package com.google.android.gms.drive;

/**
 * Unlike the Drive API's change set, this stub carries only title, MIME type and starred; no
 * description.
 */
public final class MetadataChangeSet {

    final String title;
    final String mimeType;
    final Boolean starred;

    private MetadataChangeSet(Builder builder) {
        this.title = builder.title;
        this.mimeType = builder.mimeType;
        this.starred = builder.starred;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static class Builder {
        private String title;
        private String mimeType;
        private Boolean starred;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setStarred(boolean starred) {
            this.starred = starred;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(this);
        }
    }
}
