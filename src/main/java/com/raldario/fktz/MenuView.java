/*
 * Runs the game's main menu as a SurfaceView with its own render thread, which locks the surface,
 * runs logic() and then draw(), and aims for about one frame every 10 ms. Touches arrive on the UI
 * thread and only flip instance and static flags (isLoad, isBack, isMenuShop, isStart, the two
 * mode flags and isFive); draw and logic read the same flags to pick the title screen, the shop,
 * the loading picture, the card carousel or a card's six-stage grid. The carousel slides by moving
 * the pixel offset step toward step2, and whichever card overlaps the fixed rect big becomes the
 * selected, enlarged card. The surface callbacks start and join the render thread and create and
 * drop the GrassMove animators.
 */
package com.raldario.fktz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import com.raldario.fktz.sprite.Dendilion;
import com.raldario.fktz.utils.GrassMove;
import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.MyMediaPlayer;
import com.raldario.fktz.utils.MyRectF;
import com.raldario.fktz.utils.MyRectF2;
import com.raldario.fktz.utils.MyShop;
import com.raldario.fktz.utils.Util;

/**
 * Instance fields are written by onTouchEvent on the UI thread and read by the render thread
 * without locking. The public static flags belong to the class, so their values carry over from
 * one MenuView instance to the next.
 */
public class MenuView extends SurfaceView implements Callback, Runnable {

	private FktzActivity activity;
	private SurfaceHolder sur;
	/**
	 * surfaceDestroyed sets this to true to end the run loop. It is volatile so the render thread
	 * sees a write made on the UI thread.
	 */
	private volatile boolean flag = false;
	private Canvas canvas;
	private Thread thread;
	/**
	 * Only one of the two mode flags is set at a time by the touch handlers: risk shows the card
	 * carousel, end shows the endless-mode picture.
	 */
	public static boolean isModelRisk = false;
	public static boolean isModelEnd = false;
	private MyRectF2 back = null;
	/**
	 * While true, the exit dialog is drawn over every screen, and touches go only to the Util.Yes
	 * and Util.No rects.
	 */
	public static boolean isBack = false;
	public static boolean isStart = false;
	private RectF m_start = null, m_medal = null, m_adjust = null,
			m_store = null, m_help = null;
	/**
	 * dealMission calls resetIsFive before it sets an entry, so at most one is true from there.
	 * Any true entry replaces the carousel with that card's stage grid.
	 */
	public static boolean isFive[] = new boolean[5];
	public static Paint bg = null;
	public static boolean isMenuShop = false;
	public static boolean isInGame = false;
	/**
	 * Indexes into ImageF.backSure and ImageF.backCel. A touch down on one dialog button sets that
	 * button's index to 1 and the other's to 0, which picks the pressed image.
	 */
	public static int sureID = 0, celID = 0;

	/**
	 * Field initializers run before this body, including those declared further down such as
	 * bigRectX and the litter coordinates. That is why initRect can already use them here.
	 */
	public MenuView(FktzActivity activity) {
		super(activity);
		this.activity = activity;
		sur = getHolder();
		sur.addCallback(this);
		initBitmap();
		initRect();
		initMusic();
		isModelRisk = true;
		isModelEnd = false;
		paint = new Paint();
		paint.setAlpha(200);
		paint.setStyle(Style.FILL);
		p = new Paint();
		p.setColor(Color.RED);
		p.setStyle(Style.STROKE);
		readData();
		bg = new Paint();
		bg.setAlpha(150);
		resetBall();
		Util.dendilison.clear();
		screenAnimTime = System.currentTimeMillis();
		scaleBubbleTime = System.currentTimeMillis();
		resetIsS();
		myShop = new MyShop();
		waterFall = FktzActivity.fktz.imageF.marixBitmap(ImageF.gqWater, 1, -1, 0,
				Util.getY(650));
		back = new MyRectF2(ImageF.back, 10, 590, true);
		medalSetBg2 = FktzActivity.fktz.imageF.marixBitmap(ImageF.medalSetBg, -1, 1, 0,
				0);
		// riskID 0 and liveID 1 pick the button images that show the risk tab as the active one.
		riskID = 0;
		liveID = 1;
		isLoad = false;
		shopTime = 0;
	}

	public void resetIsS() {
		for (int i = 0; i < isS.length; i++) {
			isS[i] = false;
		}
	}

	/**
	 * Builds a new menu player only after the intro or after a return from the game; otherwise it
	 * keeps the existing Util.mp. Each flag is cleared once used, so building the menu again does
	 * not create a second player.
	 */
	public void initMusic() {
		if (Util.isPianchangIn) {
			Util.mp = new MyMediaPlayer(activity, R.raw.menu_bg);
			Util.isPianchangIn = false;
		} else {
			if (Util.isGameBackMenu) {
				Util.mp = new MyMediaPlayer(activity, R.raw.menu_bg);
				Util.isGameBackMenu = false;
			}
		}
	}

	/**
	 * Turns design coordinates into screen pixels through Util.getX and Util.getY; button sizes
	 * come from the bitmaps themselves. Card i starts at design x bigRectX*(i+1), so card 2 starts
	 * at 1431 and is 320 wide. drawMission overwrites both card arrays on every frame.
	 */
	public void initRect() {
		m_start = new RectF(Util.getX(450), Util.getY(450), Util.getX(450)
				+ ImageF.startBg.getWidth(), Util.getY(450)
				+ ImageF.startBg.getHeight());
		m_medal = new RectF(Util.getX(1080), Util.getY(600), Util.getX(1080)
				+ ImageF.medalSetBg.getWidth(), Util.getY(600)
				+ ImageF.medalSetBg.getHeight());
		m_adjust = new RectF(Util.getX(40), Util.getY(600), Util.getX(40)
				+ ImageF.medalSetBg.getWidth(), Util.getY(600)
				+ ImageF.medalSetBg.getHeight());
		m_store = new RectF(Util.getX(505), Util.getY(590), Util.getX(505)
				+ ImageF.storeI.getWidth(), Util.getY(590)
				+ ImageF.storeI.getHeight());
		m_help = new RectF(Util.getX(20), Util.getY(40), Util.getX(140),
				Util.getY(140));
		bigRect[0] = new RectF(Util.getX(bigRectX), Util.getY(210), Util
				.getX(bigRectX + 320), Util.getY(485));
		bigRect[1] = new RectF(Util.getX(bigRectX * 2), Util.getY(210), Util
				.getX(bigRectX * 2 + 320), Util.getY(485));
		bigRect[2] = new RectF(Util.getX(bigRectX * 3), Util.getY(210), Util
				.getX(bigRectX * 3 + 320), Util.getY(485));
		bigRect[3] = new RectF(Util.getX(bigRectX * 4), Util.getY(210), Util
				.getX(bigRectX * 4 + 320), Util.getY(485));
		bigRect[4] = new RectF(Util.getX(bigRectX * 5), Util.getY(210), Util
				.getX(bigRectX * 5 + 320), Util.getY(485));

		bigRectStick[0] = new RectF(Util.getX(bigRectX), Util.getY(210), Util
				.getX(bigRectX + 320), Util.getY(485));
		bigRectStick[1] = new RectF(Util.getX(bigRectX * 2), Util.getY(210),
				Util.getX(bigRectX * 2 + 320), Util.getY(485));
		bigRectStick[2] = new RectF(Util.getX(bigRectX * 3), Util.getY(210),
				Util.getX(bigRectX * 3 + 320), Util.getY(485));
		bigRectStick[3] = new RectF(Util.getX(bigRectX * 4), Util.getY(210),
				Util.getX(bigRectX * 4 + 320), Util.getY(485));
		bigRectStick[4] = new RectF(Util.getX(bigRectX * 5), Util.getY(210),
				Util.getX(bigRectX * 5 + 320), Util.getY(485));
		// onTouchEvent saves the down point, and dealMission handles a swipe or a card tap only if
		// that point lies in one of these two areas.
		move = new RectF(0, Util.getY(230), Util.getX(940), Util.getY(590));
		move2 = new RectF(Util.getX(940), Util.getY(360), Util.getX(1110),
				Util.getY(590));
		litterRect[0] = new RectF(litterX1, litterY1, litterX2, litterY2);
		litterRect[1] = new RectF(litterX3, litterY1, litterX4, litterY2);
		litterRect[2] = new RectF(litterX1, litterY3, litterX2, litterY4);
		litterRect[3] = new RectF(litterX3, litterY3, litterX4, litterY4);
		litterRect[4] = new RectF(litterX1, litterY5, litterX2, litterY6);
		litterRect[5] = new RectF(litterX3, litterY5, litterX4, litterY6);

		// Each cell is 50 design units taller than its litterRect. drawSG stretches the bitmap
		// into this taller rect but clips to litterRect, so the bottom 50 units are cut off.
		gqRect[0] = new RectF(litterX1, litterY1, litterX2, litterY2
				+ Util.getY(50));
		gqRect[1] = new RectF(litterX3, litterY1, litterX4, litterY2
				+ Util.getY(50));
		gqRect[2] = new RectF(litterX1, litterY3, litterX2, litterY4
				+ Util.getY(50));
		gqRect[3] = new RectF(litterX3, litterY3, litterX4, litterY4
				+ Util.getY(50));
		gqRect[4] = new RectF(litterX1, litterY5, litterX2, litterY6
				+ Util.getY(50));
		gqRect[5] = new RectF(litterX3, litterY5, litterX4, litterY6
				+ Util.getY(50));

		risk = new RectF(Util.getX(980), Util.getY(140), Util.getX(1228),
				Util.getY(234));
		live = new RectF(Util.getX(980), Util.getY(250), Util.getX(1228),
				Util.getY(344));
		arrowRight = new MyRectF(ImageF.arrowRight, 1160, 440);
		arrowLeft = new MyRectF(ImageF.arrowLeft, 30, 440);
		// A fixed overlay centred on the screen, from design x 417 to 867. drawMission uses it to
		// shade a locked card while that card is the selected one.
		bigRectTemp = new RectF(Util.getX(bigRectX - 60), Util.getY(160),
				Util.getX(bigRectX + 320 + 70), Util.getY(540));
		// The tap target for starting endless mode is 1.5 times the endless bitmap's size, and its
		// bottom edge sits 30 design units above the screen bottom.
		endlessPicture = new RectF(Util.getX(305), Util.sHeight
				- ImageF.endless.getHeight() * 1.5f - Util.getY(30), Util
				.getX(305)
				+ ImageF.endless.getWidth() * 1.5f
				, Util.sHeight - Util.getY(30));
		about = new RectF(Util.getX(1100), Util.getY(10), Util.getX(1280),
				Util.getY(80));
	}

	/**
	 * bmpMenu takes the array reference held by ImageF.level_B, which replaces the five-slot array
	 * given at its declaration. Carousel draws then go through that shared array.
	 */
	public void initBitmap() {
		bmpLitter1 = ImageF.s1;
		bmpLitter2 = ImageF.s2;
		bmpLitter3 = ImageF.s3;
		bmpLitter4 = ImageF.s4;
		bmpLitter5 = ImageF.s5;
		bmpLitter6 = ImageF.s6;
		bmpMenu = ImageF.level_B;
		sun = ImageF.menuSun;
	}

	/**
	 * Moves to the next sunAlpha entry every 1500 ms, cycling 175, 200, 255 and back, and leaves
	 * the shared matrix set to a 4x scale moved to design x 480. draw calls this last on each menu
	 * frame.
	 */
	public void drawSun(Canvas canvas) {
		if (System.currentTimeMillis() - sunTime >= 1500) {
			sunTime = System.currentTimeMillis();
			sunID++;
			if (sunID >= sunAlpha.length) {
				sunID = 0;
			}
		}
		sunPaint.setAlpha(sunAlpha[sunID]);
		matrix.reset();
		matrix.postScale(4, 4);
		matrix.postTranslate(Util.getX(480), 0);
	}

	@Override
	public void run() {
		// An exception thrown by logic or draw is printed and that frame is dropped, so the loop
		// keeps running. lockCanvas can return null when the surface is not ready, so the finally
		// block posts only a canvas it actually received.
		while (!flag) {
			long startTime = System.currentTimeMillis();
			try {
				canvas = sur.lockCanvas();
				logic();
				draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					sur.unlockCanvasAndPost(canvas);
				}
			}
			long endTime = System.currentTimeMillis();
			int differTime = (int) (endTime - startTime);
			// Sleeps out the rest of a 10 ms frame, so a 3 ms frame sleeps 7 ms.
			if (differTime <= 10) {
				long sleepTime = 10 - differTime;
				try {
					Thread.sleep(sleepTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * When a dismissed sprite is removed, i is decremented so the sprite that moves into slot i is
	 * not skipped. The same list is also stepped by logic() on this thread.
	 */
	public void drawScreenSprite(Canvas canvas) {
		for (int i = 0; i < Util.dendilison.size(); i++) {
			if (!Util.dendilison.get(i).isDismiss()) {
				Util.dendilison.get(i).draw(canvas);
			} else {
				Util.dendilison.remove(Util.dendilison.get(i));
				i--;
			}
		}
	}

	/**
	 * While the store's loading picture is up, this only waits 1450 ms from shopTime and then
	 * recycles the picture. Otherwise it runs the menu animations and releases the bitmaps of a
	 * screen the user has just left.
	 */
	public void logic() {
		if (!isLoad) {
			// Dandelion sprites are added and moved only while the carousel screen is active.
			if (isStart) {
				addScreenAnim();
				for (int i = 0; i < Util.dendilison.size(); i++) {
					Util.dendilison.get(i).logic();
				}
			}
			// After a medal tap, canClickMedal stays false for 1500 ms, which blocks repeated
			// opens. At construction medalTime is 0, so the first frame already enables it.
			if (!canClickMedal) {
				if (System.currentTimeMillis() - medalTime >= 1500) {
					medalTime = 14555555555555L;
					canClickMedal = true;
				}
			}
			// Only one of these return flags is handled per frame, in the order adjust, about,
			// medal, shop. A flag lower in the order waits for a later frame.
			if (Util.isAdjustBack) {
				activity.imageF.recycleSet();
				Util.isAdjustBack = false;
			} else {
				if (Util.isAboutBack) {
					if (Util.isLeaderView) {
						Util.isLeaderView = false;
						activity.imageF.recycelAbout();
					} else {
						if (Util.isAboutView) {
							Util.isAboutView = false;
							activity.imageF.recycleAboutView();
						}
					}
					Util.isAboutBack = false;
				} else {
					if (Util.isMedalBack) {
						activity.imageF.recycleMedal();
						Util.isMedalBack = false;
					} else {
						if (Util.isShopBack) {
							activity.imageF.recycelStore();
							Util.isShopBack = false;
							// Clearing isMenuShop together with the shop flag sends draw and touch
							// back to the title screen.
							isMenuShop = false;
						}
					}
				}
			}
			if (grassMove1 != null) {
				grassMove1.logic();
			}
			if (treeMove != null) {
				treeMove.logic();
			}
			if (grassMove2 != null) {
				grassMove2.logic();
			}
			if (aboutIMove != null) {
				aboutIMove.logic();
			}
		} else {
			// shopTime is stamped on the touch down over the store. A press at time t that is
			// released at t+200 keeps the loading picture until t+1450, about 1250 ms after the
			// release.
			if (System.currentTimeMillis() - shopTime >= 1450) {
				shopTime = System.currentTimeMillis();
				isLoad = false;
				activity.imageF.recycleBitmap(load);
			}
		}
	}

	/**
	 * Adds one Dendilion every 25 s, built from random arguments in the ranges 10 to 910, 100 to
	 * 1124 and 100 to 105. Both the constructor and the start tap reset the timer, so the first
	 * sprite appears 25 s after entering the carousel.
	 */
	public void addScreenAnim() {
		if (System.currentTimeMillis() - screenAnimTime >= 25000) {
			screenAnimTime = System.currentTimeMillis();
			Util.dendilison.add(new Dendilion(10 + Util.ran.nextFloat() * 900,
					-1, Util.ran.nextFloat() * 1024 + 100,
					Util.ran.nextFloat() * 5 + 100));
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// isLoad takes priority and shows only the loading picture. Otherwise isStart picks the
		// carousel, and isMenuShop picks the shop instead of the title screen.
		if (!isLoad) {
			if (!isStart) {
				if (!isMenuShop) {
					canvas.drawBitmap(ImageF.menuBg, null, new RectF(0, 0,
							Util.sWidth, Util.sHeight), null);
					canvas.drawBitmap(ImageF.startBg, Util.sWidth_half
							- ImageF.startBg.getWidth() / 2, Util.getY(450),
							null);
					canvas.drawBitmap(ImageF.hat, Util.getX(740),
							Util.getY(390), null);
					canvas.drawBitmap(ImageF.start, Util.sWidth_half
							- ImageF.start.getWidth() / 2, Util.getY(475), null);
					canvas.drawBitmap(ImageF.blue, Util.getX(435),
							Util.getY(500), null);
					canvas.drawBitmap(ImageF.blue, Util.getX(808),
							Util.getY(500), null);
					canvas.drawBitmap(ImageF.mr, Util.getX(390), Util.getY(175),
							null);
					canvas.drawBitmap(ImageF.mr2, Util.getX(970),
							Util.getY(195), null);
					canvas.drawBitmap(ImageF.helpI, Util.getX(45),
							Util.getY(40), null);
					canvas.drawBitmap(ImageF.aboutI, Util.getX(1150),
							Util.getY(20), null);
					canvas.drawBitmap(ImageF.storeI, Util.sWidth_half
							- ImageF.storeI.getWidth() / 2, Util.getY(590),
							null);
					canvas.drawBitmap(ImageF.red, Util.getX(646),
							Util.getY(577), null);
					canvas.drawBitmap(ImageF.medalSetBg, Util.getX(40),
							Util.getY(600), null);
					canvas.drawBitmap(ImageF.setI, Util.getX(60),
							Util.getY(600), null);
					canvas.drawBitmap(ImageF.blue, Util.getX(37),
							Util.getY(600), null);
					canvas
							.drawBitmap(medalSetBg2, Util.getX(1080),
									Util.getY(600), null);
					canvas
							.drawBitmap(ImageF.medalI, Util.getX(1120),
									Util.getY(600), null);
					canvas.drawBitmap(ImageF.blue, Util.getX(1210),
							Util.getY(590), null);
					// The bubbles swap between scale 1 and 1.15 every 500 ms. The translation
					// subtracts (scale-1) times the bubble's size, so with a 200-unit bubble at
					// 1.15 the bitmap moves 30 units left and keeps its right and bottom edges
					// where they were.
					if (System.currentTimeMillis() - scaleBubbleTime >= 500) {
						scaleBubbleTime = System.currentTimeMillis();
						scaleValueID++;
					}
					if (scaleValueID >= scaleValueX.length) {
						scaleValueID = 0;
					}
					matrix.reset();
					matrix.postScale(scaleValueX[scaleValueID],
							scaleValueY[scaleValueID]);
					matrix
							.postTranslate(
									Util
											.getX(370
													- (scaleValueX[scaleValueID] - 1)
													* ImageF.bubble.getWidth()),
									Util
											.getY(150
													- (scaleValueY[scaleValueID] - 1)
													* ImageF.bubble.getHeight()));
					canvas.drawBitmap(ImageF.bubble, matrix, null);

					// The second bubble is placed with bubble's size, not bubble2's.
					matrix.reset();
					matrix.postScale(scaleValueX[scaleValueID],
							scaleValueY[scaleValueID]);
					matrix
							.postTranslate(
									Util
											.getX(958
													- (scaleValueX[scaleValueID] - 1)
													* ImageF.bubble.getWidth()),
									Util
											.getY(160
													- (scaleValueY[scaleValueID] - 1)
													* ImageF.bubble.getHeight()));
					canvas.drawBitmap(ImageF.bubble2, matrix, null);
					canvas.drawBitmap(ImageF.rabitLogo, Util.sWidth_half
							- ImageF.rabitLogo.getWidth() / 2, Util.getY(30),
							null);
				} else {
					myShop.drawShop(canvas);
				}
			} else {
				// A failure while drawing the carousel is printed and skipped, so the exit dialog
				// and the sun update below still run on this frame.
				try {
					canvas.drawBitmap(ImageF.gqBg1, null, new RectF(0, 0,
							Util.sWidth, Util.sHeight), null);
					drawWater(canvas);
					canvas.drawBitmap(ImageF.gqBg2, 0, Util.sHeight
							- ImageF.gqBg2.getHeight(), null);
					canvas.drawBitmap(ImageF.gqBg3, Util.sWidth
							- ImageF.gqBg3.getWidth(), Util.sHeight
							- ImageF.gqBg3.getHeight(), null);
					drawMission(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isBack) {
				drawBack(canvas);
			}
			drawSun(canvas);
		} else {
			canvas.drawBitmap(load, null, new RectF(0, 0, Util.sWidth,
					Util.sHeight), null);
		}
	}

	public void resetBall() {
		for (int i = 0; i < ball.length; i++) {
			ball[i] = false;
		}
	}

	/**
	 * bmpMenu holds the five card bitmaps and bigRect their drawn rects. bigRectStick is the same
	 * rect with 95 design units cut off the bottom, and it carries the lock shading. big is the
	 * fixed selection zone, and temp is the card whose stage grid is open.
	 */
	private Bitmap[] bmpMenu = new Bitmap[5];
	private RectF bigRect[] = new RectF[5];
	private RectF bigRectStick[] = new RectF[5];
	private RectF bigRectTemp = null;
	private RectF big = null;
	private RectF move = null, move2 = null;
	/**
	 * Counts the frames of the current slide. It rises from 1 to 4 while step moves, and the flag
	 * is cleared on the fifth.
	 */
	private int atX = 0;
	private boolean isRight = false, isLeft = false;
	private int temp = 0;
	private Paint p = null;

	/**
	 * Extra size in design units for each card. Only the selected card has nonzero values (70 each
	 * side, 60 on top, 225 at the bottom), which makes it larger.
	 */
	private int bigX[] = new int[5];
	private int bigYT[] = new int[5];
	private int bigYB[] = new int[5];

	/**
	 * Dims the whole screen with bg at alpha 150, centres the dialog, and draws Yes and No in the
	 * images chosen by sureID and celID.
	 */
	public static void drawBack(Canvas canvas) {
		canvas.drawRect(new RectF(0, 0, Util.sWidth, Util.sHeight), bg);
		canvas.drawBitmap(ImageF.toBackBg, Util.sWidth_half
				- ImageF.toBackBg.getWidth() / 2, Util.sHeight_half
				- ImageF.toBackBg.getHeight() / 2, null);
		canvas.drawBitmap(ImageF.backText, Util.getX(475), Util.getY(305), null);
		canvas.drawBitmap(ImageF.backSure[sureID], null, Util.Yes, null);
		canvas.drawBitmap(ImageF.backCel[celID], null, Util.No, null);
	}

	// 绘制任务界面，采用固定的矩形绘制后再裁剪读取数据的方法实现卷帘！
	public void drawMission(Canvas canvas) {
		// Card i spans design x bigRectX*(i+1)-bigX[i] to bigRectX*(i+1)+330+bigX[i], then moves
		// by step pixels. Card 0 with step 0 spans 477 to 807, and once selected it spans 407 to
		// 877, 150 to 720.
		bigRect[0] = new RectF(Util.getX(bigRectX - bigX[0]) + step,
				Util.getY(210 - bigYT[0]), Util.getX(bigRectX + 330 + bigX[0])
						+ step, Util.getY(bigYB[0] + 495));
		bigRect[1] = new RectF(Util.getX(bigRectX * 2 - bigX[1]) + step,
				Util.getY(210 - bigYT[1]), Util.getX(bigRectX * 2 + 330
						+ bigX[1])
						+ step, Util.getY(bigYB[1] + 495));
		bigRect[2] = new RectF(Util.getX(bigRectX * 3 - bigX[2]) + step,
				Util.getY(210 - bigYT[2]), Util.getX(bigRectX * 3 + 330
						+ bigX[2])
						+ step, Util.getY(bigYB[2] + 495));
		bigRect[3] = new RectF(Util.getX(bigRectX * 4 - bigX[3]) + step,
				Util.getY(210 - bigYT[3]), Util.getX(bigRectX * 4 + 330
						+ bigX[3])
						+ step, Util.getY(bigYB[3] + 495));
		bigRect[4] = new RectF(Util.getX(bigRectX * 5 - bigX[4]) + step,
				Util.getY(210 - bigYT[4]), Util.getX(bigRectX * 5 + 330
						+ bigX[4])
						+ step, Util.getY(bigYB[4] + 495));

		bigRectStick[0] = new RectF(Util.getX(bigRectX - bigX[0]) + step, Util
				.getY(210 - bigYT[0]), Util.getX(bigRectX + 330 + bigX[0])
				+ step, Util.getY(bigYB[0] + 495 - 95));
		bigRectStick[1] = new RectF(Util.getX(bigRectX * 2 - bigX[1]) + step,
				Util.getY(210 - bigYT[1]), Util.getX(bigRectX * 2 + 330
						+ bigX[1])
						+ step, Util.getY(bigYB[1] + 495 - 95));
		bigRectStick[2] = new RectF(Util.getX(bigRectX * 3 - bigX[2]) + step,
				Util.getY(210 - bigYT[2]), Util.getX(bigRectX * 3 + 330
						+ bigX[2])
						+ step, Util.getY(bigYB[2] + 495 - 95));
		bigRectStick[3] = new RectF(Util.getX(bigRectX * 4 - bigX[3]) + step,
				Util.getY(210 - bigYT[3]), Util.getX(bigRectX * 4 + 330
						+ bigX[3])
						+ step, Util.getY(bigYB[3] + 495 - 95));
		bigRectStick[4] = new RectF(Util.getX(bigRectX * 5 - bigX[4]) + step,
				Util.getY(210 - bigYT[4]), Util.getX(bigRectX * 5 + 330
						+ bigX[4])
						+ step, Util.getY(bigYB[4] + 495 - 95));

		// Each card that overlaps big clears the earlier selection and takes it, so if two
		// overlap, the later index wins. The bigger size applies from the next frame, because the
		// rects above were built before this.
		for (int i = 0; i < isS.length; i++) {
			if (RectF.intersects(big, bigRect[i])) {
				resetBall();
				resetIsS();
				isS[i] = true;
				ball[i] = true;
				resetXY();
				bigX[i] = 70;
				bigYT[i] = 60;
				bigYB[i] = 225;
			}
		}
		// Both directions share the same loop: Util.setLoction moves step toward step2 for four
		// frames, and then the slide ends.
		if (isRight) {
			atX++;
			if (atX < 5) {
				step = Util.setLoction(step, step2, 5f, atX);
			} else {
				isRight = false;
				atX = 0;
			}
		} else {
			if (isLeft) {
				atX++;
				if (atX < 5) {
					step = Util.setLoction(step, step2, 5f, atX);
				} else {
					isLeft = false;
					atX = 0;
				}
			}
		}
		// With no grid open, the selected card is drawn at full size and its neighbours show only
		// inside side strips, design x 10 to 390 on the left and 900 to 1279 on the right.
		if (isModelRisk) {
			if (!(isFive[0] || isFive[1] || isFive[2] || isFive[3] || isFive[4])) {
				for (int i = 0; i < isS.length; i++) {
					if (isS[i]) {
						if (i == 0) {
							canvas.drawBitmap(bmpMenu[i], null, bigRect[i],
									null);
							canvas.save();
							canvas.clipRect(new RectF(Util.getX(900), Util
									.getY(210), Util.getX(1279), Util
									.getY(425)));
							canvas.drawBitmap(bmpMenu[i + 1], null,
									bigRect[i + 1], null);
							canvas.restore();
						} else {
							if (i < isS.length - 1) {
								canvas.save();
								canvas.clipRect(new RectF(Util.getX(10), Util
										.getY(200), Util.getX(390), Util
										.getY(455)));
								canvas.drawBitmap(bmpMenu[i - 1], null,
										bigRect[i - 1], null);
								canvas.restore();
								canvas.save();
								canvas.clipRect(new RectF(Util.getX(900), Util
										.getY(210), Util.getX(1279), Util
										.getY(425)));
								canvas.drawBitmap(bmpMenu[i + 1], null,
										bigRect[i + 1], null);
								canvas.restore();
								canvas.drawBitmap(bmpMenu[i], null, bigRect[i],
										null);
							} else {
								canvas.save();
								canvas.clipRect(new RectF(Util.getX(10), Util
										.getY(200), Util.getX(390), Util
										.getY(455)));
								canvas.drawBitmap(bmpMenu[i - 1], null,
										bigRect[i - 1], null);
								canvas.restore();
								canvas.drawBitmap(bmpMenu[i], null, bigRect[i],
										null);
							}
						}
					}
				}
				// Lock shading covers cards 2 to 5, indexes 1 to 4, whose number is above
				// Util.M_level. With M_level 3, cards 4 and 5 are shaded. Card 1 never is, and the
				// selected card uses the larger bigRectTemp.
				if (RectF.intersects(big, bigRectStick[1])) {
					drawWhat(canvas, 2, null, bigRectTemp, true);
					drawWhat(canvas, 3, null, bigRectStick[2], true);
					drawWhat(canvas, 4, null, bigRectStick[3], true);
					drawWhat(canvas, 5, null, bigRectStick[4], true);
				} else {
					if (RectF.intersects(big, bigRectStick[2])) {
						drawWhat(canvas, 2, null, bigRectStick[1], true);
						drawWhat(canvas, 3, null, bigRectTemp, true);
						drawWhat(canvas, 4, null, bigRectStick[3], true);
						drawWhat(canvas, 5, null, bigRectStick[4], true);
					} else {
						if (RectF.intersects(big, bigRectStick[3])) {
							drawWhat(canvas, 2, null, bigRectStick[1], true);
							drawWhat(canvas, 3, null, bigRectStick[2], true);
							drawWhat(canvas, 4, null, bigRectTemp, true);
							drawWhat(canvas, 5, null, bigRectStick[4], true);
						} else {
							if (RectF.intersects(big, bigRectStick[4])) {
								drawWhat(canvas, 2, null, bigRectStick[1], true);
								drawWhat(canvas, 3, null, bigRectStick[2], true);
								drawWhat(canvas, 4, null, bigRectStick[3], true);
								drawWhat(canvas, 5, null, bigRectTemp, true);
							} else {
								drawWhat(canvas, 2, null, bigRectStick[1], true);
								drawWhat(canvas, 3, null, bigRectStick[2], true);
								drawWhat(canvas, 4, null, bigRectStick[3], true);
								drawWhat(canvas, 5, null, bigRectStick[4], true);
							}
						}
					}
				}

				// Draws five page dots at 80-unit spacing and puts a black dot, scaled to 1.3,
				// over each selected card.
				for (int i = 0; i < ball.length; i++) {
					canvas.drawBitmap(ImageF.ball_red, Util.getX((i * 80 + 500)),
							Util.getY(650), null);
					if (ball[i]) {
						matrix.reset();
						matrix.postScale(1.3f, 1.3f);
						matrix.postTranslate(Util.getX(i * 80 + 498), Util
								.getY(645));
						canvas.drawBitmap(ImageF.ball_black, matrix, null);
					}
				}
			}
			// Arrows appear only while no grid is open: right only on the first card, left only on
			// the last, and both in between.
			if (!isFive[0]) {
				if (!isFive[1]) {
					if (!isFive[2]) {
						if (!isFive[3]) {
							if (!isFive[4]) {
								for (int i = 0; i < isS.length; i++) {
									if (isS[i]) {
										if (i == 0) {
											arrowRight.drawMyRectF(canvas);
										} else {
											if (i < isS.length - 1) {
												arrowLeft.drawMyRectF(canvas);
												arrowRight.drawMyRectF(canvas);
											} else {
												arrowLeft.drawMyRectF(canvas);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			for (int i = 0; i < isFive.length; i++) {
				if (isFive[i]) {
					drawSG(canvas, bmpMenu[i], null);
				}
			}
		} else if (isModelEnd) {
			canvas.drawBitmap(ImageF.sure, Util.getX(1182), Util.getY(642),
					null);
			canvas.drawBitmap(ImageF.endless, Util.getX(305), Util
					.getY(50), null);
		}
		// The title, the mode frame, the two mode buttons, the back button and the sprites are
		// drawn in both modes.
		canvas.drawBitmap(ImageF.modelText, Util.getX(970), Util.getY(40), null);
		canvas.drawBitmap(ImageF.menuFrameBg, Util.getX(970), Util.getY(120),
				null);
		canvas.drawBitmap(ImageF.modelRisk[riskID], null, risk, null);
		canvas.drawBitmap(ImageF.modelLive[liveID], null, live, null);
		back.drawRect(canvas);
		drawScreenSprite(canvas);
	}

	
	public void drawWater(Canvas canvas) {
		// Every 30 ms each water layer moves 5 design units and each waterfall layer moves 3. The
		// pairs start 1280 apart, so one layer follows the other. The water wraps from 1280 to
		// -1280 after 256 ticks, about 7.7 s, and by then its partner, which started at -1280, is
		// at 0.
		if (System.currentTimeMillis() - waterMoveTime >= 30) {
			waterMoveTime = System.currentTimeMillis();
			waterMoveStep1 += 5;
			waterMoveStep2 += 5;
			if (waterMoveStep1 >= 1280) {
				waterMoveStep1 = -1280;
			}
			if (waterMoveStep2 >= 1280) {
				waterMoveStep2 = -1280;
			}
			waterFallStep1 += 3;
			waterFallStep2 += 3;
			if (waterFallStep1 >= 1330) {
				waterFallStep1 = -1230;
			}
			if (waterFallStep2 >= 1330) {
				waterFallStep2 = -1230;
			}
		}
		// Each layer is stretched 4x across, and the second layer of each pair is drawn fainter,
		// at alpha 150 instead of 200.
		matrix.reset();
		matrix.postScale(4f, 1f);
		matrix.postTranslate(Util.getX(waterMoveStep1), Util.getY(650));
		paintWater.setAlpha(200);
		canvas.drawBitmap(ImageF.gqWater, matrix, paintWater);
		matrix.reset();
		matrix.postScale(4f, 1f);
		matrix.postTranslate(Util.getX(waterFallStep1), Util.getY(650));
		paintWater.setAlpha(200);
		canvas.drawBitmap(waterFall, matrix, paintWater);
		matrix.reset();
		matrix.postScale(4f, 1f);
		matrix.postTranslate(Util.getX(waterMoveStep2), Util.getY(650));
		paintWater.setAlpha(150);
		canvas.drawBitmap(ImageF.gqWater, matrix, paintWater);
		matrix.reset();
		matrix.postScale(4f, 1f);
		matrix.postTranslate(Util.getX(waterFallStep2), Util.getY(650));
		paintWater.setAlpha(150);
		canvas.drawBitmap(waterFall, matrix, paintWater);
	}

	public void resetXY() {
		for (int i = 0; i < bigX.length; i++) {
			bigX[i] = 0;
			bigYT[i] = 0;
			bigYB[i] = 0;
		}
	}

	/**
	 * A card (isBig) is compared with Util.M_level and a stage with Util.level. A locked one gets
	 * paint's translucent fill over rect g.
	 */
	public void drawWhat(Canvas canvas, int level, RectF lock, RectF g,
			boolean isBig) {
		if (isBig) {
			if (level > Util.M_level) {
				canvas.drawRect(g, paint);
			}
		} else {
			if (Util.level < level) {
				canvas.drawRect(g, paint);
			}
		}
	}

	private Bitmap bmpLitter1 = null, bmpLitter2 = null,
			bmpLitter3 = null, bmpLitter4 = null, bmpLitter5 = null,
			bmpLitter6 = null;
	/**
	 * The six stage cells form two columns (design x 190 to 420 and 570 to 800) and three rows.
	 */
	private RectF litterRect[] = new RectF[6];
	private float litterX1 = Util.getX(190);
	private float litterX2 = Util.getX(420);
	private float litterX3 = Util.getX(570);
	private float litterX4 = Util.getX(800);
	private float litterY1 = Util.getY(40);
	private float litterY2 = Util.getY(220);
	private float litterY3 = Util.getY(260);
	private float litterY4 = Util.getY(440);
	private float litterY5 = Util.getY(480);
	private float litterY6 = Util.getY(660);

	private RectF gqRect[] = new RectF[6];

	/**
	 * step is the carousel's current offset in pixels: 0 on the first card, down to -getX(1908) on
	 * the last. step2 is where the running slide is heading.
	 */
	private float downX = 0, downY = 0, upX = 0, upY = 0, step = 0, step2 = 0;
	Paint paint = null;

	Paint m_paint = null;
	/**
	 * Offset of each stage label inside its cell, added to the cell's top-left corner.
	 */
	private float s1X = Util.getX(80), s1Y = Util.getY(60);

	private float scaleValueX[] = { 1, 1.15f }, scaleValueY[] = { 1, 1.15f };
	private long scaleBubbleTime = 0;
	private int scaleValueID = 0;
	private boolean ball[] = new boolean[5];
	private Matrix matrix = new Matrix();

	private long waterMoveTime = System.currentTimeMillis();

	private float waterMoveStep1 = 0;
	/**
	 * Starting phases that keep the second water and waterfall layer one screen width behind the
	 * first.
	 */
	private float waterMoveStep2 = -1280;
	private float waterFallStep1 = 50;
	private float waterFallStep2 = -1280 + 50;
	private Paint paintWater = new Paint();
	private long screenAnimTime = 0;
	private boolean isS[] = new boolean[5];

	/**
	 * Draws the open card's bitmap into all six cells, each clipped to its cell. Cell j shows
	 * stage temp*6+j+1. With temp 1 and Util.level 9, stages 8 and 9 stay open and 10 to 12 are
	 * shaded. Cell 0 is never shaded.
	 */
	public void drawSG(Canvas canvas, Bitmap bitmap, RectF src) {

		for (int i = 0; i < litterRect.length; i++) {
			matrix.reset();
			matrix.postScale(1, 0.5f);
			if (i <= 1)
				matrix.postTranslate(i % 2 == 0 ? Util.getX(190) : Util
						.getX(570), Util.getY(30));
			if (i > 1 && i <= 3)
				matrix.postTranslate(i % 2 == 0 ? Util.getX(190) : Util
						.getX(570), Util.getY(250));
			if (i > 3 && i <= 5)
				matrix.postTranslate(i % 2 == 0 ? Util.getX(190) : Util
						.getX(570), Util.getY(470));
			canvas.save();
			canvas.clipRect(litterRect[i]);
			canvas.drawBitmap(bitmap, null, gqRect[i], null);
			canvas.restore();
		}

		drawWhat(canvas, temp * 6 + 2, null, litterRect[1], false);
		drawWhat(canvas, temp * 6 + 3, null, litterRect[2], false);
		drawWhat(canvas, temp * 6 + 4, null, litterRect[3], false);
		drawWhat(canvas, temp * 6 + 5, null, litterRect[4], false);
		drawWhat(canvas, temp * 6 + 6, null, litterRect[5], false);
		canvas.drawBitmap(bmpLitter1, litterX1 + s1X, litterY1 + s1Y, null);
		canvas.drawBitmap(bmpLitter2, litterX3 + s1X, litterY1 + s1Y, null);
		canvas.drawBitmap(bmpLitter3, litterX1 + s1X, litterY3 + s1Y, null);
		canvas.drawBitmap(bmpLitter4, litterX3 + s1X, litterY3 + s1Y, null);
		canvas.drawBitmap(bmpLitter5, litterX1 + s1X, litterY5 + s1Y, null);
		canvas.drawBitmap(bmpLitter6, litterX3 + s1X, litterY5 + s1Y, null);
	}

	public static void resetIsFive() {
		for (int i = 0; i < isFive.length; i++) {
			isFive[i] = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN only records the point and shows pressed states; ACTION_UP does the action.
		// Returning true keeps the rest of the gesture coming to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			if (!isLoad) {
				if (!isBack) {
					if (!isMenuShop) {
						if (!isStart) {
							// Stamping shopTime here starts the loading-picture timer that logic()
							// checks.
							if (m_store.contains(downX, downY)) {
								shopTime = System.currentTimeMillis();
							} else if (m_medal.contains(downX, downY)) {
							}
						} else {
							if (back.contains(downX, downY)) {
								back.clickDown();
							} else if (live.contains(downX, downY)) {
								liveID = 0;
								riskID = 1;
							} else if (risk.contains(downX, downY)) {
								liveID = 1;
								riskID = 0;
							}
							// The carousel arrows react to a press only when no grid is open and
							// risk mode is active.
							if (!isFive[0]) {
								if (!isFive[1]) {
									if (!isFive[2]) {
										if (!isFive[3]) {
											if (!isFive[4]) {
												if (isModelRisk) {
													if (arrowLeft.contains(
															downX, downY)) {
														arrowLeft.clickDown();
														Util.sp.play(Util.sound_button);
													} else {
														if (arrowRight
																.contains(downX,
																		downY)) {
															arrowRight
																	.clickDown();
														}
													}
												}
											}
										}
									}
								}
							}
						}
					} else {
						myShop.down(event);
					}
				} else {
					if (Util.Yes.contains(downX, downY)) {
						celID = 0;
						sureID = 1;
					} else {
						if (Util.No.contains(downX, downY)) {
							celID = 1;
							sureID = 0;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();
			// Pressed states are cleared on every touch up, whatever screen is showing.
			back.clickUp();
			arrowLeft.clickUp();
			arrowRight.clickUp();
			if (!isLoad) {
				if (!isMenuShop) {
					if (!isBack) {
						if (!isStart) {
							if (!isLoad) {
								if (m_start.contains(upX, upY)) {
									Util.sp.play(Util.sound_button);
									// initLevelB runs before bmpMenu[0] is measured, because big
									// takes that card's width and height and sits bottom-centre on
									// the screen.
									activity.imageF.initLevelB();
									big = new RectF(Util.sWidth_half
											- bmpMenu[0].getWidth() / 2,
											Util.sHeight
													- bmpMenu[0].getHeight(),
											Util.sWidth_half
													+ bmpMenu[0].getWidth() / 2,
											Util.sHeight);
									activity.imageF.initTrans();
									isStart = true;
									isModelRisk = true;
									resetIsFive();
									screenAnimTime = System
											.currentTimeMillis();
								} else {
									if (m_medal.contains(upX, upY)) {
										if (canClickMedal) {
											Util.sp.play(Util.sound_button);
											activity.initView(Util.STATE_MEDAL);
											canClickMedal = false;
											medalTime = System
													.currentTimeMillis();
										}
									} else {
										if (m_adjust.contains(upX, upY)) {
											Util.sp.play(Util.sound_button);
											activity.imageF.initSet();
											activity.handler.sendEmptyMessage(Util.STATE_SET);
										} else {
											if (m_store.contains(upX, upY)) {
												Util.sp.play(Util.sound_button);
												// isLoad is set before the store images are
												// prepared, so the render thread shows the loading
												// picture until logic() clears it.
												isLoad = true;
												load = activity.imageF
														.getBitmap(
																"load/load1.png",
																854, 480);
												FktzActivity.fktz.imageF
														.initStore();
												isMenuShop = true;
												Util.isMenuIn = true;
												myShop.getRectF();
											} else {
												if (m_help.contains(upX, upY)) {
													Util.sp.play(Util.sound_button);
													Util.isLeaderView = true;
													Util.isAboutView = false;
													activity.imageF
															.initAbout();
													activity.handler
															.sendEmptyMessage(Util.STATE_ABOUT);

												} else {
													if (about.contains(upX,
															upY)) {
														Util.sp.play(Util.sound_button);
														Util.isLeaderView = false;
														Util.isAboutView = true;
														activity.imageF
																.initAboutView();
														activity.handler
																.sendEmptyMessage(Util.STATE_ABOUT);
													}
												}
											}
										}
									}
								}

							}
						} else {
							dealMission();
						}
					} else {
						if (Util.Yes.contains(upX, upY)) {
							android.os.Process
									.killProcess(android.os.Process.myPid());
							isBack = false;
						} else {
							if (Util.No.contains(upX, upY)) {
								isBack = false;
							}
						}
					}
				} else {
					myShop.up(event);
				}
			}
			break;

		}

		return true;
	}

	private RectF risk = null, live = null;
	private int riskID = 0, liveID = 0;

	/**
	 * Moves the target one card pitch toward the first card, with 0 as the limit. From step
	 * -getX(954) the target is -getX(477).
	 */
	public void dealRight() {
		step2 = step + Util.getX(bigRectX);
		if (step2 >= 0)
			step2 = 0;
		isRight = true;
		isLeft = false;
	}

	/**
	 * The card pitch in design units. Card i sits at (i+1) times this value before the offset is
	 * applied.
	 */
	private float bigRectX = 477F;

	/**
	 * Moves the target one card pitch toward the last card, with -getX(1908) as the limit, which
	 * is the fifth card.
	 */
	public void dealLeft() {
		step2 = step - Util.getX(bigRectX);
		if (step2 <= -Util.getX(bigRectX * 4))
			step2 = -Util.getX(bigRectX * 4);
		isLeft = true;
		isRight = false;
	}

	private MyRectF arrowLeft = null;
	private MyRectF arrowRight = null;

	/**
	 * Runs on touch up while the carousel screen is active. One branch handles the carousel, and
	 * the other handles an open stage grid.
	 */
	public void dealMission() {
		if (!(isFive[0] || isFive[1] || isFive[2] || isFive[3] || isFive[4])) {
			if (isModelRisk) {
				if (move.contains(downX, downY)
						|| move2.contains(downX, downY)) {
					if (isModelRisk) {
						// More than 5 px of horizontal travel counts as a swipe, and a tap on the
						// left arrow counts as a swipe right. A smaller move is a tap, and it
						// opens the card under the finger only in the middle third of the screen.
						// On a 1280 px screen that is x 426.7 to 853.3.
						if (upX - downX > 5 || arrowLeft.contains(upX, upY)) {
							dealRight();
						} else {
							if (upX - downX < -5) {
								dealLeft();
							} else {
								if (upX > Util.sWidth / 3.0f
										&& upX < Util.sWidth * 2.0f / 3.0f) {
									for (int i = 0; i < bigRect.length; i++) {
										if (bigRect[i].contains(upX, upY)) {
											Util.sp.play(Util.sound_button);
											// M_ID is stored even for a locked card. Only a card
											// whose index is below Util.M_level opens its grid.
											Util.M_ID = i;
											if (Util.M_ID < Util.M_level) {
												resetIsFive();
												isFive[i] = true;
												riskID = 1;
												liveID = 1;
												temp = i;
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (isModelEnd) {
				if (endlessPicture.contains(upX, upY)) {
					Util.sp.play(Util.sound_button);
					isInGame = true;
					activity.initView(Util.STATE_GAME);
				}
			}
			// These buttons are checked even after a swipe in the same gesture. Back returns to
			// the title screen and recycles the card images.
			if (back.contains(upX, upY)) {
				isStart = false;
				isModelRisk = false;
				isModelEnd = false;
				activity.imageF.recycleLevel_B();
			} else {
				if (sure.contains(upX, upY)) {
					if (isModelEnd) {
						Util.sp.play(Util.sound_button);
						isInGame = true;
						activity.initView(Util.STATE_GAME);
					}
				} else if (live.contains(upX, upY)) {
					isModelRisk = false;
					isModelEnd = true;
					Util.sp.play(Util.sound_button);
				} else if (risk.contains(upX, upY)) {
					isModelRisk = true;
					isModelEnd = false;
					Util.sp.play(Util.sound_button);
				} else if (arrowRight.contains(upX, upY)) {
					if (isModelRisk) {
						Util.sp.play(Util.sound_button);
						dealLeft();
					}
				}
			}
		} else {
			if (isFive[0] || isFive[1] || isFive[2] || isFive[3] || isFive[4]) {
				// With a grid open, back closes only the grid and stays on the carousel. Risk also
				// closes it, and live closes it and switches to endless mode.
				if (back.contains(upX, upY)) {
					resetIsFive();
					isStart = true;
					riskID = 0;
					liveID = 1;
					Util.sp.play(Util.sound_button);
				} else {
					if (risk.contains(upX, upY)) {
						resetIsFive();
						isStart = true;
						isModelRisk = true;
						isModelEnd = false;
						Util.sp.play(Util.sound_button);
					} else {
						if (live.contains(upX, upY)) {
							isModelEnd = true;
							isModelRisk = false;
							resetIsFive();
							Util.sp.play(Util.sound_button);
						} else {
							for (int i = 0; i < isFive.length; i++) {
								if (isFive[i]) {
									for (int j = 0; j < litterRect.length; j++) {
										if (litterRect[j].contains(upX, upY)) {
											// The stage index is card*6+cell, so card 1, cell 4 is
											// 10. It is playable only below Util.level. Index 1
											// also needs Util.hasBuyGq; without it, BUY_GQ is set
											// and handler2 gets message 1 instead of the game
											// starting.
											Util.S_ID = i * 6 + j;
											if (Util.S_ID < Util.level) {
												Util.sp.play(Util.sound_button);
												if(Util.S_ID==1){
													if(!Util.hasBuyGq){
														FktzActivity.BUY_GQ=true;
														FktzActivity.fktz.handler2.sendEmptyMessage(1);
													}else{
														isModelRisk = true;
														isModelEnd = false;
														isInGame = true;
														activity.initView(2);
													}
												}else{
													isModelRisk = true;
													isModelEnd = false;
													isInGame = true;
													activity.initView(2);
												}
												
											}
										}
									}

								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// flag must be reset before the new thread starts, or the loop would exit at once after an
		// earlier surfaceDestroyed. The animators are created after the thread starts, and logic()
		// checks them for null until then.
		flag = false;
		thread = new Thread(this);
		thread.start();
		startMusic();
		grassMove1 = new GrassMove(200);
		grassMove2 = new GrassMove(180);
		treeMove = new GrassMove(150);
		aboutIMove = new GrassMove(300);
	}

	public void startMusic() {
		if (Util.mp != null) {
			if (Util.isMusic) {
				Util.mp.start();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = true;
		// The render loop finishes its frame before the surface and the menu's bitmaps go.
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Music is paused only when the surface goes away because a game is starting.
		if (isInGame) {
			if (Util.mp != null) {
				Util.mp.pause();
				Log.i("E", "mp-===" + Util.mp);
			}
			isInGame = false;
		}
		// surfaceCreated builds fresh animators, so none survive a surface being destroyed.
		if (grassMove1 != null) {
			grassMove1 = null;
		}
		if (treeMove != null) {
			treeMove = null;
		}
		if (grassMove2 != null) {
			grassMove2 = null;
		}
		if (aboutIMove != null) {
			aboutIMove = null;
		}
	}

	private Bitmap sun = null;
	private Paint sunPaint = new Paint();
	private int sunAlpha[] = { 175, 200, 255 };
	private int sunID = 0;
	private long sunTime = System.currentTimeMillis();
	private boolean canClickMedal = false;
	private long medalTime = 0;
	/**
	 * Hit rect of the endless-mode confirm button in the bottom-right corner; it acts only in
	 * endless mode.
	 */
	private RectF sure = new RectF(Util.getX(1180), Util.getY(620), Util
			.getX(1280), Util.getY(720));
	private GrassMove grassMove1 = null;
	private GrassMove grassMove2 = null;
	private GrassMove treeMove = null;
	private GrassMove aboutIMove = null;
	private boolean isLoad = false;
	private long shopTime = 0;
	private Bitmap load = null;
	private MyShop myShop = null;
	private Bitmap waterFall = null;
	public Bitmap medalSetBg2 = null;
	private RectF endlessPicture = null;
	private RectF about = null;
	private int loadI = 0;
	/**
	 * The medal records are loaded through MedalView.readRMS when the menu is built.
	 */
	public void readData() {
		MedalView.readRMS();
	}
}
