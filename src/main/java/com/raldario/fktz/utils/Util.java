/*
 * Holds the game's shared state as static fields and a few helpers that act on it. The fields
 * cover screen size, sound and music switches, ammo and item counts, screen-state ids, tuning
 * constants for each enemy type, enemy and prop lists, achievement progress and purchases. getX
 * and getY scale coordinates laid out for an 854 by 480 screen, times two thirds, to the real
 * screen; drawTime and drawMoney use them to draw numbers as digit bitmaps. initPass sets the
 * enemy totals for a level from S_ID, and dealCW cycles the selected weapon. writeData and
 * readData save and restore progress through SharedPreferences, so share and editor must be
 * assigned before either runs.
 */
package com.raldario.fktz.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.raldario.fktz.R;
import com.raldario.fktz.prop.Prop;
import com.raldario.fktz.sprite.Dendilion;
import com.raldario.fktz.sprite.Smoke;
import com.raldario.fktz.sprite.Sprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Util {
	//========================屏幕参数
	public static float sWidth;
	/**
	 * sWidth and sHeight are the real screen size that getX and getY divide by 854 and 480; until
	 * they are set every scaled coordinate comes out as 0.
	 */
	public static float sHeight;
	public static float sWidth_half;
	public static float sHeight_half;
	//=========================工具
	public static Random ran;
	//==========================
	//默认原数据
	public static final float ZOOM_VALUE = 1.5f;
	public static final int MAXLIFE = 5000;
	//===========================
	//两个荧光棒
	public static boolean isFire = false;
	//====================
	public static final int BASIC_R = 5;
	//========================工具
	public static MyMediaPlayer mp;
	
	public static HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
	public static MySoundPool sp;
	/**
	 * These four switches start on; unlike purchases and achievements, writeData does not store
	 * them.
	 */
	public static boolean isMusic = true, isSound = true, isZD = true, isTurn = true;
	//============================武器道具数量
	public static int eggCount = 100, eggLeft = 100;
	public static int thunderCount = 10, thunderLeft = 10;
	public static int waterCount = 20, waterLeft = 20;
	public static int matongCount = 100, matongLeft = 100;
	//============状态
	public static int STATE_VALUE = 0;
	/**
	 * STATE_VALUE holds one of these screen ids; its starting value 0 matches none of them.
	 */
	public static final int STATE_MENU = 1;
	public static final int STATE_GAME = 2;
	public static final int STATE_SET = 3;
	public static final int STATE_ABOUT = 4;
	public static final int STATE_MEDAL = 5;
	//保存每次点击按钮的事件
	public static final int IDpause = 0;
	public static final int IDattack = 1;
	public static final int IDChangeWeapon = 2;
	public static final int IDhelp = 3;
	public static final int IDplasH = 4;
	public static final int IDcb = 5;
	//===================
	public static final float[]R1X = {608, 618, 624, 621, 620, 624, 628};
	/**
	 * R1X, R1Y and R1SCALE are parallel seven-entry tables where index i gives one x, y and scale
	 * together, so an entry added to one must be added to all three.
	 */
	public static final float[]R1Y = {646, 582, 366, 293, 224, 272, 348};
	public static final float[]R1SCALE = {1.0f, 0.9f, 0.86f, 0.8f, 0.95f, 0.80f, 0.65f};
	//=========道具
	public static final int PROP_EGG = 0;
	public static final int PROP_THUNDER = 1;
	public static final int PROP_WATER = 2;
	public static final int PROP_MAXID = 3;
	/**
	 * dealCW moves PROP_ID only among PROP_EGG, PROP_THUNDER and PROP_WATER (0 to 2), which keeps
	 * it below PROP_MAXID.
	 */
	public static int PROP_ID = PROP_EGG;
	
	
	//======================
	public static final int R1_ATT = 1;
	public static final int R1_DIE = 2;
	public static final int R1_RUN = 0;
	/**
	 * The R1_LIFE to R5_LIFE values are not final, so they can be changed at run time, unlike the
	 * other per-type constants.
	 */
	public static int R1_LIFE = 100;
	public static final int R1_HURT = 20;
	public static final long R1_DIETIME = 100;
	public static final long R1_ATTTIME = 70;
	public static final long R1_RUNTIME = 100;
	public static final long R1_ATTSTAYTIME = 500;
	public static final long R1_RUNSTAYTIME = 500;
	public static final long R1_SCALETIME = 500;
	
	/**
	 * Each enemy type's state codes sit in their own block of ten: R1 uses 0 to 2, R2 10 to 13, R3
	 * 20 to 22, R4 30 to 32 and R5 40 to 42. A code therefore never means two states, even across
	 * types. Only R2 has an AWAY state.
	 */
	public static final int R2_ATT =12;
	public static final int R2_AWAY =11;
	public static final int R2_DIE = 13;
	public static final int R2_RUN = 10;
	public static final float R2_STAYY = 480;
	public static int R2_LIFE = 150;
	public static final int R2_HURT = 40;
	public static final long R2_DIETIME = 80;
	public static final long R2_ATTTIME = 70;
	public static final long R2_RUNTIME = 90;
	public static final long R2_ATTSTAYTIME = 450;
	public static final long R2_RUNSTAYTIME = 450;
	public static final long R2_SCALETIME = 450;
	
	public static final int R3_ATT =21;
	public static final int R3_DIE = 22;
	public static final int R3_RUN = 20;
	public static int R3_LIFE = 250;
	public static final int R3_HURT = 60;
	public static final long R3_DIETIME = 80;
	public static final long R3_ATTTIME = 90;
	public static final long R3_RUNTIME = 110;
	public static final long R3_ATTSTAYTIME = 460;
	public static final long R3_RUNSTAYTIME = 460;
	public static final long R3_SCALETIME = 460;
	
	public static final int R4_ATT =31;
	public static final int R4_DIE = 32;
	public static final int R4_RUN = 30;
	public static int R4_LIFE = 200;
	public static final int R4_HURT = 70;
	public static final long R4_DIETIME = 80;
	public static final long R4_ATTTIME = 80;
	public static final long R4_RUNTIME = 115;
	public static final long R4_ATTSTAYTIME = 460;
	public static final long R4_RUNSTAYTIME = 460;
	public static final long R4_SCALETIME = 460;
	
	public static final int R5_ATT =41;
	public static final int R5_DIE = 42;
	public static final int R5_RUN = 40;
	public static int R5_LIFE = 300;
	public static final int R5_HURT = 100;
	public static final long R5_DIETIME = 80;
	public static final long R5_ATTTIME = 80;
	public static final long R5_RUNTIME = 120;
	public static final long R5_ATTSTAYTIME = 500;
	public static final long R5_RUNSTAYTIME = 500;
	public static final long R5_SCALETIME = 500;
	
	
	/**
	 * Each end time is written as whole seconds times 1000, and the five values rise from type 1
	 * to type 5.
	 */
	public static final long R1ENDTIME = 5 * 1000;
	public static final long R2ENDTIME = 25 * 1000;
	public static final long R3ENDTIME = 50 * 1000;
	public static final long R4ENDTIME = 70 * 1000;
	public static final long R5ENDTIME = 90 * 1000;
	
	public static final long R1OUTTIME = 500;
	public static final long R2OUTTIME = 2000;
	public static final long R3OUTTIME = 8000;
	public static final long R4OUTTIME = 5000;
	public static final long R5OUTTIME = 10000;
	
	public static final int R1Coin = 1;
	public static final int R2Coin = 2;
	public static final int R3Coin = 3;
	public static final int R4Coin = 3;
	public static final int R5Coin = 5;
	
	
	
	//==============动画
	public static final int THUNDER_HURT = 200;
	public static final int WATER_HURT = 100;
	public static final int MATONG_HURT = 100;
	public static final int EGG_HURT = 50;
	public static final long EGG_PLAY = 100;
	
	/**
	 * These totals equal the starting values of eggCount, thunderCount, waterCount and
	 * matongCount.
	 */
	public static final int eggAll = 100;
	public static final int thunderAll = 10;
	public static final int waterAll = 20;
	public static final int matongAll = 100;
	//========邻居玩游戏
	public static long MoveTime = 0;
	public static Matrix moveMatrix = new Matrix();
	//邻居的类型
	public static final int RABIT0 = 0;
	public static final int RABIT1 = 1;
	public static final int RABIT2 = 2;
	public static final int RABIT3 = 3;
	public static final int RABIT4 = 4;
	
	
	//=====================
	public static final String ISCURTAINEND = "isCurtainEnd";
	
	
	public static final int sound_button = 1;
	public static final int sound_eggBreak = 2;
	public static final int sound_thunderBreak = 3;
	public static final int sound_water_bg = 4;
	public static final int sound_heat1 = 5;
	public static final int sound_heat2 = 6;
	public static final int sound_plane = 7;
	public static final int sound_go1 = 8;
	public static final int sound_go = 9;

	/**
	 * The entries follow the order of sound_button through sound_go, so sound id n sits at index n
	 * - 1 in this array.
	 */
	public static int[]sp_values = {R.raw.button, R.raw.egg_break, R.raw.thunder_break, R.raw.water_bg,
		R.raw.heat1, R.raw.heat2, R.raw.plane, R.raw.go123, R.raw.go};
	/**
	 * Both entries are ids from the sound_* list above, heat1 and heat2.
	 */
	public static final int[]soundHead = {sound_heat1, sound_heat2};
	
	//=========================
	public static final int BREAK = 1;
	
	public static final int FLY = 0;
	public static final int ORDER_FORCEPACK = 1;
	public static final int ORDER_GQ = 1;
	public static final int ORDER_WATERGUN = 1;
	public static final int ORDER_SEWAGE = 10;
	public static final int ORDER_ANGRYCROW = 1;
	//=============================游戏相关
	public static final int countID1W = 100;
	public static final int countID1B = 100;
	public static final int countID1H = 3;
	public static final int speedID1W = 5;
	public static final int hurtID1W = 100;
	public static final int priceID1W = 100;
	public static final int priceID1B = 100;
	public static final int priceID1H = 200;

	public static final int countID2W = 1;
	public static final int countID2B = 10;
	public static final int countID2H = 1;
	public static final int speedID2W = 2;
	public static final int hurtID2W = 200;
	public static final int priceID2W = 200;
	public static final int priceID2B = 100;

	public static final int countID3W = 1;
	public static final int countID3B = 10;
	public static final int countID3H = 1;
	public static final int speedID3W = 10;
	public static final int hurtID3W = 100;
	//==============商城
	public static final int weaponPriceID1 = 100;
	public static final int weaponPriceID2 = 200;
	public static final int weaponPriceID3 = 2;
	
	public static final int bulletPriceID1 = 100;
	public static final int bulletPriceID2 = 100;
	public static final int bulletPriceID3 = 2;
	
	public static final int helpPriceID1 = 200;
	public static final int helpPriceID2 = 2;
	public static final int helpPriceID3 = 2;

	//===========游戏标志
	public static boolean isMenuIn = false, isGameIn = false;
	//=======================购买的东西
	//购买的能力
	public static boolean hasBuyForcePack = false, hasBuyGq = false;
	//购买的道具个数
	public static int helpCount = 3, bloodCount = 3;
	//能否转换武器
	public static boolean canChangeWeapon = false;
	//游戏相关的界面
	public static boolean isPianchangIn = true, isGameBackMenu = false;
	//喷雾
	public static Smoke smoke1 = null, smoke2 = null;
	
	
	public static boolean isAboutBack = false, isAdjustBack = false, isMedalBack = false;
	public static boolean isStartBack = false, isShopBack = false;
	//==========物品购买的快速点击
	public static long backTime = 0;
	public static boolean winLoseFlag = false;
	public static int rabbitCoin = 0;
	//武器购买的标志
	public static boolean hasBuyWeapon1 = false;
	public static boolean hasBuyWeapon2 = false;
	public static boolean hasBuyWeapon3 = false;
	
	//================条幅显示
	
	public static boolean isLeaderView = false;
	public static boolean isAboutView = false;
	//================各种敌人的管理
	public static ArrayList<Sprite> r1 = new ArrayList<Sprite>(); 
	public static ArrayList<Sprite> r2 = new ArrayList<Sprite>();
	public static ArrayList<Sprite> r3 = new ArrayList<Sprite>();
	public static ArrayList<Sprite> r4 = new ArrayList<Sprite>();
	public static ArrayList<Sprite> r5 = new ArrayList<Sprite>();
	
	public static ArrayList<Prop> prop = new ArrayList<Prop>();
	
	public static ArrayList<Dendilion> dendilison = new ArrayList<Dendilion>();
	
	public static ArrayList<Coin> coin = new ArrayList<Coin>();
	
	public static Typeface type;
	//=================成就相关
	public static int[][]achi = new int[6][2];
	//====================
	public static RectF music = null;
    public static RectF sound = null;
    public static RectF zd = null;
    public static RectF zhuan = null;
    
    public static RectF back = null;
    public static RectF Yes = null;
    public static RectF No = null;
    
	
	//=================存储
	public static boolean FirstGame = true;
	public static int M_level = 1, M_ID = 0;
	/**
	 * S_ID drives the enemy totals in initPass and is stored under the key "s_ID"; level and
	 * M_level are stored under their own names.
	 */
	public static int S_ID = 0, level = 1;

	/**
	 * readData and writeData call these directly, so both must be assigned before either runs; a
	 * null here throws NullPointerException.
	 */
	public static SharedPreferences share = null;
	public static SharedPreferences.Editor editor = null;
	
	//成就标志
	//游戏总生命
	public static int MYLIFE = MAXLIFE;
	
	public static boolean passOne = false;//第一关闯关
	public static int getOne = 0;
	
	/**
	 * Keys differ from field names: passSix is stored under "passTwo", and the key "passSix" holds
	 * killEightyRenzhe. readData and writeData must keep the same pairing or saved progress loads
	 * into the wrong flag.
	 */
	public static boolean passSix = false;//答应邻居打别的敌人
	public static int getTwo = 0;
	
	public static boolean winWithFullBlood = false;//人质不损失生命值赢游戏
	public static int getThreeCount = 0;
	public static int getThree = 0;
	
	public static boolean winWithNoHelp = false;//不使用帮助赢游戏
	public static int getFourCount = 0;
	public static int getFour = 0;
	
	public static boolean killHundreadPeople = false;//击晕100人
	public static int getFiveCount = 0;
	public static int getFive = 0;
	
	public static boolean killEightyRenzhe = false;//击晕80个韧者
	public static int getSixCount = 0;
	public static int getSix = 0;
	
	public static boolean killSeventyHaidao = false;//击晕70人海盗
	public static int getSevenCount = 0;
	public static int getSeven = 0;
	
	public static boolean killSixtyYindian = false;//击晕60个印第安
	public static int getEightCount = 0;
	public static int getEight = 0;
	
	public static boolean killFiftyZhanglao = false;//击晕50个长老人
	public static int getNineCount = 0;
	public static int getNine = 0;
	
	public static boolean passAll = false;//闯关10次
	public static int getTenCount = 0;
	public static int getTen = 0;
	public static boolean[]isTenAchi = null;
	/**
	 * Scratch Matrix shared by drawTime and drawMoney; each call resets it before use, so it
	 * carries no state between draws.
	 */
	public static Matrix matrix = new Matrix();
	//=========================
	public static int r1Add = 1;
	/**
	 * For each enemy type, initPass sets rNAll as the level's total, and resetPass puts rNAdd back
	 * to 1 and rNAll and rNDead to 0.
	 */
	public static int r1All = 0;
	public static int r1Dead = 0;
	
	public static int r2Add = 1;
	public static int r2All = 0;
	public static int r2Dead = 0;
	
	public static int r3Add = 1;
	public static int r3All = 0;
	public static int r3Dead = 0;
	
	public static int r4Add = 1;
	public static int r4All = 0;
	public static int r4Dead = 0;
	
	public static int r5Add = 1;
	public static int r5All = 0;
	public static int r5Dead = 0;
	//====================使敌人交替出现
	public static int showEnemy = 0;
	/**
	 * Nine rising values, kept next to showEnemy.
	 */
	public static int[]allEnemy= {15, 35, 55, 75, 95, 115, 145, 165, 200};
	public static float getX(float width) {
		// Maps an x in the 854-wide layout to the screen: for example, with sWidth 1280 and width
		// 300, 1280 / 854 * 200 gives about 299.8.
		return sWidth/854*((2*width)/3);
	}
	
	public static float getY(float height) {
		// Same mapping for y on a 480-high layout: with sHeight 720 and height 150, 720 / 480 *
		// 100 = 150.
		return sHeight/480*((2*height)/3);
	}
	
	/**
	 * When at has reached all, it returns endpos as given. Otherwise it returns startpos plus the
	 * remaining distance divided by the remaining count: start 0, end 100, all 10, at 6 gives 0 +
	 * 100 / 4 = 25.
	 */
	public static float setLoction(float startpos,float endpos,float all,float at){
		if(all<=at){//已经到达终点，赋值为终点坐标
			endpos=endpos;
		}else{
			endpos=startpos+(endpos-startpos)/(all-at);
		}
		return endpos;
	}
	
	public static void destroyApp() {
		try {
			// killProcess ends this app's own process; System.exit follows, and any exception from
			// the two calls is only printed.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws time as digit bitmaps from ImageF.nLifeTime, each digit 33 layout units right of the
	 * one before. The digit character is the index into that array, so time must be non-negative,
	 * because a '-' would make parseInt throw.
	 */
	public static void drawTime(Canvas canvas, int time, float x, float y, boolean isMove, float moveStep, boolean isScale) {
		String text = "";
		text += time;
		// Values below 10 get a leading zero, so 7 draws as "07" at x and x + 33. Values of 100 or
		// more draw all their digits.
		if(text.length() < 2) {
			text = "0" + text;
		}
		for(int i = 0;i < text.length();i++) {
			char c = text.charAt(i);
			if(!isMove) {
				if(!isScale) {
					canvas.drawBitmap(ImageF.nLifeTime[Integer.parseInt(String.valueOf(c))], Util.getX(i*33+x), Util.getY(y), null);
				}else {
					matrix.reset();
					// Scaling is applied before translating, so the 0.8 shrinks only the bitmap
					// and leaves its placement at the getX and getY position.
					matrix.postScale(0.8f, 0.8f);
					matrix.postTranslate(Util.getX(i*33 + x), Util.getY(y));
					canvas.drawBitmap(ImageF.nLifeTime[Integer.parseInt(String.valueOf(c))], matrix, null);
				}
			}else {
				// moveStep is added after getX, so it moves the digits in screen pixels, not
				// layout units.
				canvas.drawBitmap(ImageF.nLifeTime[Integer.parseInt(String.valueOf(c))], Util.getX(i*33+x)+moveStep, Util.getY(y), null);
			}
		}
	}
	
	/**
	 * Works like drawTime but with no zero padding, a spacing of step and a caller-given scale.
	 * For example, money 120 with step 20 draws '1', '2' and '0' at x, x + 20 and x + 40 layout
	 * units.
	 */
	public static void drawMoney(Canvas canvas, float x, float y, int step, int money, boolean isMove, float moveStep, boolean isScale, float scale) {
		String str = "";
		str += money;
		for(int i = 0;i < str.length();i++) {
			char c = str.charAt(i);
			if(!isMove) {
				if(!isScale) {
					canvas.drawBitmap(ImageF.nLifeTime[Integer.parseInt(String.valueOf(c))], Util.getX(i*step + x), Util.getY(y), null);
				}else {
					matrix.reset();
					matrix.postScale(scale, scale);
					matrix.postTranslate(Util.getX(i*step + x), Util.getY(y));
					// The same shared matrix as drawTime is reset here, so scale only affects this
					// digit.
					canvas.drawBitmap(ImageF.nLifeTime[Integer.parseInt(String.valueOf(c))], matrix, null);
				}
			}else {
				canvas.drawBitmap(ImageF.nLifeTime[Integer.parseInt(String.valueOf(c))], Util.getX(i*step + x) + moveStep, Util.getY(y), null);
			}
		}
	}
	
	/**
	 * Draws nothing unless isPlay is set. time is when frame id was shown; the frame drawn is the
	 * one reached one step per loopTime ms after it, starting over after the last frame.
	 */
	public static void drawAnimation(Canvas canvas, int id, Bitmap []bitmap, int x, int y, long time, Paint paint, long loopTime, boolean isPlay) {
		if(isPlay) {
			// Example: id 0, four frames, loopTime 100 and 950 ms elapsed gives id 9, which wraps
			// to 9 % 4 = 1. loopTime must be above zero, because long division by zero throws
			// ArithmeticException.
			id += (int) ((System.currentTimeMillis() - time) / loopTime);
			if(id > bitmap.length - 1) {
				id %= bitmap.length;
			}
			canvas.drawBitmap(bitmap[id], x, y, paint);
		}
	}
	
	public static void initPass() {
		// Clears every counter first, so nothing from the last level carries into the new totals.
		resetPass();
		// Integer division sets the totals: S_ID 10 gives r1All 25, r2All 5, r3All 2, r4All 3 and
		// r5All 2. S_ID 0 gives 5, 1, 0, 0 and 0, so the three later types get no enemies.
		r1All = Util.S_ID * 2 + 5;
		r2All = r1All / 5;
		r3All = r1All / 10;
		r4All = r1All / 8;
		r5All = r1All / 12;
	}
	
	/**
	 * Touches only the r1 to r5 Add, All and Dead counters; the enemy lists and showEnemy keep
	 * their contents.
	 */
	public static void resetPass() {
		r1Add = 1;
		r1All = 0;
		
		r2Add = 1;
		r2All = 0;
		
		r3Add = 1;
		r3All = 0;
		
		r4Add = 1;
		r4All = 0;
		
		r5Add = 1;
		r5All = 0;
		
		r1Dead = 0;
		r2Dead = 0;
		r3Dead = 0;
		r4Dead = 0;
		r5Dead = 0;
	}
	
	/**
	 * Writes the keys readData expects through the shared editor. commit() writes them to storage
	 * before returning, and its result is not checked. Of the ammo counts, only thunderCount and
	 * waterCount are stored; eggCount, matongCount and the *Left values are not.
	 */
	public static void writeData() {
		Util.editor.putInt("level", Util.level);
		Util.editor.putInt("s_ID", Util.S_ID);
		Util.editor.putInt("M_level", Util.M_level);
		Util.editor.putInt("helpCount", helpCount);
		Util.editor.putInt("bloodCount", bloodCount);
		Util.editor.putBoolean("passOne", passOne)
					.putBoolean("passTwo", passSix)
					.putBoolean("passThree", winWithFullBlood)
					.putBoolean("passFour", winWithNoHelp)
					.putBoolean("passFive", killHundreadPeople)
					.putBoolean("passSix", killEightyRenzhe)
					.putBoolean("passSeven", killSeventyHaidao)
					.putBoolean("passEight", killSixtyYindian)
					.putBoolean("passNine", killFiftyZhanglao)
					.putBoolean("passTen", passAll)
					.putInt("getOne", getOne)
					.putInt("getTwo", getTwo)
					.putInt("getThreeCount", getThreeCount)
					.putInt("getThree", getThree)
					.putInt("getFour", getFour)
					.putInt("getFourCount", getFourCount)
					.putInt("getFive", getFive)
					.putInt("getFiveCount", getFiveCount)
					.putInt("getSix", getSix)
					.putInt("getSixCount", getSixCount)
					.putInt("getSeven", getSeven)
					.putInt("getSevenCount", getSevenCount)
					.putInt("getEight", getEight)
					.putInt("getEightCount", getEightCount)
					.putInt("getNine", getNine)
					.putInt("getNineCount", getNineCount)
					.putInt("getTen", getTen)
					.putInt("getTenCount", getTenCount);
		Util.editor.putBoolean("hasBuyForcePack", Util.hasBuyForcePack);
		Util.editor.putBoolean("hasBuyWeapon1", Util.hasBuyWeapon1);
		Util.editor.putBoolean("hasBuyWeapon2", Util.hasBuyWeapon2);
		Util.editor.putBoolean("hasBuyWeapon3", Util.hasBuyWeapon3);
		Util.editor.putInt("level", Util.level);
		Util.editor.putInt("s_ID", Util.S_ID);
		Util.editor.putInt("M_level", Util.M_level);
		Util.editor.putInt("helpCount", helpCount);
		Util.editor.putInt("bloodCount", bloodCount);
		Util.editor.putBoolean("hasBuyGq", hasBuyGq);
		Util.editor.putInt("rabbitCoin", rabbitCoin);
		Util.editor.putInt("thunderCount", thunderCount);
		Util.editor.putInt("waterCount", waterCount);
		Util.editor.commit();
	}
	
	public static void readData() {
		// Each read passes the field's current value as the default, so a key that was never saved
		// leaves the field as it was. On first launch, for example, helpCount stays 3.
		getOne = share.getInt("getOne", getOne);
		getTwo = share.getInt("getTwo", getTwo);
		getThree = share.getInt("getThree", getThree);
		getThreeCount = share.getInt("getThreeCount", getThreeCount);
		getFour = share.getInt("getFour", getFour);
		getFourCount = share.getInt("getFourCount", getFourCount);
		getFive = share.getInt("getFive", getFive);
		getFiveCount = share.getInt("getFiveCount", getFiveCount);
		getSix = share.getInt("getSix", getSix);
		getSixCount = share.getInt("getSixCount", getSixCount);
		getSeven = share.getInt("getSeven", getSeven);
		getSevenCount = share.getInt("getSevenCount", getSevenCount);
		getEight = share.getInt("getEight", getEight);
		getEightCount = share.getInt("getEightCount", getEightCount);
		getNine = share.getInt("getNine", getNine);
		getNineCount = share.getInt("getNineCount", getNineCount);
		getTen = share.getInt("getTen", getTen);
		getTenCount = share.getInt("getTenCount", getTenCount);
		
		hasBuyForcePack = share.getBoolean("hasBuyForcePack", hasBuyForcePack);
		hasBuyWeapon1 = share.getBoolean("hasBuyWeapon1", hasBuyWeapon1);
		hasBuyWeapon2 = share.getBoolean("hasBuyWeapon2", hasBuyWeapon2);
		hasBuyWeapon3 = share.getBoolean("hasBuyWeapon3", hasBuyWeapon3);
		passOne = share.getBoolean("passOne", passOne);
		// These pairings mirror writeData's keys, including "passTwo" for passSix and "passSix"
		// for killEightyRenzhe.
		passSix = share.getBoolean("passTwo", passSix);
		winWithFullBlood = share.getBoolean("passThree", winWithFullBlood);
		winWithNoHelp = share.getBoolean("passFour", winWithNoHelp);
		killHundreadPeople = share.getBoolean("passFive", killHundreadPeople);
		killEightyRenzhe = share.getBoolean("passSix", killEightyRenzhe);
		killSeventyHaidao = share.getBoolean("passSeven", killSeventyHaidao);
		killSixtyYindian = share.getBoolean("passEight", killSixtyYindian);
		killFiftyZhanglao = share.getBoolean("passNine", killFiftyZhanglao);
		passAll = share.getBoolean("passTen", passAll);
		helpCount = share.getInt("helpCount", helpCount);
		bloodCount = share.getInt("bloodCount", bloodCount);
		level = share.getInt("level", level);
		S_ID = share.getInt("s_ID", S_ID);
		M_level = share.getInt("M_level", M_level);
		
		hasBuyGq = share.getBoolean("hasBuyGq", hasBuyGq);
		rabbitCoin = share.getInt("rabbitCoin", rabbitCoin);
		thunderCount = share.getInt("thunderCount", thunderCount);
		waterCount = share.getInt("waterCount", waterCount);
	}
	
	/**
	 * Steps PROP_ID to the next weapon the player may use, based on weapons 1 and 3 only;
	 * hasBuyWeapon2 plays no part. If neither is bought, PROP_ID stays as it is.
	 */
	public static void dealCW() {
		if(Util.hasBuyWeapon1 && !Util.hasBuyWeapon3) {
			// With only weapon 1 bought, it toggles between 0 and 1; a PROP_ID of 2 steps to 3,
			// which is above 1 and resets to 0.
			Util.PROP_ID ++;
			if(Util.PROP_ID > 1) {
				Util.PROP_ID = 0;
			}
		}else if(!Util.hasBuyWeapon1 && Util.hasBuyWeapon3) {
			// With only weapon 3 bought, it alternates 0 and 2 (0 to 2, then 2 to 4, which resets
			// to 0); a PROP_ID of 1 becomes 3 and also resets to 0.
			Util.PROP_ID += 2;
			if(Util.PROP_ID > 2) {
				Util.PROP_ID = 0;
			}
		}else if(Util.hasBuyWeapon1 && Util.hasBuyWeapon3) {
			// With both bought, it cycles through all three: 0, 1, 2, then back to 0.
			Util.PROP_ID ++;
			if(Util.PROP_ID > 2) {
				Util.PROP_ID = 0;
			}
		}
	}
}
