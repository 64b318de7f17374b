/*
 * Draws a bitmap at the screen centre that spins and grows on each frame, and marks itself ended
 * after 25 ticks of at least 30 ms each. drawTrans is called once per frame. On the first call
 * after an end, it restores the starting angle, scale and alpha through resetData. Centring uses
 * the screen half-sizes held in Util.
 */
package com.raldario.fktz.trans;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.raldario.fktz.utils.Util;

public class Trans {
	
	private Matrix matrix = new Matrix();
	
	private Bitmap trans;
	
	private Paint p = null;
	private int alpha = 255;
	
	private long transTime = 0;
	private int transAngle = 0;
	
	/**
	 * Once true, drawTrans draws nothing until setEnd(false) is called. Finishing a run also
	 * clears isReset, so the next run starts from a fresh reset.
	 */
	private boolean isEnd = false;
	
	private long stopTime = 0;
	private int temp = 0;
	
	/** 
	* is Reset data
	*/
	private boolean isReset = false;
	
	private float transScale = 1.0f;
	
	public Trans(Bitmap trans) {
		this.trans = trans;
		p = new Paint();
		p.setAlpha(alpha);
		p.setAntiAlias(true);
	}
	
	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public void resetData() {
		alpha = 255;
		isEnd = false;
		transScale = 1.0f;
		transTime = 0;
		transAngle = 0;
	}

	public void drawTrans(Canvas canvas) {
		if(!isEnd) {
			if(!isReset) {
				resetData();
				isReset = true;
			}
			// Every 30 ms the angle steps by -20 degrees and the scale by 0.2. For example, after
			// 10 steps the scale is 3.0 and the angle is -200.
			if(System.currentTimeMillis() - transTime >= 30) {
				transTime = System.currentTimeMillis();
				transAngle -= 20;
				transScale += 0.2f;
			}
			// Wraps back to 0 after a full turn, so the angle stays within (-360, 0].
			if(transAngle <= -360) {
				transAngle = 0;
			}
			matrix.reset();
			// The order is scale, then rotate about the centre of the scaled bitmap, then move
			// that centre onto the screen centre. Reordering these would shift the pivot.
			matrix.postScale(transScale, transScale);
			matrix.postRotate(transAngle, transScale * trans.getWidth() / 2, 
						transScale * trans.getHeight() / 2);
			matrix.postTranslate(Util.sWidth_half - transScale * trans.getWidth() / 2, 
						Util.sHeight_half - transScale * trans.getHeight() / 2);
			canvas.drawBitmap(trans, matrix, p);
			if(System.currentTimeMillis() - stopTime >= 30) {
				temp ++;
				stopTime = System.currentTimeMillis();
			}
			// Because each of the 25 ticks needs at least 30 ms, a run lasts at least 750 ms.
			if(temp >= 25) {
				temp = 0;
				isEnd = true;
				isReset = false;
			}
		}
		
	}
}
