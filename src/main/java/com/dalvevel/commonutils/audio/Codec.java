/*
 * Encoding and decoding contract shared by recorder and player, chosen through getType().
 */
package com.dalvevel.commonutils.audio;

public interface Codec {

    CodecType getType();

    byte[] encode(short[] inBuf);

    short[] decode(byte[] encBuf);

    int decode(byte[] in, int inOffset, int inLen, byte[] out);

    int encode(byte[] in, int inOffset, int inLen, byte[] out);
}
