package ru.pelraro.mrgservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

/**
 * Данные устройства. OpenUDID - случайный 64-битный hex-идентификатор, который создается при
 * первом запросе и хранится в SharedPreferences приложения.
 */
class MRGSDevice {
    interface CallbackOpenUDID {
        void result(String openUDID);
    }

    private static final String PREFERENCES = "MRGSDevice";
    private static final String OPEN_UDID_KEY = "OpenUDID";
    private static MRGSDevice mInstance;

    synchronized static MRGSDevice instance() {
        if (null == mInstance) {
            mInstance = new MRGSDevice();
        }
        return mInstance;
    }

    private MRGSDevice() {

    }

    /**
     * The callback is posted to the main thread, so it arrives after the caller returns.
     */
    void getOpenUDID(final CallbackOpenUDID callback) {
        // The id is read on the caller's thread. Only the callback waits for the main thread.
        final String openUDID = readOpenUDID();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.result(openUDID);
            }
        });
    }

    /**
     * Synchronized so that two first calls cannot each create and store a different id. The id is
     * 16 lowercase hex digits, zero-padded: 255 gives 00000000000000ff, and a negative long prints
     * as two's complement (-1 gives ffffffffffffffff).
     */
    private synchronized String readOpenUDID() {
        // MRGService.init must have run first, since mContext is null before it.
        SharedPreferences preferences = MRGService.instance().mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String openUDID = preferences.getString(OPEN_UDID_KEY, null);
        if (null == openUDID) {
            openUDID = String.format("%016x", new SecureRandom().nextLong());
            // apply() writes to disk later, but the in-memory preferences already hold the id, so
            // the next read finds it.
            preferences.edit().putString(OPEN_UDID_KEY, openUDID).apply();
        }
        return openUDID;
    }
}
