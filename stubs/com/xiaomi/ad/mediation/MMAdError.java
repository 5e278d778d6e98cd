/*
 * Stand-in for Xiaomi's ad mediation SDK: why a load failed.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {

    /**
     * The code a load with an empty ad id gives.
     */
    public static final int ERROR_NO_AD_ID = -100;

    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The error for a load whose ad id is empty, or null when the id is set.
     */
    public static MMAdError forAdId(String adId) {
        if (adId == null || adId.isEmpty()) {
            return new MMAdError(ERROR_NO_AD_ID, "empty ad id");
        }
        return null;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
