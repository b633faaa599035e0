package ru.pelraro.mrgservice;

import android.util.Log;

/**
 * Журнал сервиса: все сообщения идут в android.util.Log под общим тегом.
 */
class MRGSLog {
    /**
     * Every message of the service uses this one tag, so one logcat filter shows them all.
     */
    static final String LOG_TAG = "MRGService";

    static void v(String message) {
        Log.v(LOG_TAG, message);
    }

    static void error(String message) {
        Log.e(LOG_TAG, message);
    }
}
