package com.dalvevel.commonutils.audio;

import com.calnevel.rahasak.utils.OpusDecoder;

/**
 * Wraps the lib-opus decoder in a class implementing the {@link Codec} interface.
 */
public class OpusDec extends OpusDecoder implements Codec {

    /**
     * frameSize is never assigned or read in this class.
     */
    private int frameSize;

    /**
     * @param sampleRate sender and receiver must use the same sample rate.
     */
    public OpusDec(int sampleRate) {
        // mono
        init(sampleRate, 1);
    }

    /**
     * Not supported, use {@link OpusEnc} instead.
     */
    @Override public int encode(byte[] src, int srcOffset, int srcLen, byte[] dstCompbs) {
        throw new UnsupportedOperationException("Use OpusEnc.java instead");
    }

    /**
     * @param src        the incoming <i>compressed</i> data
     * @param dstOffset  <b>ignored</b>
     * @param srcLen     the number of bytes of src to be decoded
     * @param dstUncomps the uncompressed <i>PCM</i>
     * @return the result of the underlying decoder
     */
    @Override public int decode(byte[] src, int dstOffset, int srcLen, byte[] dstUncomps) {
        // dstOffset is not passed on: only src, srcLen and dstUncomps reach the underlying
        // decoder, and its return value comes back unchanged.
        return super.decode(src, dstUncomps, srcLen);
    }

    @Override public byte[] encode(short[] samples) {
        throw new UnsupportedOperationException("Use OpusEnc.java instead");
    }

    /**
     * Only the byte-array decode is supported here, so callers must use decode(byte[], int, int,
     * byte[]).
     */
    @Override public short[] decode(byte[] packet) {
        throw new UnsupportedOperationException(
                "Use public int decode(byte[] src, int offset, int len, byte[] res) instead");
    }

    @Override public CodecType getType() {
        return CodecType.OPUS;
    }
}
