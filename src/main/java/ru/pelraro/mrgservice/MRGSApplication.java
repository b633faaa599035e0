/*
 * Lazily created singleton with no data of its own: getAppId reads the id live from the MRGService
 * singleton, so it is null before init.
 */
package ru.pelraro.mrgservice;

/**
 * Данные приложения, с которыми был запущен сервис.
 */
class MRGSApplication {
    private static MRGSApplication mInstance;

    synchronized static MRGSApplication instance() {
        if (null == mInstance) {
            mInstance = new MRGSApplication();
        }
        return mInstance;
    }

    private MRGSApplication() {

    }

    String getAppId() {
        return MRGService.instance().mAppId;
    }
}
