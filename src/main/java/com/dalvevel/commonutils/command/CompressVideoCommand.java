/*
 * Turns one video, read through a Uri, into a file in an output directory. A chosen ResolutionType
 * decides how: SiliCompressor re-encodes the video to that preset's width, height and bitrate,
 * while UNCOMPRESSED copies it as-is under its last path segment. The Command base hands an Input
 * to doInBackground through getInput(). doInBackground returns an Output carrying input and output
 * sizes, elapsed time and the request's own fields. Output is Parcelable, so it can be carried in
 * a Parcel.
 */
package com.dalvevel.commonutils.command;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalvevel.commonutils.ByteUtils;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.FormatUtils;
import com.dalvevel.commonutils.R;
import com.dalvevel.commonutils.command.base.Command;
import com.dalvevel.commonutils.logger.Logger;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;

public class CompressVideoCommand extends Command<CompressVideoCommand.Input, Void, CompressVideoCommand.Output> {

    private static final String TAG = CompressVideoCommand.class.getSimpleName();


    /**
     * Each preset pairs a string resource label with the target width, height and bitrate in bits
     * per second handed to compressVideo. UNCOMPRESSED holds zeros because it never reaches the
     * compressor and selects a plain copy instead.
     */
    public enum ResolutionType {
        /*
            Risoluzione

            4K (UHD) = 3840 × 2160
            2K = 2048 × 1080
            Full HD (FHD) = 1920 × 1080
            HD = 1280 × 720
            qHD = 960 × 540
            nHD = 640 × 360
        */

        FULL_HD(R.string.full_hd, 1920, 1080, 5200000),
        HD(R.string.hd, 1280, 720, 2200000),
        HIGH(R.string.high, 960, 540, 1400000),
        MEDIUM(R.string.medium, 736, 414, 796000),
        LOW(R.string.low, 480, 270, 446000),
        MOBILE(R.string.mobile, 360, 200, 273000),

        UNCOMPRESSED(R.string.uncompressed, 0, 0, 0);

        private final int w;
        private final int h;
        private final int bitrate;
        private final int description;

        ResolutionType(int description, int w, int h, int bitrate) {
            this.description = description;
            this.w = w;
            this.h = h;
            this.bitrate = bitrate;
        }

        /**
         * Builds the label for a preset. For example, HD gives the hd string followed by "
         * (1280x720, 2200000bps)", while UNCOMPRESSED gives only its label.
         */
        public String getLongDescription(Resources resources) {
            if (this == UNCOMPRESSED) {
                return resources.getString(description);
            }
            return resources.getString(description) + " (" + w + "x" + h + ", " + bitrate + "bps)";
        }
    }


    /**
     * Arguments for one run. doInBackground rejects a null inputUri or an empty outputDirPath, and
     * resourceId is used only to be copied into the Output.
     */
    public static class Input {
        Context context;
        String resourceId;
        Uri inputUri;
        String outputDirPath;
        ResolutionType resolutionType;
        boolean deleteInputOnSuccess;

        public Input(final Context context, final String resourceId, final Uri inputUri,
                     final String outputDirPath,
                     final boolean deleteInputOnSuccess,
                     final ResolutionType resolutionType) {
            this.resourceId = resourceId;
            this.deleteInputOnSuccess = deleteInputOnSuccess;
            this.context = context;
            this.inputUri = inputUri;
            this.outputDirPath = outputDirPath;
            this.resolutionType = resolutionType;
        }
    }


    /**
     * Result of a run, built even when compression failed. A null outFilePath marks a failure
     * before the output path was known, and outputFileSize stays -1 until the output has been
     * measured.
     */
    public static class Output implements Parcelable {
        boolean deleteInputOnSuccess;
        Uri inputFileUri;
        String outFilePath;
        /**
         * Already formatted by ByteUtils.formatSize, unlike outputFileSize, which is the raw byte
         * count.
         */
        String inputFileSize;
        ResolutionType resolutionType;
        long outputFileSize;
        private String durationStr;
        private String resourceId;

        public Output(final String resourceId,
                      final Uri inputFileUri, final String outFilePath,
                      final String inputFileSize,
                      final long outputFileSize,
                      final String durationStr,
                      final boolean deleteInputOnSuccess,
                      final ResolutionType resolutionType) {
            this.resourceId = resourceId;
            this.inputFileUri = inputFileUri;
            this.outFilePath = outFilePath;
            this.inputFileSize = inputFileSize;
            this.outputFileSize = outputFileSize;
            this.durationStr = durationStr;
            this.deleteInputOnSuccess = deleteInputOnSuccess;
            this.resolutionType = resolutionType;
        }

        public String getOutFilePath() {
            return outFilePath;
        }

        public String getInputFileSize() {
            return inputFileSize;
        }

        public long getOutputFileSize() {
            return outputFileSize;
        }

        public Uri getInputFileUri() {
            return inputFileUri;
        }

        public String getDurationStr() {
            return durationStr;
        }

        public boolean isDeleteInputOnSuccess() {
            return deleteInputOnSuccess;
        }

        public String getResourceId() {
            return resourceId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // The Parcel constructor below must read back in exactly this order. resolutionType is
            // not written, so it is null in an Output read from a Parcel.
            dest.writeByte(this.deleteInputOnSuccess ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.inputFileUri, flags);
            dest.writeString(this.outFilePath);
            dest.writeLong(this.outputFileSize);
            dest.writeString(this.durationStr);
            dest.writeString(this.inputFileSize);
            dest.writeString(this.resourceId);
        }

        /**
         * Reads in the order writeToParcel wrote. The boolean travels as one byte, and any
         * non-zero value means true.
         */
        protected Output(final Parcel in) {
            this.deleteInputOnSuccess = in.readByte() != 0;
            this.inputFileUri = in.readParcelable(Uri.class.getClassLoader());
            this.outFilePath = in.readString();
            this.outputFileSize = in.readLong();
            this.durationStr = in.readString();
            this.inputFileSize = in.readString();
            this.resourceId = in.readString();
        }

        public static final Creator<Output> CREATOR = new Creator<Output>() {
            @Override
            public Output createFromParcel(final Parcel source) {
                return new Output(source);
            }

            @Override
            public Output[] newArray(final int size) {
                return new Output[size];
            }
        };
    }


    /**
     * Returns null only when the input or its required fields are missing. Otherwise any exception
     * during size lookup, compression, copy or deletion is caught and logged, and an Output is
     * still returned with whatever values were reached.
     */
    @Override protected Output doInBackground(Void... params) {
        Logger.d(TAG, "start...");

        if (getInput() == null) {
            Logger.e(TAG, "Input must be provided");
            return null;
        }

        final Input input = getInput();

        if (input.inputUri == null || TextUtils.isEmpty(input.outputDirPath)) {
            Logger.e(TAG, "Input inputPath and outputDirPath must be provided");
            return null;
        }

        // Start time for the reported duration, which covers failed runs too.
        final long start = System.currentTimeMillis();
        String outFilePath = null;
        long outputFileSize = -1;
        String inputFileSize = null;
        String outputFileSizeStr = null;

        try {
            Logger.d(TAG, "...compressing video " + input.inputUri.getPath());

            // The input is sized through the context's ContentResolver rather than as a file path.
            inputFileSize = ByteUtils.formatSize(FileUtils.getFileSizeFromUri(input.context.getContentResolver(), input.inputUri));

            if (input.resolutionType != ResolutionType.UNCOMPRESSED) {
                // SiliCompressor writes the re-encoded video into outputDirPath and returns the
                // path it chose, which becomes outFilePath.
                outFilePath = SiliCompressor.with(input.context)
                        .compressVideo(input.inputUri, input.outputDirPath,
                                input.resolutionType.w, input.resolutionType.h,
                                input.resolutionType.bitrate);
            } else {
                // The copy keeps the input's last path segment as its name. A Uri without one
                // cannot name the copy, so the run fails here.
                final String outputFileName = input.inputUri.getLastPathSegment();
                if (TextUtils.isEmpty(outputFileName)) {
                    throw new IllegalArgumentException("input.inputUri.getLastPathSegment()");
                }
                final File outFile = new File(input.outputDirPath, outputFileName);
                // An existing file of that name is reused as the copy target. A missing one is
                // created first, and failure to create it aborts the run.
                if (!outFile.exists()) {
                    if (outFile.createNewFile()) {
                        Logger.d(TAG, "Created file " + outFile.getAbsolutePath());
                    } else {
                        throw new IllegalArgumentException("failed to create file with name " + outputFileName + ", in " + input.outputDirPath);
                    }
                }

                FileUtils.copy(input.context.getContentResolver(), input.inputUri, outFile);
                outFilePath = outFile.getPath();
            }

            // Reached only after either branch has set outFilePath. The size is read from that
            // path.
            outputFileSize = FileUtils.getFileSizeFromPath(outFilePath);
            outputFileSizeStr = ByteUtils.formatSize(outputFileSize);

            // Runs only when every step above succeeded. The input is deleted through its Uri
            // path, taken as a local file path.
            if (input.deleteInputOnSuccess) {
                FileUtils.deleteFileWithLog(TAG, input.inputUri.getPath());
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error compressing video " + input.inputUri.getPath(), e);
        }

        final String durationStr = FormatUtils.getDurationStringFromIntervalInMills(System.currentTimeMillis() - start);

        // Success is judged by outFilePath alone: a null or empty path logs FAILED.
        Logger.d(TAG,
                "video compressed result:" +
                        "\n   - result: " + (TextUtils.isEmpty(outFilePath) ? "FAILED" : "SUCCEEDED") +
                        "\n   - task duration: " + durationStr +
                        "\n   - resolutionType: " + input.resolutionType.name() +
                        "\n   - inputPath: " + input.inputUri.getPath() +
                        "\n   - inputFileSize: " + inputFileSize +
                        "\n   - outputPath: " + outFilePath +
                        "\n   - outputFileSize: " + outputFileSizeStr
        );

        Logger.d(TAG, "...end ");
        // The request's resourceId, Uri, delete flag and preset are repeated alongside the
        // measured values.
        return new Output(input.resourceId, input.inputUri, outFilePath, inputFileSize, outputFileSize,
                durationStr,
                input.deleteInputOnSuccess, input.resolutionType);
    }


}
