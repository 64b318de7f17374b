/*
 * A two-state image button. drawRect stretches bmpRect[0], or bmpRect[1] after clickDown, into a
 * hit rectangle that the constructor builds once from the first bitmap's size. The rectangle uses
 * screen coordinates from Util, and contains tests against it; the x and y setters do not move it.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

public class MyRectF2 {

	/**
	 * Replaced by the constructor's array, which needs at least two entries for a pressed draw to
	 * work.
	 */
	private Bitmap[] bmpRect = new Bitmap[2];
	private RectF rect = null;
	private float x = 0;
	private int bmpID = 0;
	private Paint p = new Paint();
	
	private boolean isScale = false;
	
	public MyRectF2(Bitmap[] bmpRect, float x, float y, boolean isScale){
		this.bmpRect = bmpRect;
		this.x = x;
		this.y = y;
		// With isScale, the rect matches the bitmap's bounds. Otherwise it is padded by 10 design
		// units on each side, and the drawn image is stretched to fill that padding too.
		if(isScale){
			rect = new RectF(Util.getX(x), Util.getY(y), Util.getX(x) + this.bmpRect[0].getWidth(), Util.getY(y) + this.bmpRect[0].getHeight());
		}else{
			rect = new RectF(Util.getX(x - 10f), Util.getY(y - 10f), Util.getX(x + 10f) + this.bmpRect[0].getWidth(), Util.getY(y + 10f) + this.bmpRect[0].getHeight());
		}
		p.setColor(Color.RED);
		p.setStyle(Style.STROKE);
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

	private float y = 0;
	
	public boolean contains(float x, float y){
		return this.rect.contains(x, y);
	}
	
	public void clickDown(){
		bmpID = 1;
	}
	
	public void clickUp(){
		bmpID = 0;
	}
	
	public void drawRect(Canvas canvas){
		canvas.drawBitmap(bmpRect[bmpID], null, rect, null);
	}
}
