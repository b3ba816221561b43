// Stands in for the commerce library's StringUtils: the member the SDK calls.
package com.cs.bd.commerce.util.io;

public class StringUtils {
    /** The object's text, null for null. */
    public static String toString(Object obj) {
        return obj != null ? obj.toString() : null;
    }
}
