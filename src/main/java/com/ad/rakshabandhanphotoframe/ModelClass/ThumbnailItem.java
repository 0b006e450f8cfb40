/*
 * Mutable record pairing a name, a preview Bitmap and a photofilters Filter with a click flag,
 * each item starting with its own new Filter.
 */
package com.ad.rakshabandhanphotoframe.ModelClass;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public boolean isClick = false;
    public String name = "";
    public Bitmap image = null;
    public Filter filter = new Filter();
}
