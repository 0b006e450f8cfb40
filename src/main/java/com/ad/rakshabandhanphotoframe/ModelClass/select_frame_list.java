/*
 * Wraps one Integer, which select_frame_adepter hands to Glide as the image to load for a frame
 * row.
 */
package com.ad.rakshabandhanphotoframe.ModelClass;

public class select_frame_list {

    Integer bitmap_mask;

    public select_frame_list(Integer bitmap_mask) {
        this.bitmap_mask = bitmap_mask;
    }

    public Integer getBitmap_mask() {
        return bitmap_mask;
    }

    public void setBitmap_mask(Integer bitmap_mask) {
        this.bitmap_mask = bitmap_mask;
    }

}
