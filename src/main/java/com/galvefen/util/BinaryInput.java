/*
 * Wraps an input stream in a DataInputStream and decodes the picture format's values: packed
 * coordinate pairs, 16.16 fixed-point numbers, one-byte-length strings, single bytes and modified
 * UTF-8 strings. Errors are printed rather than thrown, and each method returns a default value in
 * their place.
 */
package com.galvefen.util;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BinaryInput {
    InputStream in;
    DataInputStream dataIn;

    public BinaryInput(InputStream inputStream) {
        in = inputStream;
        dataIn = new DataInputStream(in);
    }

    /**
     * Reads three big-endian bytes: bits 0-10 hold the second value, bits 11-21 the first, and bit
     * 22 is a flag that is returned.
     */
    public final boolean readPair(int[] pair) {
        int value = 0;
        try {
            value = dataIn.readUnsignedByte();
            value = (value << 8) | dataIn.readUnsignedByte();
            value = (value << 8) | dataIn.readUnsignedByte();
        } catch (Throwable t) {
            System.out.println("Binary readPair() error");
        }
        // Shifting left then arithmetically right by 21 sign-extends the 11-bit field, so 0x7FF
        // becomes -1 and values span -1024 to 1023.
        pair[1] = value & 0x07FF;
        pair[1] <<= 21;
        pair[1] >>= 21;
        pair[0] = value >> 11 & 0x07FF;
        pair[0] <<= 21;
        pair[0] >>= 21;
        if ((value & 0x400000) != 0)
            return true;
        return false;
    }

    /**
     * Four big-endian bytes as 16.16 fixed point, so 0x00018000 reads as 1.5.
     */
    public final float readFloat() {
        int value = 0;
        try {
            value = dataIn.readUnsignedByte();
            value = (value << 8) | dataIn.readUnsignedByte();
            value = (value << 8) | dataIn.readUnsignedByte();
            value = (value << 8) | dataIn.readUnsignedByte();
        } catch (Throwable t) {
            System.out.println("Binary readFloat() error");
        }
        return ((float)value) / 65536.0f;
    }

    /**
     * A length byte is followed by that many bytes, each taken as a char from 0 to 255.
     */
    public final String readString() {
        int numBytes = readByte();
        char[] chars = new char[numBytes];
        for (int i = 0; i < numBytes; i++)
            chars[i] = (char)readByte();
        return new String(chars);
    }

    /**
     * Returns 0 to 255, -1 at end of stream, or 0 after any other I/O error.
     */
    public final int readByte() {
        int value = 0;
        try {
            value = dataIn.readUnsignedByte();
        } catch (EOFException e) {
            return -1;
        } catch (IOException e) {
            System.out.println("Binary readByte() error");
        }
        return value;
    }

    /**
     * Returns null when DataInputStream.readUTF fails.
     */
    public final String readUTF() {
        String str = null;
        try {
            str = dataIn.readUTF();
        } catch (Exception e) {
        	System.out.println("Binary Input: " + e.toString());
        }
        return str;
    }
}
