/*
 * Gives the one-byte record codes that open each record in the binary picture stream and say what
 * follows; ZoneItem.save, for one, writes UnicodeZone before its zone record. Each constant has
 * its own value, from 1 through 27, so readers can dispatch on the byte.
 */
package com.galvefen.montage;

public class Codes {
    public static final byte BorderOff = 1;
    public static final byte BorderOn = 2;
    public static final byte BorderColor = 3;
    public static final byte FillOff = 4;
    public static final byte FillOn = 5;
    public static final byte FillColor = 6;
    public static final byte Rectangle = 7;
    public static final byte Oval = 8;
    public static final byte Polygon = 9;
    public static final byte Line = 10;
    public static final byte Font = 11;
    public static final byte Text = 12;
    public static final byte Photo = 13;
    public static final byte Link = 14;
    public static final byte LinkPrefetch = 15;
    public static final byte Dimensions = 16;
    public static final byte PhotoArray = 17;
    public static final byte LinkPopup = 18;
    public static final byte LinkWeb = 19;
    public static final byte GroupStart = 20;
    public static final byte GroupEnd = 21;
    public static final byte BackgroundColor = 22;
    public static final byte Painter = 23;
    public static final byte ScaledPhoto = 24;
    public static final byte Zone = 25;
    public static final byte UnicodeText = 26;
    public static final byte UnicodeZone = 27;
}
