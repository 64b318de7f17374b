/*
 * Draws a two-page screen on a SurfaceView from its own render thread. The medal page shows six
 * times read from a private file into Util.achi, and the achievement page shows ten icons lit from
 * Util flags. The pages sit side by side, so one horizontal offset, step, slides both of them.
 * Touch handling on the UI thread sets a target offset in step2 and raises isDown or isUp, and
 * each frame drawMedal moves step toward step2 for a fixed number of frames. Tapping an icon makes
 * it the only selected entry in isTen, and releasing on the back button asks the activity for the
 * menu.
 */
package com.raldario.fktz;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.MyRectF;
import com.raldario.fktz.utils.MyRectF2;
import com.raldario.fktz.utils.Util;

import java.io.DataInputStream;
import java.io.FileInputStream;

public class MedalView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	private FktzActivity activity;
	
	/**
	 * Set true by surfaceDestroyed on the UI thread and read by the render loop on each pass;
	 * volatile so the loop sees the change and exits.
	 */
	private volatile boolean flag;
	private SurfaceHolder sur;
	private Thread thread;
	/**
	 * Used only by the render thread inside run; when lockCanvas gives null, nothing is posted.
	 */
	private Canvas canvas;
	private Paint paint;
	
	private float downX = 0;
	private float downY = 0;
	private float upX = 0;
	private float upY = 0;
	private float moveX = 0;
	private float moveY = 0;
	// 是否正在滑回勋章页
	private boolean isDown = false;
	// 是否正在滑向成就页
	private boolean isUp = false;
	// 动画步长
	private float step = 0;
	
	/**
	 * Target offset for step: 0 for the medal page, -Util.sWidth for the achievement page. Its
	 * sign also decides which arrow ACTION_DOWN may press: the right one while it is 0 or more,
	 * the left one otherwise.
	 */
	private float step2 = 0;
	
	/**
	 * Frame counter of a slide: it counts 1 to 6 while moving and goes back to 0 on the seventh
	 * frame.
	 */
	private int atY = 0;
	// 勋章矩阵
	private Matrix medalMatrix = new Matrix();

	// 当前选中的成就
	private boolean[] isTen = new boolean[10];
	// 十大成就位置
	private RectF[] rectTenUp = new RectF[5];
	/**
	 * Hit and draw areas of the ten icons, five per row. initRect gives first values and drawAchi
	 * rebuilds them every frame at the current offset, so touch tests match what was last drawn.
	 */
	private RectF[] rectTenDown = new RectF[5];

	
	// 通关时间Y
	private int y1 = 200;
	/**
	 * The three medal rows are 170 design units apart (200, 370, 540); the colon rows below sit 10
	 * units above each.
	 */
	private int y2 = 370;
	private int y3 = 540;

	/**
	 * Scratch values reused for each medal's minute and second split in drawMedal.
	 */
	private int second = 0;
	private int minute = 0;

	// 分 秒 位置
	private int minuteX1 = 290;
	private int minuteX2 = 815;
	private int secondX1 = 415;
	private int secondX2 = 940;
	// 冒号
	private int pointY1 = y1 - 10;
	private int pointY2 = y2 - 10;
	private int pointY3 = y3 - 10;
	// 勋章小图标
	private float numberX1 = Util.getX(178);
	private float numberX2 = Util.getX(701);
	private float numberY1 = Util.getY(198);
	private float numberY2 = Util.getY(358);
	private float numberY3 = Util.getY(528);
	// 星星图标
	private float NoX1 = Util.getX(495);
	private float NoX2 = Util.getX(1015);
	private float NoY1 = Util.getY(180);
	private float NoY2 = Util.getY(350);
	private float NoY3 = Util.getY(520);
	// 十大图标
	private float iconX1 = 290f;
	/**
	 * Each icon is 130 units wide and 140 tall; iconStep 155 leaves a 25-unit gap, and the second
	 * row starts 20 units below the first.
	 */
	private float iconX2 = iconX1 + 130f;
	private float iconStep = 155f;
	private float iconY1 = 140f;
	private float iconY2 = iconY1 + 140f;
	private float iconY3 = iconY2 + 20f;
	private float iconY4 = iconY3 + 140f;
	
	// 遮罩画笔
	private Paint paintMasking = new Paint();
	
	/**
	 * 返回按钮
	 */
	public MyRectF2 rectBack = null;
	/**
	 * 右键头
	 */
	private MyRectF rectRight = null;
	/**
	 * 左键头
	 */
	private MyRectF rectLeft = null;
	
	/**
	 * 当前显示勋章页
	 */
	private boolean isFirst = false;
	/**
	 * 当前显示成就页
	 */
	private boolean isSecond = false;

	/**
	 * Order matters: readRMS fills Util.achi, which drawMedal reads, and isTen[0] preselects the
	 * first achievement. Util.isTenAchi takes the values the ten Util flags have at this moment,
	 * since Java copies booleans into the array, so later changes show only in a new view.
	 */
	public MedalView(FktzActivity activity) {
		super(activity);
		this.activity = activity;
		
		sur = this.getHolder();
		sur.addCallback(this);
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		initRect();
		readRMS();
		resetIsTen();
		isTen[0] = true;

		// Alpha 100 of 255 makes the mask paint about 40% opaque.
		paintMasking.setAlpha(100);

		initMyRectF();
		// Starts on the medal page, so only the right arrow is drawn.
		isFirst = true;
		isSecond = false;
		
		readData();
		
		Util.isTenAchi = new boolean[]{
				Util.passOne,
				Util.passSix,
				Util.winWithFullBlood,
				Util.winWithNoHelp,
				Util.killHundreadPeople,
				Util.killEightyRenzhe,
				Util.killSeventyHaidao,
				Util.killSixtyYindian,
				Util.killFiftyZhanglao,
				Util.passAll};
	}

	public void initMyRectF(){
		rectBack = new MyRectF2(ImageF.back, 30, 610, true);
		rectRight = new MyRectF(ImageF.arrowRight, 1170, 310);
		rectLeft = new MyRectF(ImageF.arrowLeft, 10, 310);
	}
	
	/**
	 * Clears every selection; callers set one entry right after it, so at most one achievement is
	 * selected.
	 */
	public void resetIsTen() {
		for (int i = 0; i < isTen.length; i++) {
			isTen[i] = false;
		}
	}

	public void initRect() {
		for (int i = 0; i < rectTenUp.length; i++) {
			// Top-row icon i spans design x from 290 + 155·i to 420 + 155·i before Util.getX; for
			// i = 2 that is 600 to 730.
			rectTenUp[i] = new RectF(Util.getX(iconX1 + iconStep * i), Util
					.getY(iconY1), Util.getX(iconX2 + iconStep * i), Util
					.getY(iconY2));
		}
		for (int i = 0; i < rectTenDown.length; i++) {
			rectTenDown[i] = new RectF(Util.getX(iconX1 + iconStep * i), Util
					.getY(iconY3), Util.getX(iconX2 + iconStep * i), Util
					.getY(iconY4));
		}
	}

	// 勋章画面
	@Override
	public void draw(Canvas canvas) {
		// Layers are painted back to front (sky, page background, both pages, then the back
		// button), so the button stays on top while the pages slide.
		canvas.drawBitmap(ImageF.sky, null, new RectF(0, 0, Util.sWidth,
				Util.sHeight), null);// 背景
		canvas.drawBitmap(ImageF.mlBg, null, new RectF(0, 0, Util.sWidth,
				Util.sHeight), null);
		drawMedal(canvas);
		drawAchi(canvas);
		
		rectBack.drawRect(canvas);
	}

	public void drawMedal(Canvas canvas) {
		// Every x on the medal page adds step: step = 0 shows it, and step = -Util.sWidth pushes
		// it off the left edge.
		canvas.drawBitmap(ImageF.medalText, Util.sWidth_half
				- ImageF.medalText.getWidth() / 2 + step, Util.getY(10), null);

		// 第一个勋章
		medalMatrix.reset();
		// Medals go two per row, with even indices at x 147 and odd at x 670, on rows at y 150,
		// 320 and 490.
		medalMatrix.postTranslate(Util.getX(147) + step, Util.getY(150));
		canvas.drawBitmap(ImageF.mlStick, medalMatrix, null); // 勋章框
		canvas.drawBitmap(ImageF.medalNumber[0], numberX1 + step, numberY1, null); // 勋章图标
		canvas.drawBitmap(ImageF.medalStar[0], NoX1 + step, NoY1, null); // 星星
		// 绘制时间
		second = Util.achi[0][1];
		minute = second / 60; // 分
		second -= minute * 60; // 秒
		Util.drawTime(canvas, minute, minuteX1, y1, true, step, false);
		canvas.drawBitmap(ImageF.nLifeTime[10], Util.getX(370) + step, Util
				.getY(pointY1), null); // 冒号
		Util.drawTime(canvas, second, secondX1, y1, true, step, false);

		// 第二个勋章
		medalMatrix.reset();
		medalMatrix.postTranslate(Util.getX(670) + step, Util.getY(150));
		canvas.drawBitmap(ImageF.mlStick, medalMatrix, null);
		canvas.drawBitmap(ImageF.medalNumber[1], numberX2 + step, numberY1, null);
		canvas.drawBitmap(ImageF.medalStar[1], NoX2 + step, NoY1, null); // 星星
		// 绘制时间
		second = Util.achi[1][1];
		minute = second / 60; // 分
		second -= minute * 60; // 秒
		Util.drawTime(canvas, minute, minuteX2, y1, true, step, false);
		canvas.drawBitmap(ImageF.nLifeTime[10], Util.getX(895) + step, Util
				.getY(pointY1), null); // 冒号
		Util.drawTime(canvas, second, secondX2, y1, true, step, false);

		// 第三个勋章
		medalMatrix.reset();
		medalMatrix.postTranslate(Util.getX(147) + step, Util.getY(320));
		canvas.drawBitmap(ImageF.mlStick, medalMatrix, null);
		canvas.drawBitmap(ImageF.medalNumber[2], numberX1 + step, numberY2, null);
		canvas.drawBitmap(ImageF.medalStar[2], NoX1 + step, NoY2, null); // 星星
		// 绘制时间
		second = Util.achi[2][1];
		minute = second / 60; // 分
		second -= minute * 60; // 秒
		Util.drawTime(canvas, minute, minuteX1, y2, true, step, false);
		canvas.drawBitmap(ImageF.nLifeTime[10], Util.getX(370) + step, Util
				.getY(pointY2), null); // 冒号
		Util.drawTime(canvas, second, secondX1, y2, true, step, false);

		// 第四个勋章
		medalMatrix.reset();
		medalMatrix.postTranslate(Util.getX(670) + step, Util.getY(320));
		canvas.drawBitmap(ImageF.mlStick, medalMatrix, null);
		canvas.drawBitmap(ImageF.medalNumber[3], numberX2 + step, numberY2, null);
		canvas.drawBitmap(ImageF.medalStar[3], NoX2 + step, NoY2, null); // 星星
		// 绘制时间
		second = Util.achi[3][1];
		minute = second / 60; // 分
		second -= minute * 60; // 秒
		Util.drawTime(canvas, minute, minuteX2, y2, true, step, false);
		canvas.drawBitmap(ImageF.nLifeTime[10], Util.getX(895) + step, Util
				.getY(pointY2), null); // 冒号
		Util.drawTime(canvas, second, secondX2, y2, true, step, false);

		// 第五个勋章
		medalMatrix.reset();
		medalMatrix.postTranslate(Util.getX(147) + step, Util.getY(490));
		canvas.drawBitmap(ImageF.mlStick, medalMatrix, null);
		canvas.drawBitmap(ImageF.medalNumber[4], numberX1 + step, numberY3, null);
		canvas.drawBitmap(ImageF.medalStar[4], NoX1 + step, NoY3, null); // 星星
		// 绘制时间
		second = Util.achi[4][1];
		minute = second / 60; // 分
		second -= minute * 60; // 秒
		Util.drawTime(canvas, minute, minuteX1, y3, true, step, false);
		canvas.drawBitmap(ImageF.nLifeTime[10], Util.getX(370) + step, Util
				.getY(pointY3), null); // 冒号
		Util.drawTime(canvas, second, secondX1, y3, true, step, false);

		// 第六个勋章
		medalMatrix.reset();
		medalMatrix.postTranslate(Util.getX(670) + step, Util.getY(490));
		canvas.drawBitmap(ImageF.mlStick, medalMatrix, null);
		canvas.drawBitmap(ImageF.medalNumber[5], numberX2 + step, numberY3, null);
		canvas.drawBitmap(ImageF.medalStar[5], NoX2 + step, NoY3, null); // 星星
		// 绘制时间
		second = Util.achi[5][1];
		minute = second / 60; // 分
		second -= minute * 60; // 秒
		Util.drawTime(canvas, minute, minuteX2, y3, true, step, false);
		canvas.drawBitmap(ImageF.nLifeTime[10], Util.getX(895) + step, Util
				.getY(pointY3), null); // 冒号
		Util.drawTime(canvas, second, secondX2, y3, true, step, false);
		// isFirst is set as soon as a slide toward this page begins, so the arrow appears at the
		// start of the slide.
		if(isFirst){
			rectRight.drawMyRectF(canvas);	
		}

		// The slide advances inside the draw pass, so its pace follows the frame rate: six calls
		// to Util.setLoction with atY 1 to 6, then the flag clears on the seventh frame, about 210
		// ms at 30 ms per frame. Both branches act the same; the flags only record the direction.
		if (isDown) {
			if (++atY < 7) {
				step = Util.setLoction(step, step2, 7f, atY);
			} else {
				isDown = false;
				atY = 0;
			}
		} else if (isUp) {
			if (++atY < 7) {
				step = Util.setLoction(step, step2, 7f, atY);
			} else {
				isUp = false;
				atY = 0;
			}
		}
	}

	public void drawAchi(Canvas canvas) {
		// The achievement page is drawn one screen width right of the medal page, so it is on
		// screen when step = -Util.sWidth.
		canvas.drawBitmap(ImageF.achiText, Util.sWidth_half
				- ImageF.achiText.getWidth() / 2 + Util.sWidth + step, Util
				.getY(10), null);
		// 绘制解锁
		canvas.drawBitmap(ImageF.medalFrameBg1, Util.getX(290) + Util.sWidth
				+ step, Util.getY(465), null);
		canvas.drawBitmap(ImageF.medalFrameBg1, Util.getX(650) + Util.sWidth
				+ step, Util.getY(465), null);
		// 绘制十大成就
		for (int i = 0; i < rectTenUp.length; i++) {
			// Rebuilt every frame so the rectangles follow the slide and touch tests use on-screen
			// positions.
			rectTenUp[i] = new RectF(Util.getX(iconX1 + iconStep * i)
					+ Util.sWidth + step, Util.getY(iconY1), Util
					.getX(iconX2 + iconStep * i)
					+ Util.sWidth + step, Util.getY(iconY2));
			canvas.drawBitmap(ImageF.mlTenH[i], null, rectTenUp[i], null);
			// The lit image mlTenL is laid over the plain mlTenH when the matching flag is set;
			// the top row uses indices 0-4, the bottom row 5-9.
			if (Util.isTenAchi[i]) {
				canvas.drawBitmap(ImageF.mlTenL[i], null, rectTenUp[i], null);
			}
		}
		for (int i = 0; i < rectTenDown.length; i++) {
			rectTenDown[i] = new RectF(Util.getX(iconX1 + iconStep * i)
					+ Util.sWidth + step, Util.getY(iconY3), Util
					.getX(iconX2 + iconStep * i)
					+ Util.sWidth + step, Util.getY(iconY4));
			canvas.drawBitmap(ImageF.mlTenH[i+5], null, rectTenDown[i], null);
			if (Util.isTenAchi[i+5]) {
				canvas.drawBitmap(ImageF.mlTenL[i+5], null, rectTenDown[i], null);
			}
		}
		// 绘制当前选中的成就
		for (int i = 0; i < isTen.length; i++) {
			// Only the selected entry gets its text at design x 290 and large icon at 630, plus
			// the pitchOn highlight over its small icon; i = 7 lands on rectTenDown[2].
			if (isTen[i]) {
				medalMatrix.reset();
				medalMatrix.postTranslate(Util.getX(290), Util.getY(415));
				canvas.drawBitmap(ImageF.mlTenText[i], Util.getX(290)
						+ Util.sWidth + step, Util.getY(465), null);
				canvas.drawBitmap(ImageF.achiIcon[i], Util.getX(630)
						+ Util.sWidth + step, Util.getY(465), null);

				if (i < 5) {
					canvas.drawBitmap(ImageF.pitchOn, null, rectTenUp[i], null);
				} else {
					canvas.drawBitmap(ImageF.pitchOn, null, rectTenDown[i - 5], null);
				}
			}
		}
		if(isSecond){
			rectLeft.drawMyRectF(canvas);	
		}
	}

	public void readData(){
	}
	
	/**
	 * Static, so it reaches the activity through FktzActivity.fktz rather than the view's own
	 * field.
	 */
	public static void readRMS() {
		
		FileInputStream fis = null;
		try {
			// If the file cannot be opened, fis stays null and the read below throws into the
			// catch.
			fis = FktzActivity.fktz.openFileInput("nndbp");
		} catch (Exception e) {
			System.out.println("FileInputStream 出错");
		}

		DataInputStream dis = new DataInputStream(fis);
		try {
			// Ints are read row by row in Util.achi order, so the file layout must match the array
			// sizes. If the file cannot be opened or is short, the read throws, entries not yet
			// read keep their old values and the file is closed in the catch.
			for(int i=0; i<Util.achi.length; i++){
				for(int j=0; j<Util.achi[i].length; j++){
					Util.achi[i][j] = dis.readInt();
				}
			}
			dis.close();
			fis.close();

		} catch (Exception e) {
			System.out.println("readInt 出错");
			try {
				dis.close();
			} catch (Exception e2) {
			}
		}
	}
	
	/**
	 * Returns true for every event so the view keeps receiving MOVE and UP after DOWN.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// A press on back breaks out early so no arrow is pressed along with it.
			if(rectBack.contains(downX, downY)){
				rectBack.clickDown();
				Util.sp.play(Util.sound_button);
				break;
			}
			// On the medal page only the right arrow reacts; on the achievement page only the left
			// one does.
			if(step2 >= 0){
				if(rectRight.contains(downX, downY)){
					rectRight.clickDown();
					Util.sp.play(Util.sound_button);
				}	
			}else{
				if(rectLeft.contains(downX, downY)){
					rectLeft.clickDown();
					Util.sp.play(Util.sound_button);
				}	
			}
			
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();
			//放开后，箭头升起来 
			rectBack.clickUp();
			rectRight.clickUp();
			rectLeft.clickUp();
			// A drag of more than 5 pixels to the right, or a release on the left arrow, slides
			// toward the medal page. Starting at step = -Util.sWidth, step2 becomes 0, so the
			// clamp holds and the arrow flags switch.
			if (upX - downX > 5 || rectLeft.contains(upX, upY)) {
				// 从左向右滑动
				step2 = step + Util.sWidth;
				if (step2 >= 0) {
					step2 = 0;
					isSecond = false;
					isFirst = true;
				}
				isDown = true;
				isUp = false;
			} else if (upX - downX < -5 || rectRight.contains(upX, upY)) {
				// 从右向左滑动
				step2 = step - Util.sWidth;
				if (step2 <= -Util.sWidth) {
					step2 = -Util.sWidth;
					isFirst = false;
					isSecond = true;
				}
				isUp = true;
				isDown = false;
			}else{
				// Icons are hit-tested only when the release is neither a swipe nor an arrow tap.
				// A hit clears all selections first, so the touched icon becomes the only one set.
				for(int i=0; i<isTen.length; i++){
					if(i <= 4){
						if(rectTenUp[i].contains(upX, upY)){
							Util.sp.play(Util.sound_button);
							resetIsTen();
							isTen[i] = true;
						}
					}else{
						if(rectTenDown[i-5].contains(upX, upY)){
							Util.sp.play(Util.sound_button);
							resetIsTen();
							isTen[i] = true;
						}
					}
					Log.i("E", "isTen[i]"+isTen[i]+",i=="+i);
				}
			}
			
			// Back fires on release inside its area: it sets Util.isMedalBack and asks the
			// activity to switch to the menu state.
			if(rectBack.contains(upX, upY)){
				Util.isMedalBack = true;
				activity.initView(Util.STATE_MENU);
			}
			
			
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			moveY = event.getY();
			break;
		default:

			break;
		}
		return true;
	}

	@Override
	public void run() {
		while (!flag) {
			long limit = System.currentTimeMillis();
			try {
				canvas = sur.lockCanvas();
				draw(canvas);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Unlocks only after a successful lock; a null canvas makes draw throw, which is
				// caught above.
				if (canvas != null) {
					sur.unlockCanvasAndPost(canvas);
				}
			}
			long endTame = System.currentTimeMillis();
			int diffTime = (int) (endTame - limit);
			// Keeps frames about 30 ms apart: a 12 ms draw sleeps 18 ms, and slower frames get no
			// sleep.
			if (diffTime <= 30) {
				try {
					Thread.sleep(30 - diffTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Size changes are ignored; positions come from Util values read while drawing.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each surface creation starts a new render thread; surfaceDestroyed sets flag so the old
		// one ends.
		startThread();
	}

	/*
	 * 线程启动
	 */
	public void startThread() {
		// Cleared before the thread starts so the new loop runs.
		flag = false;
		thread = new Thread(this);
		thread.start();
	}

	/*
	 * 启动音乐
	 */
	public void startMusic() {
		// Plays only when a player exists and music is switched on.
		if (Util.mp != null && Util.isMusic) {
			Util.mp.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only signals the loop to end; it does not wait for the render thread to finish.
		flag = true;

	}
}
