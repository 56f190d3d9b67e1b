// Stand-in for the Kakao SDK's Logger: writes to android.util.Log.
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "KakaoSDK";

    public static int e(String msg) {
        return Log.e(TAG, String.valueOf(msg));
    }
}
