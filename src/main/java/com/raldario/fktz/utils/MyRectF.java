/*
 * A RectF subclass used as a tappable image button. It draws a bitmap at design coordinates,
 * scaled about its own centre, optionally with a frame bitmap behind it. Hit tests use a separate
 * rect field rather than the inherited bounds. clickDown shrinks the drawn image to 0.8 and
 * clickUp restores it, while each draw rebuilds the hit area from the bitmap's position.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

public class MyRectF extends RectF{

	private Bitmap bmpRect = null;
	private Matrix marRect = new Matrix();
	private float x = 0;
	private float y = 0;
	/**
	 * Hit area used by contains; this class's code never sets the inherited RectF coordinates.
	 */
	private RectF rect = null;
	private float scale = 1.0f;
	private float scaleX = 0;
	private float scaleY = 0;
	
	private Bitmap bmpFrame = null;
	private boolean isTwoBmp = false;
	
	private Paint p = null;
	
	public MyRectF(Bitmap bmpRect, float x, float y){
		this.bmpRect = bmpRect;
		this.x = x;
		this.y = y;
		// Pads the bitmap by 20 design units on each side until the first draw replaces the hit
		// area.
		rect = new RectF(Util.getX(x - 20), Util.getY(y - 20), Util.getX(x + 20) + this.bmpRect.getWidth(), Util.getY(y + 20) + this.bmpRect.getHeight());
		p = new Paint();
		p.setStyle(Style.STROKE);
		p.setColor(Color.BLUE);
	}
	
	public MyRectF(Bitmap bmpRect, Bitmap bmpFrame, float x, float y, boolean isTwoBmp){
		this.bmpRect = bmpRect;
		this.bmpFrame = bmpFrame;
		this.isTwoBmp = isTwoBmp;
		this.x = x;
		this.y = y;
		rect = new RectF(Util.getX(x - 20), Util.getY(y - 20), Util.getX(x + 20) + this.bmpRect.getWidth(), Util.getY(y + 20) + this.bmpRect.getHeight());
		p = new Paint();
		p.setStyle(Style.STROKE);
		p.setColor(Color.BLUE);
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
	
	public void clickDown(){
		scale = 0.8f;
	}
	
	public void clickUp(){
		scale = 1.0f;
	}
	
	@Override
	public boolean contains(float x, float y){
		// Delegates to rect, so touch tests follow the most recently computed hit area.
		return this.rect.contains(x, y);
	}
	
	public void drawMyRectF(Canvas canvas){
		// The frame is drawn first so the main bitmap sits on top; its centring uses the main
		// bitmap's size.
		if(isTwoBmp){
			marRect.reset();
			marRect.postScale(scale, scale);
			// These offsets keep the scaled image centred. For example, a 100-wide bitmap at scale
			// 0.8 shifts x by (100 - 80) / 2 = 10.
			scaleX = x + (bmpRect.getWidth() - bmpRect.getWidth() * scale)/2;
			scaleY = y + (bmpRect.getHeight() - bmpRect.getHeight() * scale)/2;
			marRect.postTranslate(Util.getX(scaleX), Util.getY(scaleY));
			canvas.drawBitmap(bmpFrame, marRect, null);
		}
		
		marRect.reset();
		marRect.postScale(scale, scale);
		scaleX = x + (bmpRect.getWidth() - bmpRect.getWidth() * scale)/2;
		scaleY = y + (bmpRect.getHeight() - bmpRect.getHeight() * scale)/2;
		marRect.postTranslate(Util.getX(scaleX), Util.getY(scaleY));
		canvas.drawBitmap(bmpRect, marRect, null);
		
		// From the first draw on, the hit area follows the bitmap without the 20-unit padding,
		// with its top and bottom taken from y + 5 and y - 5.
		rect = new RectF(Util.getX(x), 
						Util.getY(y + 5), 
						Util.getX(x) + bmpRect.getWidth(), Util.getY(y - 5) + bmpRect.getHeight()); 
	}
}
