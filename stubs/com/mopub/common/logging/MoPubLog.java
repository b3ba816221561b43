// Stands in for the MoPub SDK's MoPubLog: the log levels the callers name.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG, NONE
    }
}
