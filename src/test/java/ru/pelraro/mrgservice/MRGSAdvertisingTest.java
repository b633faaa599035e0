package ru.pelraro.mrgservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mrgservice.MRGSAdvertising.AdvertisingType;

@RunWith(RobolectricTestRunner.class)
public class MRGSAdvertisingTest {
    /**
     * One entry per delegate callback, in arrival order; an empty list means nothing was reported.
     */
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Banners from the latest load, kept so a test can click one of them.
     */
    private List<NativeAppwallBanner> mBanners;
    private final MRGSAdvertising.LoadDelegate mDelegate = new MRGSAdvertising.LoadDelegate() {
        @Override
        public void onLoadComplete(AdvertisingType type, boolean hasNotifications, List<NativeAppwallBanner> list) {
            mBanners = list;
            // A null list prints as null and any other list as its size, so the showcase and the
            // other types read apart: load SHOWCASE false 1 against load FULLSCREEN false null.
            mEvents.add("load " + type + " " + hasNotifications + " " + (null == list ? "null" : list.size()));
        }

        @Override
        public void onNoAd(AdvertisingType type) {
            mEvents.add("noAd " + type);
        }

        @Override
        public void onVideoComplete(AdvertisingType type) {
            mEvents.add("video " + type);
        }

        @Override
        public void onViewComplete(AdvertisingType type) {
            mEvents.add("view " + type);
        }
    };
    private Activity mActivity;

    @Before
    public void setUp() {
        // setup() drives the activity to resumed; the service is then started with it, and
        // MRGService keeps only its application context.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        startService("true");
        // The user is named after init but before any ad instance is created; the first test finds
        // user-7 in every request.
        MRGSUsers.instance().setCurrentUserId("user-7");
    }

    /**
     * Each call to init builds a new module from the section given here, so calling it again with
     * enable false replaces the settings from setUp.
     */
    private void startService(String enable) {
        Bundle adman = new Bundle();
        adman.putString("enable", enable);
        adman.putString("slotId", "101");
        adman.putString("fullscreenSlotId", "102");
        adman.putString("interstitialSlotId", "103");
        Bundle sdkOptions = new Bundle();
        sdkOptions.putBundle("Adman", adman);
        MRGService.instance().init(mActivity, "app-42", sdkOptions);
    }

    private static void idle() {
        // Runs every task queued on the main looper; until then posted callbacks, such as the
        // OpenUDID result, have not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void loadAll(MRGSAdvertising advertising) {
        advertising.loadShowcase(mDelegate);
        advertising.loadFullscreen(mDelegate);
        advertising.loadInterstitial(mDelegate);
    }

    private static String standInLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdSdkStandIn")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Loads asked for before idle() report nothing yet and complete once the looper runs; the
     * expected order, showcase, interstitial, fullscreen, differs from the order of the calls.
     */
    @Test
    public void settingsReachCreateInstanceAndDelegatesGivenEarlyGetTheirLoad() {
        MRGSAdvertising advertising = MRGSAdvertising.createInstance(mActivity);
        loadAll(advertising);
        assertTrue(mEvents.isEmpty());

        idle();
        assertEquals(List.of("load SHOWCASE false 1", "load INTERSTITIAL false null", "load FULLSCREEN false null"), mEvents);
        String log = standInLog();
        for (String slot : new String[]{"101", "102", "103"}) {
            // (?s) lets . cross newlines, so the slot's line may sit anywhere in the log; the 16
            // hex digits match the OpenUDID format %016x.
            assertTrue(log, log.matches("(?s).*load slot " + slot + ": mrgsAppId=app-42, mrgsId=[0-9a-f]{16}, mrgsUserId=user-7\n.*"));
        }
    }

    /**
     * A showcase slot of 0 gives no showcase event at all, while 202 and 203 replace the section's
     * 102 and 103; loading after idle() makes each load report at once, in call order.
     */
    @Test
    public void explicitIdsAreUsedAndZeroSkipsThatTypeOnly() {
        MRGSAdvertising advertising = MRGSAdvertising.createInstance(mActivity, 0, 202, 203);
        idle();
        loadAll(advertising);

        assertEquals(List.of("load FULLSCREEN false null", "load INTERSTITIAL false null"), mEvents);
        assertTrue(standInLog().contains("load slot 202"));
        assertTrue(standInLog().contains("load slot 203"));
    }

    /**
     * The title set before idle() and the status-bar flag set after it both reach the dialog log
     * line; load, open, click and close together add only the load and one view event.
     */
    @Test
    public void showcaseLoadsOpensHandlesClickAndCloses() {
        MRGSAdvertising advertising = MRGSAdvertising.createInstance(mActivity);
        advertising.setShowcaseTitle("Apps");
        idle();
        advertising.setShowcaseHideStatusBar(true);
        advertising.loadShowcase(mDelegate);
        advertising.openShowcase();
        advertising.handleBannerClick(mBanners.get(0));
        advertising.closeShowcase();

        assertEquals(List.of("load SHOWCASE false 1", "view SHOWCASE"), mEvents);
        assertTrue(standInLog().contains("title=Apps, cachePeriod=0, hideStatusBar=true"));
    }

    @Test
    public void fullscreenLoadsPlaysItsVideoAndCloses() {
        MRGSAdvertising advertising = MRGSAdvertising.createInstance(mActivity);
        advertising.setFullscreenHideStatusBar(true);
        idle();
        advertising.loadFullscreen(mDelegate);
        advertising.openFullscreen();
        advertising.closeFullscreen();

        assertEquals(List.of("load FULLSCREEN false null", "video FULLSCREEN", "view FULLSCREEN"), mEvents);
        assertTrue(standInLog().contains("showDialog slot 102: hideStatusBar=true"));
    }

    /**
     * Unlike fullscreen, the interstitial adds no video event between load and view.
     */
    @Test
    public void interstitialLoadsOpensAndCloses() {
        MRGSAdvertising advertising = MRGSAdvertising.createInstance(mActivity);
        idle();
        advertising.setInterstitialSliderAdHideStatusBar(true);
        advertising.loadInterstitial(mDelegate);
        advertising.openInterstitial();
        advertising.closeInterstitial();

        assertEquals(List.of("load INTERSTITIAL false null", "view INTERSTITIAL"), mEvents);
        assertTrue(standInLog().contains("showDialog slot 103: hideStatusBar=true"));
    }

    /**
     * release with another activity keeps the instance; release with the creating activity clears
     * getLastInstance, and a close after that adds no view event.
     */
    @Test
    public void onlyTheOwningActivityReleases() {
        MRGSAdvertising advertising = MRGSAdvertising.createInstance(mActivity);
        idle();
        advertising.loadFullscreen(mDelegate);
        advertising.openFullscreen();

        MRGSAdvertising.release(Robolectric.buildActivity(Activity.class).setup().get());
        assertSame(advertising, MRGSAdvertising.getLastInstance());

        MRGSAdvertising.release(mActivity);
        assertNull(MRGSAdvertising.getLastInstance());
        advertising.closeFullscreen();
        assertEquals(List.of("load FULLSCREEN false null", "video FULLSCREEN"), mEvents);
    }

    /**
     * With enable false the service is started again; no load reports anything, before or after
     * idle(), even with explicit slot ids.
     */
    @Test
    public void disabledSdkSkipsEveryAdEvenWithExplicitIds() {
        startService("false");
        MRGSAdvertising advertising = MRGSAdvertising.createInstance(mActivity, 301, 302, 303);
        loadAll(advertising);
        idle();
        loadAll(advertising);

        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void withoutNetworkEachTypeReportsNoAd() {
        ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MRGSAdvertising advertising = MRGSAdvertising.createInstance(mActivity);
        idle();
        loadAll(advertising);

        assertEquals(List.of("noAd SHOWCASE", "noAd FULLSCREEN", "noAd INTERSTITIAL"), mEvents);
    }

    /**
     * The module's init returns false with no options, with options lacking an Adman section, and
     * with an empty Adman section.
     */
    @Test
    public void moduleInitFailsWithoutAdmanOptions() {
        MRGSMyTargetModule module = new MRGSMyTargetModule();
        Bundle otherSection = new Bundle();
        otherSection.putBundle("Other", new Bundle());
        Bundle emptyAdman = new Bundle();
        emptyAdman.putBundle("Adman", new Bundle());

        assertFalse(module.init(MRGService.instance(), new Bundle(), null));
        assertFalse(module.init(MRGService.instance(), new Bundle(), otherSection));
        assertFalse(module.init(MRGService.instance(), new Bundle(), emptyAdman));
    }

    /**
     * Both requests come before idle(), so neither callback has run yet; the first read stores a
     * new id and the second reads the same one back from preferences.
     */
    @Test
    public void openUdidStaysTheSame() {
        final List<String> ids = new ArrayList<>();
        MRGSDevice.CallbackOpenUDID callback = new MRGSDevice.CallbackOpenUDID() {
            @Override
            public void result(String openUDID) {
                ids.add(openUDID);
            }
        };
        MRGSDevice.instance().getOpenUDID(callback);
        MRGSDevice.instance().getOpenUDID(callback);
        idle();

        assertEquals(2, ids.size());
        assertEquals(ids.get(0), ids.get(1));
    }
}
