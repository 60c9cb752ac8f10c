// Stand-in for com.imagezoom.ImageAttacher: pinch zoom on an ImageView, handed on to PhotoView's
// PhotoViewAttacher, within the zoom range that the statics hold when the image is touched.
package com.imagezoom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageAttacher extends PhotoViewAttacher {

	public static float MIN_ZOOM = 1.0f;
	public static float MAX_ZOOM = 3.0f;

	public ImageAttacher(ImageView imageView) {
		super(imageView);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		setScaleLevels(MIN_ZOOM, (MIN_ZOOM + MAX_ZOOM) / 2, MAX_ZOOM);
		return super.onTouch(view, event);
	}
}
