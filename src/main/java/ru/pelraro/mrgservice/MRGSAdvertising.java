/*
 * Wraps three myTarget ad formats behind one object tied to an Activity: an appwall showcase, a
 * fullscreen InterstitialAd and an InterstitialSliderAd. A static createInstance takes slot IDs
 * either from arguments or from SettingsReader, which MRGSMyTargetModule fills from SDK options.
 * It then calls create, which asks MRGSDevice for the OpenUDID; the callback builds each ad whose
 * slot ID is positive, tags it with app, device and user IDs, and loads it if a delegate is
 * already stored. Setters and load methods apply to a live ad and also store the value, so
 * settings made earlier are applied when the ads are built. Listener classes turn SDK events into
 * LoadDelegate calls.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.my.target.ads.InterstitialAd;
import com.my.target.ads.InterstitialSliderAd;
import com.my.target.common.CustomParams;
import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.List;

/**
 * Класс, предоставляющий функционал показа рекламы в приложении.
 */
public class MRGSAdvertising {
    /**
     * Callbacks handed to the load methods; every call carries the AdvertisingType, so one
     * delegate can serve several formats. Only the showcase passes a real notification flag and
     * banner list; the slider and fullscreen listeners pass false and null.
     */
    public interface LoadDelegate {
        void onLoadComplete(AdvertisingType type, boolean hasNotifications, List<NativeAppwallBanner> list);

        /**
         * Called when the SDK reports no ad; the SDK's reason string is not passed on.
         */
        void onNoAd(AdvertisingType type);

        /**
         * Only FullscreenLoadListener calls this, from the SDK's video-completed event.
         */
        void onVideoComplete(AdvertisingType type);

        /**
         * Закрытие рекламы
         */
        void onViewComplete(AdvertisingType type);
    }

    /**
     * Тип рекламы
     */
    public enum AdvertisingType {
        /** Сайдбар*/
        SHOWCASE,
        /** Фулскрин*/
        FULLSCREEN,
        /** Интерстейл*/
        INTERSTITIAL
    }

    /**
     * SDK ad objects, null until the OpenUDID callback in create builds them, and built only for
     * slot IDs above 0, so the public methods test them for null before use.
     */
    private NativeAppwallAd mShowcase;
    private InterstitialAd mFullscreen;
    private InterstitialSliderAd mInterstitialSliderAd;
    /**
     * Null means unset; create builds a format only when its ID is non-null and greater than 0,
     * e.g. 0 or null skips it and 12 builds it.
     */
    private Integer mSlotId = null;
    private Integer mFullscreenSlotId = null;
    private Integer mInterstitialSlotId = null;
    /**
     * Set by create only after isEnabled passes; release compares it with its argument to decide
     * whether the last instance belongs to that Activity.
     */
    private Activity mOwnerActivity;
    /**
     * Replaced on every createInstance call and cleared by release; it is read and written only
     * inside synchronized static methods.
     */
    private static MRGSAdvertising mLastInstance = null;
    private static final String TAG = "MRGSAdvertising";

    /**
     * Reads slot IDs parsed by SettingsReader, so MRGSMyTargetModule.init must have run first; if
     * neither slotId nor interstitialSlotId was supplied, isEnabled is false and create returns
     * without building any ad.
     */
    public synchronized static MRGSAdvertising createInstance(Activity activity) {
        Log.d(TAG, "createInstance() called with: activity = [" + activity + "]");
        MRGSAdvertising instance = new MRGSAdvertising();
        instance.mSlotId = SettingsReader.instance().mSlotId;
        instance.mInterstitialSlotId = SettingsReader.instance().mInterstitialSlotId;
        instance.mFullscreenSlotId = SettingsReader.instance().mFullscreenSlotId;
        instance.create(activity);
        mLastInstance = instance;
        return instance;
    }

    /**
     * Explicit IDs are boxed into non-null Integers, so isEnabled does not fail on them even when
     * they are 0, yet create still builds only the formats whose ID is above 0.
     */
    public synchronized static MRGSAdvertising createInstance(Activity activity, int slotId, int fullscreenSlotId, int interstitialSlotId) {
        Log.d(TAG, "createInstance() called with: activity = [" + activity + "], slotId = [" + slotId + "], fullscreenSlotId = [" + fullscreenSlotId + "], interstitialSlotId = [" + interstitialSlotId + "]");
        MRGSAdvertising instance = new MRGSAdvertising();
        instance.mSlotId = slotId;
        instance.mInterstitialSlotId = interstitialSlotId;
        instance.mFullscreenSlotId = fullscreenSlotId;
        instance.create(activity);
        mLastInstance = instance;
        return instance;
    }

    public synchronized static MRGSAdvertising getLastInstance() {
        return mLastInstance;
    }

    /**
     * Acts only when the last instance was created for this same Activity; otherwise nothing
     * changes. Only the fullscreen ad is destroyed here; the showcase and slider objects are
     * simply dropped with the static reference.
     */
    public synchronized static void release(Activity activity) {
        if (null != mLastInstance && mLastInstance.mOwnerActivity == activity) {
            if (null != mLastInstance.mFullscreen) {
                mLastInstance.mFullscreen.destroy();
                mLastInstance.mFullscreen = null;
            }
            mLastInstance = null;
        }
    }

    /**
     * These getters return 0 for an unset slot instead of null, which matches the greater-than-0
     * test in create.
     */
    Integer getSlotId() {
        return (null != mSlotId) ? mSlotId : 0;
    }

    Integer getFullscreenSlotId(){
        return (null != mFullscreenSlotId) ? mFullscreenSlotId : 0;
    }

    Integer getInterstitialSlotId() {
        return (null != mInterstitialSlotId) ? mInterstitialSlotId : 0;
    }

    private MRGSAdvertising() {

    }

    /**
     * Delegates remembered by the load methods so the OpenUDID callback can attach them and start
     * loading once the ads exist; null means no load was requested yet.
     */
    private LoadDelegate mShowcaseDelegate = null;
    private LoadDelegate mFullscreenDelegate = null;
    private LoadDelegate mInterstitialDelegate = null;

    /**
     * Settings stored by the setters; null means never set, in which case the callback leaves the
     * SDK default untouched.
     */
    private Boolean mShowcaseHideStatusBar = null;
    private Boolean mFullscreenHideStatusBar = null;
    private Boolean mInterstitialAdHideStatusBar = null;
    private String mShowcaseTitle = null;
    /**
     * Класс загрузчика сайдбара
     */
    private class ShowcaseLoadListener implements NativeAppwallAd.AppwallAdListener {
        /**
         * May be null; every callback checks it before forwarding.
         */
        private final LoadDelegate mListener;

        private ShowcaseLoadListener(LoadDelegate listener) {
            mListener = listener;
        }

        @Override
        public void onLoad(NativeAppwallAd applicationWallAd) {
            MRGSLog.v("MRGSAdvertising.ShowcaseLoadListener.onLoad()");
            if (null != mListener) {
                // The notification flag and banner list are read from the loaded appwall at the
                // moment of the load event.
                mListener.onLoadComplete(AdvertisingType.SHOWCASE, applicationWallAd.hasNotifications(), applicationWallAd.getBanners());
            }
        }

        @Override
        public void onNoAd(String reason, NativeAppwallAd applicationWallAd) {
            MRGSLog.v("MRGSAdvertising.ShowcaseLoadListener.onNoAd()");
            if (null != mListener) {
                mListener.onNoAd(AdvertisingType.SHOWCASE);
            }
        }

        /**
         * Clicks are only logged, since LoadDelegate has no method for them.
         */
        @Override
        public void onClick(@NonNull NativeAppwallBanner nativeAppwallBanner, @NonNull NativeAppwallAd nativeAppwallAd) {
            MRGSLog.v("MRGSAdvertising.ShowcaseLoadListener.onClick()");
        }

        @Override
        public void onDismiss(@NonNull NativeAppwallAd nativeAppwallAd) {
            // A dismissed dialog is reported to the delegate as onViewComplete.
            MRGSLog.v("MRGSAdvertising.ShowcaseLoadListener.onDismissDialog()");
            if (null != mListener) {
                mListener.onViewComplete(AdvertisingType.SHOWCASE);
            }
        }
        @Override
        public void onDisplay(@NonNull NativeAppwallAd nativeAppwallAd) {}
    }

    /**
     * Same forwarding as the showcase listener, but a load reports false and null because no
     * banner list is taken from the slider ad.
     */
    private class InterstitialSliderAdListener implements InterstitialSliderAd.InterstitialSliderAdListener{

        final LoadDelegate mListener;

        public InterstitialSliderAdListener(LoadDelegate delegate){
            mListener = delegate;
        }

        @Override
        public void onLoad(InterstitialSliderAd interstitialSliderAd) {
            MRGSLog.v("MRGSAdvertising.InterstitialSliderAdListener.onLoad()");
            if (null != mListener) {
                mListener.onLoadComplete(AdvertisingType.INTERSTITIAL, false, null);
            }
        }

        @Override
        public void onNoAd(String reason, InterstitialSliderAd interstitialSliderAd) {
            MRGSLog.v("MRGSAdvertising.InterstitialSliderAdListener.onNoAd()");
            if (null != mListener) {
                mListener.onNoAd(AdvertisingType.INTERSTITIAL);
            }
        }

        @Override
        public void onClick(InterstitialSliderAd interstitialSliderAd) {
            MRGSLog.v("MRGSAdvertising.InterstitialSliderAd.onClick()");
        }

        @Override
        public void onDisplay(InterstitialSliderAd interstitialSliderAd) {}

        @Override
        public void onDismiss(InterstitialSliderAd interstitialSliderAd) {
            MRGSLog.v("MRGSAdvertising.InterstitialSliderAd.onDismiss()");
            if(null != mListener) {
                mListener.onViewComplete(AdvertisingType.INTERSTITIAL);
            }
        }
    }

    /**
     * Forwards load, no-ad and dismiss like the other listeners and is the only one that also
     * forwards video completion.
     */
    private class FullscreenLoadListener implements InterstitialAd.InterstitialAdListener {
        private final LoadDelegate mListener;

        public FullscreenLoadListener(LoadDelegate listener) {
            mListener = listener;
        }

        @Override
        public void onLoad(InterstitialAd interstitialAd) {
            MRGSLog.v("MRGSAdvertising.FullscreenLoadListener.onLoad()");
            if (null != mListener) {
                mListener.onLoadComplete(AdvertisingType.FULLSCREEN, false, null);
            }
        }

        @Override
        public void onNoAd(String reason, InterstitialAd interstitialAd) {
            MRGSLog.v("MRGSAdvertising.FullscreenLoadListener.onNoAd()");
            if (null != mListener) {
                mListener.onNoAd(AdvertisingType.FULLSCREEN);
            }
        }

        @Override
        public void onClick(InterstitialAd interstitialAd) {
            MRGSLog.v("MRGSAdvertising.FullscreenLoadListener.onClick()");
        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {
            MRGSLog.v("MRGSAdvertising.FullscreenLoadListener.onDismiss()");
            if (null != mListener) {
                mListener.onViewComplete(AdvertisingType.FULLSCREEN);
            }
        }

        @Override
        public void onVideoCompleted(InterstitialAd interstitialAd) {
            MRGSLog.v("MRGSAdvertising.FullscreenLoadListener.onVideoCompleted()");
            if (null != mListener) {
                mListener.onVideoComplete(AdvertisingType.FULLSCREEN);
            }
        }
        @Override
        public void onDisplay(InterstitialAd interstitialAd) {}
    }

    /**
     * Инициализация оболочки для работы с рекламой.
     * Объекты рекламы создаются после получения OpenUDID устройства.
     * @param activity Activity, к которой привязывается реклама
     */
    private void create(final Activity activity) {
        Log.d(TAG, "create() called with: activity = [" + activity + "]");
        // Returns early when disabled, leaving mOwnerActivity null and every ad field null, so the
        // public methods that test isEnabled or null do nothing on this instance.
        if (!isEnabled()) {
            return;
        }
        mOwnerActivity = activity;
        // Each ad needs the device ID in its custom params, so ads are created only here; whatever
        // was set on this object before the callback runs is taken from the stored fields.
        MRGSDevice.CallbackOpenUDID callback = new MRGSDevice.CallbackOpenUDID() {
            @Override
            public void result(String openUDID) {
                Log.d(TAG, "result() called with: openUDID = [" + openUDID + "]");
                // Builds the showcase, tags it with app ID, OpenUDID and current user ID, then
                // replays any stored status-bar flag and title.
                if (null != mSlotId && mSlotId > 0) {
                    mShowcase = new NativeAppwallAd(mSlotId, activity);
                    CustomParams customParams = mShowcase.getCustomParams();
                    customParams.setMrgsAppId(MRGSApplication.instance().getAppId());
                    customParams.setMrgsId(openUDID);
                    customParams.setMrgsUserId(MRGSUsers.instance().getCurrentUserId());
                    mShowcase.setCachePeriod(0); // View caching is disabled.
                    if (null != mShowcaseHideStatusBar) {
                        mShowcase.setHideStatusBarInDialog(mShowcaseHideStatusBar);
                    }
                    if (null != mShowcaseTitle) {
                        mShowcase.setTitle(mShowcaseTitle);
                    }
                    // Loading starts here only if loadShowcase was already called; otherwise the
                    // ad waits until loadShowcase sets a listener and loads it directly.
                    if (null != mShowcaseDelegate) {
                        mShowcase.setListener(new ShowcaseLoadListener(mShowcaseDelegate));
                        mShowcase.load();
                    }
                }
                // Same steps for the slider ad, using the stored status-bar flag and interstitial
                // delegate.
                if(null != mInterstitialSlotId && mInterstitialSlotId > 0) {
                    mInterstitialSliderAd = new InterstitialSliderAd(mInterstitialSlotId, activity);
                    CustomParams customParams = mInterstitialSliderAd.getCustomParams();
                    customParams.setMrgsAppId(MRGSApplication.instance().getAppId());
                    customParams.setMrgsId(openUDID);
                    customParams.setMrgsUserId(MRGSUsers.instance().getCurrentUserId());
                    if(null != mInterstitialAdHideStatusBar){
                        mInterstitialSliderAd.setHideStatusBarInDialog(mInterstitialAdHideStatusBar);
                    }
                    if(null != mInterstitialDelegate) {
                        mInterstitialSliderAd.setListener(new InterstitialSliderAdListener(mInterstitialDelegate));
                        mInterstitialSliderAd.load();
                    }
                }
                // Same steps for the fullscreen ad; it is built only if create got past isEnabled,
                // which does not look at the fullscreen slot ID.
                if (null != mFullscreenSlotId && mFullscreenSlotId > 0) {
                    mFullscreen = new InterstitialAd(mFullscreenSlotId, activity);
                    final CustomParams customParams = mFullscreen.getCustomParams();
                    customParams.setMrgsAppId(MRGSApplication.instance().getAppId());
                    customParams.setMrgsId(openUDID);
                    customParams.setMrgsUserId(MRGSUsers.instance().getCurrentUserId());
                    if(null != mFullscreenHideStatusBar){
                        mFullscreen.setHideStatusBarInDialog(mFullscreenHideStatusBar);
                    }

                    if(null != mFullscreenDelegate){
                        mFullscreen.setListener(new FullscreenLoadListener(mFullscreenDelegate));
                        mFullscreen.load();
                    }
                }
            }
        };
        Log.d(TAG, "create: getOpenUDID with callback = " + callback);
        // Triggers the callback above; until it fires, all three ad fields stay null.
        MRGSDevice.instance().getOpenUDID(callback);
    }

    /**
     * Формирует запрос на загрузку рекламы.
     * delegate будет оповещен о результате загрузки рекламы
     * и о закрытии окна рекламы.
     * @param delegate класс, обрабатывающий результаты загрузки и дальнейших действий
     */
    public void loadShowcase(LoadDelegate delegate) {
        Log.d(TAG, "loadShowcase() called with: delegate = [" + delegate + "]");
        // When the ad already exists it gets a fresh listener and reloads; calling again replaces
        // the previous listener.
        if (isEnabled() && null != mShowcase) {
            mShowcase.setListener(new ShowcaseLoadListener(delegate));
            mShowcase.load();
        }
        // Stored even when the ad does not exist yet, so the OpenUDID callback can attach it and
        // load later.
        mShowcaseDelegate = delegate;
    }

    /**
     * Отображает окно с рекламой.
     * Предполагается, что вызов этого метода производится после
     * вызова loadShowcase.
     */
    public void openShowcase() {
        Log.d(TAG, "openShowcase() called with: ");
        // Does nothing if the showcase was never built or nothing was loaded through loadShowcase.
        if (isEnabled() && null != mShowcase) {
            mShowcase.showDialog();
        }
    }

    /**
     * Same pattern as loadShowcase for the slider ad: reload now if it exists, and remember the
     * delegate for the OpenUDID callback.
     */
    public void loadInterstitial(LoadDelegate delegate){
        Log.d(TAG, "loadInterstitial() called with: delegate = [" + delegate + "]");
        if(isEnabled() && null != mInterstitialSliderAd){
            mInterstitialSliderAd.setListener(new InterstitialSliderAdListener(delegate));
            mInterstitialSliderAd.load();
        }
        mInterstitialDelegate = delegate;
    }

    /**
     * Shows the slider dialog; does nothing until the ad has been built.
     */
    public void openInterstitial(){
        Log.d(TAG, "openInterstitial() called with: ");
        if(isEnabled() && null != mInterstitialSliderAd){
            mInterstitialSliderAd.showDialog();
        }
    }

    /**
     * Устанавливает признак скрытия статус бара для сайдбара
     * @param hide true - статус бар будет скрыт
     */
    public void setShowcaseHideStatusBar(boolean hide){
        Log.d(TAG, "setShowcaseHideStatusBar() called with: hide = [" + hide + "]");
        // Applied at once when the ad exists and stored in either case, so a value set before the
        // OpenUDID callback still takes effect.
        if (isEnabled() && null != mShowcase) {
            mShowcase.setHideStatusBarInDialog(hide);
        }
        mShowcaseHideStatusBar = hide;
    }

    /**
     * Устанавливает признак скрытия статус бара для фулскрина
     * @param hide true - статус бар будет скрыт
     */
    public void setFullscreenHideStatusBar(boolean hide){
        Log.d(TAG, "setFullscreenHideStatusBar() called with: hide = [" + hide + "]");
        // Same store-and-apply rule as the showcase flag.
        if (isEnabled() && null != mFullscreen) {
            mFullscreen.setHideStatusBarInDialog(hide);
        }
        mFullscreenHideStatusBar = hide;
    }

    /**
     * Устанавливает признак скрытия статус бара для интерстейла
     * @param hide true - статус бар будет скрыт
     */
    public void setInterstitialSliderAdHideStatusBar(boolean hide){
        Log.d(TAG, "setInterstitialSliderAdHideStatusBar() called with: hide = [" + hide + "]");
        // Same store-and-apply rule for the slider ad.
        if (isEnabled() && null != mInterstitialSliderAd) {
            mInterstitialSliderAd.setHideStatusBarInDialog(hide);
        }
        mInterstitialAdHideStatusBar = hide;
    }

    /**
     * Запрос на загрузку фулскрин рекламы
     * delegate будет оповещен о результате загрузки рекламы,
     * о закрытии окна рекламы и о завершении видео.
     * @param delegate  класс, обрабатывающий результаты загрузки и дальнейших действий
     */
    public void loadFullscreen(LoadDelegate delegate) {
        Log.d(TAG, "loadFullscreen() called with: delegate = [" + delegate + "]");
        // isEnabled checks only the showcase and interstitial slot IDs, so an instance configured
        // with a fullscreen slot alone never builds mFullscreen and this call only stores the
        // delegate.
        if (isEnabled() && null != mFullscreen) {
            mFullscreen.setListener(new FullscreenLoadListener(delegate));
            mFullscreen.load();
        }
        mFullscreenDelegate = delegate;
    }


    /**
     * Отображает окно с фулскрин рекламой.
     * Предполагается, что вызов этого метода производится после
     * вызова loadFullscreen.
     */
    public void openFullscreen() {
        Log.d(TAG, "openFullscreen() called with: ");
        if (isEnabled() && null != mFullscreen) {
            // Does nothing until mFullscreen has been built.
            mFullscreen.showDialog();
        }
    }

    /**
     * Установка заголовка для окна вывода рекламы
     * @param title Строка заголовка окна
     */
    public void setShowcaseTitle(String title)
    {
        Log.d(TAG, "setShowcaseTitle() called with: title = [" + title + "]");
        // Stored so the OpenUDID callback can set the title on a showcase built later.
        if (isEnabled() && null != mShowcase) {
            mShowcase.setTitle(title);
        }
        mShowcaseTitle = title;
    }

    /**
     * Закрыть окно с сайдбаром.
     */
    public void closeShowcase() {
        Log.d(TAG, "closeShowcase() called with: ");
        if (isEnabled() && null != mShowcase) {
            // Does nothing when the showcase was never built.
            mShowcase.dismiss();
        }
    }

    /**
     * Закрыть окно с фулскрином.
     */
    public void closeFullscreen() {
        Log.d(TAG, "closeFullscreen() called with: ");
        if (isEnabled() && null != mFullscreen) {
            // Does nothing when the fullscreen ad was never built.
            mFullscreen.dismiss();
        }
    }

    /**
     * Закрыть окно с интерстейлом.
     */
    public void closeInterstitial() {
        Log.d(TAG, "closeInterstitial() called with: ");
        if(isEnabled() && null != mInterstitialSliderAd){
            // Does nothing when the slider ad was never built.
            mInterstitialSliderAd.dismiss();
        }
    }

    /**
     * Передает клик по баннеру сайдбару для обработки
     * @param banner NativeAppwallBanner object
     */
    public void handleBannerClick(NativeAppwallBanner banner) {
        // Requires a built showcase: unlike the other methods there is no isEnabled or null check
        // before mShowcase is used.
        mShowcase.handleBannerClick(banner);
    }

    /**DEPRECATED!!! */
    @Deprecated
    public void releaseShowcase() {
        // Only logs a warning and releases nothing.
        Log.w(MRGSLog.LOG_TAG, "MRGSAdvertising.releaseShowcase() is DEPRECATED");
    }

    /**DEPRECATED!!! */
    @Deprecated
    public void releaseFullscreen() {
        // Only logs a warning; the static release is what destroys the fullscreen ad.
        Log.w(MRGSLog.LOG_TAG, "MRGSAdvertising.releaseFullscreen() is DEPRECATED");
    }

    /**
     * Gives MRGSMyTargetModule the shared SettingsReader so it can feed SDK options in before
     * createInstance reads the slot IDs.
     */
    synchronized static SettingsReader getSettingsReader() {
        return SettingsReader.instance();
    }

    /**
     * Lazily created singleton that turns string SDK params into slot IDs; each field stays null
     * until setParam sees its key.
     */
    static class SettingsReader extends MRGSExtSDK {
        private static SettingsReader mInstance;
        private Integer mSlotId = null;
        private Integer mFullscreenSlotId = null;
        private Integer mInterstitialSlotId = null;

        private synchronized static SettingsReader instance() {
            if (null == mInstance) {
                mInstance = new SettingsReader();
            }
            return mInstance;
        }

        private SettingsReader() {
            super();
        }

        @Override
        protected void setParam(String key, String val){
            super.setParam(key, val);
            // Integer.valueOf throws NumberFormatException for a null or non-numeric value, e.g.
            // "42" stores 42 but "abc" throws; unknown keys reach only the superclass.
            if ("slotId".equals(key)) {
                mSlotId = Integer.valueOf(val);
            } else if ("fullscreenSlotId".equals(key)) {
                mFullscreenSlotId = Integer.valueOf(val);
            } else if ("interstitialSlotId".equals(key)) {
                mInterstitialSlotId = Integer.valueOf(val);
            }
        }

        String getSdkName() {
            // Name of the nested Bundle inside the SDK options that MRGSMyTargetModule reads these
            // params from.
            return "Adman";
        }

        @Override
        boolean isEnable() {
            // Adds a minimum API level of GINGERBREAD to the superclass check.
            return super.isEnable() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);
        }
    }

    /**
     *
     * @return true - if the SDK is enabled and a showcase or interstitial slot ID is set, false otherwise
     */
    private boolean isEnabled() {
        return SettingsReader.instance().isEnable() && ((null != mSlotId) || (null != mInterstitialSlotId));
    }
}
