/*
 * All fields are static and start as 0 and null, so each must be set by the screen before the one
 * that reads it.
 */
package com.ad.rakshabandhanphotoframe;

import android.graphics.Bitmap;

/**
 * Values handed from one screen to the next: img is the chosen frame's drawable id, img2 the path
 * of a saved picture and bmpMain the framed picture.
 */
public class constant {
    public static int img;
    public static String img2;
    public static Bitmap bmpMain;
}
