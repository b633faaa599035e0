// Stand-in for the ad SDK (an ad service, not rebuilt here): one banner of a showcase.
package com.my.target.nativeads.banners;

public class NativeAppwallBanner {
}
