/*
 * Hooks the myTarget ad integration into the MRGS module interface. init finds the nested Bundle
 * named by SettingsReader.getSdkName inside sdkOptions and copies each entry into SettingsReader,
 * which MRGSAdvertising.createInstance later reads as slot IDs. The lifecycle callbacks are empty.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

class MRGSMyTargetModule implements MRGSModule {
    @Override
    public boolean init(MRGService service, Bundle moduleOptions, Bundle sdkOptions) {
        return updateSdkOptions(sdkOptions);
    }

    @Override
    public String getName() {
        return "MRGSMyTargetModule";
    }

    @Override
    public String getVersion() {
        return MRGSMyTargetVersion.FRAMEWORK_VERSION;
    }

    @Override
    public String getBuild() {
        return MRGSMyTargetVersion.FRAMEWORK_BUILD;
    }

    @Override
    public String getVersionString() {
        // With the shown constants this gives "4.1.6:11248".
        return getVersion() + ":" + getBuild();
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onAppStart(Activity activity) {

    }

    @Override
    public void onAppStop(Activity activity) {

    }

    private boolean updateSdkOptions(final Bundle sdkOptions) {
        // Returns false and leaves the settings untouched when sdkOptions or the nested bundle is
        // null or empty; init passes this result back.
        if ((null == sdkOptions) || (sdkOptions.isEmpty())) {
            MRGSLog.error("MRGSMyTargetModule updateSdkOptions sdkParams is null or empty");

            return false;
        }
        final Bundle sdk = sdkOptions.getBundle(MRGSAdvertising.getSettingsReader().getSdkName());

        if ((null == sdk) || (sdk.isEmpty())) {
            MRGSLog.error("MRGSMyTargetModule updateSdkOptions Adman params is null or empty");

            return false;
        }
        for (String key : sdk.keySet()) {
            // Each value is read with getString, which yields null for non-String entries, so a
            // slot key stored as a number makes SettingsReader's Integer.valueOf throw.
            MRGSAdvertising.getSettingsReader().setParam(key, sdk.getString(key));
        }

        return true;
    }
}
