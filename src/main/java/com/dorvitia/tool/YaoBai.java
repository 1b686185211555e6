/*
 * Draws a rotating bitmap and advances the spin state machine on each xuanzhuan call. When startxz
 * is set while idle, it picks a prize by weight, sets the stop angle, and eases toward it until
 * state becomes 2. The angle only moves inside xuanzhuan, so the caller must invoke it every
 * frame.
 */
package com.dorvitia.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 转盘的转动：开始时按权重抽出奖项zx，转过degrees再加上奖项所在的角度后减速停下
 */
public class YaoBai {
	/**
	 * 0静止，1转动，2停止
	 */
	public int state;
	/**
	 * Index of the drawn prize; meaningful once state has left 0.
	 */
	public int zx;
	/**
	 * 转动时的晃动，静止时为0
	 */
	public float yx, yy;
	public boolean startxz;
	private final int degrees;
	private final int[] weights;
	private float angle, target;

	public YaoBai(int degrees, int[] weights) {
		this.degrees = degrees;
		this.weights = weights;
	}

	private int draw() {
		int sum = 0;
		for (int w : weights) {
			sum += w;
		}
		// r in 0..sum-1 is walked through the weights: with {40,30,20,10}, r=55 passes the first
		// weight and stops in the second, giving 1. The final return covers a weight sum of 0.
		int r = (int) (Math.random() * sum);
		for (int i = 0; i < weights.length; i++) {
			r -= weights[i];
			if (r < 0) {
				return i;
			}
		}
		return weights.length - 1;
	}

	public void xuanzhuan(Bitmap bitmap, Canvas canvas, Paint paint, float x, float y, float pivotX, float pivotY) {
		canvas.save();
		// The pivot is relative to the bitmap's top-left at (x, y). Restoring the canvas keeps
		// later drawing unrotated.
		canvas.rotate(angle % 360, x + pivotX, y + pivotY);
		canvas.drawBitmap(bitmap, x, y, paint);
		canvas.restore();
		if (state == 0 && startxz) {
			zx = draw();
			// With 4 prizes each slice is 90°, so degrees 1800 and zx 2 give a target of 1980.
			target = degrees + zx * 360f / weights.length;
			state = 1;
		}
		if (state == 1) {
			// Each frame moves 1/25 of the remaining distance, at least 1° and never past the
			// target. From 0 toward 1980, the first step is 79.2° and the last steps move 1° each.
			angle = Math.min(target, angle + Math.max(1, (target - angle) / 25));
			// The wobble swings up to 3 px on each axis, following the angle.
			yx = (float) Math.sin(angle / 20) * 3;
			yy = (float) Math.cos(angle / 20) * 3;
			if (angle >= target) {
				yx = 0;
				yy = 0;
				state = 2;
			}
		}
	}
}
