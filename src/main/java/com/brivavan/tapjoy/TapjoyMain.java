/*
 * Keeps one AdMob interstitial loaded and shows it on demand. The constructor creates the ad,
 * requests a first load and attaches a listener that logs open, load and close events through
 * UmengGameStatics. After the ad closes or fails to load, ff requests a fresh ad, so one is
 * usually ready for the next showInterstitialAd call. instance exposes the most recently built
 * object to other code.
 */
package com.brivavan.tapjoy;

import android.app.Activity;

import com.brivavan.game.shoot.UmengGameStatics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TapjoyMain {
    public InterstitialAd interstitial;
    public Activity activity;
    /**
     * Assigned first in the constructor, so it points to the newest TapjoyMain.
     */
    public static TapjoyMain instance;

    public TapjoyMain(Activity activity) {
        instance = this;
        this.activity = activity;
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(TapJoyConfig.AdUnitId);
        // addTestDevice makes the listed devices receive test ads; ff rebuilds the same list on
        // every reload.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("8C35B786DF90EEB6187A93FBC34BB274")
                .addTestDevice("47B429705ABB427EE9C402F20F3B8B73")
                .addTestDevice("237B811049F6E2DB9DCE1963DCF613D2")
                .build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                UmengGameStatics.Event("admobOpen");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                UmengGameStatics.Event("admobLoad");
                System.out.println("===============================================ad loaded!");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                System.out.println("===============================================ad load failed!" + errorCode);
                // retry after a delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ff();
                    }
                }).start();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                UmengGameStatics.Event("admobClose");
                // A shown interstitial is not shown again, so closing it starts loading the next
                // one.
                ff();
            }

        });
    }

    public void ff() {
        // loadAd is posted to the UI thread because ff is also called from the retry thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                System.out.println("===============================================request ad after failed!");
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("8C35B786DF90EEB6187A93FBC34BB274")
                        .addTestDevice("47B429705ABB427EE9C402F20F3B8B73")
                        .addTestDevice("237B811049F6E2DB9DCE1963DCF613D2")
                        .build();
                interstitial.loadAd(adRequest);
            }
        });
    }

    public void showInterstitialAd() {
        // When isShowAdmob is false nothing is shown, but the ad is still loaded and reloaded.
        if (TapJoyConfig.isShowAdmob) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // If no ad has finished loading, this request is dropped after an error log
                    // and is not queued for later.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        System.err.println("load失败");
                    }
                }
            });
        }
    }
}
