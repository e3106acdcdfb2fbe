/*
 * Stand-in for com.sun.jdbc.SimpleText.SimpleTextObject of the SimpleText sample JDBC
 * driver, which can't be had. The database bean's deploy list names it, so
 * deploying copies it; no member of it is called.
 */
package com.sun.jdbc.SimpleText;

public class SimpleTextObject {
}
