/*
 * Holds one shared interstitial ad and gates user actions behind it, along with small helpers for
 * permissions, alerts, connectivity and the soft keyboard. loadintertialads must run before
 * displayInterstitial can show anything; until then displayInterstitial just runs the callback.
 * The pending callback is kept in myCallback and runs either at once or when the ad is dismissed.
 * It is then cleared so that it runs a single time. isLoad records that a load has been requested
 * and has not failed.
 */
package com.ad.rakshabandhanphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tapadoo.alerter.Alerter;

public class FbAd {
    /**
     * Created lazily by getInstance and kept in a static field, so interstitial, myCallback and
     * isLoad are shared by every screen that calls it.
     */
    private static FbAd mInstance;
    public InterstitialAd interstitial;
    public int counter = 0;
    MyCallback myCallback;
    AlertDialog alertDialog;
    AdView mAdView;
    /**
     * Set to true by each loadAd request and back to false by onError; displayInterstitial uses it
     * to avoid starting a second load while one is pending.
     */
    boolean isLoad = false;

    public static FbAd getInstance() {
        if (mInstance == null) {
            mInstance = new FbAd();
        }
        return mInstance;
    }

    /**
     * Each call replaces interstitial with a new one for the fb_interstial_ad placement and marks
     * a load as pending.
     */
    public void loadintertialads(final Context context) {
        interstitial = new InterstitialAd(context, context.getString(R.string.fb_interstial_ad));
        interstitial.loadAd();
        isLoad = true;

        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FBAD", "Inter Display");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (myCallback != null) {
                    myCallback.callbackCall();
                    myCallback = null;
                }
                interstitial.loadAd();
                isLoad = true;
                Log.e("FBAD", "Inter Dismiss");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isLoad = false;
                Log.e("FBAD", "Inter Error");
                Log.e("onAdFailedToLoad_F", "-");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FBAD", "Inter Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FBAD", "Inter Clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FBAD", "Inter Impression");
            }
        });
    }

    /**
     * Below API 23 the result is true, because permissions are granted at install time. A null
     * context or array, or an empty array, also yields true. Otherwise the first permission not
     * granted returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A loaded ad is shown, and the callback waits for dismissal. With no interstitial created,
     * the callback runs at once. With an ad not yet loaded, the callback also runs at once, and a
     * new load starts if none is pending. For example, a tap just after loadintertialads, while
     * isLoad is true and the ad is still loading, runs the action with no ad.
     */
    public void displayInterstitial(Context context, MyCallback _myCallback) {
        myCallback = _myCallback;
        if (interstitial != null) {
            if (interstitial.isAdLoaded()) {
                interstitial.show();
            } else {
                if (!isLoad && !interstitial.isAdLoaded()) {
                    interstitial.loadAd();
                    isLoad = true;
                    if (myCallback != null) {
                        myCallback.callbackCall();
                        myCallback = null;
                    }
                } else {
                    if (myCallback != null) {
                        myCallback.callbackCall();
                        myCallback = null;
                    }
                }

            }
        } else {
            if (myCallback != null) {
                myCallback.callbackCall();
                myCallback = null;
            }
        }
    }

    /**
     * con must be an Activity. Any failure, including a failed cast, is caught and printed, and
     * then no alert appears.
     */
    public static void showAlert(Context con, String title, String message) {
        try {
            Alerter.create((Activity) con)
                    .setTitle(title)
                    .setBackgroundColorRes(R.color.colorAlert)
                    .setTitleAppearance(R.style.AlertTextAppearance_Title)
                    .setText(message).setTextAppearance(R.style.AlertTextAppearance_Text)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface MyCallback {
        void callbackCall();
    }

    public boolean isInternetOn(Context con) {
        ConnectivityManager connec = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data and Wi-Fi are checked. Connected or connecting on either counts as online. A
        // type the device lacks, such as mobile data on a Wi-Fi-only tablet, has no state.
        if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED || state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    /**
     * getNetworkInfo returns null for a type the device lacks, and mapping that to UNKNOWN lets
     * callers compare states without a null check.
     */
    private static NetworkInfo.State state(ConnectivityManager connec, int type) {
        NetworkInfo info = connec.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }

    /**
     * The dialog is not cancelable, so Back and taps outside leave it open and only OK closes it.
     */
    public void alert(final Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("No Internet Connection");
        builder.setIcon(R.drawable.logo);
        builder.setCancelable(false);
        builder.setMessage("It looks like your Internet connection is off. Please turn it on and try again");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * context must be an Activity because of the casts below.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The focused view supplies the window token needed to hide the keyboard.
        if (((Activity) context).getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }


    public void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so if the keyboard is already shown this call
        // hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }
}
