/*
 * A sprite made of two pieces: a bitmap that rotates and drifts, and a frame animation from
 * ImageF.fly that moves on its own. logic() advances both on time checks and must be called
 * regularly. draw() renders them, and adds MySensor.left and top in game state. The flying piece
 * steps by (ctX, ctY) once per full frame cycle, and its direction is rerolled every two seconds.
 * Once it leaves its bounds, isDismiss becomes true and both logic and draw stop doing anything.
 */
package com.raldario.fktz.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.raldario.fktz.sensor.MySensor;
import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.Util;

public class Dendilion {

	private Bitmap bitmap = null;
	private float denX = 0;
	private float denY = 0;
	private Matrix matrix = new Matrix();
	private long waveTime = 0;
	private int angle = 0;
	private float startY = 0;

	private long flyTime = 0;
	private int flyID = 0;
	private float flyX = 0;
	private float flyY = 0;
	private Bitmap[] fly = new Bitmap[4];
	private Matrix matFly = new Matrix();

	// Every two seconds a new flight direction is picked
	private long gotCtTime = System.currentTimeMillis();
	private int ctTime = 0;
	private float ctX = 0;
	private float ctY = 0;
	private boolean isDismiss = false;

	public Dendilion(float x, float y, float fx, float fy) {
		bitmap = ImageF.transVtf;
		fly = ImageF.fly;
		this.denX = x;
		this.denY = y;
		flyX = fx;
		flyY = fy;
		startY = y;
	}

	public boolean isDismiss() {
		return isDismiss;
	}

	public void setDismiss(boolean isDismiss) {
		this.isDismiss = isDismiss;
	}

	public void resetData() {

		// With both timers zeroed, the next logic call steps the wave and the fly at once.
		waveTime = 0;
		flyTime = 0;

	}

	public void logic() {
		if (!isDismiss) {
			if (System.currentTimeMillis() - waveTime >= 100) {
				waveTime = System.currentTimeMillis();
				// Only drifts when it started above the screen
				if (startY < 0) {
					// Splits x into three bands. The left band only drifts right and down (0..3,
					// 0..2). The middle band moves -2..4 and -1..1. The right band picks, 50/50,
					// either the jitter or the right-down drift.
					if (denX < 853.0f) {
						denX = denX + Util.ran.nextFloat() * 3;
						denY = denY + Util.ran.nextFloat() * 2;
					} else if (denX < 1706.0f) {
						denX = denX + (Util.ran.nextFloat() * 6 - 2);
						denY = denY + (Util.ran.nextFloat() * 2 - 1);
					} else {
						if (Util.ran.nextInt(2) == 0) {
							denX = denX + (Util.ran.nextFloat() * 4 - 2);
							denY = denY + (Util.ran.nextFloat() * 2 - 1);
						} else {
							denX = denX + Util.ran.nextFloat() * 4;
							denY = denY + Util.ran.nextFloat() * 2;
						}

					}
				}
				// One degree per 100 ms tick, so a full turn takes 36 seconds before wrapping to
				// 0.
				angle++;
				if (angle >= 360) {
					angle = 0;
				}
			}
			if (System.currentTimeMillis() - flyTime >= 50) {
				flyTime = System.currentTimeMillis();
				flyID++;
				// Position moves only when the frames wrap. ctX and ctY start at 0, so the flyer
				// stays still for the first two seconds.
				if (flyID >= fly.length) {
					flyID = 0;
					flyX = flyX + ctX;
					flyY = flyY + ctY;
				}
				// Leaving the band from -50 up to 1080 in y, or to 1280 in x, dismisses the
				// sprite.
				if (flyY >= 1080 || flyY < -50 || flyX < -50 || flyX >= 1280) {
					isDismiss = true;

					flyTime = 1455555555555L;
					waveTime = 1455555555555L;
				}
			}
			if (System.currentTimeMillis() - gotCtTime >= 2000) {
				gotCtTime = System.currentTimeMillis();
				// nextInt(5) gives 0 to 4. Both 0 and 1 pick (-4, 5.5), so that direction has a
				// 2/5 chance and each other direction 1/5.
				ctTime = Util.ran.nextInt(5);
				if (ctTime < 2) {
					ctX = -4f;
					ctY = 5.5f;
				} else if (ctTime < 3) {
					ctX = 4.3f;
					ctY = 3.5f;
				} else if (ctTime < 4) {
					ctX = 6.7f;
					ctY = -4f;
				} else if (ctTime < 5) {
					ctX = -5.5f;
					ctY = -3.5f;

				}
			}

		}
	}

	public void draw(Canvas canvas) {
		if (!isDismiss()) {
			matrix.reset();
			// The rotation is applied about the origin before translation, so the bitmap spins
			// around its top-left corner.
			matrix.postRotate(angle);
			if (Util.STATE_VALUE == Util.STATE_GAME) {
				matrix.postTranslate(MySensor.left + Util.getX(denX),
						MySensor.top + Util.getY(denY));
			} else if (Util.STATE_VALUE == Util.STATE_MENU) {
				matrix.postTranslate(Util.getX(denX), Util.getY(denY));
			}

			canvas.drawBitmap(bitmap, matrix, null);
			matFly.reset();
			if (Util.STATE_VALUE == Util.STATE_GAME) {
				
				matFly.postTranslate(MySensor.left + Util.getX(flyX),
						MySensor.top + Util.getY(flyY));
			} else if (Util.STATE_VALUE == Util.STATE_MENU) {
				matFly.postTranslate(Util.getX(flyX), Util.getY(flyY));
			}
			canvas.drawBitmap(fly[flyID], matFly, null);
		}

	}

}
