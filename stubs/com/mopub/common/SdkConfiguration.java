// Stands in for the MoPub SDK's SdkConfiguration: the builder the callers use.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class SdkConfiguration {
    private SdkConfiguration() {}

    public static class Builder {
        public Builder(String adUnitId) {}

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
