/*
 * Runs the whole in-game screen: a loop thread started in surfaceCreated locks the surface canvas
 * each frame, runs game logic (or the settings, shop-loading or shop logic while paused), draws,
 * and sleeps so each frame takes at least 10 ms. Enemies of five kinds live in shared lists on
 * Util; logic spawns them by mode (risk or endless), each sprite updates itself, and drawing
 * removes dismissed ones while counting kills and adding coins. Touches on the HUD buttons fire
 * the current prop, switch or reload props, start the screen-clearing help animation, refill life
 * or pause, while accelerometer tilt read through mySensor aims shots and scales the aiming
 * circle. addLevel turns a life of zero or all risk-mode enemies dead into timestamps that load
 * and then show the win or lose screen, whose buttons continue or return to the menu.
 * surfaceDestroyed stops the loop, unregisters the sensor and writes saved data.
 */
package com.raldario.fktz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.fktz.prop.Prop;
import com.raldario.fktz.sensor.MySensor;
import com.raldario.fktz.sprite.Dendilion;
import com.raldario.fktz.sprite.Smoke;
import com.raldario.fktz.sprite.Sprite;
import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.MyHelp;
import com.raldario.fktz.utils.MyMediaPlayer;
import com.raldario.fktz.utils.MyRectF;
import com.raldario.fktz.utils.MyRectF2;
import com.raldario.fktz.utils.MySet;
import com.raldario.fktz.utils.MyShop;
import com.raldario.fktz.utils.Util;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Implements SurfaceHolder.Callback so the surface lifecycle starts and stops the loop thread, and
 * Runnable so the view itself is that thread's body.
 */
public class GameView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	/**
	 * Holder used in run to lock a canvas for each frame and post it afterwards.
	 */
	private SurfaceHolder sur = null;
	/**
	 * Written by surfaceCreated and surfaceDestroyed on the UI thread and read by the loop thread
	 * in run; volatile makes a write of true visible so the loop ends.
	 */
	private volatile boolean flag = false;
	private Thread thread = null;

	/**
	 * Rebuilt on every draw from MySensor.left and MySensor.top, so the 2560 by 1080 background
	 * moves with the offsets MySensor keeps.
	 */
	private RectF rect_bg = null;
	private Paint paint = null;
	/**
	 * Anti-aliased paint used for the background and most HUD bitmaps.
	 */
	private Paint paintAlias = null;

	private long R1Time = 0;
	/**
	 * Time of the last dandelion spawn; addScreenAnim adds one when 5000 ms have passed since it.
	 */
	private long screenAnimTime = 0;
	/**
	 * 界面上面的菜单容器0----暂停 1---攻击 2----切换道具 3---- 大招 4------血瓶 5--- 换弹
	 */
	private MyRectF[] allUIRectF = new MyRectF[6];
	/**
	 * Only indexes 0 to 5 are filled, by getUiBmp, in the same order as allUIRectF; each index
	 * pairs a bitmap with the x and y values at the same index of the two arrays below.
	 */
	private Bitmap[] allUIRectFbmp = new Bitmap[20];
	private float[] rectUiFx = new float[20];
	private float[] rectUiFy = new float[20];
	/**
	 * Buy prompt areas drawn beside the help and life-refill buttons when their counts are zero; a
	 * tap inside either one opens the shop loading screen.
	 */
	private RectF helpShopRectF = null;
	private RectF plashShopRectF = null;

	/**
	 * Coordinates of the last touch down and up; onTouchEvent tests the down pair on ACTION_DOWN
	 * and the up pair on ACTION_UP.
	 */
	private float downX = 0, downY = 0, upX = 0, upY = 0;

	/**
	 * Locked at the start of each frame in run and posted in its finally block, so the field must
	 * hold the same canvas through the whole frame.
	 */
	private Canvas canvas;

	private Sensor sensor;

	private SensorManager sensorManager;
	// *********************************//
	// * 添加 时间布
	private Bitmap clock = null;
	/**
	 * Life heart bitmaps; drawLife picks among them by Util.MYLIFE.
	 */
	private Bitmap hp1 = null;
	private Bitmap hp2 = null;
	private Bitmap hp3 = null;
	private Bitmap gold = null;
	private Bitmap screen = null;
	private Bitmap timeArrow = null;

	/**
	 * Static accelerometer listener created in the constructor and registered in register; getX
	 * sets the aiming circle in drawCircle and both axes set shot paths in getEggXY.
	 */
	public static MySensor mySensor = null;
	/**
	 * Created only when the settings button is pressed on the pause menu, and set to null again
	 * when Util.isStartBack is seen in run.
	 */
	private MySet mySet = null;
	private MyShop myShop = null;
	/**
	 * Last spawn time of each enemy kind; resetOutTime and startGame set all five to now so spawn
	 * intervals count from the start of play.
	 */
	private long r1OutTime = 0;
	private long r2OutTime = 0;
	private long r3OutTime = 0;
	private long r4OutTime = 0;
	private long r5OutTime = 0;
	/** 胜利 失败后 加载结算图片的时间 */
	private long flagTime = 1455555555555L;
	/** 当胜利时 显示胜利界面的时间 */
	private long winTime = 14555555555555L;
	/** 当失败时 显示失败界面的时间 */
	private long loseTime = 14555555555555L;
	/** 胜利时 标识符 */
	private int win = 0;
	/** 失败时 标识符 */
	private int lose = 0;

	/** 判断 胜利时界面 显示缓慢动画 显示后为 true . 结束为false */
	private boolean winFlag = false;
	/** 判断 失败时界面 显示缓慢动画 显示后为 true . 结束为false 改变那一瞬间创建图片. */
	private boolean loseFlag = false;

	/** 每一秒发射的炮弹 ， */
	private boolean isAtt = false;
	/**
	 * logic sets isAtt true when 1000 ms have passed since this time, and firing an egg or thunder
	 * clears isAtt, so those props fire at most once a second.
	 */
	private long attTime = 0;

	/** 开始 是否放置鸡蛋 */
	private boolean isToushi = false;
	/** 开始投石 系统时间 */
	private long toushiTime = 0;
	/** 开始 投石显示图片 l时候 每一张图片的间隔切换时间 约定长度==投石图片长度 */
	private long[] toushiAllTime = { 40, 200, 40, 20 };

	/** 是否开始 抛弹 */
	private boolean isPaodan = false;
	/** 开始抛弹 系统时间 */
	private long paodanTime = 0;
	/** 开始 抛弹显示图片 的时候 每一张图片的间隔切换时间 约定长度==抛弹图片长度 */
	private long[] paodanAllTime = { 200, 40, 80 };
	/** 抛弹动画 id */
	private int paodanID = 0;

	/**
	 * Continue button area on the win and lose screens; tested only on ACTION_UP.
	 */
	private RectF cont = new RectF(Util.getX(645), Util.getY(465),
			Util.getX(873), Util.getY(590));
	/**
	 * Back-to-menu button area on the win and lose screens.
	 */
	private RectF toMenu = new RectF(Util.getX(406), Util.getY(465),
			Util.getX(634), Util.getY(590));
	/**
	 * One matrix shared by every draw method; each resets it before use, which works because all
	 * drawing runs on the loop thread.
	 */
	private Matrix matrix = new Matrix();
	/**
	 * Clock hand angle and the time of its last step; drawScreenUI adds 5 degrees every 10 ms
	 * unless paused.
	 */
	private float angleRotate = 0;
	private long timeRotate = 0;

	// /////////////////////////
	private long beginTime = 0;
	/**
	 * Play time counted by handleTime, shown on the HUD and the result screen, and stored with the
	 * score by saveAchiTime in endless mode.
	 */
	private int second = 0;
	private int minute = 0;

	// ///////////////////////
	private float circleScale = 0;
	private int circleID = 0;
	private long circleTime = 0;
	/**
	 * Alpha of this paint follows tilt in drawCircle, starting at alphaCircle's initial 255.
	 */
	private Paint paintCircle = new Paint();
	private int alphaCircle = 255;

	// *************
	private Prop prop = null;
	/**
	 * Shot path arrays rebuilt by getEggXY on every touch down and handed to each new egg or
	 * thunder Prop.
	 */
	private float[] propX = null;
	private float[] propY = null;
	private float[] propScale = null;

	/**
	 * Help animation gate: cleared when help starts and set again by logic 1500 ms after boomEnd
	 * is raised in drawHelp.
	 */
	private boolean canClickHelp = true;
	/**
	 * Raised in drawHelp each time a help animation finishes, which starts the 1500 ms cooldown in
	 * logic.
	 */
	private boolean boomEnd = false;
	private long canClickTime = 0;
	/**
	 * True from a help press until the cooldown ends; it hides the pause menu and blocks the pause
	 * button meanwhile.
	 */
	private boolean isBoom = false;

	/**
	 * Static screen flags shared with MySet, MyShop and other views; draw and run check isSetting
	 * before gameShop before loadShop.
	 */
	public static boolean isSetting = false;
	public static boolean gameShop = false;
	/**
	 * isPlasH and isHelp show the buy prompts beside the life-refill and help buttons; set only
	 * when those counts are zero.
	 */
	public static boolean isPlasH = false;
	public static boolean isHelp = false;

	/**
	 * True while the risk-mode task card is shown; the first touch down dismisses it and starts
	 * the countdown.
	 */
	public static boolean isTask = false;

	/** 只有第一次 发射水 按下射击才为 true **/
	public static boolean gunWaterDown = false;
	/** 抬起的时候调用 **/
	public static boolean gunWaterUp = false;

	/**
	 * Times of the latest water gun press and release, set beside gunWaterDown and gunWaterUp in
	 * onTouchEvent.
	 */
	public static long gunWaterDownTime = 1455555555555L;
	public static long gunWaterUpTime = 14555555555555L;

	// **********
	/** !!!!!!!成就需要用到 每个敌人死了多少个 */
	public static int r1Death = 0;
	/**
	 * Kill counts per enemy kind, raised in drawSprite and compared in handAchi; being static they
	 * outlive this view.
	 */
	public static int r2Death = 0;
	public static int r3Death = 0;
	public static int r4Death = 0;
	public static int r5Death = 0;

	/** 打开商店加载图片是否结束 流程中有关键 *****************************************/
	public static boolean loadShop = false;

	/************* GUN STATE ******************************/
	private int gunID = 0;
	/**
	 * Time of the last water gun frame step, reset on each attack press.
	 */
	private long gunTime = 14555555555555L;
	/**
	 * True while the attack button is held with the water prop; drawProp fires water while it is
	 * set and ACTION_UP clears it.
	 */
	private boolean gunFire = false;
	/**
	 * Time of the last water shot; drawProp adds at most one water Prop per 500 ms.
	 */
	private long addWaterTime = 0;
	/** 大招动画集合 **/
	private ArrayList<MyHelp> myHelps = null;

	/**
	 * Alpha 100 so the full-screen rect dims the game under the pause menu and task card.
	 */
	private Paint paintPause = new Paint();
	// /////////////////
	private boolean changeBullet = false;
	/**
	 * Reload state: changeBullet starts the spinner, logic ends it 2000 ms after changeBulletTime,
	 * and the spinner turns 6 degrees every 20 ms.
	 */
	private long changeBulletTime = 0;
	private long bulletTime = 0;
	private float bulletAngle = 0;

	// //
	private int tempHelp = 0;

	// //
	private float scale = 2;

	// /////////////////////////
	private Paint paintWinLose = new Paint();
	/**
	 * Starting alpha of the result text; drawWin and drawLose raise it to 255 while shrinking
	 * scale from 2 to 1.
	 */
	private int alphaWinLose = 100;
	private long scaleTime = 0;

	/**
	 * Current frame of the egg throw animation in drawEggIcon.
	 */
	private int toushiID = 0;

	// /////

	private Bitmap task = null;
	/**
	 * Task card and its backing image, loaded by initTask and recycled when the card is dismissed.
	 */
	private Bitmap taskBg = null;

	/**
	 * Countdown state: go holds three, two, one and go at indexes 0 to 3, goID is the shown index
	 * and goScale shrinks from 4.0 for each one.
	 */
	private boolean isGo = false;
	private long goTime = 0;
	private float goScale = 4.0f;
	private int goID = 0;
	private Bitmap[] go = new Bitmap[4];

	/**
	 * Shop loading screen: run shows bmpLoad while loadShop is set and switches to the shop 1550
	 * ms after loadTime.
	 */
	private long loadTime = 0;
	private int loadID = 0;
	private Bitmap bmpLoad = null;
	/** 更多敌人提示显示后的计时 */
	private int moreEnemyTime = 0;
	/** 是否显示enemy 容器内 的敌人 */
	private boolean isMore = false;
	/** 0---还未达到数量 1---已经达到 */
	private int moreID = 0;
	/**
	 * Frames the more-enemies banner has been drawn; draw stops at 131.
	 */
	private int drawMoreEnemy = 0;
	private int allEnemyID = 0;
	/**
	 * Set when the wave quota is reached and every enemy list is empty; it starts the banner and
	 * the wave pause.
	 */
	private boolean isDrawMore = false;
	/**
	 * 当道具用完时 . 点击投石。水。炮弹弹提示购买
	 */
	private boolean showGoBuy = false;
	/**
	 * Frames the buy prompt has been shown; draw hides it after 121 frames.
	 */
	private int showGoBuyTime = 0;

	/**
	 * The order matters: the holder callback is added first, mySensor is created before register
	 * can use it, and resetData clears the static Util lists left over from an earlier game before
	 * any enemy is added.
	 */
	public GameView(Context context) {
		super(context);

		sur = this.getHolder();
		sur.addCallback(this);
		rect_bg = new RectF(MySensor.left, MySensor.top, MySensor.left
				+ Util.getX(2560), MySensor.top + Util.getY(1080));
		// Registered in register once the surface exists, so tilt is only read while the loop
		// runs.
		mySensor = new MySensor(FktzActivity.fktz);
		resetData();
		setKeepScreenOn(true);

		FktzActivity.gameView = this;
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);

		// Takes bitmaps already loaded into ImageF's static fields.
		getUiBmp();

		Util.initPass();
		resetOutTime();
		beginTime = System.currentTimeMillis();
		prop = new Prop();
		// The game starts with the egg prop, and Util.PROP_ID is kept in step because the weapon
		// switch reads it after Util.dealCW.
		prop.setPropType(Util.PROP_EGG);
		Util.PROP_ID = Util.PROP_EGG;
		paintPause.setAlpha(100);

		paintAlias = new Paint();
		paintAlias.setAntiAlias(true);

		resetIsHelpPlasH();
		initMusic();
		initRect2();

		// Help count when a level starts; handAchi compares it with Util.helpCount to see whether
		// a win used no help.
		tempHelp = Util.helpCount;
		paintWinLose.setAlpha(alphaWinLose);
		paintCircle.setAlpha(alphaCircle);
		Util.canChangeWeapon = true;

		// In risk mode this pauses the game behind the task card before the first frame.
		handleTask();
		/**
		 * 无尽模式 开始时先放入一个敌人
		 */
		if (MenuView.isModelEnd)
			Util.r1.add(new Sprite(Util.RABIT0, 640 + Util.ran.nextInt(1250), 330
					+ Util.ran.nextInt(30), Util.R1_RUN, 0.4f, 418));
		myShop = new MyShop();

		// Full life at the start; the wave counters below begin at the first entry of
		// Util.allEnemy.
		Util.MYLIFE = Util.MAXLIFE;
		moreEnemyTime = 0;
		isMore = false;
		moreID = 0;
		allEnemyID = 0;
		isDrawMore = false;
		Util.showEnemy = 0;

	}

	/**
	 * Called at construction and after each continue on the result screen so every risk stage
	 * opens with its task card.
	 */
	public void handleTask() {
		if (MenuView.isModelRisk) {
			isPause = true;
			isTask = true;
			initTask();
		}
	}

	/**
	 * S_ID counts from 0 while the file names count from 1, so stage 0 loads task/task1.png.
	 */
	public void initTask() {
		task = FktzActivity.fktz.imageF.getBitmap(
				"task/task" + (Util.S_ID + 1) + ".png", 366, 400);

		taskBg = FktzActivity.fktz.imageF.getBitmap("shop/inforBg.png", 434,
				512);
	}

	/**
	 * Stored in reverse so goID 0 shows three and goID 3 shows go.
	 */
	public void initGo() {
		go[2] = FktzActivity.fktz.imageF.getBitmap("go/one.png", 200, 140);
		go[1] = FktzActivity.fktz.imageF.getBitmap("go/two.png", 200, 140);
		go[0] = FktzActivity.fktz.imageF.getBitmap("go/three.png", 200, 140);
		go[3] = FktzActivity.fktz.imageF.getBitmap("go/go.png", 200, 140);
	}

	/**
	 * Builds the four pause menu buttons; their y values step by 130 from 115 to 505.
	 */
	public void initRect2() {
		/**
		 * 480 115 1000 640
		 * 
		 * 480 245
		 * 
		 * 480 375
		 * 
		 * 480 505
		 */
		conti = new MyRectF2(ImageF.conti, 480, 115, false);
		store = new MyRectF2(ImageF.store, 480, 245, false);
		set = new MyRectF2(ImageF.set, 480, 375, false);
		tomenu = new MyRectF2(ImageF.toMenu, 480, 505, false);

	}

	/**
	 * Frees the countdown bitmaps once the countdown ends.
	 */
	public void recycleGo() {
		FktzActivity.fktz.imageF.recycleBitmap(go);
	}

	public static MyRectF2 conti = null;
	public static MyRectF2 store = null;
	public static MyRectF2 set = null;
	public static MyRectF2 tomenu = null;

	/**
	 * Each 30 ms goScale drops 0.2, so from 4.0 a number reaches 0.5 or less after about 18 steps
	 * (4.0 to 0.4), then the next number starts at 4.0 with a sound. On go, the countdown ends
	 * once the scale is about 1.0, after roughly 15 steps.
	 */
	public void drawGo(Canvas canvas) {
		if (System.currentTimeMillis() - goTime >= 30) {
			goTime = System.currentTimeMillis();
			goScale -= 0.2f;

		}
		// Scales first, then moves by half the scaled size, so the bitmap stays centred at every
		// scale.
		matrix.reset();
		matrix.postScale(goScale, goScale);
		matrix.postTranslate(Util.sWidth_half - (go[goID].getWidth())
				* goScale / 2, Util.sHeight_half
				- (go[goID].getHeight() * goScale) / 2);
		canvas.drawBitmap(go[goID], matrix, null);

		if (goScale <= 0.5f) {
			goScale = 4.0f;
			goID++;
			Util.sp.play(Util.sound_go1);
		}
		// Ending here unpauses the game through startGame and clears isGo so drawGo is not called
		// again before the bitmaps are recycled.
		if (goID == (go.length - 1) && goScale <= 1f) {
			Util.sp.play(Util.sound_go);
			goScale = 1.0f;
			isGo = false;
			startGame();
			recycleGo();
		}

	}

	/**
	 * Must be called before isGo takes effect so the first number starts at full size.
	 */
	public void resetGo() {
		goTime = System.currentTimeMillis();
		goID = 0;
		goScale = 4.0f;
	}

	/**
	 * Dims the screen, then draws the card centred by the task image size, with the task image
	 * moved 20 by 30 scaled units inside it.
	 */
	public void drawTask(Canvas canvas) {
		canvas.drawRect(new RectF(0, 0, Util.sWidth, Util.sHeight), paintPause);
		canvas.drawBitmap(taskBg, Util.sWidth_half - task.getWidth() / 2,
				Util.sHeight_half - task.getHeight() / 2, null);
		canvas.drawBitmap(task, Util.sWidth_half - task.getWidth() / 2
				+ Util.getX(20), Util.sHeight_half - task.getHeight() / 2
				+ Util.getY(30), null);

	}

	/**
	 * Only music levels 1 and 2 pick a track; any other level leaves Util.mp unchanged. The player
	 * is started later by startMusic.
	 */
	public static void initMusic() {
		if (Util.M_level == 1) {
			Util.mp = null;
			Util.mp = new MyMediaPlayer(FktzActivity.fktz, R.raw.first_bg);
		} else if (Util.M_level == 2) {
			Util.mp = null;
			Util.mp = new MyMediaPlayer(FktzActivity.fktz, R.raw.second_bg);
		}
	}

	/**
	 * 重设的小怪出来的时间 系统时间
	 */
	public void resetOutTime() {
		// Every spawn interval counts from this moment.
		r1OutTime = System.currentTimeMillis();
		r2OutTime = System.currentTimeMillis();
		r3OutTime = System.currentTimeMillis();
		r4OutTime = System.currentTimeMillis();
		r5OutTime = System.currentTimeMillis();
	}

	/**
	 * Clears every shared sprite, prop and coin list and the pause, settings and result flags so a
	 * new game starts empty.
	 */
	public void resetData() {
		Util.prop.clear();
		Util.r1.clear();
		Util.r2.clear();
		Util.r3.clear();
		Util.r4.clear();
		Util.r5.clear();
		Util.dendilison.clear();
		Util.coin.clear();
		isPause = false;
		isSetting = false;
		Util.winLoseFlag = false;
		winFlag = false;
		loseFlag = false;
	}

	/**
	 * Hides both buy prompts; called before any other HUD action opens one.
	 */
	public void resetIsHelpPlasH() {
		isHelp = false;
		isPlasH = false;
	}

	/**
	 * Index order of the six HUD buttons is pause, attack, change weapon, help, life refill and
	 * reload; onTouchEvent finds each by the Util.ID constants.
	 */
	public void getUiBmp() {
		allUIRectFbmp[0] = ImageF.pause;
		allUIRectFbmp[1] = ImageF.attack;
		allUIRectFbmp[2] = ImageF.cw;
		allUIRectFbmp[3] = ImageF.help;
		allUIRectFbmp[4] = ImageF.plasH;
		allUIRectFbmp[5] = ImageF.cb;

		rectUiFx[0] = 15;
		rectUiFy[0] = 15;

		rectUiFx[1] = 1070;
		rectUiFy[1] = 540;

		rectUiFx[2] = 30;
		rectUiFy[2] = 540;

		rectUiFx[4] = 10;
		rectUiFy[4] = 140;

		rectUiFx[3] = 10;
		rectUiFy[3] = 350;

		rectUiFx[5] = 1120;
		rectUiFy[5] = 360;

		// Each MyRectF gets its bitmap and the position at the same index.
		for (int i = 0; i < allUIRectF.length; i++) {
			allUIRectF[i] = new MyRectF(allUIRectFbmp[i], rectUiFx[i],
					rectUiFy[i]);
		}
		clock = ImageF.clock;
		gold = ImageF.rabbitCoinIcon;
		hp1 = ImageF.hp1;
		hp2 = ImageF.hp2;
		hp3 = ImageF.hp3;
		screen = ImageF.screen;
		timeArrow = ImageF.timeArrow;

		// Prompt areas sit right of the life-refill and help buttons in scaled coordinates.
		plashShopRectF = new RectF(Util.getX(195), Util.getY(230),
				Util.getX(265), Util.getY(330));

		helpShopRectF = new RectF(Util.getX(165), Util.getY(460),
				Util.getX(265), Util.getY(560));

	}

	/**
	 * Runs once per unpaused frame: reads the sensor, spawns enemies for the mode, spawns
	 * dandelions, reopens the attack gate each second, updates all sprites, checks win and lose,
	 * steps reload, clock and help cooldown, and restores bitmaps after the shop.
	 */
	public void logic() {
		mySensor.handleChange();
		if (MenuView.isModelRisk) {
			addRiskSprite();
		} else if (MenuView.isModelEnd) {
			// Endless mode alternates two phases: spawn until the running total Util.showEnemy
			// reaches Util.allEnemy[allEnemyID], then wait for every enemy to be gone. moreID
			// makes the switch happen once per wave.
			if (!isMore) {

				addEndSprite();

				/**
				 * 出现的敌人数达到当前阶段的数量后 等待场上敌人清空
				 */
				if (Util.showEnemy >= Util.allEnemy[allEnemyID] && moreID == 0) {
					isMore = true;
					moreID = 1;
				}
			} else {

				/**
				 * 都结束的时候就要进入下一个容器了
				 */
				if (!isDrawMore) {
					// All five lists must be empty before the banner starts; Util.showEnemy is not
					// reset here, so each later threshold is compared with the running total.
					if (Util.r1.size() == 0 && Util.r2.size() == 0
							&& Util.r3.size() == 0 && Util.r4.size() == 0
							&& Util.r5.size() == 0) {
						isDrawMore = true;
						drawMoreEnemy = 0;
					}
				} else {
					// 150 logic calls, at least 10 ms each, give a pause of at least 1.5 s before
					// the next wave, while draw shows the banner for up to 131 frames.
					moreEnemyTime++;
					if (moreEnemyTime >= 150) {
						moreEnemyTime = 0;
						isMore = false;
						isDrawMore = false;
						allEnemyID++;
						moreID = 0;
					}
				}
			}
		}

		addScreenAnim();

		/**
		 * 攻击改变标志位
		 */
		if (System.currentTimeMillis() - attTime >= 1000) {
			attTime = System.currentTimeMillis();
			isAtt = true;
		}
		listLogic();

		// Checked after the sprite updates so a life drop this frame is seen at once.
		addLevel();

		/**
		 * 逻辑端 道具数量为0 切换道具时 转圈动画
		 */
		if (changeBullet) {
			if (System.currentTimeMillis() - bulletTime >= 20) {
				bulletTime = System.currentTimeMillis();
				bulletAngle += 6;
				if (bulletAngle >= 360) {
					bulletAngle = 0;
				}
			}
			if (System.currentTimeMillis() - changeBulletTime >= 2000) {
				prop.changeOverPropLeft();
				changeBullet = false;
				Util.canChangeWeapon = true;
			}
		}

		handleTime();

		// 1500 ms after a help animation ends its bitmaps are freed and help can be pressed again.
		if (boomEnd) {
			if (System.currentTimeMillis() - canClickTime >= 1500) {
				canClickTime = System.currentTimeMillis();
				FktzActivity.fktz.imageF.recycleHelp();
				canClickHelp = true;
				boomEnd = false;
				isBoom = false;
			}
		}

		// After the shop closes, frees shop bitmaps and reloads the circle and the egg, thunder
		// and water bitmaps that loadInShop freed; run has a matching branch for the paused case,
		// and whichever sees the flag first clears it.
		if (Util.isShopBack) {
			Util.isShopBack = false;
			isHelp = false;
			isPlasH = false;
			FktzActivity.fktz.imageF.recycelStore();
			ImageF.circle = FktzActivity.fktz.imageF.getBitmap(
					"mainView/circle1.png", 600, 600);
			FktzActivity.fktz.imageF.initEgg();
			FktzActivity.fktz.imageF.initThunder();
			FktzActivity.fktz.imageF.initWater();
		}

	}

	/**
	 * setPlay(true) is set on each fired prop every frame before its logic runs.
	 */
	public void listLogic() {
		for (int i = 0; i < Util.prop.size(); i++) {
			Util.prop.get(i).setPlay(true);
			Util.prop.get(i).logic();
		}
		for (int i = 0; i < Util.dendilison.size(); i++) {
			Util.dendilison.get(i).logic();
		}
		for (int i = 0; i < Util.r1.size(); i++) {
			Util.r1.get(i).logic();
		}
		for (int i = 0; i < Util.r2.size(); i++) {
			Util.r2.get(i).logic();
		}
		for (int i = 0; i < Util.r3.size(); i++) {

			Util.r3.get(i).logic();
		}
		for (int i = 0; i < Util.r4.size(); i++) {

			Util.r4.get(i).logic();
		}
		for (int i = 0; i < Util.r5.size(); i++) {

			Util.r5.get(i).logic();
		}
	}

	/**
	 * 添加敌人 冒险模式
	 */
	public void addRiskSprite() {
		// Risk mode spawns each kind at most once per its interval while its added count is not
		// above its total; x falls in 640 to 1889 because nextInt(1250) yields 0 to 1249.
		if (Util.r1Add <= Util.r1All
				&& (System.currentTimeMillis() - r1OutTime >= Util.R1OUTTIME)) {
			r1OutTime = System.currentTimeMillis();
			Util.r1.add(new Sprite(Util.RABIT0, 640 + Util.ran.nextInt(1250), 330
					+ Util.ran.nextInt(30), Util.R1_RUN, 0.4f, 418));
			Util.r1Add++;
		}

		if (Util.r2Add <= Util.r2All
				&& (System.currentTimeMillis() - r2OutTime >= Util.R2OUTTIME)) {
			r2OutTime = System.currentTimeMillis();
			Util.r2.add(new Sprite(Util.RABIT1, 640 + Util.ran.nextInt(1250), 330
					+ Util.ran.nextInt(30), Util.R2_RUN, 0.5f, 418));
			Util.r2Add++;
		}

		if (Util.r3Add <= Util.r3All
				&& (System.currentTimeMillis() - r3OutTime >= Util.R3OUTTIME)) {
			r3OutTime = System.currentTimeMillis();
			Util.r3.add(new Sprite(Util.RABIT2, 640 + Util.ran.nextInt(1250), 310
					+ Util.ran.nextInt(45), Util.R3_RUN, 0.4f, 420));
			Util.r3Add++;
		}

		if (Util.r4Add <= Util.r4All
				&& (System.currentTimeMillis() - r4OutTime >= Util.R4OUTTIME)) {
			r4OutTime = System.currentTimeMillis();
			Util.r4.add(new Sprite(Util.RABIT3, 640 + Util.ran.nextInt(1250), 320
					+ Util.ran.nextInt(40), Util.R4_RUN, 0.4f, 400));
			Util.r4Add++;
		}

		if (Util.r5Add <= Util.r5All
				&& (System.currentTimeMillis() - r5OutTime >= Util.R5OUTTIME)) {
			r5OutTime = System.currentTimeMillis();
			Util.r5.add(new Sprite(Util.RABIT4, 640 + Util.ran.nextInt(1250), 315
					+ Util.ran.nextInt(35), Util.R5_RUN, 0.4f, 415));
			Util.r5Add++;
		}

	}

	/**
	 * 添加敌人 无尽模式
	 */
	public void addEndSprite() {

		// Endless mode has no per-kind limit; every spawn raises Util.showEnemy, which drives the
		// wave phases in logic.
		if ((System.currentTimeMillis() - r1OutTime) >= Util.R1ENDTIME) {
			r1OutTime = System.currentTimeMillis();
			Util.r1.add(new Sprite(Util.RABIT0, 640 + Util.ran.nextInt(1250), 330
					+ Util.ran.nextInt(30), Util.R1_RUN, 0.4f, 418));
			Util.showEnemy++;
		}

		if ((System.currentTimeMillis() - r2OutTime) >= Util.R2ENDTIME) {
			r2OutTime = System.currentTimeMillis();
			Util.r2.add(new Sprite(Util.RABIT1, 640 + Util.ran.nextInt(1250), 330
					+ Util.ran.nextInt(30), Util.R2_RUN, 0.5f, 418));
			Sprite.r2RunTime = System.currentTimeMillis();

			Util.showEnemy++;
		}

		if ((System.currentTimeMillis() - r3OutTime) >= Util.R3ENDTIME) {
			r3OutTime = System.currentTimeMillis();
			Util.r3.add(new Sprite(Util.RABIT2, 640 + Util.ran.nextInt(1250), 310
					+ Util.ran.nextInt(45), Util.R3_RUN, 0.4f, 420));

			Util.showEnemy++;
		}

		if ((System.currentTimeMillis() - r4OutTime) >= Util.R4ENDTIME) {
			r4OutTime = System.currentTimeMillis();
			Util.r4.add(new Sprite(Util.RABIT3, 640 + Util.ran.nextInt(1250), 320
					+ Util.ran.nextInt(40), Util.R4_RUN, 0.4f, 400));

			Util.showEnemy++;
		}

		// The fifth kind uses a fixed 10000 ms interval rather than a Util constant.
		if ((System.currentTimeMillis() - r5OutTime) >= 10000) {
			r5OutTime = System.currentTimeMillis();
			Util.r5.add(new Sprite(Util.RABIT4, 640 + Util.ran.nextInt(1250), 315
					+ Util.ran.nextInt(35), Util.R5_RUN, 0.4f, 415));

			Util.showEnemy++;
		}

	}

	/**
	 * Every 5000 ms a dandelion is added with a start x of 10 to 2510, a target x in the same
	 * range and a value of 100 to 120.
	 */
	public void addScreenAnim() {
		if (System.currentTimeMillis() - screenAnimTime >= 5000) {
			screenAnimTime = System.currentTimeMillis();
			Util.dendilison.add(new Dendilion(10 + Util.ran.nextFloat() * 2500,
					-1, 10 + Util.ran.nextFloat() * 2500, 100 + Util.ran
							.nextFloat() * 20));
		}
	}

	/**
	 * Only the first result each game counts, since both branches require winLoseFlag to be false.
	 * Loss is checked first, and a win needs risk mode with every dead count equal to its total.
	 * Then 500 ms after the result the win or lose images load, and the screen is shown 3000 ms
	 * after a win or 1000 ms after a loss.
	 */
	public void addLevel() {

		/**
		 * 失败条件---主角寿命为0时。 只要主角标记符一变 立马 加载胜利失败界面 等到 时间到的话 就记录 失败。
		 */
		if (Util.MYLIFE <= 0 && !Util.winLoseFlag) {
			Util.winLoseFlag = true;
			flagTime = System.currentTimeMillis();
			loseTime = System.currentTimeMillis();
			lose = 1;
			win = 0;
		}

		/**
		 * 胜利条件
		 */
		else if (MenuView.isModelRisk && (Util.r1Dead == Util.r1All)
				&& (Util.r2Dead == Util.r2All) && (Util.r3Dead == Util.r3All)
				&& (Util.r4Dead == Util.r4All) && (Util.r5Dead == Util.r5All)
				&& !Util.winLoseFlag) {
			Util.winLoseFlag = true;
			flagTime = System.currentTimeMillis();
			winTime = System.currentTimeMillis();
			win = 1;
			lose = 0;
			// Achievement rewards are granted at the moment of the win, before the win screen
			// shows.
			handAchi();

		}

		/**
		 * 胜利标识符 开始后 胜利图片 就要开始渲染
		 */
		if (System.currentTimeMillis() - flagTime >= 500) {
			// Reset to a large constant after firing so the images load only once per result.
			flagTime = 14555555555555L;
			if (win == 1) {
				FktzActivity.fktz.imageF.initWin();
			} else if (lose == 1) {
				FktzActivity.fktz.imageF.initLose();
			}
		}

		/**
		 * 成功后 3s后 显示胜利界面
		 */
		if (System.currentTimeMillis() - winTime >= 3000) {
			winTime = 14555555555555L;
			// Pausing here routes drawScreen to the result screen and stops logic.
			isPause = true;
			winFlag = true;
		}

		/**
		 * 失败后 1s后 显示失败界面
		 */
		if (System.currentTimeMillis() - loseTime >= 1000) {
			loseTime = 145555555555555L;
			isPause = true;
			loseFlag = true;
		}

	}

	/**
	 * Each reward is guarded by its get flag, so it is given at most once. Kill rewards need an
	 * exact count: a total of 100 kills, 80 of the third kind, 70 of the second, 60 of the fourth
	 * or 50 of the fifth.
	 */
	public void handAchi() {
		if (Util.S_ID == 0 && Util.getOne == 0) {
			Util.getOne = 1;
			Util.passOne = true;
			Util.rabbitCoin += 20;
		} else if (Util.S_ID == 5 && Util.getTwo == 0) {
			Util.getTwo = 1;
			Util.passSix = true;
			Util.matongCount += 20;
		}

		if (Util.MYLIFE == Util.MAXLIFE && Util.getThree == 0) {
			Util.getThree = 1;
			Util.winWithFullBlood = true;
			Util.waterCount += 10;
		}

		// A no-help win counts only after stage 5 and only if Util.helpCount still equals the
		// snapshot taken at the level start.
		if (Util.S_ID > 5 && tempHelp == Util.helpCount && Util.getFour == 0) {
			Util.getFour = 1;
			Util.winWithNoHelp = true;
			Util.thunderCount += 5;

		}

		if ((r1Death + r2Death + r3Death + r4Death + r5Death == 100)
				&& Util.getFive == 0) {
			Util.getFive = 1;
			Util.killHundreadPeople = true;
			Util.rabbitCoin += 100;
		}
		if ((r3Death == 80) && Util.getSix == 0) {
			Util.getSix = 1;
			Util.killEightyRenzhe = true;
			Util.helpCount += 3;
		}
		if (r2Death == 70 && Util.getSeven == 0) {
			Util.getSeven = 1;
			Util.killSeventyHaidao = true;
			Util.helpCount += 3;
		}
		if (r4Death == 60 && Util.getEight == 0) {
			Util.getEight = 1;
			Util.killSixtyYindian = true;
			Util.helpCount += 3;
		}
		if (r5Death == 50 && Util.getNine == 0) {
			Util.getNine = 1;
			Util.killFiftyZhanglao = true;
			Util.helpCount += 3;
		}

		if (Util.S_ID == 30 && Util.getTen == 0) {
			Util.getTen = 1;
			Util.passAll = true;
		}
	}

	/**
	 * Adds a second every 1000 ms; when second reaches 60 it wraps to 0 and minute rises, so 1:59
	 * becomes 2:00.
	 */
	public void handleTime() {
		if (System.currentTimeMillis() - beginTime >= 1000) {
			beginTime = System.currentTimeMillis();
			second++;
			if (second % 60 == 0) {
				second = 0;
				minute++;
			}
		}
	}

	/**
	 * Continue handler on the result screen: it frees the result images, restarts timers in
	 * endless mode after a loss with life restored, clears enemies after a loss, resets the text
	 * animation and the help snapshot, and ends any running help animation.
	 */
	public void handleNext() {
		if (winFlag) {
			FktzActivity.fktz.imageF.recycleWin();
			winFlag = false;
		} else if (loseFlag) {

			/**
			 * 生命时间为0
			 */
			if (MenuView.isModelEnd) {
				Util.MYLIFE = Util.MAXLIFE;
				startGame();
			}
			loseFlag = false;
			Util.r1.clear();
			Util.r2.clear();
			Util.r3.clear();
			Util.r4.clear();
			Util.r5.clear();
			FktzActivity.fktz.imageF.recycleLose();
		}
		resetWinLose();

		tempHelp = Util.helpCount;

		// Marking animations ended lets drawHelp remove them, which also runs dealHelp and the
		// cooldown.
		if (myHelps != null) {
			for (int i = 0; i < myHelps.size(); i++) {
				if (myHelps.get(i).isEnd() == false) {
					myHelps.get(i).setEnd(true);
				}
			}
		}

		Util.winLoseFlag = false;
	}

	/**
	 * Frees the card images and resets stage progress and life before the countdown starts.
	 */
	public void touchDownTask() {
		isTask = false;
		FktzActivity.fktz.imageF.recycleBitmap(task);
		FktzActivity.fktz.imageF.recycleBitmap(taskBg);

		Util.initPass();
		Util.MYLIFE = Util.MAXLIFE;

	}

	/**
	 * Unpauses and restarts spawn, clock and dandelion timers from now, so paused time is not
	 * counted.
	 */
	public void startGame() {
		resetOutTime();
		isPause = false;
		beginTime = System.currentTimeMillis();
		second = 0;
		minute = 0;
		screenAnimTime = System.currentTimeMillis();
		Util.dendilison.clear();
	}

	/**
	 * Back-to-menu handler on the result screen. After a win it advances the stage; on stage 0
	 * without the purchase it sets Util.level to 2 instead. It then resets life to 500, clears
	 * enemies, saves data and switches to the menu view.
	 */
	public void handleToMenu() {
		if (winFlag) {
			if (Util.S_ID == 0) {
				if (Util.hasBuyGq) {
					handleWin();
				} else {
					Util.level = 2;
				}
			} else {
				handleWin();
			}
			FktzActivity.fktz.imageF.recycleWin();
		} else if (loseFlag) {
			FktzActivity.fktz.imageF.recycleLose();
		}
		resetWinLose();
		MenuView.isStart = false;
		Util.MYLIFE = 500;

		Util.r1.clear();
		Util.r2.clear();
		Util.r3.clear();
		Util.r4.clear();
		Util.r5.clear();

		Util.isGameBackMenu = true;
		Util.writeData();

		FktzActivity.fktz.initView(Util.STATE_MENU);

	}

	/**
	 * Stops logic in run; while set, drawScreen shows the task, countdown, result, buy prompt or
	 * pause menu.
	 */
	public static boolean isPause = false;

	/**
	 * Settings, shop and shop loading replace the game screen in that priority. Otherwise layers
	 * go background, enemies, props, coins, dandelions, then the HUD and overlays, so later calls
	 * draw on top.
	 */
	public void draw(Canvas canvas) {
		if (isSetting) {
			mySet.drawSet(canvas);
		} else if (gameShop) {
			myShop.drawShop(canvas);
		} else if (loadShop) {
			canvas.drawBitmap(bmpLoad, null, new RectF(0, 0, Util.sWidth,
					Util.sHeight), null);
		} else {

			rect_bg = new RectF(MySensor.left, MySensor.top, MySensor.left
					+ Util.getX(2560), MySensor.top + Util.getY(1080));
			canvas.drawBitmap(ImageF.bg, null, rect_bg, paintAlias);
			drawSprite(canvas);
			drawProp(canvas);
			drawCoin(canvas);
			drawScreenSprite(canvas);
			drawScreen(canvas);

			// ////////////////////
			if (isDrawMore && drawMoreEnemy <= 130) {
				canvas.drawBitmap(ImageF.moreRabit, Util.sWidth_half
						- ImageF.moreRabit.getWidth() / 2, Util.getY(110), null);
				drawMoreEnemy++;
			}

			if (Util.smoke1 != null) {
				Util.smoke1.drawSmoke(canvas);
			}
			if (Util.smoke2 != null) {
				Util.smoke2.drawSmoke(canvas);
			}

			/**
			 * 当加入子弹用完是转圈动画
			 */
			if (changeBullet) {
				matrix.reset();
				matrix.postRotate(bulletAngle, ImageF.bulletCircle.getWidth() / 2,
						ImageF.bulletCircle.getHeight() / 2);
				matrix.postTranslate(Util.sWidth_half
						- ImageF.bulletCircle.getWidth() / 2, Util.sHeight_half
						- ImageF.bulletCircle.getHeight() / 2);
				canvas.drawBitmap(ImageF.bulletCircle, matrix, null);
			} else if (showGoBuy) {
				if (showGoBuyTime <= 120) {
					showGoBuyTime++;
					canvas.drawBitmap(ImageF.goBuy, Util.sWidth_half
							- ImageF.goBuy.getWidth() / 2, Util.sHeight_half
							- ImageF.goBuy.getHeight() / 2, null);
				} else {
					showGoBuyTime = 0;
					showGoBuy = false;
					Util.canChangeWeapon = true;
				}

			}
		}
	}

	/**
	 * Draws the six HUD buttons and the potion and help counts, then the top bar through
	 * drawScreenUI, then the one overlay that fits the pause state.
	 */
	public void drawScreen(Canvas canvas) {

		for (int i = 0; i < allUIRectF.length; i++) {

			allUIRectF[i].drawMyRectF(canvas);
		}

		Util.drawMoney(canvas, 150, 275, 33, Util.bloodCount, false, 0, false,
				1.0f);

		Util.drawMoney(canvas, 160, 495, 33, Util.helpCount, false, 0, false,
				1.0f);

		// draw time clock

		drawScreenUI(canvas);
		if (isPause) {

			if (isTask) {
				drawTask(canvas);
			} else if (isGo) {
				drawGo(canvas);
			} else if (Util.winLoseFlag) {

				// A reload still running when the result shows is finished at once so the spinner
				// does not stay on screen.
				if (changeBullet) {
					prop.changeOverPropLeft();
					changeBullet = false;
					Util.canChangeWeapon = true;
				}

				if (winFlag) {
					drawWin(canvas);
				} else if (loseFlag) {
					drawLose(canvas);
				}
				// Result screen shows the play time as minute, separator, second and the coin
				// total at 0.8 size.
				canvas.drawBitmap(ImageF.star, Util.getX(600), Util.getY(70),
						null);
				Util.drawTime(canvas, minute, 690, 175, false, 0, true);
				canvas.drawBitmap(ImageF.nLifeTime[10], Util.getX(740),
						Util.getY(165), paintAlias);

				Util.drawTime(canvas, second, 770, 175, false, 0, true);
				Util.drawMoney(canvas, 510, 175, 33, Util.rabbitCoin, false, 0,
						true, 0.8f);
			} else if (isHelp || isPlasH) {

			} else {
				drawPause(canvas);

			}
		}

	}

	/**
	 * Not shown during help or after a result. The background is stretched 2x vertically and moved
	 * up by its unscaled height, so with height h it spans screen middle minus h to middle plus h.
	 */
	public void drawPause(Canvas canvas) {
		if (!isBoom && !Util.winLoseFlag) {
			canvas.drawRect(new RectF(0, 0, Util.sWidth, Util.sHeight),
					paintPause);
			matrix.reset();
			matrix.postScale(1, 2);
			matrix.postTranslate((Util.sWidth_half - ImageF.pauseBg
					.getWidth() / 2), (Util.sHeight / 2f - ImageF.pauseBg
					.getHeight()));
			canvas.drawBitmap(ImageF.pauseBg, matrix, null);

			conti.drawRect(canvas);
			store.drawRect(canvas);
			set.drawRect(canvas);
			tomenu.drawRect(canvas);
		}
	}

	/**
	 * The hand rotates about its bottom-left corner, 5 degrees each 10 ms, so a full turn takes at
	 * least 72 steps or 720 ms.
	 */
	public void drawScreenUI(Canvas canvas) {
		// ////////////////////
		canvas.drawBitmap(clock, Util.getX(1000), Util.getY(20), paintAlias);

		matrix.reset();
		matrix.postRotate(angleRotate, 0, timeArrow.getHeight());
		matrix.postTranslate(Util.getX(1041), Util.getY(59));
		canvas.drawBitmap(timeArrow, matrix, paintAlias);

		if (System.currentTimeMillis() - timeRotate >= 10) {
			timeRotate = System.currentTimeMillis();
			/**
			 * 暂停时指针不转动
			 */
			if (!isPause) {
				angleRotate += 5;
			}

			if (angleRotate >= 360)
				angleRotate = 0;
		}

		Util.drawTime(canvas, minute, 1094, 35, false, 0, false);
		canvas.drawBitmap(ImageF.nLifeTime[10], Util.getX(1159), Util.getY(25),
				paintAlias);
		Util.drawTime(canvas, second, 1194, 35, false, 0, false);

		drawLife(canvas);

		canvas.drawBitmap(gold, Util.getX(730), Util.getY(20), paintAlias);

		Util.drawMoney(canvas, 830, 35, 33, Util.rabbitCoin, false, 0, false,
				0);

		// Risk mode shows the music level, a separator and the stage within it; S_ID 7 shows stage
		// (7 % 6) + 1 = 2.
		if (MenuView.isModelRisk) {
			canvas.drawBitmap(screen, Util.getX(450), Util.getY(20), paintAlias);
			canvas.drawBitmap(ImageF.nGQ[Util.M_level], Util.getX(590),
					Util.getY(23), paintAlias);
			canvas.drawBitmap(ImageF.nGQ[10], Util.getX(630), Util.getY(25),
					paintAlias);
			canvas.drawBitmap(ImageF.nGQ[(Util.S_ID % 6) + 1], Util.getX(670),
					Util.getY(23), paintAlias);
		}
		drawCircle(canvas);
		drawPropIcon(canvas);
		drawPropCountLeft(canvas);

		drawHelp(canvas);

		if (isHelp) {

			canvas.drawBitmap(ImageF.hhBg, null, helpShopRectF, null);
			canvas.drawBitmap(ImageF.hhBuy, null, helpShopRectF, null);

		} else if (isPlasH) {
			canvas.drawBitmap(ImageF.hhBg, null, plashShopRectF, null);
			canvas.drawBitmap(ImageF.hhBuy, null, plashShopRectF, null);
		}

	}

	/**
	 * The icon at the bottom centre follows the current prop type; each type has its own firing
	 * animation.
	 */
	public void drawPropIcon(Canvas canvas) {

		/**
		 * o------鸡蛋 1----雷电 2----- 水
		 */
		if (prop.getPropType() == Util.PROP_EGG) {
			drawEggIcon(canvas);
		} else if (prop.getPropType() == Util.PROP_THUNDER) {
			drawThunderIcon(canvas);
		} else if (prop.getPropType() == Util.PROP_WATER) {
			drawGunIcon(canvas);
		}
	}

	/**
	 * Each frame stays for toushiAllTime at its index, so toushiAllTime needs at least as many
	 * entries as ImageF.toushi; with four frames a throw lasts 40 + 200 + 40 + 20 = 300 ms, then
	 * the icon rests on frame 0.
	 */
	public void drawEggIcon(Canvas canvas) {
		if (isToushi) {
			if (System.currentTimeMillis() - toushiTime >= (toushiAllTime[toushiID])) {
				toushiTime = System.currentTimeMillis();
				toushiID++;
			}
			if (toushiID >= ImageF.toushi.length) {
				toushiID = 0;
				isToushi = false;
			}
		}

		canvas.drawBitmap(ImageF.toushi[toushiID], Util.sWidth_half
				- ImageF.toushi[0].getWidth() / 2, Util.sHeight
				- ImageF.toushi[0].getHeight(), null);
	}

	/**
	 * Same scheme with paodanAllTime; with three frames a shot lasts 200 + 40 + 80 = 320 ms.
	 */
	public void drawThunderIcon(Canvas canvas) {
		if (isPaodan) {
			if (System.currentTimeMillis() - paodanTime >= (paodanAllTime[paodanID])) {
				paodanTime = System.currentTimeMillis();
				paodanID++;
			}
			if (paodanID >= ImageF.pao1.length) {
				paodanID = 0;
				isPaodan = false;
			}
		}

		canvas.drawBitmap(ImageF.pao1[paodanID], Util.sWidth_half
				- ImageF.pao1[0].getWidth() / 2, Util.sHeight
				- ImageF.pao1[0].getHeight(), null);
	}

	/**
	 * Cycles frames every 30 ms while the button is held and holds the frame while a result is
	 * shown.
	 */
	public void drawGunIcon(Canvas canvas) {
		if (gunFire) {
			if (System.currentTimeMillis() - gunTime >= 30) {
				gunTime = System.currentTimeMillis();
				if (!winFlag && !loseFlag) {
					gunID++;
				}
				if (gunID >= ImageF.gun.length) {
					gunID = 0;
				}
			}
		}

		canvas.drawBitmap(ImageF.gun[gunID], Util.sWidth_half
				- ImageF.gun[0].getWidth() / 2 - Util.getX(10), Util.sHeight
				- ImageF.gun[0].getHeight(), null);
	}

	/**
	 * Shows shots left in the magazine, a separator and the reserve count.
	 */
	public void drawPropCountLeft(Canvas canvas) {
		/**
		 * 投石 ，投蛋等的剩余数量显示
		 */
		int left = prop.getPropLeft();
		int count = prop.getPropCount();
		Util.drawTime(canvas, left, 240, 640, false, 0, false);
		canvas.drawBitmap(ImageF.nLifeTime[11], Util.getX(340), Util.getY(640),
				paintAlias);
		Util.drawTime(canvas, count, 380, 640, false, 0, false);
	}

	/**
	 * Tilt X between 0 and 6 sets the circle: scale = |x - 6| * 0.5 / 6 + 0.5 and alpha = |x - 6|
	 * * 100 / 6 + 100, so x 6 gives 0.5 and 100, x 0 gives 1.0 and 200, and x 3 gives 0.75 and
	 * 150. Outside that range or while paused the last values stay.
	 */
	public void drawCircle(Canvas canvas) {
		if (mySensor.getX() >= 0 && mySensor.getX() <= 6) {
			if (!isPause) {
				circleScale = Math.abs((mySensor.getX() - 6)) * 0.5f / 6f + 0.5f;
				alphaCircle = (int) (Math.abs((mySensor.getX() - 6)) * 100 / 6f + 100);
			}
		}
		paintCircle.setAlpha(alphaCircle);
		matrix.reset();
		matrix.postScale(circleScale, circleScale);
		matrix.postTranslate(Util.sWidth_half - ImageF.circle.getWidth()
				* circleScale / 2, Util.sHeight_half
				- ImageF.circle.getHeight() * circleScale / 2);
		canvas.drawBitmap(ImageF.circle, matrix, paintCircle);

	}

	/**
	 * Coins whose isPlay is false are removed here during drawing.
	 */
	public void drawCoin(Canvas canvas) {
		for (int i = 0; i < Util.coin.size(); i++) {
			if (Util.coin.get(i).isPlay()) {
				Util.coin.get(i).drawCoin(canvas);
			} else {
				Util.coin.remove(Util.coin.get(i));
			}
		}
	}

	/**
	 * Hearts fill by life: up to 500 one hp3, up to 1500 one hp2, up to 2000 one hp1, then more
	 * hearts at 500 steps up to three full hearts at 5000; 2200 draws hp1 and hp3. Nothing is
	 * drawn at zero or above 5000.
	 */
	public void drawLife(Canvas canvas) {
		if (Util.MYLIFE > 0) {
			if (Util.MYLIFE <= 500) {
				canvas.drawBitmap(hp3, Util.getX(160), Util.getY(20), null);
			} else if (Util.MYLIFE <= 1500) {
				canvas.drawBitmap(hp2, Util.getX(160), Util.getY(20), null);
			}

			else if (Util.MYLIFE <= 2000) {
				canvas.drawBitmap(hp1, Util.getX(160), Util.getY(20), null);
			}

			else if (Util.MYLIFE <= 2500) {
				canvas.drawBitmap(hp1, Util.getX(160), Util.getY(20), null);
				canvas.drawBitmap(hp3, Util.getX(254), Util.getY(20), null);
			}

			else if (Util.MYLIFE <= 3000) {
				canvas.drawBitmap(hp1, Util.getX(160), Util.getY(20), null);
				canvas.drawBitmap(hp2, Util.getX(254), Util.getY(20), null);
			} else if (Util.MYLIFE <= 3500) {
				canvas.drawBitmap(hp1, Util.getX(160), Util.getY(20), null);
				canvas.drawBitmap(hp1, Util.getX(254), Util.getY(20), null);
			} else if (Util.MYLIFE <= 4000) {
				canvas.drawBitmap(hp1, Util.getX(160), Util.getY(20), null);
				canvas.drawBitmap(hp1, Util.getX(254), Util.getY(20), null);
				canvas.drawBitmap(hp3, Util.getX(358), Util.getY(20), null);
			} else if (Util.MYLIFE <= 4500) {
				canvas.drawBitmap(hp1, Util.getX(160), Util.getY(20), null);
				canvas.drawBitmap(hp1, Util.getX(254), Util.getY(20), null);
				canvas.drawBitmap(hp2, Util.getX(358), Util.getY(20), null);
			} else if (Util.MYLIFE <= 5000) {
				canvas.drawBitmap(hp1, Util.getX(160), Util.getY(20), null);
				canvas.drawBitmap(hp1, Util.getX(254), Util.getY(20), null);
				canvas.drawBitmap(hp1, Util.getX(358), Util.getY(20), null);
			}
		}

	}

	/**
	 * Every 12 ms the text scale drops 0.18 from 2 and alpha rises 15 from 100; at step 5 scale is
	 * 1.1 and alpha 175, and at step 6 scale clamps to 1 with alpha 255. The translation subtracts
	 * (scale - 1) times half the size so the text grows out from its centre.
	 */
	public void drawWin(Canvas canvas) {
		if (winFlag) {
			canvas.drawBitmap(ImageF.overBg, Util.sWidth_half
					- ImageF.overBg.getWidth() / 2, Util.sHeight_half
					- ImageF.overBg.getHeight() / 2 + Util.getY(10), null);
			if (System.currentTimeMillis() - scaleTime >= 12) {
				scaleTime = System.currentTimeMillis();
				scale -= 0.18f;
				alphaWinLose += 15;
				if (scale <= 1f) {
					scale = 1f;
					alphaWinLose = 255;
				}
			}

			paintWinLose.setAlpha(alphaWinLose);

			matrix.reset();
			matrix.postScale(scale, scale);
			matrix.postTranslate(
					Util.getX(630) - (scale - 1) * ImageF.winText.getWidth()
							/ 2, Util.getY(220) - (scale - 1)
							* ImageF.winText.getHeight() / 2);
			canvas.drawBitmap(ImageF.winText, matrix, paintWinLose);

			canvas.drawBitmap(ImageF.twoBg, null, cont, null);
			canvas.drawBitmap(ImageF.twoBgMatrix, null, toMenu, null);

			canvas.drawBitmap(ImageF.winCont, null, cont, null);
			canvas.drawBitmap(ImageF.overToMenu, null, toMenu, null);
		}
	}

	/**
	 * Same animation as drawWin with the lose text and a retry button.
	 */
	public void drawLose(Canvas canvas) {
		if (loseFlag) {
			canvas.drawBitmap(ImageF.overBg, Util.sWidth_half
					- ImageF.overBg.getWidth() / 2, Util.sHeight_half
					- ImageF.overBg.getHeight() / 2 + Util.getY(10), null);

			if (System.currentTimeMillis() - scaleTime >= 12) {
				scaleTime = System.currentTimeMillis();
				scale -= 0.18f;
				alphaWinLose += 15;

				if (scale <= 1f) {
					scale = 1f;
					alphaWinLose = 255;
				}

			}

			paintWinLose.setAlpha(alphaWinLose);
			matrix.reset();
			matrix.postScale(scale, scale);
			matrix.postTranslate(
					Util.getX(630) - (scale - 1) * ImageF.loseText.getWidth()
							/ 2, Util.getY(220) - (scale - 1)
							* ImageF.loseText.getHeight() / 2);

			canvas.drawBitmap(ImageF.loseText, matrix, paintWinLose);

			canvas.drawBitmap(ImageF.twoBg, null, cont, null);
			canvas.drawBitmap(ImageF.twoBgMatrix, null, toMenu, null);

			canvas.drawBitmap(ImageF.loseAgain, null, cont, null);
			canvas.drawBitmap(ImageF.overToMenu, null, toMenu, null);

		}
	}

	/**
	 * Must run before the next result so its text animation starts again from scale 2.
	 */
	public void resetWinLose() {
		scale = 2;
		alphaWinLose = 100;
	}

	/**
	 * Dismissed enemies are removed here, on the loop thread, which raises the dead count that
	 * addLevel checks for a win, the static kill count used in handAchi, and the coins, doubled
	 * when the force pack is bought.
	 */
	public void drawSprite(Canvas canvas) {

		for (int i = 0; i < Util.r1.size(); i++) {
			if (!Util.r1.get(i).isDismiss()) {
				Util.r1.get(i).draw(canvas);
			} else {
				Util.r1.remove(Util.r1.get(i));
				Util.r1Dead++;

				r1Death++;
				if (Util.hasBuyForcePack) {
					Util.rabbitCoin += Util.R1Coin * 2;
				} else {
					Util.rabbitCoin += Util.R1Coin;
				}

			}
		}

		for (int i = 0; i < Util.r2.size(); i++) {
			if (!Util.r2.get(i).isDismiss()) {
				Util.r2.get(i).draw(canvas);
			} else {
				Util.r2.remove(Util.r2.get(i));
				Util.r2Dead++;

				r2Death++;
				if (Util.hasBuyForcePack) {
					Util.rabbitCoin += Util.R2Coin * 2;
				} else {
					Util.rabbitCoin += Util.R2Coin;
				}

			}

		}
		for (int i = 0; i < Util.r3.size(); i++) {
			if (!Util.r3.get(i).isDismiss()) {
				Log.i("E", "....................");
				Util.r3.get(i).draw(canvas);
			} else {
				Log.i("F", "死");
				Util.r3.remove(Util.r3.get(i));
				Util.r3Dead++;

				r3Death++;
				if (Util.hasBuyForcePack) {
					Util.rabbitCoin += Util.R3Coin * 2;
				} else {
					Util.rabbitCoin += Util.R3Coin;
				}

			}
		}

		for (int i = 0; i < Util.r4.size(); i++) {
			if (!Util.r4.get(i).isDismiss()) {
				Util.r4.get(i).draw(canvas);
			} else {
				Util.r4.remove(Util.r4.get(i));
				Util.r4Dead++;

				r4Death++;
				if (Util.hasBuyForcePack) {
					Util.rabbitCoin += Util.R4Coin * 2;
				} else {
					Util.rabbitCoin += Util.R4Coin;
				}

			}
		}

		for (int i = 0; i < Util.r5.size(); i++) {
			if (!Util.r5.get(i).isDismiss()) {
				Util.r5.get(i).draw(canvas);
			} else {
				Util.r5.remove(Util.r5.get(i));
				Util.r5Dead++;

				r5Death++;
				if (Util.hasBuyForcePack) {
					Util.rabbitCoin += Util.R5Coin * 2;
				} else {
					Util.rabbitCoin += Util.R5Coin;
				}

			}
		}
	}

	/**
	 * Dandelions remove themselves from the list once dismissed.
	 */
	public void drawScreenSprite(Canvas canvas) {
		for (int i = 0; i < Util.dendilison.size(); i++) {

			if (!Util.dendilison.get(i).isDismiss()) {
				Util.dendilison.get(i).draw(canvas);
			} else {
				Util.dendilison.remove(Util.dendilison.get(i));

			}
		}
	}

	/**
	 * Water shots are made here rather than in onTouchEvent: while the attack button is held and
	 * no result shows, one water Prop is added every 500 ms with a sound. An empty magazine starts
	 * a reload if the reserve has props, otherwise the buy prompt.
	 */
	public void drawProp(Canvas canvas) {
		/**
		 * 当子弹用完 按钮再次按下 变成圈，
		 */
		if (!changeBullet && gunFire) {

			if (!winFlag && !loseFlag) {
				if (prop.getPropLeft() > 0) {
					if (System.currentTimeMillis() - addWaterTime >= 500) {
						Util.sp.play(Util.sound_water_bg);
						addWaterTime = System.currentTimeMillis();
						Util.prop.add(new Prop(Util.PROP_WATER, null, null, null, 0));
						prop.setPropLeft();
					}
				} else if (!changeBullet) {
					if(prop.getPropCount() > 0) {
						changeBullet = true;
						changeBulletTime =  System.currentTimeMillis();
					}
					else {
						showGoBuy = true;
					}
				}
			}

		}
		// Fired props draw until dismissed and are then removed.
		for (int i = 0; i < Util.prop.size(); i++) {
			if (!Util.prop.get(i).isDissmiss()) {
				Util.prop.get(i).draw(canvas);
			} else {

				Util.prop.remove(Util.prop.get(i));

			}
		}
	}

	/**
	 * When an animation ends it is removed, the cooldown starts and every enemy is set to die;
	 * once the list is empty it is set to null so later calls return early.
	 */
	public void drawHelp(Canvas canvas) {

		if (myHelps == null)
			return;

		for (int i = 0; i < myHelps.size(); i++) {
			if (!myHelps.get(i).isEnd()) {
				myHelps.get(i).drawHelp(canvas);
			}

			else {
				myHelps.remove(myHelps.get(i));
				canClickTime = System.currentTimeMillis();
				boomEnd = true;

				dealHelp();
			}
		}

		if (myHelps.size() <= 0) {
			myHelps.clear();
			myHelps = null;
		}
	}

	/**
	 * Puts every enemy in its die state; drawSprite counts them as kills once they are dismissed.
	 */
	public void dealHelp() {

		for (int i = 0; i < Util.r1.size(); i++) {
			Util.r1.get(i).setState(Util.R1_DIE);

		}

		for (int i = 0; i < Util.r2.size(); i++) {
			Util.r2.get(i).setState(Util.R2_DIE);

		}

		for (int i = 0; i < Util.r3.size(); i++) {

			Util.r3.get(i).setState(Util.R3_DIE);

		}
		for (int i = 0; i < Util.r4.size(); i++) {
			Util.r4.get(i).setState(Util.R4_DIE);
		}

		for (int i = 0; i < Util.r5.size(); i++) {
			Util.r5.get(i).setState(Util.R5_DIE);
		}

	}

	/**
	 * Frame loop: logic while unpaused, otherwise one paused branch, then draw in every case; a
	 * frame exception is printed and the canvas is still posted in finally.
	 */
	@Override
	public void run() {

		while (!flag) {

			long startTime = System.currentTimeMillis();
			try {

				canvas = sur.lockCanvas();

				if (!isPause) {
					logic();
				} else if (isSetting) {
					mySet.logic();
				} else if (loadShop) {
					if (loadShop) {
						if (System.currentTimeMillis() - loadTime >= 1550) {
							loadTime = System.currentTimeMillis();
							loadShop = false;
							gameShop = true;
							Util.isGameIn = true;
							FktzActivity.fktz.imageF.recycleBitmap(bmpLoad);
						}
					}

				} else if (gameShop) {
					myShop.logic();
				} else if (Util.isStartBack) {
					FktzActivity.fktz.imageF.recycleSet();
					Util.isStartBack = false;
					if (mySet != null) {
						mySet.grassMove = null;
						mySet = null;
					}
				} else if (Util.isShopBack) {
					Util.isShopBack = false;
					FktzActivity.fktz.imageF.recycelStore();
					ImageF.circle = FktzActivity.fktz.imageF.getBitmap(
							"mainView/circle1.png", 600, 600);
					FktzActivity.fktz.imageF.initEgg();
					FktzActivity.fktz.imageF.initThunder();
					FktzActivity.fktz.imageF.initWater();
				}

				// Drawing runs even while paused so the menus and overlays keep updating.
				draw(canvas);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Only posts a canvas that was locked.
				if (canvas != null) {
					sur.unlockCanvasAndPost(canvas);
				}
			}

			long endTime = System.currentTimeMillis();
			// A frame under 10 ms sleeps the rest; a 4 ms frame sleeps 6 ms. Longer frames run
			// with no sleep.
			int differTime = (int) (endTime - startTime);
			// Holds each frame to at least 10 ms from startTime by sleeping out the rest.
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
	 * Tilt Y, negated when Util.isTurn is set, is clamped to -5.5 to 6 and times 110 moves the
	 * shot path sideways by -605 to 660. Egg paths start at 1240 and thunder at 1200; water leaves
	 * 0. With tilt Y 2 an egg starts at x 1240 + 220 = 1460.
	 */
	public void getEggXY() {
		/**
		 * 计算 的数据分别是x 的数组和 y 的数组
		 */

		float valueY = 110;
		final float tempY;
		if (!Util.isTurn) {
			tempY = mySensor.getY();
		} else {
			tempY = -mySensor.getY();
		}
		float tempY2;
		if (tempY >= 6) {
			tempY2 = 6;
		} else if (tempY <= -5.5f) {
			tempY2 = -5.5f;
		} else {

			tempY2 = tempY;
		}
		float STARTX = 0;
		if (prop.getPropType() == Util.PROP_EGG) {
			STARTX = 1240;
		} else if (prop.getPropType() == Util.PROP_THUNDER) {
			STARTX = 1200;
		}

		/**
		 * 1240 1247 1250 1249 1248 1249 1250 1251 1249 1250 1252
		 */
		propX = new float[] { STARTX + tempY2 * valueY, STARTX + 7 + tempY2
				* valueY, STARTX + 10 + tempY2 * valueY, STARTX + 9 + tempY2
				* valueY, STARTX + 8 + tempY2 * valueY, STARTX + 9 + tempY2
				* valueY, STARTX + 10 + tempY2 * valueY, STARTX + 11 + tempY2
				* valueY, STARTX + 9 + tempY2 * valueY, STARTX + 10 + tempY2
				* valueY, STARTX + 12 + tempY2 * valueY };

		// Tilt X is clamped to 0 to 6 and times 60 raises the whole path by up to 360; with x 6
		// the start y is 1080 - 360 = 720.
		float tempX = mySensor.getX();
		if (tempX >= 6) {
			tempX = 6;
		} else if (tempX <= 0) {
			tempX = 0;
		}

		float valueX = 60;

		// Each point is the start y minus a fixed rise, so the shot climbs up to 436 above its
		// start and then dips back.
		propY = new float[] { 1080 - tempX * valueX,
				1080 - tempX * valueX - 64, 1080 - tempX * valueX - 280,
				1080 - tempX * valueX - 353, 1080 - tempX * valueX - 422,
				1080 - tempX * valueX - 430, 1080 - tempX * valueX - 436,
				1080 - tempX * valueX - 421, 1080 - tempX * valueX - 390,
				1080 - tempX * valueX - 374, 1080 - tempX * valueX - 365

		};

		// One scale per path point so the shot shrinks as it goes into the scene.
		propScale = new float[] { 1.0f, 0.9f, 0.86f, 0.8f, 0.95f, 0.85f, 0.75f,
				0.65f, 0.55f, 0.5f, 0.45f };

	}

	/**
	 * Frees the circle and the egg, thunder and water bitmaps before loading the shop so both sets
	 * are not held together; the Util.isShopBack branches reload them.
	 */
	public void loadInShop() {
		Util.sp.play(Util.sound_button);
		bmpLoad = FktzActivity.fktz.imageF.getBitmap("load/load1.png", 427,
				360);
		FktzActivity.fktz.imageF.recycleBitmap(ImageF.circle);

		FktzActivity.fktz.imageF.recycleEgg();
		FktzActivity.fktz.imageF.recycleThunder();
		FktzActivity.fktz.imageF.recycleWater();
		FktzActivity.fktz.imageF.initStore();

		myShop.getRectF();
	}

	/**
	 * Only ACTION_DOWN and ACTION_UP are acted on; pressing marks buttons and starts actions,
	 * releasing ends the water gun and handles pause, menu and result buttons. Returning true
	 * keeps the view receiving events.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();

			// The shot path is recomputed from the tilt at each press so a shot uses the aim at
			// that moment.
			getEggXY();
			if (!loadShop) {
				// The first touch on the task card starts the countdown with fresh stage values.
				if (isTask) {
					touchDownTask();
					initGo();
					isGo = true;
					resetGo();

				} else {

					// Presses are ignored during the countdown, a reload or the buy prompt.
					if (!isGo && !changeBullet && !showGoBuy) {
						if (isPause) {

							// Pause menu press: continue and back-to-menu only show the press here
							// and act on release, while store starts loading the shop at once and
							// settings creates MySet and loads its images.
							if (!Util.winLoseFlag && !isSetting && !gameShop) {
								if (conti.contains(downX, downY)) {
									conti.clickDown();
									Util.sp.play(Util.sound_button);

								}

								else if (store.contains(downX, downY)) {
									store.clickDown();
									loadInShop();

								}

								else if (set.contains(downX, downY)) {
									set.clickDown();
									mySet = new MySet();
									FktzActivity.fktz.imageF.initSet();
									Util.sp.play(Util.sound_button);

								} else if (tomenu.contains(downX, downY)) {
									tomenu.clickDown();
									Util.sp.play(Util.sound_button);
								}
							} else if (isSetting) {
								mySet.down(ev);
							} else if (gameShop) {
								myShop.down(ev);
							}
						} else {
							// A tap inside an open buy prompt opens the shop loading, and a tap
							// elsewhere closes it; the HUD buttons below are still checked.
							if (isHelp) {
								if (helpShopRectF.contains(downX, downY)) {
									loadInShop();
								} else {
									isHelp = false;
								}
							} else if (isPlasH) {
								if (plashShopRectF.contains(downX, downY)) {
									loadInShop();
								} else {
									isPlasH = false;

								}
							}

							for (int i = 0; i < allUIRectF.length; i++) {
								if (allUIRectF[i].contains(downX, downY)) {
									allUIRectF[i].clickDown();
									if (i == Util.IDattack) {
										// Weapon change stays locked from an attack press until a
										// reload or the buy prompt ends.
										if (Util.canChangeWeapon) {
											Util.canChangeWeapon = false;
										}

										resetIsHelpPlasH();
										if (prop.getPropLeft() > 0) {

											/**
											 * 鸡蛋 雷电处理
											 */
											if ((prop.getPropType() == Util.PROP_EGG)
													|| (prop.getPropType() == Util.PROP_THUNDER)) {
												// Egg and thunder fire only when the once-a-second
												// gate is open, each shot starting its icon
												// animation and using one from the magazine.
												if (isAtt) {

													if (prop.getPropType() == Util.PROP_EGG) {
														isToushi = true;
														toushiTime = System
																.currentTimeMillis();
													} else if (prop
															.getPropType() == Util.PROP_THUNDER) {
														isPaodan = true;
														paodanTime = System
																.currentTimeMillis();
													}

													Util.prop
															.add(new Prop(
																	prop.getPropType(),
																	propX,
																	propY,
																	propScale,
																	0));
													isAtt = false;
													prop.setPropLeft();
												}
											}

											/**
											 * 水枪处理
											 */
											else if (prop.getPropType() == Util.PROP_WATER) {
												// Only marks the gun as held; drawProp does the
												// firing while gunFire is set.
												gunWaterDown = true;
												gunWaterDownTime = System
														.currentTimeMillis();
												gunFire = true;
												gunTime = System
														.currentTimeMillis();

											}
										} else if (prop.getPropCount() > 0) {
											/**
											 * 当 左边道具数量用完点击攻击时 换弹
											 */
											if (prop.getPropLeft() != prop
													.getPropAll()) {
												changeBullet = true;
												changeBulletTime = System
														.currentTimeMillis();
											}
										} else {
											showGoBuy = true;
										}

									}

									else if (i == Util.IDChangeWeapon) {
										Util.sp.play(Util.sound_button);

										if (Util.canChangeWeapon) {

											resetIsHelpPlasH();

											// Util.dealCW chooses the next prop id, and prop then
											// takes it from Util.PROP_ID.
											Util.dealCW();

											prop.setPropType(Util.PROP_ID);
										}

									}

									else if (i == Util.IDhelp) {
										Util.sp.play(Util.sound_button);

										// isBoom is set on any press with help left, even during
										// the cooldown, while a new animation starts only when
										// canClickHelp allows it. The nine animations are created
										// and then all set flying at once.
										if (Util.helpCount > 0) {
											isBoom = true;
											if (canClickHelp) {
												canClickHelp = false;
												Util.helpCount--;

												FktzActivity.fktz.imageF
														.initHelp();
												myHelps = new ArrayList<MyHelp>();
												myHelps.add(new MyHelp(0, 180,
														21, 7, 900));
												myHelps.add(new MyHelp(0, 200,
														25, 7, 800));
												myHelps.add(new MyHelp(0, 210,
														25, 7, 950));
												myHelps.add(new MyHelp(0, 280,
														25, 7, 900));
												myHelps.add(new MyHelp(10, 150,
														30, 6, 980));
												myHelps.add(new MyHelp(5, 275,
														27, 5, 1500));
												myHelps.add(new MyHelp(4, 180,
														20, 8, 700));
												myHelps.add(new MyHelp(4, 175,
														35, 10, 1100));
												myHelps.add(new MyHelp(7, 155,
														30, 10, 750));
												if (myHelps != null) {
													for (int j = 0; j < myHelps
															.size(); j++) {
														myHelps.get(j).setFly(
																true);
													}
												}
											}
										}

										else {
											resetIsHelpPlasH();
											isHelp = true;

										}
									}

									else if (i == Util.IDplasH) {
										Util.sp.play(Util.sound_button);

										// A potion is used only when life is below its maximum,
										// and it restores life to full.
										if (Util.bloodCount > 0) {
											if (Util.MYLIFE != Util.MAXLIFE) {
												Util.bloodCount--;
												Util.MYLIFE = Util.MAXLIFE;
											}

										} else {
											resetIsHelpPlasH();

											isPlasH = true;

										}

									}

									else if (i == Util.IDcb) {
										Util.sp.play(Util.sound_button);

										// Manual reload works like an attack on an empty magazine:
										// with reserve left it reloads if the magazine is not
										// full, otherwise it opens the buy prompt.
										if (prop.getPropCount() > 0) {
											/**
											 * 当 右边道具数量用完点击切换时 换弹
											 */
											if (prop.getPropLeft() != prop
													.getPropAll()) {
												changeBullet = true;
												changeBulletTime = System
														.currentTimeMillis();
											}
										} else {
											showGoBuy = true;
										}
									}

									else if (i == Util.IDpause) {
										Log.i("E","isBoom="+isBoom+",!Util.winLoseFlag="+!Util.winLoseFlag);
									}
								}
							}

						}
					}
				}
			}
			break;
		// Any release stops the water gun, whichever button was pressed.
		case MotionEvent.ACTION_UP:
			upX = ev.getX();
			upY = ev.getY();
			if (!loadShop) {
				gunFire = false;
				gunWaterUp = true;
				gunWaterUpTime = System.currentTimeMillis();

				if (!isGo) {
					if (!isPause) {
						for (int i = 0; i < allUIRectF.length; i++) {
							{
								allUIRectF[i].clickUp();
							}
						}
					} else {

						if (!Util.winLoseFlag && !isSetting && !gameShop) {
							conti.clickUp();
							store.clickUp();
							set.clickUp();
							tomenu.clickUp();
						}
					}

					// Release actions are skipped during a reload or the buy prompt, as presses
					// are.
					if (!changeBullet && !showGoBuy) {
						if (!isPause) {
							if (isHelp) {

								// Releasing on a buy prompt pauses the game and starts the 1550 ms
								// shop loading screen.
								if (helpShopRectF.contains(upX, upY)) {
									prop.setPropPlayID(0);
									isPause = true;
									loadShop = true;
									loadTime = System.currentTimeMillis();
									Log.i("E", "轰炸进入商店 ");
								}

							} else if (isPlasH) {
								if (plashShopRectF.contains(upX, upY)) {
									prop.setPropPlayID(0);
									isPause = true;
									loadShop = true;
									loadTime = System.currentTimeMillis();
								}
							}

							// Pause opens only when no help is active and no result has been
							// reached.
							if (allUIRectF[Util.IDpause].contains(upX, upY)) {
								if (!isBoom && !Util.winLoseFlag) {
									isPause = true;
								}
							}
						}

						else {

							if (!Util.winLoseFlag && !isSetting && !gameShop) {
								if (conti.contains(upX, upY)) {
									isPause = false;
								}

								else if (tomenu.contains(upX, upY)) {
									// Leaves for the menu without the result handling, saving data
									// first.
									MenuView.isStart = false;
									Util.isGameBackMenu = true;
									Util.writeData();
									FktzActivity.fktz.initView(Util.STATE_MENU);
								}

								else if (set.contains(upX, upY)) {
									isSetting = true;
								}

								else if (store.contains(upX, upY)) {
									// Starts shop loading; the bitmaps were already swapped by
									// loadInShop on the press.
									loadShop = true;
									loadTime = System.currentTimeMillis();
								}
							} else {

								if (Util.winLoseFlag) {
									// Continue after a win on stage 0 without the purchase posts
									// message 1 to the activity handler instead of advancing;
									// otherwise a win moves to the next stage and shows its task
									// card, and a loss replays.
									if (cont.contains(upX, upY)) {
										if (winFlag) {
											if (Util.S_ID == 0) {
												if (Util.hasBuyGq == false) {
													/**
													 * 请求购买关卡
													 */
													FktzActivity.BUY_GQ = true;
													FktzActivity.fktz.handler2
															.sendEmptyMessage(1);
												} else {
													handleWin();
													handleNext();
													handleTask();
												}
											} else {
												handleWin();
												handleNext();
												handleTask();
											}
										} else if (loseFlag) {
											handleNext();
											handleTask();
										}

										Util.sp.play(Util.sound_button);
									}

									else if (toMenu.contains(upX, upY)) {
										handleToMenu();
										Util.sp.play(Util.sound_button);
									}
								} else if (isSetting) {
									mySet.up(ev);
								} else if (gameShop) {
									myShop.up(ev);
								}
							}
						}
					}
				}
			}
			break;

		}

		return true;
	}

	/**
	 * Moves to the next stage and, when it reaches the highest unlocked level, unlocks one more;
	 * each time the unlocked level reaches one past a multiple of 6, the music level rises, so
	 * going from 6 to 7 changes the track.
	 */
	public void handleWin() {
		Util.S_ID++;
		if (Util.S_ID >= Util.level) {
			Util.level++;
			if ((Util.level % 6) == 1) {
				Util.M_level++;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * The surface now exists, so the loop thread starts, the sensor listener is registered, music
	 * starts and both smoke effects are created.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		flag = false;
		thread = new Thread(this);
		thread.start();
		register();

		startMusic();

		Util.smoke1 = new Smoke();
		Util.smoke2 = new Smoke();
		Log.i("E", "游戏开始");
	}

	public void startMusic() {
		// Plays only when a player exists and music is enabled.
		if (Util.mp != null && Util.isMusic) {
			Util.mp.start();
		}
	}

	/**
	 * Setting flag ends the loop after its current frame; data is saved, the endless-mode score is
	 * recorded and music is paused.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = true;
		unRegister();
		Util.writeData();
		resetSmoke();
		if (MenuView.isModelEnd) {
			saveAchiTime();
		}
		if (Util.mp != null) {
			Util.mp.pause();
		}
	}

	public void resetSmoke() {
		if (Util.smoke1 != null) {
			Util.smoke1 = null;
		}
		if (Util.smoke2 != null) {
			Util.smoke2 = null;
		}
	}

	/**
	 * Registers mySensor on the default accelerometer at the game delay; unRegister must run
	 * before a new register so listeners do not pile up.
	 */
	public void register() {
		sensorManager = (SensorManager) FktzActivity.fktz
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(mySensor, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void unRegister() {
		sensorManager.unregisterListener(mySensor);
	}

	/**
	 * Util.achi rows hold a coin total and a time in seconds. Row 5 is replaced only when this
	 * game's coins beat it, then one pass from the last row up swaps it past every lower total, so
	 * a list already in descending order stays sorted. The table is then written to storage.
	 */
	public void saveAchiTime() {
		if (Util.rabbitCoin > (Util.achi[5][0])) {
			Util.achi[5][0] = Util.rabbitCoin;
			Util.achi[5][1] = second + minute * 60;

			for (int i = Util.achi.length - 1; i > 0; i--) {
				if (Util.achi[i][0] > Util.achi[i - 1][0]) {
					int temp = Util.achi[i - 1][0];
					int temp2 = Util.achi[i - 1][1];

					Util.achi[i - 1][0] = Util.achi[i][0];
					Util.achi[i - 1][1] = Util.achi[i][1];

					Util.achi[i][0] = temp;
					Util.achi[i][1] = temp2;
				}
			}

			saveRMS();
		}
	}

	/**
	 * Writes every value of Util.achi row by row as 4-byte ints to the private file nndbp, so any
	 * reader must read them back in the same order and table shape. Errors are only printed to
	 * standard output.
	 */
	public static void saveRMS() {

		FileOutputStream fos = null;
		try {
			fos = FktzActivity.fktz.openFileOutput("nndbp",
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			System.out.println("FileOutputStream 出错");
		}
		DataOutputStream dos = new DataOutputStream(fos);
		try {

			for (int i = 0; i < Util.achi.length; i++) {
				for (int j = 0; j < Util.achi[i].length; j++) {
					dos.writeInt(Util.achi[i][j]);
				}
			}

			dos.close();
			fos.close();

		} catch (Exception ee) {
			System.out.println("writeInt 出错");
		}
	}

}
