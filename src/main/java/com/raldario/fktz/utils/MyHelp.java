/*
 * Runs a three-stage sprite for a bird helper: it flies right, then falls while still moving
 * right, then plays a blast and marks itself ended. Each drawHelp call acts on at most one of
 * isFly, isBoom and isBlast, checked in that order. All flags start false, so a caller begins the
 * sequence with setFly(true). Positions are design coordinates converted through Util and offset
 * by the sensor's left and top values, and the fly and fall steps stop while GameView is paused.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.raldario.fktz.GameView;
import com.raldario.fktz.sensor.MySensor;

public class MyHelp {
	
	private boolean isFly = false;
	private boolean isBlast = false;
	private boolean isBoom = false;
	private boolean isEnd = false;
	
	private float x = 0;
	private float y = 0;
	
	private Bitmap[] bmpFly = null;
	private int flyID = 0;
	private long flyTime = 0;
	
	private Bitmap[] bmpBoom = null;
	private int boomID = 0;
	private long boomTime = 0;
	
	private float flyStepX = 0;
	private float flyStepXEnd = 0;
	private float flyStepY = 0;
	
	private Bitmap[] bmpBlast = null;
	private int blastID = 0;
	private long blastTime = 0;
	
	public MyHelp(float x, float y, float flyStepX, float flyStepY, float flyStepXEnd){
		this.x = x;
		this.y = y;
		bmpFly = ImageF.birdFly;
		bmpBoom = ImageF.birdBoom;
		bmpBlast = ImageF.birdBlast;
		this.flyStepX = flyStepX;
		this.flyStepY = flyStepY;
		this.flyStepXEnd = flyStepXEnd;
	}

	public boolean isBlast() {
		return isBlast;
	}

	public void setBlast(boolean isBlast) {
		this.isBlast = isBlast;
	}

	public boolean isFly() {
		return isFly;
	}

	public void setFly(boolean isFly) {
		this.isFly = isFly;
	}

	public boolean isBoom() {
		return isBoom;
	}

	public void setBoom(boolean isBoom) {
		this.isBoom = isBoom;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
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
	
	public void drawHelp(Canvas canvas){
		if(isFly){
			// Each 23 ms step moves x by flyStepX. For example, starting at 0 with a step of 10
			// and an end of 300, thirty steps reach the end. That clamps x to 300 and switches to
			// falling with a plane sound.
			if(!GameView.isPause && System.currentTimeMillis() - flyTime >= 23){
				flyTime = System.currentTimeMillis();
				flyID ++;
				x += flyStepX;
				if(flyID >= bmpFly.length){
					flyID = 0;
				}
				if(x >= flyStepXEnd){
					x = flyStepXEnd;
					isFly = false;
					isBoom = true;
					Util.sp.play(Util.sound_plane);
				}
			}
			canvas.drawBitmap(bmpFly[flyID], MySensor.left + Util.getX(x), MySensor.top + Util.getY(y), null);
		}else if(isBoom){
			if(!GameView.isPause && System.currentTimeMillis() - boomTime >= 50){
				boomTime = System.currentTimeMillis();
				boomID ++;
				y += flyStepY;
				x += flyStepX;
				if(boomID >= bmpBoom.length){
					boomID = 0;
				}
				// The fall ends one full frame cycle's worth of x steps past the fly end. With a
				// step of 10, an end of 300 and 5 falling frames, that is x = 350.
				if(x >= flyStepXEnd + flyStepX * bmpBoom.length){
					x = flyStepXEnd + flyStepX * bmpBoom.length;
					isBoom = false;
					isBlast = true;
					blastTime = System.currentTimeMillis();
				}
			}
			canvas.drawBitmap(bmpBoom[boomID], MySensor.left + Util.getX(x), MySensor.top + Util.getY(y), null);
		}else if(isBlast){
			// Advances every 50 ms regardless of GameView.isPause. Once the index passes the last
			// frame, nothing is drawn and the helper ends.
			if(System.currentTimeMillis() - blastTime >= 50){
				blastID ++;
				blastTime = System.currentTimeMillis();
			}
			if(blastID < bmpBlast.length){
				canvas.drawBitmap(bmpBlast[blastID], MySensor.left + Util.getX(x), MySensor.top + Util.getY(y), null);
			}else{
				isBlast = false;
				isEnd = true;
			}
		}
	}
}
