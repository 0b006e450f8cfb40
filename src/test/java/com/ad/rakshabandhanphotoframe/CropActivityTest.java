/*
 * Drives CropActivity under Robolectric with a real 200 by 200 blue PNG as the crop. It checks
 * that both layers show, that the third strip item switches the frame, and that Done produces a
 * picture with the frame's colour at the edge and blue in the middle before ShareActivity starts.
 */
package com.ad.rakshabandhanphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void showsThePhotoInTheFrameChangesTheFrameAndHandsThePictureOn() throws Exception {
        // Creating the frame list first fills the static list that the strip reads.
        Robolectric.buildActivity(FrameListActivity.class).setup();
        constant.img = R.drawable.frame_1;
        // Same cache file name the gallery uses for the crop output.
        File crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "SampleCropImage");
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(crop)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CropActivity editor = Robolectric.buildActivity(CropActivity.class, new Intent().setData(Uri.fromFile(crop))).setup().get();
        ImageView ivPhoto = editor.findViewById(R.id.ivPhoto);
        ImageView ivFrame = editor.findViewById(R.id.ivFrame);
        // Glide decodes off the main thread, so the loop runs the main looper for at most 500
        // rounds of about 10 ms, some five seconds, until the drawable is set.
        for (int i = 0; i < 500 && ivPhoto.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(ivPhoto.getDrawable());
        assertEquals(R.drawable.frame_1, shadowOf(ivFrame.getDrawable()).getCreatedFromResId());

        RecyclerView strip = editor.findViewById(R.id.rvFrame);
        // findViewHolderForAdapterPosition needs position 2 laid out on screen, or it returns
        // null.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(R.drawable.frame_3, constant.img);
        assertEquals(R.drawable.frame_3, shadowOf(ivFrame.getDrawable()).getCreatedFromResId());

        editor.findViewById(R.id.ivDone).performClick();
        Bitmap picture = constant.bmpMain;
        int frameColour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_3).getPixel(0, 0);
        // The frame's own top-left pixel stands for its border colour, which must show one pixel
        // in from the left edge, while the photo shows through in the centre.
        assertEquals(frameColour, picture.getPixel(1, picture.getHeight() / 2));
        assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
