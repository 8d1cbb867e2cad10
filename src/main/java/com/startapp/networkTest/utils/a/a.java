package com.startapp.networkTest.utils.a;

// date and time fields of one instant: year, month (1-12), day, hour, minute, second, millisecond
public class a {
    /**
     * Filled by b_2.c, with the month already shifted to 1-12.
     */
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
}
