package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

/**
 * Модуль сервиса: MRGService создает его и вызывает init с настройками модуля и внешних SDK.
 */
interface MRGSModule {
    /**
     * Returns whether the module started. MRGService.init only logs this flag and goes on.
     */
    boolean init(MRGService service, Bundle moduleOptions, Bundle sdkOptions);

    String getName();

    String getVersion();

    String getBuild();

    String getVersionString();

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onAppStart(Activity activity);

    void onAppStop(Activity activity);
}
