/*
 * Draws a leader splash screen or an about screen, and handles touches on them, with the choice
 * made by Util's static view flags. The about screen draws a background plus two side bitmaps
 * skewed in opposite directions by a shared GrassMove, which logic must tick. A touch-up anywhere
 * on the splash, or on the back button in the about view, plays a sound, sets Util.isAboutBack and
 * posts STATE_MENU to the activity handler.
 */
package com.raldario.fktz.utils;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.raldario.fktz.FktzActivity;

public class MyAbout {

	public MyRectF2 rectBack = null;
	private float downX = 0;
	private float downY = 0;
	private float upX = 0;
	private float upY = 0;
	
	private Matrix aboutMatrix = new Matrix();
	
	public GrassMove grassMove = null;
	private Paint p = null;
	
	public MyAbout(){
		initMyRectF();
		grassMove = new GrassMove(200);
		p = new Paint();
		p.setAntiAlias(true);
	}
	
	public void initMyRectF(){
		// Places the back button at design coordinates (30, 620) and uses the exact-bounds form of
		// its hit rectangle.
		rectBack = new MyRectF2(ImageF.back, 30f, 620f, true);
	}
	
	public void logic(){
		if(grassMove != null){
			grassMove.logic();
		}
	}
	
	public void drawAbout(Canvas canvas){
		if(Util.isLeaderView){
			canvas.drawBitmap(ImageF.leader, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		}else if(Util.isAboutView){
			canvas.drawBitmap(ImageF.aboutBG, null, new RectF(0, 0, Util.sWidth, Util.sHeight), p);
			aboutMatrix.reset();
			aboutMatrix.postScale(1.0f, 1.0f);
			// Pins the right bitmap to the bottom-right corner, then skews it about that corner by
			// the negated value, so it leans opposite to the left bitmap.
			aboutMatrix.postTranslate(Util.sWidth - ImageF.aboutR.getWidth(), Util.sHeight - ImageF.aboutR.getHeight());
			aboutMatrix.postSkew(-grassMove.getSkewAdd(), 0, Util.sWidth, Util.sHeight);
			canvas.drawBitmap(ImageF.aboutR, aboutMatrix, p);
			aboutMatrix.reset();
			aboutMatrix.postScale(1.0f, 1.0f);
			aboutMatrix.postTranslate(0, Util.sHeight - ImageF.aboutL.getHeight());
			// The skew pivots on the bottom-left corner, so the base stays fixed while the top
			// sways.
			aboutMatrix.postSkew(grassMove.getSkewAdd(), 0, 0, Util.sHeight);
			canvas.drawBitmap(ImageF.aboutL, aboutMatrix, p);
			
			rectBack.drawRect(canvas);
		}
	}
	
	public void down(MotionEvent event){
		downX = event.getX();
		downY = event.getY();
		if(Util.isAboutView){
			// Only switches to the pressed image here; the action itself runs on release.
			if(rectBack.contains(downX, downY)){
				rectBack.clickDown();
			}
		}
	}
	
	public void up(MotionEvent event){
		upX = event.getX();
		upY = event.getY();
		// On the splash screen, any release leaves the screen, wherever it lands.
		if(Util.isLeaderView){
			Util.sp.play(Util.sound_button);
			Util.isAboutBack = true;
			FktzActivity.fktz.handler.sendEmptyMessage(Util.STATE_MENU);
		}else if(Util.isAboutView){
			if(rectBack.contains(upX, upY)){
				Util.sp.play(Util.sound_button);
				Util.isAboutBack = true;
				FktzActivity.fktz.handler.sendEmptyMessage(Util.STATE_MENU);
			}
		}
	}
}
