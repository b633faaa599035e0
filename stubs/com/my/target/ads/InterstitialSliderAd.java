// Stand-in for the ad SDK (an ad service, not rebuilt here): the interstitial slider ad.
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.StandInAd;

public class InterstitialSliderAd extends StandInAd<InterstitialSliderAd.InterstitialSliderAdListener> {
    public interface InterstitialSliderAdListener {
        void onLoad(InterstitialSliderAd ad);

        void onNoAd(String reason, InterstitialSliderAd ad);

        void onClick(InterstitialSliderAd ad);

        void onDisplay(InterstitialSliderAd ad);

        void onDismiss(InterstitialSliderAd ad);
    }

    public InterstitialSliderAd(int slotId, Context context) {
        super(slotId, context);
    }

    @Override
    protected void reportLoad(InterstitialSliderAdListener listener) {
        listener.onLoad(this);
    }

    @Override
    protected void reportNoAd(InterstitialSliderAdListener listener, String reason) {
        listener.onNoAd(reason, this);
    }

    @Override
    protected void reportDisplay(InterstitialSliderAdListener listener) {
        listener.onDisplay(this);
    }

    @Override
    protected void reportDismiss(InterstitialSliderAdListener listener) {
        listener.onDismiss(this);
    }
}
