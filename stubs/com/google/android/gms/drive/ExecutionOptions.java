// Stand-in for the Google Drive Android API's ExecutionOptions (not served by any registry): local writes never conflict.
package com.google.android.gms.drive;

public final class ExecutionOptions {

    private final int conflictStrategy;

    private ExecutionOptions(int conflictStrategy) {
        this.conflictStrategy = conflictStrategy;
    }

    public int getConflictStrategy() {
        return conflictStrategy;
    }

    public static class Builder {
        private int conflictStrategy;

        public Builder setConflictStrategy(int strategy) {
            this.conflictStrategy = strategy;
            return this;
        }

        public ExecutionOptions build() {
            return new ExecutionOptions(conflictStrategy);
        }
    }
}
