/*
 * Full-screen loading view that draws one background bitmap stretched over the screen size stored
 * in Util. setProgress stores a value and asks for a redraw, but draw does not use that value.
 * dismiss hides the view and frees the bitmap through ImageF.
 */
package com.raldario.fktz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.raldario.fktz.utils.Util;

public class LoadingView extends View{
	private FktzActivity activity;
	
	private float progress = 0;
	private Bitmap load_ground = null ;
	public static boolean isRunEnd = false;
	private int index = 0;
	public LoadingView(FktzActivity context) {
		super(context);
		this.activity = context ;
		initView();
	}
	
	public void initView(){
		this.setLayoutParams(new ViewGroup.LayoutParams((int)Util.sWidth, (int)Util.sHeight));
		this.setBackgroundColor(Color.BLACK);
		this.setVisibility(View.VISIBLE);
		load_ground = activity.imageF.getBitmap("load/load1.png", 854f, 480f);
	}
	/**
	 * Overrides draw instead of onDraw and never calls super, so the black background set in
	 * initView is not painted. Any drawing exception is caught and ignored, which leaves the frame
	 * unchanged.
	 */
	@Override
	public void draw(Canvas canvas){
		try {
			canvas.drawBitmap(load_ground, null, new RectF(0,0,Util.sWidth,Util.sHeight), null);
		} catch (Exception e) {
		}
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		this.postInvalidate();
	}

	public void update() {
		this.postInvalidate();
	}

	/**
	 * Hides the view first, then frees load_ground through ImageF.
	 */
	public void dismiss(){
		this.setVisibility(View.INVISIBLE);
		activity.imageF.recycleBitmap(load_ground);
	}
}
