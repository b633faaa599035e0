// Stand-in for the ad SDK (an ad service, not rebuilt here): the showcase (app wall) ad.
// A loaded showcase holds one banner and no notifications.
package com.my.target.nativeads;

import android.content.Context;

import com.my.target.common.StandInAd;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.Collections;
import java.util.List;

public class NativeAppwallAd extends StandInAd<NativeAppwallAd.AppwallAdListener> {
    public interface AppwallAdListener {
        void onLoad(NativeAppwallAd ad);

        void onNoAd(String reason, NativeAppwallAd ad);

        void onClick(NativeAppwallBanner banner, NativeAppwallAd ad);

        void onDismiss(NativeAppwallAd ad);

        void onDisplay(NativeAppwallAd ad);
    }

    private final NativeAppwallBanner banner = new NativeAppwallBanner();
    private long cachePeriod;
    private String title;

    public NativeAppwallAd(int slotId, Context context) {
        super(slotId, context);
    }

    public void setCachePeriod(long cachePeriod) {
        this.cachePeriod = cachePeriod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean hasNotifications() {
        return false;
    }

    public List<NativeAppwallBanner> getBanners() {
        return loaded ? Collections.singletonList(banner) : Collections.<NativeAppwallBanner>emptyList();
    }

    /**
     * Only forwards to the listener's onClick in this stub; the real SDK also records the click
     * and opens the banner's target.
     */
    public void handleBannerClick(NativeAppwallBanner banner) {
        if (null != listener) {
            listener.onClick(banner, this);
        }
    }

    @Override
    protected String describeDialog() {
        return "title=" + title + ", cachePeriod=" + cachePeriod + ", ";
    }

    @Override
    protected void reportLoad(AppwallAdListener listener) {
        listener.onLoad(this);
    }

    @Override
    protected void reportNoAd(AppwallAdListener listener, String reason) {
        listener.onNoAd(reason, this);
    }

    @Override
    protected void reportDisplay(AppwallAdListener listener) {
        listener.onDisplay(this);
    }

    @Override
    protected void reportDismiss(AppwallAdListener listener) {
        listener.onDismiss(this);
    }
}
