// Stand-in for the ad service's SDK, which is not rebuilt here: the banner is an empty view that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here, unlike the SDK, which requests a banner.
     */
    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Never filled, so it takes no room.
        setMeasuredDimension(0, 0);
    }
}
