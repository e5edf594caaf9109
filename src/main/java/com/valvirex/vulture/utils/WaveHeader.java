package com.valvirex.vulture.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 44-byte RIFF/WAVE header put in front of raw PCM data. The caller fills the fields;
 * getHeader writes them little-endian in the order the format prescribes.
 */
public class WaveHeader {

    public int fileLength;
    public int FmtHdrLeth;
    public short FormatTag;
    public short Channels;
    public int SamplesPerSec;
    public int AvgBytesPerSec;
    public short BlockAlign;
    public short BitsPerSample;
    public int DataHdrLeth;

    public byte[] getHeader() {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(fileLength);
        b.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '}).putInt(FmtHdrLeth);
        b.putShort(FormatTag).putShort(Channels).putInt(SamplesPerSec).putInt(AvgBytesPerSec);
        b.putShort(BlockAlign).putShort(BitsPerSample);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt(DataHdrLeth);
        return b.array();
    }
}
