/*
 * Draws a settings screen with three on/off toggles (music, sound and a "turn" flag) and a back
 * button, over a stretched background and two swaying grass images. logic() advances the grass
 * animation, and drawSet() reads the static Util flags to choose each on/off image. down() and
 * up() work as a pair: down only presses the back button, while up releases it and acts on
 * whatever lies under the finger. Toggles write straight into Util's static flags, so the new
 * values are shared beyond this screen.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.raldario.fktz.FktzActivity;
import com.raldario.fktz.GameView;

public class MySet {
	
	public MyRectF2 rectBack = null;
	
	private Matrix setMatrix = new Matrix();
	private float downX = 0;
	private float downY = 0;
	private float upX = 0;
	private float upY = 0;
	
	private Bitmap bmpMusic = null; // 音乐开关
	private Bitmap bmpSound = null;
	private Bitmap bmpTurn = null;
	
	private RectF rectMusic = null;
	private RectF rectSound = null;
	private RectF rectTurn = null;
	
	public GrassMove grassMove = null;

	private Paint paint = new Paint();
	private Paint paintAlias = null;
	
	private float buttonBgX = 1000;
	private float buttonBgY = 100;
	private float musicX = 1005;
	private float musicY = 117;
	/**
	 * Rows sit 100 design units apart (117, 217, 317) and are computed once here, so changing
	 * musicY at runtime would not move the other rows.
	 */
	private float soundY = musicY + 100;
	private float turnY = soundY + 100;
	
	private RectF buttonMusic = null;
	private RectF buttonSound = null;
	private RectF buttonTurn = null;
	
	public MySet() {
		initMyRectF();
		initRectF();
		grassMove = new GrassMove(200);

		paint.setColor(Color.RED);
		paint.setStyle(Style.STROKE);
		paintAlias = new Paint();
		paintAlias.setAntiAlias(true);
	}

	// 初始化按钮
	public void initMyRectF() {
		rectBack = new MyRectF2(ImageF.back, 30, 610, true);
	}

	// 初始化按钮的触碰范围矩形
	public void initRectF() {
		// Each toggle has two hit areas: its on/off image at x 890, and its 248 by 94 label image
		// at musicX. Both go through Util.getX/getY like the draw calls, so touch areas match
		// where the images appear.
		rectMusic = new RectF(Util.getX(890), Util.getY(105),
				Util.getX(996), Util.getY(215));
		rectSound = new RectF(Util.getX(890), Util.getY(210),
				Util.getX(996), Util.getY(320));
		rectTurn = new RectF(Util.getX(890), Util.getY(315),
				Util.getX(996), Util.getY(425));
		
		buttonMusic = new RectF(Util.getX(musicX), Util.getY(musicY), Util.getX(musicX + 248), Util.getY(musicY + 94));
		buttonSound = new RectF(Util.getX(musicX), Util.getY(soundY), Util.getX(musicX + 248), Util.getY(soundY + 94));
		buttonTurn = new RectF(Util.getX(musicX), Util.getY(turnY), Util.getX(musicX + 248), Util.getY(turnY + 94));
	}
	
	public void logic() {
		if (grassMove != null)
			grassMove.logic();
	}
	
	public void drawSet(Canvas canvas) {
		setMatrix.reset();
		// The background is stretched by fixed factors of 3 across and 1.5 down, not by
		// Util.getX/getY.
		setMatrix.postScale(3f, 1.5f);
		setMatrix.postTranslate(0, 0);
		canvas.drawBitmap(ImageF.setBg, setMatrix, paintAlias);
		
		// 设置文字
		canvas.drawBitmap(ImageF.setText, Util.getX(890), Util.getY(20), null);
		
		canvas.drawBitmap(ImageF.FrameBg, Util.getX(buttonBgX), Util.getY(buttonBgY), paintAlias);
		
		canvas.drawBitmap(ImageF.setMusic, Util.getX(musicX), Util.getY(musicY), null);
		canvas.drawBitmap(ImageF.setSound, Util.getX(musicX), Util.getY(soundY), null);
		canvas.drawBitmap(ImageF.setTurn, Util.getX(musicX), Util.getY(turnY), null);
		
		// The on/off image is picked on every draw, so a flag changed anywhere shows up on the
		// next frame.
		if (Util.isMusic) {
			bmpMusic = ImageF.on;
		} else {
			bmpMusic = ImageF.off;
		}
		canvas.drawBitmap(bmpMusic, Util.getX(890), Util.getY(108), paintAlias);

		if (Util.isSound) {
			bmpSound = ImageF.on;
		} else {
			bmpSound = ImageF.off;
		}
		canvas.drawBitmap(bmpSound, Util.getX(890), Util.getY(213), paintAlias);

		if (Util.isTurn) {
			bmpTurn = ImageF.on;
		} else {
			bmpTurn = ImageF.off;
		}
		canvas.drawBitmap(bmpTurn, Util.getX(890), Util.getY(318), paintAlias);
		
		// 绘制草地
		setMatrix.reset();
		// The grass is placed at the bottom left, then skewed about its bottom-left corner (0,
		// sHeight), so its base stays put while its top sways by getSkewAdd().
		setMatrix.postTranslate(0, Util.sHeight - ImageF.setGrassL.getHeight());
		setMatrix.postSkew(grassMove.getSkewAdd(), 0, 0, Util.sHeight);
		canvas.drawBitmap(ImageF.setGrassL, setMatrix, paintAlias);
		
		setMatrix.reset();
		setMatrix.postTranslate(Util.sWidth - ImageF.setGrassR.getWidth(),
				Util.sHeight - ImageF.setGrassR.getHeight());
		// The right grass uses the negated skew, pivoting on the bottom-right corner, so it
		// mirrors the left one.
		setMatrix.postSkew(-grassMove.getSkewAdd(), 0, Util.sWidth, Util.sHeight);
		canvas.drawBitmap(ImageF.setGrassR, setMatrix, paintAlias);
		
		// The back button is drawn last so it stays above the grass.
		rectBack.drawRect(canvas);
	}
	
	public void down(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		if (rectBack.contains(downX, downY))
			rectBack.clickDown();
	}

	public void up(MotionEvent event) {
		upX = event.getX();
		upY = event.getY();
		// clickUp runs before any hit test so the pressed look clears even when the finger lifts
		// outside the button.
		rectBack.clickUp();
		
		if (rectBack.contains(upX, upY)) {
			Util.sp.play(Util.sound_button);
			// Only the settings screen and the game leave this screen; in any other state a back
			// tap just plays the click.
			if (Util.STATE_VALUE == Util.STATE_SET) {
				FktzActivity.fktz.handler.sendEmptyMessage(Util.STATE_MENU);
				Util.isAdjustBack = true;
			} else if (Util.STATE_VALUE == Util.STATE_GAME) {
				GameView.isSetting = false;
				Util.isStartBack = true;
			}
		} else if (rectMusic.contains(upX, upY) || buttonMusic.contains(upX, upY)) {
			Util.sp.play(Util.sound_button);
			Util.isMusic = !Util.isMusic;
			// Besides flipping the flag, music starts or pauses Util.mp. The flag still flips when
			// mp is null.
			if (Util.isMusic) {
				if (Util.mp != null)
					Util.mp.start();
			} else {
				if (Util.mp != null)
					Util.mp.pause();
			}
		} else if (rectSound.contains(upX, upY) || buttonSound.contains(upX, upY)) {
			Util.sp.play(Util.sound_button);
			Util.isSound = !Util.isSound;
		} else if (rectTurn.contains(upX, upY) || buttonTurn.contains(upX, upY)) {
			Util.sp.play(Util.sound_button);
			Util.isTurn = !Util.isTurn;
		}
	}
}
