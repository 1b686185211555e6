/*
 * Static bitmap helpers that pass null through. A missing asset gives null, scaling or cropping
 * null gives null, and drawing or measuring null draws nothing or returns 0, so calls can be
 * chained without checks.
 */
package com.dorvitia.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的读取、缩放与绘制，空图片一律跳过
 */
public class ImageUtil {

	public static Bitmap getImageFromAssetsFile(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			// decodeStream returns null for data it cannot decode.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	public static Bitmap imgMatixBili(Bitmap bitmap, float scale) {
		if (bitmap == null) {
			return null;
		}
		// Each side is rounded: a 101x50 bitmap at scale 0.5 becomes 51x25, since 50.5 rounds up.
		return imgMatix(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
	}

	public static Bitmap imgMatix(Bitmap bitmap, int w, int h) {
		if (bitmap == null) {
			return null;
		}
		// Each side is at least 1 because createScaledBitmap rejects 0. For example, scale 0.001
		// on a 100-pixel side rounds to 0 and becomes 1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(w, 1), Math.max(h, 1), true);
	}

	/**
	 * 裁剪，宽或高小于1时为null（如进度为0的进度条）
	 */
	public static Bitmap createBitmap(Bitmap bitmap, int x, int y, int w, int h) {
		if (bitmap == null || w < 1 || h < 1) {
			return null;
		}
		// x+w and y+h must stay inside the source, or createBitmap throws.
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	public static void DrawBitmap(Bitmap bitmap, float x, float y, Canvas canvas, Paint paint) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	public static int getBitmapWidth(Bitmap bitmap) {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public static int getBitmapHight(Bitmap bitmap) {
		return bitmap == null ? 0 : bitmap.getHeight();
	}
}
