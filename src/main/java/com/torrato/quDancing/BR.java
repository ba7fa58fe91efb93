/*
 * Holds fixed integer ids, 0 to 5, for the names used as data-binding variables.
 */
package com.torrato.quDancing;

public class BR {
    public static final int _all = 0;
    public static final int dtype = 1;
    public static final int info = 2;
    public static final int message = 3;
    public static final int onClickListener = 4;
    public static final int title = 5;
}
