// Stand-in for the PhotoView library, which no registry here serves: an ImageView that shows its image fitted
// and zooms it with a pinch, about the pinch's centre.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // The first pinch starts from the fitted picture.
                    zoom.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The zoom has no bounds here; the library keeps it between a minimum and maximum
                // scale, and also pans and zooms on double tap.
                zoom.postScale(gesture.getScaleFactor(), gesture.getScaleFactor(), gesture.getFocusX(), gesture.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
