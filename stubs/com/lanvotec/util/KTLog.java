// Stand-in for the host plug-in framework's KTLog: writes to android.util.Log.
package com.lanvotec.util;

import android.util.Log;

public class KTLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
