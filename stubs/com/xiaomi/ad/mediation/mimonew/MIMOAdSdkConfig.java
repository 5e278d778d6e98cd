/*
 * Stand-in for Xiaomi's ad mediation SDK: the init settings, which the stand-in does not use.
 */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    private MIMOAdSdkConfig() {
    }

    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
