/*
 * Wraps the Tapjoy SDK. Construction connects with the configured key and publishes the object as
 * instance, enterTapJoyOffers opens the offer wall, and checkTapJoy turns earned virtual currency
 * into game diamonds. Each action is skipped when TapJoyConfig.isShowTapJoyOfferWall is false, so
 * with that flag off the SDK is never connected, shown or queried.
 */
package com.brivavan.tapjoy;

import android.app.Activity;

import com.brivavan.game.shoot.ShootGameAndroid;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

public class TapJoyHandlerAndroid {
    /**
     * Assigned only when the offer wall is enabled, and stays null otherwise.
     */
    Activity activity;
    public static TapJoyHandlerAndroid instance;

    public TapJoyHandlerAndroid(Activity activity) {
        this.initTapJoy(activity);
        // Set after connecting, so instance refers to the most recently built handler.
        instance = this;
    }

    /**
     * The no-argument overload does nothing; connecting happens only through the Activity
     * overload.
     */
    public void initTapJoy() {
    }

    public void initTapJoy(final Activity activity) {
        if (TapJoyConfig.isShowTapJoyOfferWall) {
            this.activity = activity;
            Tapjoy.connect(this.activity, TapJoyConfig.tapjoySDKKey);
            System.out.println("initTapJoy");
        }
    }

    public void enterTapJoyOffers(){
        if (TapJoyConfig.isShowTapJoyOfferWall) {
            System.out.println("TapJoy=================Show TapJoy");
            Tapjoy.showOffers();
        }
    }

    public void checkTapJoy() {
        if (TapJoyConfig.isShowTapJoyOfferWall) {
            // Reads the balance first, then spends all of it. Diamonds are credited only in the
            // spend-success callback, so a failed read or a failed spend grants nothing.
            Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
                @Override
                public void onGetCurrencyBalanceResponseFailure(String arg0) {
                    System.out.println("TapJoy=================getUpdatePointsFailed");
                }

                @Override
                public void onGetCurrencyBalanceResponse(final String currencyName, final int balance) {
                    System.out.println("TapJoy=================" + currencyName + "   getUpdatePoints : " + balance);
                    // spend the whole balance and credit it as diamonds
                    Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
                        @Override
                        public void onSpendCurrencyResponseFailure(String errorMessage) {
                            System.out.println("TapJoy=================consumePointsFailed");
                        }

                        @Override
                        public void onSpendCurrencyResponse(String currencyName, int crystalNum) {
                            System.out.println("TapJoy=================" + currencyName + "   getUpdatePoints : " + balance + "   consumePointsSuccess : " + crystalNum);
                            // Credits the balance read before spending, not crystalNum. For
                            // example, a balance of 0 still sends a spend call but adds no
                            // diamonds.
                            if (balance > 0) {
                                ShootGameAndroid.instance.AddDiamond(balance);
                            }
                        }
                    });
                }
            });
        }
    }

}
