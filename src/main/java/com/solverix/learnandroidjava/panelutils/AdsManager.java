/*
 * Shows banner and interstitial ads from Facebook Audience Network, Google AdMob or InMobi,
 * choosing a network by whether its unit id is stored in GetData's preferences. Banners are tried
 * in the order Facebook, AdMob, InMobi, and three flags record which networks are still untried,
 * so a failing Facebook or AdMob banner can fall over to the other without looping.
 * loadInterstitial must run before showIntertitial so that an ad can be ready. The host context
 * implements ActivityComm, whose hendleAdClose runs when a shown ad is dismissed or when nothing
 * can be shown.
 */
package com.solverix.learnandroidjava.panelutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class AdsManager {
    
    GetData getData;
    Context context;
    ActivityComm activityComm;
    com.facebook.ads.AdView facebookBannerAd;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    com.google.android.gms.ads.AdView admobBannerAd;
    com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    InMobiBanner inmobiBannerAd;
    InMobiInterstitial inmobiInterstitialAd;
    LinearLayout adContainer;
    
    /**
     * True means that network hasn't been tried for the banner yet. Each attempt clears its own
     * flag, and any successful banner load clears all three.
     */
    boolean admobBanner=true;
    boolean facebookBanner=true;
    boolean inmobiBanner=true;

    /**
     * Only the InMobi load callback sets this, and showIntertitial clears it when it shows the ad.
     * showIntertitial reads it to tell whether the InMobi ad is ready.
     */
    boolean inmobiInterstitialAdisLoaded = false;

    /**
     * Implemented by the host activity; the callback marks the point where an interstitial is over
     * or was skipped, so the activity can continue.
     */
    public interface ActivityComm{
        void hendleAdClose();
    }

    /**
     * The context must implement ActivityComm, or the cast throws ClassCastException. No container
     * is set here, so this form fits only the interstitial methods; showBannerAd and the banner
     * loaders need adContainer.
     */
    public AdsManager(Context context){
        this.context = context;
        getData = new GetData(context);
        activityComm = (ActivityComm)this.context;
    }

    public AdsManager(Context context, LinearLayout adContainer){
        this.context = context;
        this.adContainer = adContainer;
        getData = new GetData(context);
        activityComm = (ActivityComm)this.context;
        // Starts the banner choice right away, so the container is filled or hidden during
        // construction.
        showBannerAd();
    }

    public void showBannerAd(){
        // Picks the first network, in order Facebook, AdMob, InMobi, whose unit key is stored and
        // whose flag is still true. With all three keys stored, the first call tries Facebook; if
        // it errors, its listener tries AdMob; if AdMob also fails, its listener finds Facebook's
        // flag already false and stops, so InMobi is reached only through another call to this
        // method. With no eligible network, or when offline, the container is hidden.
        if(isNetworkConnected(context)){
            if (getData.checkKey("unit_fb_banner") && facebookBanner){
                facebookBanner = false;
                facebookBannerAds();
            }
            else if (getData.checkKey("unit_admob_banner") && admobBanner){
                admobBanner = false;
                admobBannerAds();
            }
            else if (getData.checkKey("unit_inmobi_banner") && inmobiBanner){
                inmobiBanner=false;
                inmobiBannerAds();
            }
            else
                adContainer.setVisibility(View.GONE);
        }
        else
            adContainer.setVisibility(View.GONE);
    }

    public void loadInterstitial(){
        // Loads from only the first network whose interstitial key is stored, with no fallback to
        // the next on failure; offline, nothing is loaded and no callback is made.
        if(isNetworkConnected(context)){
            if (getData.checkKey("unit_fb_interstitial")){
                loadFacebookInterstitialAds();
            }
            else if(getData.checkKey("unit_admob_interstitial")){
                loadAdmobInterstitialAds();
            }
            else if(getData.checkKey("unit_inmobi_interstitial")){
                loadInmobiInterstitialAds();
            }
        }

    }

    public void showIntertitial(){
        // Shows whichever interstitial is ready, checking Facebook, AdMob, then InMobi. With
        // nothing ready, or when offline, hendleAdClose is called at once, so the caller gets the
        // callback either here or from the ad's dismiss listener.
        if(isNetworkConnected(context)){
            if (facebookInterstitialAd!=null && facebookInterstitialAd.isAdLoaded()){
                facebookInterstitialAd.show();
            }
            else if (admobInterstitialAd!=null && admobInterstitialAd.isLoaded()){
                admobInterstitialAd.show();
            }
            else if (inmobiInterstitialAd!=null && inmobiInterstitialAdisLoaded){
                // Cleared before showing so a second call can't show the same InMobi ad again;
                // only a new load sets it back. The other two networks report readiness through
                // their own isAdLoaded and isLoaded.
                inmobiInterstitialAdisLoaded = false;
                inmobiInterstitialAd.show();
            }
            else
                activityComm.hendleAdClose();
        }
        else
            activityComm.hendleAdClose();
    }

    // Check the device is connected to internet or not
    public static boolean isNetworkConnected(Context context){
        // Counts the device online whenever any network is active; getActiveNetworkInfo returns
        // null when none is.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public void facebookBannerAds(){
        // The view is added to the container before loading, so it takes its place in the layout
        // whether or not an ad arrives.
        facebookBannerAd = new com.facebook.ads.AdView(context, getData.getStoredData("unit_fb_banner"), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBannerAd);
        facebookBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls over to AdMob only if AdMob is untried and its key is stored; InMobi is
                // never tried from here.
                if (admobBanner && getData.checkKey("unit_admob_banner")){
                    Log.d("Facebook", adError.getErrorMessage());
                    admobBanner = false;
                    admobBannerAds();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Any success ends the search: with all flags false, neither failure listener
                // starts another network.
                facebookBanner = admobBanner = inmobiBanner = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookBannerAd.loadAd();
    }
    public void admobBannerAds(){
        // Built in code with the standard banner size and the stored unit id, both set before
        // loadAd.
        admobBannerAd = new com.google.android.gms.ads.AdView(context);
        admobBannerAd.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        admobBannerAd.setAdUnitId(getData.getStoredData("unit_admob_banner"));
        adContainer.addView(admobBannerAd);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        admobBannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                facebookBanner = admobBanner = inmobiBanner = false;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Mirrors the Facebook fallback: tries Facebook only if it's untried and its key
                // is stored, so an AdMob failure after Facebook has already failed ends the chain.
                if (facebookBanner && getData.checkKey("unit_fb_banner")){
                    facebookBanner = false;
                    facebookBannerAds();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        admobBannerAd.loadAd(adRequest);
    }
    public void inmobiBannerAds(){
        // The stored InMobi unit must be a decimal number, since Long.parseLong throws
        // NumberFormatException otherwise.
        inmobiBannerAd = new InMobiBanner(context, Long.parseLong(getData.getStoredData("unit_inmobi_banner")));
        inmobiBannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        inmobiBannerAd.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                super.onAdLoadSucceeded(inMobiBanner);
                facebookBanner = admobBanner = inmobiBanner = false;
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                // A failed InMobi banner only shows the status message as a toast; no other
                // network is tried.
                Toast.makeText(context, inMobiAdRequestStatus.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner, map);
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                super.onAdDisplayed(inMobiBanner);
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                super.onAdDismissed(inMobiBanner);
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                super.onUserLeftApplication(inMobiBanner);
            }

            @Override
            public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiBanner, map);
            }
        });

        setBannerLayoutParams();
        adContainer.addView(inmobiBannerAd);

        inmobiBannerAd.load();
    }
    private void setBannerLayoutParams() {
        // Fixes the banner at 320 by 50 dp, converted to pixels for this screen and anchored
        // bottom-centre for a RelativeLayout parent.
        int width = toPixelUnits(320);
        int height = toPixelUnits(50);

        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(width,
                height);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        inmobiBannerAd.setLayoutParams(bannerLayoutParams);
    }

    private int toPixelUnits(int dipUnit) {
        // Rounds dp times screen density: at density 2.0, 320 dp gives 640 px and 50 dp gives 100;
        // at 1.5, they give 480 and 75.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    public void loadFacebookInterstitialAds(){
        // Only dismissal is handled; a failed load leaves isAdLoaded false, so showIntertitial
        // passes over this ad.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, getData.getStoredData("unit_fb_interstitial"));
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                activityComm.hendleAdClose();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }
        });
        facebookInterstitialAd.loadAd();
    }
    public void loadAdmobInterstitialAds(){
        // As with Facebook, only closing is handled; a failed load leaves isLoaded false, so
        // showIntertitial skips it.
        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitialAd.setAdUnitId(getData.getStoredData("unit_admob_interstitial"));
        admobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                activityComm.hendleAdClose();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitialAd.loadAd(adRequest);
    }
    public void loadInmobiInterstitialAds(){
        // Unlike the other two networks, InMobi readiness is tracked by the
        // inmobiInterstitialAdisLoaded flag, which onAdLoadSucceeded sets. The unit must parse as
        // a long, as for the banner.
        inmobiInterstitialAd = new InMobiInterstitial(context, Long.parseLong(getData.getStoredData("unit_inmobi_interstitial")), new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                super.onAdLoadSucceeded(inMobiInterstitial);
                inmobiInterstitialAdisLoaded = true;
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
                super.onAdLoadFailed(inMobiInterstitial, status);
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                super.onAdReceived(inMobiInterstitial);
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                super.onAdWillDisplay(inMobiInterstitial);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayed(inMobiInterstitial);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                // A display failure also calls hendleAdClose, so the caller continues just as it
                // would after a dismissal.
                activityComm.hendleAdClose();
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                activityComm.hendleAdClose();
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                super.onUserLeftApplication(inMobiInterstitial);
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
            }
        });
        inmobiInterstitialAd.load();
    }

}
