package com.valvino.survey;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte helpers of the survey file utilities.
 */
final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Reads the stream into the buffer until the buffer is full or the stream ends, then closes
     * the stream.
     *
     * @return the number of bytes read
     */
    static int inputStreamToBytes(InputStream inputStream, byte[] buffer) throws IOException {
        if (inputStream == null) {
            throw new IOException("no input stream");
        }
        int total = 0;
        try {
            while (total < buffer.length) {
                int read = inputStream.read(buffer, total, buffer.length - total);
                if (read < 0) {
                    break;
                }
                total += read;
            }
        } finally {
            inputStream.close();
        }
        return total;
    }
}
