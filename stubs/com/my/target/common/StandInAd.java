// Stand-in for the ad SDK (an ad service, not rebuilt here): what its three ad types do alike.
// No ad is fetched: load() succeeds while a network is connected. Every report goes at once,
// on the caller's thread, to the listener that is set; with none set nothing is reported.
package com.my.target.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public abstract class StandInAd<L> {
    private static final String TAG = "AdSdkStandIn";
    private final int slotId;
    private final Context context;
    private final CustomParams customParams = new CustomParams();
    private boolean hideStatusBar;
    private boolean shown;
    protected boolean loaded;
    protected L listener;

    protected StandInAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void setHideStatusBarInDialog(boolean hide) {
        hideStatusBar = hide;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(TAG, "load slot " + slotId + ": " + customParams);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        loaded = null != network && network.isConnected();
        if (null != listener) {
            if (loaded) {
                reportLoad(listener);
            } else {
                reportNoAd(listener, "no network");
            }
        }
    }

    public void showDialog() {
        if (loaded) {
            shown = true;
            Log.i(TAG, "showDialog slot " + slotId + ": " + describeDialog() + "hideStatusBar=" + hideStatusBar);
            if (null != listener) {
                reportDisplay(listener);
            }
        }
    }

    public void dismiss() {
        if (shown) {
            shown = false;
            if (null != listener) {
                reportDismiss(listener);
            }
        }
    }

    protected String describeDialog() {
        return "";
    }

    protected abstract void reportLoad(L listener);

    protected abstract void reportNoAd(L listener, String reason);

    protected abstract void reportDisplay(L listener);

    protected abstract void reportDismiss(L listener);
}
