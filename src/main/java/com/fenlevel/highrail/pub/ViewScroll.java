/*
 * Custom view that draws one bitmap decoded from a file. Dragging pans it, setScale zooms it, and
 * a plain tap toggles a given title bar. onDraw shifts the canvas by left/top before scaling, so
 * the offset is in screen pixels and zooming grows the picture from its top-left corner.
 */
package com.fenlevel.highrail.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.io.FileInputStream;
import java.io.IOException;

//可缩放、可拖动的图片视图(地铁线路图);轻点一下显示或隐藏标题栏
public class ViewScroll extends View {
	Bitmap bitmap;
	LinearLayout titleLayout;
	float scale = 1.0f;
	/**
	 * Screen-pixel offset of the picture's corner, with no limits applied.
	 */
	float left = 0, top = 0;
	float lastX, lastY;
	boolean moved;

	/**
	 * Throws IOException when the file is missing or cannot be decoded, so an instance always has
	 * a bitmap.
	 */
	public ViewScroll(Context context, String imagePath, LinearLayout titleLayout) throws IOException {
		super(context);
		FileInputStream in = new FileInputStream(imagePath);
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (bitmap == null)
			throw new IOException("图片文件不正确:" + imagePath);
		this.titleLayout = titleLayout;
	}

	/** mode 3 放大, mode 4 缩小, 每次增减step */
	public void setScale(float step, int mode) {
		// Zooming in stops once scale is 3.0 or more, but one step can pass that: step 0.5 from
		// 2.8 gives 3.3. Zooming out keeps scale above 2×step, so with step 0.5 a scale of 1.0
		// stays where it is.
		if (mode == 3 && scale < 3.0f) {
			scale += step;
		} else if (mode == 4 && scale > 2 * step) {
			scale -= step;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX, dy = event.getY() - lastY;
			// Nothing pans until the finger has moved more than 10 pixels in total x plus y
			// distance; after that, every move pans.
			if (moved || Math.abs(dx) + Math.abs(dy) > 10) {
				left += dx;
				top += dy;
				lastX = event.getX();
				lastY = event.getY();
				moved = true;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a touch that never passed the threshold counts as a tap.
			if (!moved && titleLayout != null)
				titleLayout.setVisibility(titleLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
