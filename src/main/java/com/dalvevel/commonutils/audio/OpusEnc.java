package com.dalvevel.commonutils.audio;

import com.calnevel.rahasak.utils.OpusEncoder;

/**
 * Mono Opus encoder that supports only the byte-array encode of Codec; every other Codec method
 * throws UnsupportedOperationException.
 */
public class OpusEnc extends OpusEncoder implements Codec {

    /**
     * @param sampleRate sender and receiver must use the same sample rate.
     */
    public OpusEnc(int sampleRate) {
        // mono, frame size of 2048
        init(sampleRate, 1, 2048);
    }

    /**
     * @param src       the incoming <i>PCM</i>
     * @param offset    <b>ignored</b>
     * @param len       the number of bytes of src to be encoded
     * @param res       the encoded data
     * @return          the result of the underlying encoder
     */
    @Override public int encode(byte[] src, int offset, int len, byte[] res) {
        // offset is not passed on, so only src, len and res reach the underlying encoder.
        return super.encode(src, len, res);
    }

    /**
     * Not supported, use {@link OpusDec} instead.
     */
    @Override public int decode(byte[] src, int dstOffset, int srcLen, byte[] res) {
        throw new UnsupportedOperationException("Use OpusDec.java instead");
    }

    @Override public byte[] encode(short[] samples) {
        throw new UnsupportedOperationException(
                "Use public int encode(byte[] src, int offset, int len, byte[] res) instead");
    }

    @Override public short[] decode(byte[] packet) {
        throw new UnsupportedOperationException(
                "Use OpusDec.java instead");
    }

    @Override public CodecType getType() {
        return CodecType.OPUS;
    }
}
