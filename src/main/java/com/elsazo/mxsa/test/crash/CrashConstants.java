/*
 * Event code a crash row sends to ask for deletion.
 */
package com.elsazo.mxsa.test.crash;

public class CrashConstants {
    public static final int ACTION_DELETE = 1;
}
