/*
 * Covers the first two screens: the start screen loading the interstitial and opening its two
 * targets, and the frame list, whose frame taps depend on the network state set through the
 * ConnectivityManager shadow. With wifi connected and no mobile network, a tap stores the frame
 * and opens the gallery; with both disconnected it only shows a dialog.
 */
package com.ad.rakshabandhanphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StartAndFrameListTest {

    @Test
    public void startLoadsTheInterstitialAndOpensTheFrameListAndTheSavedPictures() {
        // Reset first, because MainActivity loads only when the shared instance has no
        // interstitial, and a value left by another test would skip the load.
        FbAd.getInstance().interstitial = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(FbAd.getInstance().interstitial);

        main.findViewById(R.id.btnStart).performClick();
        assertEquals(FrameListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnCreation).performClick();
        assertEquals(CreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frameTapOnAWifiOnlyDeviceOpensTheGalleryWithTheFrameAfterTheInterstitial() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No mobile network info at all and a connected wifi one, so the check has to accept wifi
        // alone.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Cleared so the assertion below proves the tap set it.
        constant.img = 0;
        FrameListActivity activity = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        // The banner is already in its container after setup.
        assertTrue(((ViewGroup) activity.findViewById(R.id.bannerAdContainer)).getChildAt(0) instanceof AdView);

        // Position 1 is the second frame, so constant.img becomes frame_2.
        GalleryTest.item(activity, R.id.recyclerview, 1).performClick();

        assertEquals(R.drawable.frame_2, constant.img);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void frameTapOfflineOnlyShowsTheNoInternetDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are present but disconnected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        FrameListActivity activity = Robolectric.buildActivity(FrameListActivity.class).setup().get();

        GalleryTest.item(activity, R.id.recyclerview, 0).performClick();

        // The dialog is the only effect, and nothing is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
