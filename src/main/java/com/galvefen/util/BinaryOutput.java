/*
 * Writes the encodings BinaryInput reads, through a DataOutputStream: packed pairs, 16.16 fixed
 * point, one-byte-length strings, bytes and modified UTF-8. Errors are printed and the write is
 * skipped, so callers are not told of a failure.
 */
package com.galvefen.util;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class BinaryOutput {
    OutputStream out;
    DataOutputStream dataOut;

    public BinaryOutput(OutputStream out) {
        this.out = out;
        dataOut = new DataOutputStream(out);
    }

    /**
     * Values outside -1024 to 1023 wrap to their low 11 bits; for example (-1, 5) packs as
     * 0x3FF805, which is written as 3F F8 05, and flag sets bit 22.
     */
    public final void writePair(int[] pair, boolean flag) {
        /* Make arguments into 11-bit signed integers and combine. */
        int value = pair[1] & 0x07FF | (pair[0] & 0x07FF) << 11; 
        if (flag)
            value |= 0x400000;
        byte[] bytes = new byte[3];
        bytes[0] = (byte)(value >> 16 & 0xFF);
        bytes[1] = (byte)(value >> 8 & 0xFF); 
        bytes[2] = (byte)(value & 0xFF); 
        try {
            dataOut.write(bytes, 0, 3); 
        } catch (Throwable t) {
            System.out.println("Binary writePair() error");
        }
    }

    /**
     * The cast truncates toward zero, so 1.5 becomes 98304, which is 0x00018000.
     */
    public final void writeFloat(float f) {
        int value = (int)(f * 65536.0f);
        byte[] bytes = new byte[4];
        bytes[0] = (byte)(value >> 24 & 0xFF);
        bytes[1] = (byte)(value >> 16 & 0xFF);
        bytes[2] = (byte)(value >> 8 & 0xFF); 
        bytes[3] = (byte)(value & 0xFF); 
        try {
            dataOut.write(bytes, 0, 4); 
        } catch (Throwable t) {
            System.out.println("Binary writeFloat() error");
        }
    }

    public final void writeString(String str) {
        // Length is written as one unsigned byte, so only the low eight bits of a longer
        // string's length are kept.
        int numBytes = str.length() & 0xFF;
        writeByte((byte)numBytes);
        byte[] bytes = new byte[numBytes];
        // This older String.getBytes keeps only the low eight bits of each char.
        str.getBytes(0, numBytes, bytes, 0);
        try {
            dataOut.write(bytes, 0, numBytes);
        } catch (Throwable t) {
            System.out.println("Binary writeString() error");
        }
    }

    public final void writeByte(byte value) {
        try {
            dataOut.write(value);
        } catch (Throwable t) {
            System.out.println("Binary writeByte() error");
        }
    }

    /**
     * DataOutputStream writes a two-byte length and then modified UTF-8; a string whose encoding
     * is longer than 65535 bytes throws, and the error is only printed.
     */
    public final void writeUTF(String str) {
        try {
            dataOut.writeUTF(str);
        } catch (Exception e) {
        	System.out.println("BinaryOutput: "+e.toString());
        }
    }
}
