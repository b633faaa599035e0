/*
 * Shows the calling sequence in an Activity that is also its own load delegate. onCreate starts
 * the service and names the user before creating the advertising instance; the showcase load it
 * asks for reports only after the main looper runs, and the callback then opens the showcase.
 * onDestroy releases the instance this activity created.
 */
package ru.pelraro.mrgservice.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.List;

import ru.pelraro.mrgservice.MRGSAdvertising;
import ru.pelraro.mrgservice.MRGSUsers;
import ru.pelraro.mrgservice.MRGService;

/**
 * The caller's part: start the service with the "Adman" section, name the user, then load the
 * showcase and open it once it has loaded.
 */
public class ExampleActivity extends Activity implements MRGSAdvertising.LoadDelegate {
    private static final String TAG = "ExampleActivity";
    private MRGSAdvertising mAdvertising;
    /**
     * Package-private so the test in this package can see that the load callback ran.
     */
    boolean mShowcaseLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle adman = new Bundle();
        adman.putString("enable", "true");
        adman.putString("slotId", "6590");
        adman.putString("fullscreenSlotId", "6591");
        adman.putString("interstitialSlotId", "6592");
        Bundle sdkOptions = new Bundle();
        sdkOptions.putBundle("Adman", adman);
        // Passing the activity is enough: MRGService keeps only its application context.
        MRGService.instance().init(this, "example-app", sdkOptions);
        MRGSUsers.instance().setCurrentUserId("example-user");

        mAdvertising = MRGSAdvertising.createInstance(this);
        mAdvertising.loadShowcase(this);
    }

    @Override
    protected void onDestroy() {
        // Released with this activity, the one the instance was created with.
        MRGSAdvertising.release(this);
        super.onDestroy();
    }

    @Override
    public void onLoadComplete(MRGSAdvertising.AdvertisingType type, boolean hasNotifications, List<NativeAppwallBanner> list) {
        Log.i(TAG, "onLoadComplete " + type + ", notifications " + hasNotifications + ", banners " + list);
        mShowcaseLoaded = true;
        // Opens without checking the type, as only the showcase is loaded here.
        mAdvertising.openShowcase();
    }

    @Override
    public void onNoAd(MRGSAdvertising.AdvertisingType type) {
        Log.i(TAG, "onNoAd " + type);
    }

    @Override
    public void onVideoComplete(MRGSAdvertising.AdvertisingType type) {
        Log.i(TAG, "onVideoComplete " + type);
    }

    @Override
    public void onViewComplete(MRGSAdvertising.AdvertisingType type) {
        Log.i(TAG, "onViewComplete " + type);
    }
}
