/*
 * Stores the latest three readings from onSensorChanged, and on each handleChange call eases the
 * shared static offsets top and left toward a target worked out from those readings. The
 * constructor sets the starting offsets from Util screen values and keeps them in temp_top and
 * temp_left as the base for every target. Sprites add left and top when drawing in game state. The
 * step counters atX and atY restart whenever a reading moves more than 0.15 from the last accepted
 * one.
 */
package com.raldario.fktz.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.raldario.fktz.utils.Util;

public class MySensor implements SensorEventListener {
	private float x = 0.0f;
	private float y = 0.0f;
	private float z = 0.0f;
	private float temp_top = 0f;
	private float temp_left = 0.0f;
	private float oldX = 0;
	private float oldY = 0;
	// Current scene offset, shared with the sprites
	public static float left = 0;
	public static float top = 0;
	Context context;
	private float allX = 7f;
	private float atX = 0;
	private float allY = 7f;
	private float atY = 0;

	public MySensor(Context context) {
		this.context = context;

		// temp_left and temp_top keep these starting offsets so later targets are always scaled
		// from the same base.
		left = Util.sWidth / 2.0f - Util.getX(1280);
		temp_left = left;
		temp_top = Util.sHeight - Util.getY(1080);
		top = temp_top;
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

	public float getZ() {
		return z;
	}

	public void setZ(float z) {
		this.z = z;
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0], [1], [2] are the X, Y and Z readings
		x = event.values[0];
		y = event.values[1];
		z = event.values[2];
	}

	// Moves the scene offset step by step toward the position given by the tilt
	public void handleChange() {

		// Only a non-negative x moves top, so a negative x leaves top where it is.
		if (x >= 0) {
			// Changes of 0.15 or less are ignored, so small jitter does not restart the easing.
			if (Math.abs(x - oldX) > 0.15) {
				atX = 0;
				oldX = x;
			}
			// With allX at 7, atX runs 1 to 6 before stopping, so each accepted reading gives at
			// most six updates.
			atX += 1;
			if (atX < allX) {
				// The target is temp_top reduced by oldX sixths, for example oldX 3 gives temp_top
				// minus temp_top/2.
				top = Util.setLoction(top, temp_top - (oldX * temp_top / 6),
						allX, atX);
				if (top >= 0) {
					top = 0;
				}
			}

		}
		// When Util.isTurn is false, y is negated before use, so oldY holds -y in that branch.
		if (Util.isTurn) {
			if (y >= 0) {
				if (Math.abs(y - oldY) > 0.15) {
					atY = 0;
					oldY = y;
				}
				atY += 1;
				if (atY < allY) {
					// Both left and its target are truncated to int before being passed.
					left = Util.setLoction((int) left,
							(int) (temp_left - (oldY * temp_left / 6)), allY,
							atY);
					if (left >= 0) {
						left = 0;
					}
				}
			} else {
				if (Math.abs(y - oldY) > 0.15) {
					atY = 0;
					oldY = y;
				}
				atY += 1;
				if (atY < allY) {
					left = Util.setLoction((int) left,
							(int) (temp_left - (oldY * temp_left / 6)), allY,
							atY);
					// Keeps left from going past -(getX(2560) - sWidth), the far clamp opposite
					// the zero clamp.
					if (Math.abs(left) >= Util.getX(2560) - Util.sWidth) {
						left = -(Util.getX(2560) - Util.sWidth);
					}
				}

			}
		} else {
			if (y >= 0) {
				if (Math.abs(-y - oldY) > 0.15) {
					atY = 0;
					oldY = -y;
				}
				atY += 1;
				if (atY < allY) {
					left = Util.setLoction((int) left,
							(int) (temp_left - (oldY * temp_left / 6)), allY,
							atY);
					if (Math.abs(left) >= Util.getX(2560) - Util.sWidth) {
						left = -(Util.getX(2560) - Util.sWidth);
					}

				}
			} else {
				if (Math.abs(-y - oldY) > 0.15) {
					atY = 0;
					oldY = -y;
				}
				atY += 1;
				if (atY < allY) {
					left = Util.setLoction((int) left,
							(int) (temp_left - (oldY * temp_left / 6)), allY,
							atY);
					if (left >= 0) {
						left = 0;
					}
				}

			}
		}
	}
}
