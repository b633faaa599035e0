/*
 * Keeps one process-wide current user id in a lazily created singleton; both accessors synchronize
 * on that instance, and the id stays null until the app sets one.
 */
package ru.pelraro.mrgservice;

/**
 * Текущий пользователь приложения. Его называет само приложение через setCurrentUserId.
 */
public class MRGSUsers {
    private static MRGSUsers mInstance;
    private String mCurrentUserId = null;

    public synchronized static MRGSUsers instance() {
        if (null == mInstance) {
            mInstance = new MRGSUsers();
        }
        return mInstance;
    }

    private MRGSUsers() {

    }

    synchronized String getCurrentUserId() {
        return mCurrentUserId;
    }

    public synchronized void setCurrentUserId(String userId) {
        mCurrentUserId = userId;
    }
}
