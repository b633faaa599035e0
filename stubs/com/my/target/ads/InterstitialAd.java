// Stand-in for the ad SDK (an ad service, not rebuilt here): the fullscreen ad, whose video ends
// as soon as it is shown.
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.StandInAd;

public class InterstitialAd extends StandInAd<InterstitialAd.InterstitialAdListener> {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }

    public InterstitialAd(int slotId, Context context) {
        super(slotId, context);
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void reportLoad(InterstitialAdListener listener) {
        listener.onLoad(this);
    }

    @Override
    protected void reportNoAd(InterstitialAdListener listener, String reason) {
        listener.onNoAd(reason, this);
    }

    @Override
    protected void reportDisplay(InterstitialAdListener listener) {
        listener.onDisplay(this);
        listener.onVideoCompleted(this);
    }

    @Override
    protected void reportDismiss(InterstitialAdListener listener) {
        listener.onDismiss(this);
    }
}
