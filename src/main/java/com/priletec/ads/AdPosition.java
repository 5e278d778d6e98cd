/*
 * Integer codes, one to seven, for the places in the app where an ad can be shown.
 */
package com.priletec.ads;

public class AdPosition {
    public static final int P_GALLERY = 1;
    public static final int P_SETTING = 2;
    public static final int P_OVERLAY = 3;
    public static final int P_SAVE_SUC = 4;
    public static final int P_MAKEUP_FINISH = 5;
    public static final int P_CAPTURE = 6;
    public static final int P_BACK_HOME = 7;
}
