/*
 * Plays a one-shot frame animation from ImageF.r2_away at (x, y), shifted by the MySensor scene
 * offset. setSmoke(true) starts it, and drawSmoke both draws and advances it every 30 ms. A paused
 * game freezes it.
 */
package com.raldario.fktz.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.raldario.fktz.GameView;
import com.raldario.fktz.sensor.MySensor;
import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.Util;

public class Smoke {
	private float x = 0;
	private float y = 0;
	private Bitmap[] bmp_smoke = null;
	private int smokeID = 0;

	private long smokeTime = 0;
	private boolean isSmoke = false;

	public Smoke() {
		bmp_smoke = ImageF.r2_away;
		smokeID = 0;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public boolean isSmoke() {
		return isSmoke;
	}

	public void setSmoke(boolean isSmoke) {
		this.isSmoke = isSmoke;
	}

	public void drawSmoke(Canvas canvas) {
		if (isSmoke && !GameView.isPause) {
				// Guards the index, since the frame counter may pass the last frame before the
				// reset below.
				if (smokeID < bmp_smoke.length) {
					canvas.drawBitmap(bmp_smoke[smokeID], MySensor.left
							+ Util.getX(x), MySensor.top + Util.getY(y), null);
				}
				if (System.currentTimeMillis() - smokeTime >= 30) {

					smokeTime = System.currentTimeMillis();
					smokeID++;
				}
				// After the last frame the animation turns itself off and rewinds, so
				// setSmoke(true) can replay it.
				if (smokeID >= bmp_smoke.length) {
					isSmoke = false;
					smokeID = 0;
				}
			
		}
	}

}
