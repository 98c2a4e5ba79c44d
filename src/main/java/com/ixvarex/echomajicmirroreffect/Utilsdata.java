/*
 * Two static ints shared across the app; scalet starts at 6 and dk at 0.
 */
package com.ixvarex.echomajicmirroreffect;

public class Utilsdata {
    public static int scalet = 6;
    public static int dk;
}
