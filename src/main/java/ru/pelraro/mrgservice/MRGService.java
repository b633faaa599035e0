package ru.pelraro.mrgservice;

import android.content.Context;
import android.os.Bundle;

/**
 * Запуск сервиса: хранит контекст приложения и его id, создает модуль рекламы и передает ему
 * настройки внешних SDK (раздел "Adman").
 */
public class MRGService {
    private static MRGService mInstance;
    Context mContext;
    String mAppId;

    public synchronized static MRGService instance() {
        if (null == mInstance) {
            mInstance = new MRGService();
        }
        return mInstance;
    }

    private MRGService() {

    }

    /**
     * @param context    контекст приложения или Activity
     * @param appId      id приложения
     * @param sdkOptions настройки внешних SDK по разделам
     */
    public synchronized void init(Context context, String appId, Bundle sdkOptions) {
        // Keeps the application context, not an Activity passed in, so this singleton never holds
        // an Activity.
        mContext = context.getApplicationContext();
        mAppId = appId;
        // Every call creates and inits a fresh module, so calling init again applies new options.
        MRGSModule module = new MRGSMyTargetModule();
        // Module options are always an empty Bundle here; only sdkOptions carry settings.
        boolean initialized = module.init(this, new Bundle(), sdkOptions);
        MRGSLog.v("MRGService init " + module.getName() + " version " + module.getVersionString() + (initialized ? " succeeded" : " failed"));
    }
}
