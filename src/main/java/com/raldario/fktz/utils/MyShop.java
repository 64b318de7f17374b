/*
 * MyShop draws the in-game shop screen and handles its touches. It has three tabs (weapon, bullet,
 * help), each with a list of two or three item rows, an info and price panel, a coin counter and a
 * back button. getRectF must run before drawShop or down, because both read the tab rectangles and
 * selection bitmaps it builds. down switches tabs, up handles scrolling, row selection, buying and
 * leaving the shop, and drawShop turns the flags those two set into pixels every frame. All layout
 * numbers are design-space values passed through Util.getX/getY.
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
import com.raldario.fktz.MenuView;
import com.raldario.fktz.R;

public class MyShop {
	private Matrix shopMatrix = new Matrix();
	
	/**
	 * downX/downY are kept from the press so up can tell a drag (vertical move of 5 px or more)
	 * from a tap.
	 */
	private float downX = 0, downY = 0, upX = 0, upY = 0;
	private boolean isDown = false, isUp = false;
	/**
	 * step is the list's current vertical scroll offset in screen pixels, and step2 is the target
	 * that drawShop moves step toward. Only the help tab applies step to what it draws.
	 */
	private float step = 0, step2 = 0;
	/**
	 * atY counts the frames of a running scroll animation and is cleared when the animation ends
	 * or the tab changes.
	 */
	private int atY = 0;
	private Paint paint = new Paint();
	private boolean isWeapon = false, isBullet = false, isHelp = false;
	public MyRectF2 rectBack = null;
	
	private Paint paintDemo = new Paint();
	
	//按钮背景
	private float buttonBgX = 1000, buttonBgY = 100;
	
	//三种武器
	private float weaponX = 1004, weaponY = 115;
	private float bulletY = weaponY + 100, helpY = bulletY + 100;
	private RectF rectWeapon = null, rectBullet = null, rectHelp = null;
	/**
	 * Index into ImageF.shopWeapon/shopBullet/shopHelp: 1 draws the active tab's button, 0 an
	 * inactive one. It starts with the weapon tab active, matching the constructor's default.
	 */
	private int weaponBmpID = 1, bulletBmpID = 0, helpBmpID = 0;
	
	//移动区
	private RectF moveRectF = null;
	private float moveX1 = 450, moveY1 = 105;
	private float moveX2 = 996, moveY2 = 520;
	/**
	 * Rows sit 215 design units apart, the same distance up() scrolls per drag.
	 */
	private float iconX = moveX1, iconStep = 215, iconY1 = moveY1, iconY2 = iconY1 + iconStep,
			      iconY3 = iconY2 + iconStep;
	//道具图标位置
	private RectF id1 = null, id2 = null, id3 = null;
	/**
	 * Tap area of one row, which is also the width and height of each id rectangle.
	 */
	private float idWidth = 522, idHeight = 212;
	/**
	 * Which row is selected; resetIsID clears all three before one is set, so at most one is true.
	 */
	private boolean isID1 = true, isID2 = false, isID3 = false;
	
	//道具信息
	private float inforX = 55, inforY = 115;
	private Bitmap inforBmp = null, iconBmp = null;
	
	//购买
	private RectF buy = null;
	
	//已购
	private float scaleW1 = 2, scaleW2 = 2, scaleW3 = 2;
	/**
	 * One paint, scale and alpha per "got" badge, so each badge runs its own grow-in animation
	 * independently.
	 */
	private Paint gotPaintW1 = new Paint(), gotPaintW2 = new Paint(), gotPaintW3 = new Paint();
	/**
	 * Unbought badges start at alpha 100 and scale 2, so a badge shown right after a purchase
	 * shrinks and fades in; resetGotWeapon skips this for items already owned.
	 */
	private int gotAlphaW1 = 100, gotAlphaW2 = 100, gotAlphaW3 = 100,
			    gotAlphaForce = 100;
	private long scaleTimeW1 = 0, scaleTimeW2 = 0, scaleTimeW3 = 0, scaleTimeForce = 0;
	private float scaleForce = 2;
	private Paint gotPaintForce = new Paint();
	
	//选中
	private Bitmap selectOn = null, selectOnMatrix = null;
	
	//自定义属性
	private int att = 0, speed = 0, count = 0, price = 0;
	/**
	 * Y offset of the scrollbar knob: 0 at the top, and half the track height minus getY(20) once
	 * the list is scrolled to its end.
	 */
	private float stickStep = 0;

	/**
	 * Builds the fixed rectangles, opens on the weapon tab with row 1 selected and the list
	 * unscrolled, then marks owned items' badges as fully shown.
	 */
	public MyShop() {
		paint.setColor(Color.RED);
		paint.setStyle(Style.STROKE);
		paint.setTextSize(Util.getX(40));
		initRectF();
		
		resetThreeRectF();
		isWeapon = true;//默认
		initMyRectF();
		step = 0;
		step2 = 0;
		
		resetGotWeapon();
		getSharedWeapon();
	}
	
	public void getSharedWeapon() {
	}
	
	/**
	 * Puts badges for already-owned items straight into their final state (scale 1, alpha 255), so
	 * drawGot* draws them at rest instead of animating.
	 */
	public void resetGotWeapon() {
		if(Util.hasBuyWeapon1) {
			scaleW1 = 1;
			gotAlphaW1 = 255;
		}
		if(Util.hasBuyWeapon2) {
			scaleW2 = 1;
			gotAlphaW2 = 255;
		}
		if(Util.hasBuyWeapon3) {
			scaleW3 = 1;
			gotAlphaW3 = 255;
		}
		if(Util.hasBuyForcePack) {
			scaleForce = 1;
			gotAlphaForce = 255;
		}
	}
	
	public void initMyRectF() {
		rectBack = new MyRectF2(ImageF.back, 30, 570, true);
	}
	
	public void resetIsID() {
		isID1 = false;
		isID2 = false;
		isID3 = false;
	}
	
	public void resetAttSpeed() {
		att = 0;
		speed = 0;
		count = 0;
		price = 0;
	}
	
	public void resetBmpID() {
		weaponBmpID = 0;
		bulletBmpID = 0;
		helpBmpID = 0;
	}

	/**
	 * Converts the design-space list area, the three unscrolled row rectangles and the buy button
	 * into screen pixels.
	 */
	public void initRectF() {
		moveRectF = new RectF(Util.getX(moveX1), Util.getY(moveY1), Util.getX(moveX2), Util.getY(moveY2));
		id1 = new RectF(Util.getX(iconX), Util.getY(iconY1), Util.getX(iconX + idWidth), Util.getY(iconY1 + idHeight));
		id2 = new RectF(Util.getX(iconX), Util.getY(iconY2), Util.getX(iconX + idWidth), Util.getY(iconY2 + idHeight));
		id3 = new RectF(Util.getX(iconX), Util.getY(iconY3), Util.getX(iconX + idWidth), Util.getY(iconY3 + idHeight));
		buy = new RectF(Util.getX(805), Util.getY(570), Util.getX(985), Util.getY(680));
	}
	
	/**
	 * Sizes the three tab buttons from the first shopWeapon bitmap, so all three tabs share one
	 * width and height, stacked 100 design units apart. It also builds a horizontally mirrored
	 * copy of selectOn for the right half of the selection frame.
	 */
	public void getRectF() {
		float x = ImageF.shopWeapon[0].getWidth();
		float y = ImageF.shopWeapon[0].getHeight();
		rectWeapon = new RectF(Util.getX(weaponX), Util.getY(weaponY), Util.getX(weaponX) + x, Util.getY(weaponY) + y);
		rectBullet = new RectF(Util.getX(weaponX), Util.getY(bulletY), Util.getX(weaponX) + x, Util.getY(bulletY) + y);
		rectHelp = new RectF(Util.getX(weaponX), Util.getY(helpY), Util.getX(weaponX) + x, Util.getY(helpY) + y);
		
		selectOn = ImageF.selectOn;
		selectOnMatrix = FktzActivity.fktz.imageF.marixBitmap(selectOn, -1, 1, 0, 0);
	}
	
	public void resetThreeRectF() {
		isWeapon = false;
		isBullet = false;
		isHelp = false;
	}
	
	/**
	 * Called per frame by the owner but does nothing; all per-frame state changes happen in
	 * drawShop.
	 */
	public void logic() {
		
	}
	
	/**
	 * Draws one frame. It advances any scroll animation, rebuilds the row hit rectangles at the
	 * current offset and draws the clipped list. It then picks the info, stats and price for the
	 * selected row and draws the tab buttons, coin total and back button.
	 */
	public void drawShop(Canvas canvas) {
		canvas.drawBitmap(ImageF.shopBg, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		canvas.drawBitmap(ImageF.shopText, Util.getX(450), Util.getY(20), null);
		// A scroll animation runs for five frames: frames 1–4 (atY 1..4) ask Util.setLoction for a
		// new step toward step2, and the fifth clears the flag and counter.
		if(isDown){
			if(++atY < 5){
				step = Util.setLoction(step, step2, 5, atY);
			}else{
				isDown = false;
				atY = 0;
			}
		}else if(isUp){
			if(++atY < 5){
				step = Util.setLoction(step, step2, 5, atY);
			}else{
				isUp = false;
				atY = 0;
			}
		}
		
		// Hit rectangles are rebuilt each frame so that taps in up() match where rows are drawn
		// after scrolling; only the help tab has a third row.
		if(isHelp) {
			id1 = new RectF(Util.getX(iconX), Util.getY(iconY1) + step, Util.getX(iconX + idWidth), Util.getY(iconY1 + idHeight) + step);
			id2 = new RectF(Util.getX(iconX), Util.getY(iconY2) + step, Util.getX(iconX + idWidth), Util.getY(iconY2 + idHeight) + step);
			id3 = new RectF(Util.getX(iconX), Util.getY(iconY3) + step, Util.getX(iconX + idWidth), Util.getY(iconY3 + idHeight) + step);
		}else {
			id1 = new RectF(Util.getX(iconX), Util.getY(iconY1), Util.getX(iconX + idWidth), Util.getY(iconY1 + idHeight));
			id2 = new RectF(Util.getX(iconX), Util.getY(iconY2), Util.getX(iconX + idWidth), Util.getY(iconY2 + idHeight));
		}
		
		//移动区
		canvas.save();
		// Clipping to the list area hides rows scrolled above or below it; save/restore drops the
		// clip before the panels outside the list are drawn.
		canvas.clipRect(moveRectF);
		if(isHelp) {
			canvas.drawBitmap(ImageF.iconBg, Util.getX(iconX), Util.getY(iconY1) + step, null);
			canvas.drawBitmap(ImageF.iconBg, Util.getX(iconX), Util.getY(iconY2) + step, null);
			canvas.drawBitmap(ImageF.iconBg, Util.getX(iconX), Util.getY(iconY3) + step, null);
		}else {
			canvas.drawBitmap(ImageF.iconBg, Util.getX(iconX), Util.getY(iconY1), null);
			canvas.drawBitmap(ImageF.iconBg, Util.getX(iconX), Util.getY(iconY2), null);
		}
		if(isWeapon) {
			canvas.drawBitmap(ImageF.weaponPao, Util.getX(iconX), Util.getY(iconY1), null);
			if(Util.hasBuyWeapon1) {
				drawGotW1(canvas, 785, iconY1 - 5);
			}
			canvas.drawBitmap(ImageF.weaponWater, Util.getX(iconX), Util.getY(iconY2), null);
			if(Util.hasBuyWeapon3) {
				drawGotW2(canvas, 785, iconY2 - 5);
			}
		}else if(isBullet) {
			canvas.drawBitmap(ImageF.bulletShoulei, Util.getX(iconX), Util.getY(iconY1), null);
			canvas.drawBitmap(ImageF.bulletShui, Util.getX(iconX), Util.getY(iconY2), null);
		}else if(isHelp) {
			canvas.drawBitmap(ImageF.helpLuobo, Util.getX(iconX), Util.getY(iconY1) + step, null);
			canvas.drawBitmap(ImageF.helpWuya, Util.getX(iconX), Util.getY(iconY2) + step, null);
			canvas.drawBitmap(ImageF.helpYaobao, Util.getX(iconX), Util.getY(iconY3) + step, null);
			if(Util.hasBuyForcePack) {
				drawGotForce(canvas, 785, iconY3 - 5);
			}
		}
		
		//选中效果
		if(isHelp) {
			if(isID1) {
				canvas.drawBitmap(selectOn, Util.getX(iconX), Util.getY(iconY1) + step, null);
				canvas.drawBitmap(selectOnMatrix, Util.getX(iconX) + selectOn.getWidth(), Util.getY(iconY1) + step, null);
			}else if(isID2) {
				canvas.drawBitmap(selectOn, Util.getX(iconX), Util.getY(iconY2) + step, null);
				canvas.drawBitmap(selectOnMatrix, Util.getX(iconX) + selectOn.getWidth(), Util.getY(iconY2) + step, null);
			}else if(isID3) {
				canvas.drawBitmap(selectOn, Util.getX(iconX), Util.getY(iconY3) + step, null);
				canvas.drawBitmap(selectOnMatrix, Util.getX(iconX) + selectOn.getWidth(), Util.getY(iconY3) + step, null);
			}
		}else {
			if(isID1) {
				canvas.drawBitmap(selectOn, Util.getX(iconX), Util.getY(iconY1), null);
				canvas.drawBitmap(selectOnMatrix, Util.getX(iconX) + selectOn.getWidth(), Util.getY(iconY1), null);
			}else if(isID2) {
				canvas.drawBitmap(selectOn, Util.getX(iconX), Util.getY(iconY2), null);
				canvas.drawBitmap(selectOnMatrix, Util.getX(iconX) + selectOn.getWidth(), Util.getY(iconY2), null);
			}
		}
		canvas.restore();
		
		canvas.drawBitmap(ImageF.inforBg, Util.getX(20), Util.getY(22), null);
		
		//购买
		canvas.drawBitmap(ImageF.buyBg, Util.getX(180), Util.getY(525), null);
		// resetAttSpeed runs first so stats a row doesn't set show 0. For example, the bullet
		// tab's row 1 ends with att 200, speed 5, count 10 and price 100, while the help tab's
		// rows leave att and speed at 0.
		if(isID1) {
			resetAttSpeed();
			if(isWeapon) {
				inforBmp = ImageF.Winfor[1];
				iconBmp = ImageF.WIcon[1];
				att = 200;
				speed = 5;
				count = 1;
				price = 200;
			}else if(isBullet) {
				inforBmp = ImageF.Binfor[1];
				iconBmp = ImageF.BIcon[1];
				att = 200;
				speed = 5;
				count = 10;
				price = 100;
			}else if(isHelp) {
				inforBmp = ImageF.Hinfor[0];
				iconBmp = ImageF.HIcon[0];
				count = 3;
				price = 200;
			}
		}else if(isID2) {
			resetAttSpeed();
			if(isWeapon) {
				inforBmp = ImageF.Winfor[2];
				iconBmp = ImageF.WIcon[2];
				att = 100;
				speed = 10;
				count = 1;
			}else if(isBullet) {
				inforBmp = ImageF.Binfor[2];
				iconBmp = ImageF.BIcon[2];
				att = 100;
				speed = 10;
				count = 10;
			}else if(isHelp) {
				inforBmp = ImageF.Hinfor[1];
				iconBmp = ImageF.HIcon[1];
				count = 1;
			}
		}else if(isID3) {
			resetAttSpeed();
			if(isHelp) {
				inforBmp = ImageF.Hinfor[2];
				iconBmp = ImageF.HIcon[2];
				count = 1;
			}
		}
		
		//绘制自定义属性
		canvas.drawBitmap(inforBmp, Util.getX(inforX), Util.getY(inforY), paint);//道具信息
		canvas.drawBitmap(iconBmp, Util.getX(178), Util.getY(520), null);
		Util.drawMoney(canvas, 480, 570, 30, att, false, 0, true, 0.7f);
		Util.drawMoney(canvas, 715, 570, 30, speed, false, 0, true, 0.7f);
		Util.drawMoney(canvas, 490, 630, 30, count, false, 0, true, 0.7f);
		// Row 1 of every tab shows its coin price as digits; the other rows have no price set and
		// show the twoYuan bitmap instead.
		if(isWeapon || isBullet) {
			if(isID1) {
				Util.drawMoney(canvas, 705, 630, 30, price, false, 0, true, 0.7f);
			}else if(isID2) {
				canvas.drawBitmap(ImageF.twoYuan, Util.getX(700), Util.getY(625), null);
			}
		}else if(isHelp) {
			if(isID1) {
				Util.drawMoney(canvas, 705, 630, 30, price, false, 0, true, 0.7f);
			}else if(isID2 || isID3) {
				canvas.drawBitmap(ImageF.twoYuan, Util.getX(700), Util.getY(625), null);
			}
		}
		
		//滑动条
		canvas.drawBitmap(ImageF.stickBg, Util.getX(965), Util.getY(100), null);
		if(isHelp) {
			// The knob is drawn at the track's vertical middle plus stickStep, minus getY(20).
			canvas.drawBitmap(ImageF.stickCircle, Util.getX(955), Util.getY(100) + ImageF.stickBg.getHeight()/2 + stickStep - Util.getY(20), null);
		}
		
		//三种武器
		canvas.drawBitmap(ImageF.FrameBg, Util.getX(buttonBgX), Util.getY(buttonBgY), null);
		canvas.drawBitmap(ImageF.shopWeapon[weaponBmpID], null, rectWeapon, null);
		canvas.drawBitmap(ImageF.shopBullet[bulletBmpID], null, rectBullet, null);
		canvas.drawBitmap(ImageF.shopHelp[helpBmpID], null, rectHelp, null);
		
		// shopMatrix is shared with the drawGot* methods and is reset before each use, so no
		// earlier transform carries over.
		shopMatrix.reset();
		shopMatrix.postScale(0.62f, 0.55f);
		shopMatrix.postTranslate(Util.getX(buttonBgX), Util.getY(430));
		canvas.drawBitmap(ImageF.inforBg, shopMatrix, null);
		
		//绘制米币
		canvas.drawBitmap(ImageF.rabbitCoinIcon, Util.getX(1080), Util.getY(510), paint);
		// Moves the coin count 15 design units left once it has two or more digits: 7 draws at x
		// 1080, 120 at x 1065.
		float rabbitX = String.valueOf(Util.rabbitCoin).length() > 1 ? 1065 : 1080;
		Util.drawMoney(canvas, rabbitX, 620, 33, Util.rabbitCoin, false, 0, true, 1.1f);
		
		//返回键
		canvas.drawBitmap(ImageF.backBg, Util.getX(20), Util.getY(525), null);
		rectBack.drawRect(canvas);
	}
	
	/**
	 * Badge grow-in animation: at most once per 11 ms the scale drops 0.18 and alpha rises 15.
	 * From scale 2 and alpha 100, five ticks give 1.1 and 175, and the sixth reaches 0.92, which
	 * clamps to 1 and 255. This badge sits on the help tab's third row and so adds the scroll
	 * offset step.
	 */
	public void drawGotForce(Canvas canvas, float x, float y) {
		if(System.currentTimeMillis() - scaleTimeForce >= 11) {
			scaleTimeForce = System.currentTimeMillis();
			scaleForce -= 0.18f;
			gotAlphaForce += 15;
			if(scaleForce <= 1) {
				scaleForce = 1;
				gotAlphaForce = 255;
			}
		}
		gotPaintForce.setAlpha(gotAlphaForce);
		shopMatrix.reset();
		shopMatrix.postScale(scaleForce, scaleForce);
		// Subtracting (scale - 1) * size / 2 keeps the scaled badge centred on where the unscaled
		// one would be, so it shrinks toward its centre rather than its top-left corner.
		shopMatrix.postTranslate(Util.getX(x) - (scaleForce - 1)*ImageF.got.getWidth()/2,
				Util.getY(y) - (scaleForce - 1)*ImageF.got.getHeight()/2 + step);
		canvas.drawBitmap(ImageF.got, shopMatrix, gotPaintForce);
	}
	
	/**
	 * Same animation as drawGotForce, but without the scroll offset, because weapon-tab rows never
	 * scroll.
	 */
	public void drawGotW1(Canvas canvas, float x, float y) {
		if(System.currentTimeMillis() - scaleTimeW1 >= 11) {
			scaleTimeW1 = System.currentTimeMillis();
			scaleW1 -= 0.18f;
			gotAlphaW1 += 15;
			if(scaleW1 <= 1) {
				scaleW1 = 1;
				gotAlphaW1 = 255;
			}
		}
		gotPaintW1.setAlpha(gotAlphaW1);
		shopMatrix.reset();
		shopMatrix.postScale(scaleW1, scaleW1);
		shopMatrix.postTranslate(Util.getX(x) - (scaleW1 - 1)*ImageF.got.getWidth()/2,
				Util.getY(y) - (scaleW1 - 1)*ImageF.got.getHeight()/2);
		canvas.drawBitmap(ImageF.got, shopMatrix, gotPaintW1);
	}
	
	public void drawGotW2(Canvas canvas, float x, float y) {
		if(System.currentTimeMillis() - scaleTimeW2 >= 11) {
			scaleTimeW2 = System.currentTimeMillis();
			scaleW2 -= 0.18f;
			gotAlphaW2 += 15;
			if(scaleW2 <= 1) {
				scaleW2 = 1;
				gotAlphaW2 = 255;
			}
		}
		gotPaintW2.setAlpha(gotAlphaW2);
		shopMatrix.reset();
		shopMatrix.postScale(scaleW2, scaleW2);
		shopMatrix.postTranslate(Util.getX(x) - (scaleW2 - 1)*ImageF.got.getWidth()/2,
				Util.getY(y) - (scaleW2 - 1)*ImageF.got.getHeight()/2);
		canvas.drawBitmap(ImageF.got, shopMatrix, gotPaintW2);
	}
	
	/**
	 * Same animation with its own state, and it adds step like the help-tab badge does.
	 */
	public void drawGotW3(Canvas canvas, float x, float y) {
		if(System.currentTimeMillis() - scaleTimeW3 >= 11) {
			scaleTimeW3 = System.currentTimeMillis();
			scaleW3 -= 0.18f;
			gotAlphaW3 += 15;
			if(scaleW3 <= 1) {
				scaleW3 = 1;
				gotAlphaW3 = 255;
			}
		}
		gotPaintW3.setAlpha(gotAlphaW3);
		shopMatrix.reset();
		shopMatrix.postScale(scaleW3, scaleW3);
		shopMatrix.postTranslate(Util.getX(x) - (scaleW3 - 1)*ImageF.got.getWidth()/2,
				Util.getY(y) - (scaleW3 - 1)*ImageF.got.getHeight()/2 + step);
		canvas.drawBitmap(ImageF.got, shopMatrix, gotPaintW3);
	}
	
	/**
	 * Presses are ignored while GameView.loadShop is set. Otherwise a press on the back button
	 * only shows its pressed state, while a press on a tab switches to that tab at once: it
	 * highlights its button, cancels scrolling and selects row 1.
	 */
	public void down(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		if(!GameView.loadShop) {
			if(rectBack.contains(downX, downY)) {//返回键
				rectBack.clickDown();
			}else if(rectWeapon.contains(downX, downY)) {
				resetBmpID();
				weaponBmpID = 1;
				Util.sp.play(Util.sound_button);
				resetIsUpDown();
				resetIsID();
				isID1 = true;
				resetThreeRectF();
				isWeapon = true;
			}else if(rectBullet.contains(downX, downY)) {
				resetBmpID();
				bulletBmpID = 1;
				Util.sp.play(Util.sound_button);
				resetIsUpDown();
				resetIsID();
				isID1 = true;
				resetThreeRectF();
				isBullet = true;
			}else if(rectHelp.contains(downX, downY)) {
				resetBmpID();
				helpBmpID = 1;
				Util.sp.play(Util.sound_button);
				resetIsUpDown();
				resetIsID();
				isID1 = true;
				resetThreeRectF();
				isHelp = true;
			}
		}
	}
	
	/**
	 * Puts the list back to unscrolled with no animation running; used on every tab switch so the
	 * new tab's list starts at the top.
	 */
	public void resetIsUpDown() {
		step = 0;
		step2 = 0;
		stickStep = 0;
		atY = 0;
		isUp = false;
		isDown = false;
	}

	/**
	 * clickUp runs before the loadShop check so the back button always leaves its pressed look,
	 * even when the release is ignored. The release position is tested against the back button
	 * first, then the list, then the buy button.
	 */
	public void up(MotionEvent event) {
		upX = event.getX();
		upY = event.getY();
		rectBack.clickUp();
		
		if(!GameView.loadShop) {
			if(rectBack.contains(upX, upY)) {//返回键
				// Leaving depends on where the shop was opened. From a game, it clears the game's
				// shop flag and unpauses if GameView.isHelp or isPlasH is set. From the menu, it
				// replaces the player with the menu track and starts it only when music is
				// enabled. isShopBack is set in both cases.
				if(Util.isGameIn) {
					Util.isGameIn = false;
					Util.sp.play(Util.sound_button);
					GameView.gameShop = false;
					if(GameView.isHelp || GameView.isPlasH) {
						GameView.isPause = false;
					}
				}else if(Util.isMenuIn) {
					Util.isMenuIn = false;
					Util.sp.play(Util.sound_button);
					MenuView.isMenuShop = false;
					MenuView.isStart = false;
					Util.mp.pause();
					Util.mp = null;
					Util.mp = new MyMediaPlayer(FktzActivity.fktz, R.raw.menu_bg);
					if(Util.isMusic) {
						Util.mp.start();
					}
				}
				Util.isShopBack = true;
			}else if(moveRectF.contains(upX, upY)) {
				// A downward drag of 5 px or more scrolls back by one row; the target is clamped
				// at 0, the top. From step 0 the target would be +getY(215), so it stays at 0 and
				// the knob returns to the top.
				if((upY - downY) >= 5) {
					isUp = true;
					isDown = false;
					step2 = step + Util.getY(215);
					if(step2 >= 0) {
						step2=0;
						stickStep = 0;
					}
				}else if((upY - downY) <= -5) {
					isDown = true;
					isUp = false;
					step2 = step - Util.getY(215);
					if(step2 <= -Util.getY(215)) {
						step2 = -Util.getY(215);
						stickStep = ImageF.stickBg.getHeight()/2 - Util.getY(20);
					}
				}else {
					// Movement under 5 px either way counts as a tap, selecting the row whose
					// current hit rectangle contains the release point; a tap between rows keeps
					// the old selection.
					isDown = false;
					isUp = false;
					if(id1.contains(upX, upY)) {
						resetIsID();
						isID1 = true;
						Util.sp.play(Util.sound_button);
					}else if(id2.contains(upX, upY)) {
						resetIsID();
						isID2 = true;
						Util.sp.play(Util.sound_button);
					}else if(id3.contains(upX, upY)) {
						resetIsID();
						isID3 = true;
						Util.sp.play(Util.sound_button);
					}
				}
			}else if(buy.contains(upX, upY)) {
				Util.sp.play(Util.sound_button);
				if(isWeapon) {
					if(isID1) {
						if(!Util.hasBuyWeapon1 && Util.rabbitCoin >= 200) {
							Util.rabbitCoin -= 200;
							Util.hasBuyWeapon1 = true;
							Util.hasBuyWeapon1 = true;
						}
					}else if(isID2) {
						if(!Util.hasBuyWeapon3) {
							FktzActivity.BUY_WATERGUN = true;
							FktzActivity.fktz.handler2.sendEmptyMessage(2);
						}
					}
				}else if(isBullet) {
					if(isID1) {
						if(Util.rabbitCoin >= 100) {
							Util.rabbitCoin -= 100;
							Util.thunderCount += 10;
						}
					}else if(isID2) {
						FktzActivity.BUY_SEWAGE = true;
						FktzActivity.fktz.handler2.sendEmptyMessage(3);
					}
				}else if(isHelp) {
					if(isID1) {
						if(Util.rabbitCoin >= 200) {
							Util.rabbitCoin -= 200;
							Util.bloodCount += 3;
						}
					}else if(isID2) {
						FktzActivity.BUY_ANGRYCROW = true;
						FktzActivity.fktz.handler2.sendEmptyMessage(4);
					}else if(isID3) {
						if(!Util.hasBuyForcePack) {
							FktzActivity.BUY_FORCEPACK = true;
							FktzActivity.fktz.handler2.sendEmptyMessage(5);
						}
					}
				}
			}
		}
	}
}
