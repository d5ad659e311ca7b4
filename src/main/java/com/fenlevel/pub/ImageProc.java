package com.fenlevel.pub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ImageProc {
	/**
	 * The picture file scaled to w x h; null when it is missing or no picture.
	 */
	public static Bitmap getBitmap(String path, int w, int h) {
		if (!new File(path).exists())
			return null;
		Bitmap bit = BitmapFactory.decodeFile(path);
		if (bit == null)
			return null;
		return getResizePicture(bit, w, h);
	}

	public static Bitmap getResizePicture(Bitmap src, int w, int h) {
		return Bitmap.createScaledBitmap(src, w, h, true);
	}
}
