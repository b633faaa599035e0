package ru.pelraro.mrgservice;

/**
 * Base of the reader of one external SDK's options section. The section's switch "enable" set to
 * "false" turns the SDK off; without it the SDK stays on.
 */
abstract class MRGSExtSDK {
    private boolean mEnable = true;

    protected void setParam(String key, String val) {
        if ("enable".equals(key)) {
            // Only the exact string "false" disables; null, "False" or "0" leave the SDK enabled.
            mEnable = !"false".equals(val);
        }
    }

    boolean isEnable() {
        return mEnable;
    }
}
