// Stands in for the commerce library's DrawUtils: the member the SDK calls.
package com.cs.bd.commerce.util;

import android.content.Context;

public class DrawUtils {
    public static float sDensity = 1.0f;

    /** Reads the display density again from the context. */
    public static void resetDensity(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }
}
