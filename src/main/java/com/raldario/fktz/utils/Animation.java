/*
 * Plays a sequence of frame bitmaps, moving to the next frame once more than loopTime ms have
 * passed since the last change, checked on each drawAnimation call. A non-looping animation sets
 * the public isEnd flag after its last frame and then stops drawing, while a looping one wraps to
 * frame 0. A frame can be stretched into a rectangle, drawn at (x, y), or mirrored through the
 * activity's image helper.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.raldario.fktz.FktzActivity;

public class Animation {

	/**
	 * last play time
	 */
	private long lastPlayTime = 0;

	private int playID = 0;

	private int frameCount = 0;

	private Bitmap[] frameBitmap = null;

	private boolean isLoop = false;

	public boolean isEnd = false;

	private int loopTime = 0;

	private int x = 0;
	private int y = 0;


	FktzActivity activity;

	public Animation(FktzActivity activity, Bitmap[] frameBitmap, boolean isLoop, int loopTime, int x, int y) {
		this.activity = activity;
		this.frameBitmap = frameBitmap;
		frameCount = frameBitmap.length;
		this.isLoop = isLoop;
		this.loopTime = loopTime;
		this.x = x;
		this.y = y;
	}

	/**
	 * Draws a chosen frame at the fixed position; frameID must be a valid index into the array.
	 */
	public void drawFrame(Canvas canvas, Paint p, int frameID){
		canvas.drawBitmap(frameBitmap[frameID], x, y, p);
	}

	public void drawAnimation(Canvas canvas, Paint p, RectF rectBG, boolean isBGScale, boolean isMirror) {
		if(!isEnd) {
			if(isBGScale){
				canvas.drawBitmap(frameBitmap[playID], null, rectBG, p);
			}else {
				// The mirrored draw passes marixBitmap a horizontal scale of -1 and shifts x left
				// by the frame width.
				if(isMirror){
					activity.imageF.marixBitmap(frameBitmap[playID], -1, 1, x-frameBitmap[playID].getWidth(), y, canvas);
				}else{
					canvas.drawBitmap(frameBitmap[playID], x, y, p);
				}
			}
			long nowTime = System.currentTimeMillis();
			if(nowTime - lastPlayTime > loopTime) {
				playID ++;
				lastPlayTime = nowTime;
				// With 4 frames, playID reaching 4 either ends the animation or, when looping,
				// resets to 0 before the next draw reads the array.
				if(playID >= frameCount) {
					isEnd = true;
					if(isLoop) {
						isEnd = false;
						playID = 0;
					}
				}
			}
		}
	}
}
