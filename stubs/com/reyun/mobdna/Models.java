/*
 * Stand-in for Reyun's MobDNA device-id SDK: cc() does nothing here.
 */
package com.reyun.mobdna;

public class Models {

    public static void cc() {
    }
}
