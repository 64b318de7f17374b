/*
 * Decodes image files from the app's assets folder, resizes them through Util.getX and Util.getY,
 * and keeps the results in public static Bitmap fields and arrays that other code reads directly.
 * Images are grouped by screen or game element. Most groups have an init method that fills their
 * fields and a matching recycle method that releases the pixel memory, so a group is loaded before
 * it is drawn and recycled afterwards. The constructor stores the Context in a static field that
 * every loader reads, so an instance must be built before any init call. A grid splitter cuts one
 * sheet into animation frames, and two matrix helpers mirror or scale images.
 */
package com.raldario.fktz.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.InputStream;

public class ImageF
{
	/**
	 * Shared by every instance and overwritten by each constructor call; getBitmap and getBitmap2
	 * read it to reach the asset manager, so it must be set before any init method runs.
	 */
	static Context context;

	public  static Bitmap bg = null;// 背景
	public  static Bitmap clock=null;// 计时
	public  static Bitmap timeArrow=null;// 时针
	public  static Bitmap attack=null;// 攻击力
	public  static Bitmap pause=null;// 暂停
	public  static Bitmap hp1=null;// 血量1
	public  static Bitmap hp2=null;// 血量2
	public  static Bitmap hp3=null;// 血量3
	public  static Bitmap screen=null;// 屏幕
	public  static Bitmap circle=null;
	public  static Bitmap hhBg=null;
	public  static Bitmap hhBuy=null;
	public  static Bitmap help=null;
	public  static Bitmap plasH=null;
	public  static Bitmap cb=null;
	public  static Bitmap bulletCircle=null;
	public  static Bitmap cw=null;
	public  static Bitmap moreRabit=null;// 更多兔子
	public  static Bitmap goBuy=null;

	/**
	 * Loads the in-game images from mainView/. Most go through getBitmap, whose width and height
	 * pass through different Util functions. bulletCircle uses getBitmap2, so both of its equal
	 * 200 by 200 sides come from Util.getX and stay equal.
	 */
	public void initMainBmp()
	{
		bg = getBitmap(MAINVIEW + "bg2.png", 1280, 1080);
		clock=getBitmap(MAINVIEW+"clock.png", 84, 98);
		timeArrow=getBitmap(MAINVIEW+"timeArrow.png", 15, 15);
		attack=getBitmap(MAINVIEW+"attack.png",150,150);
		pause=getBitmap(MAINVIEW+"pause.png",100,100);
		hp1=getBitmap(MAINVIEW+"hp1.png", 84, 98);
		hp2=getBitmap(MAINVIEW+"hp2.png", 84, 98);
		hp3=getBitmap(MAINVIEW+"hp3.png", 84, 98);
		screen=getBitmap(MAINVIEW+"screen.png", 122, 76);
		circle=getBitmap(MAINVIEW + "circle1.png", 600, 600);
		hhBg=getBitmap(MAINVIEW + "hhBg.png", 74, 60);
		hhBuy=getBitmap(MAINVIEW + "hhBuy.png", 74, 60);
		help=getBitmap(MAINVIEW+"help.png",174,172);
		plasH=getBitmap(MAINVIEW+"plasH.png",142,158);
		cb=getBitmap(MAINVIEW + "cb.png", 112,112);
		bulletCircle=getBitmap2(MAINVIEW+"bulletCircle.png",200,200);
		cw=getBitmap(MAINVIEW + "cw.png",150,150);
		moreRabit=getBitmap(MAINVIEW +"moreRabit.png",348,46);
		goBuy=getBitmap(MAINVIEW+"goBuy.png",382,42);
	}

	/**
	 * Releases each bitmap initMainBmp loads. recycleBitmap(Bitmap) leaves these fields pointing
	 * at recycled bitmaps, so initMainBmp must run again before this group is drawn.
	 */
	public void recycleMainView()
	{
		recycleBitmap(bg);
		recycleBitmap(clock);
		recycleBitmap(timeArrow);
		recycleBitmap(attack);
		recycleBitmap(pause);
		recycleBitmap(hp1);
		recycleBitmap(hp2);
		recycleBitmap(hp3);
		recycleBitmap(screen);
		recycleBitmap(circle);
		recycleBitmap(hhBg);
		recycleBitmap(hhBuy);
		recycleBitmap(help);
		recycleBitmap(plasH);
		recycleBitmap(cb);
		recycleBitmap(bulletCircle);
		recycleBitmap(cw);
		recycleBitmap(moreRabit);
		recycleBitmap(goBuy);
	}
	// 遮罩层
	public static Bitmap transVtf = null;
	/**
	 * Preallocated with four slots, but initTrans replaces it with the array the grid splitter
	 * returns: one row times four columns, also four entries.
	 */
	public static Bitmap[] fly = new Bitmap[4];
	/**
	 * fly.png is split as one row of four columns. In the 256 by 64 design size each frame is 64
	 * wide, and frame i starts at i quarters of the scaled width.
	 */
	public void initTrans()
	{
		transVtf = getBitmap(TRANS+"transVtf.png",64,64);
		fly=getBitmap(TRANS+"fly.png",256,64,1,4);
	}
	public void recycleTrans()
	{
		recycleBitmap(transVtf);
		recycleBitmap(fly);
	}
	/**
	 * Five-frame sequence built from only three files; see initHelp.
	 */
	public static Bitmap[] birdFly = new Bitmap[5];
	public static Bitmap[] birdBoom = new Bitmap[18];
	public static Bitmap[] birdBlast=new Bitmap[6];
	public static final String BLAST="help/blast_";
	/**
	 * Builds three frame arrays. HELP is "help/bird", so names come out as help/birdF1.png,
	 * help/birdB5.png and so on. BLAST is its own prefix, giving help/blast_1.png through
	 * help/blast_6.png.
	 */
	public void initHelp()
	{
		for (int i = 0; i < birdFly.length; i++)
		{
			// Indices 0 to 2 take F1 to F3. The else branch runs for both i = 3 and i = 4 and sets
			// both slots each time, so the final sequence is F1, F2, F3, F2, F1, which plays
			// forward and then back.
			if (i < 3)
			{
				birdFly[i] = getBitmap(HELP+"F" + (i + 1) + ".png",270,200);
			} else
			{
				birdFly[3] = getBitmap(HELP+"F2.png",270,200);
				birdFly[4] = getBitmap(HELP+"F1.png",270,200);
			}
		}
		for (int i = 0; i < birdBoom.length; i++)
		{
			// File numbers start at 5: index 0 loads B5 and index 17 loads B22.
			birdBoom[i] = getBitmap(HELP+"B" + (i + 5) + ".png",270,200);
		}
		for(int i=0;i<birdBlast.length;i++)
		{
			birdBlast[i]=getBitmap(BLAST+(i+1)+".png",170,170);		
		}

	}
	/**
	 * Recycles and nulls each slot of the three arrays, so initHelp must run again before these
	 * frames are drawn.
	 */
	public void recycleHelp()
	{
		recycleBitmap(birdFly);
		recycleBitmap(birdBoom);
		recycleBitmap(birdBlast);
	}
	// 角色
	public static Bitmap r_shadow = null;// 阴影
	/**
	 * Prefix for r1 attack frames; the init method appends a frame number and .png.
	 */
	public static String R1_ATTACK = "r1/attack/r1_att";
	public static String R1_DIE = "r1/die/r1_die";
	public static String R1_RUN = "r1/run/r1_run";
	/**
	 * Seven run frames. Slot 0 is the same object as r1_pre, not a separate copy.
	 */
	public static Bitmap[] r1_run = new Bitmap[7];
	public static Bitmap[] r1_att = new Bitmap[6];
	public static Bitmap[] r1_die = new Bitmap[3];
	public static Bitmap r1_pre = null;
	// R2
	public static String R2_RUN = "r2/run/r2_run";
	public static String R2_ATT = "r2/att/r2_att";
	public static String AWAY = "away/away";
	public static Bitmap[] r2_run = new Bitmap[7];
	public static Bitmap[] r2_att = new Bitmap[6];
	public static Bitmap r2_pre = null;
	public static Bitmap[] r2_away = new Bitmap[5];
	// R3
	public static String R3_RUN = "r3/run/r3_run";
	public static Bitmap[] r3_run = new Bitmap[7];
	public static String R3_ATT = "r3/att/r3_att";
	public static Bitmap[] r3_att = new Bitmap[6];
	public static Bitmap r3_pre = null;
	// R4
	public static String R4_RUN = "r4/run/r4_run";
	public static Bitmap[] r4_run = new Bitmap[7];
	public static String R4_ATT = "r4/att/r4_att";
	public static Bitmap[] r4_att = new Bitmap[6];
	public static Bitmap r4_pre = null;
	// R5
	public static String R5_RUN = "r5/run/r5_run";
	public static Bitmap[] r5_run = new Bitmap[7];
	public static String R5_ATT = "r5/att/r5_att";
	public static Bitmap[] r5_att = new Bitmap[6];
	public static Bitmap r5_pre = null;

	/**
	 * Loads the shared shadow and then all five character sets. initAway is separate and is not
	 * called here.
	 */
	public void initR() 
	{
		r_shadow = getBitmap("r1/shadow.png", 320, 320);
		initR1();
		initR2();
		initR3();
		initR4();
		initR5();
	}
	/**
	 * Run frames use files 1, 2, 3, 5, 6 and 7, with r1_pre placed first. Attack frames use files
	 * 0 and 2 to 6, and death frames use files 2 to 4. Every image is requested at 320 by 320.
	 */
	public void initR1() 
	{
		r1_pre = getBitmap("r1/r1_pre.png", 320, 320);
		// Stores a reference to r1_pre, not a copy, so recycling either one affects both.
		r1_run[0] = r1_pre;
		r1_run[1] = getBitmap(R1_RUN + "1.png", 320, 320);
		r1_run[2] = getBitmap(R1_RUN + "2.png", 320, 320);
		r1_run[3] = getBitmap(R1_RUN + "3.png", 320, 320);
		r1_run[4] = getBitmap(R1_RUN + "5.png", 320, 320);
		r1_run[5] = getBitmap(R1_RUN + "6.png", 320, 320);
		r1_run[6] = getBitmap(R1_RUN + "7.png", 320, 320);

		r1_att[0] = getBitmap(R1_ATTACK + "0.png", 320, 320);
		r1_att[1] = getBitmap(R1_ATTACK + "2.png", 320, 320);
		r1_att[2] = getBitmap(R1_ATTACK + "3.png", 320, 320);
		r1_att[3] = getBitmap(R1_ATTACK + "4.png", 320, 320);
		r1_att[4] = getBitmap(R1_ATTACK + "5.png", 320, 320);
		r1_att[5] = getBitmap(R1_ATTACK + "6.png", 320, 320);

		r1_die[0] = getBitmap(R1_DIE + "2.png", 320, 320);
		r1_die[1] = getBitmap(R1_DIE + "3.png", 320, 320);
		r1_die[2] = getBitmap(R1_DIE + "4.png", 320, 320);
	}

	/**
	 * Same file pattern as initR1 but without death frames; r2_run[0] is the same object as
	 * r2_pre.
	 */
	public void initR2() 
	{
		r2_pre = getBitmap("r2/r2_pre.png", 320, 320);
		r2_run[0] = r2_pre;
		r2_run[1] = getBitmap(R2_RUN + "1.png", 320, 320);
		r2_run[2] = getBitmap(R2_RUN + "2.png", 320, 320);
		r2_run[3] = getBitmap(R2_RUN + "3.png", 320, 320);
		r2_run[4] = getBitmap(R2_RUN + "5.png", 320, 320);
		r2_run[5] = getBitmap(R2_RUN + "6.png", 320, 320);
		r2_run[6] = getBitmap(R2_RUN + "7.png", 320, 320);

		r2_att[0] = getBitmap(R2_ATT + "0.png", 320, 320);
		r2_att[1] = getBitmap(R2_ATT + "2.png", 320, 320);
		r2_att[2] = getBitmap(R2_ATT + "3.png", 320, 320);
		r2_att[3] = getBitmap(R2_ATT + "4.png", 320, 320);
		r2_att[4] = getBitmap(R2_ATT + "5.png", 320, 320);
		r2_att[5] = getBitmap(R2_ATT + "6.png", 320, 320);

	}

	/**
	 * Five frames taken from files 1, 4, 6, 9 and 11 of away/away, each at 60 by 60.
	 */
	public void initAway() 
	{
		r2_away[0] = getBitmap(AWAY + "1.png", 60, 60);
		r2_away[1] = getBitmap(AWAY + "4.png", 60, 60);
		r2_away[2] = getBitmap(AWAY + "6.png", 60, 60);
		r2_away[3] = getBitmap(AWAY + "9.png", 60, 60);
		r2_away[4] = getBitmap(AWAY + "11.png", 60, 60);
	}
	public void recycleAway() 
	{
		recycleBitmap(r2_away);
	}
	public void initR3() 
	{
		r3_pre = getBitmap("r3/r3_pre.png", 320, 320);
		r3_run[0] = r3_pre;
		r3_run[1] = getBitmap(R3_RUN + "1.png", 320, 320);
		r3_run[2] = getBitmap(R3_RUN + "2.png", 320, 320);
		r3_run[3] = getBitmap(R3_RUN + "3.png", 320, 320);
		r3_run[4] = getBitmap(R3_RUN + "5.png", 320, 320);
		r3_run[5] = getBitmap(R3_RUN + "6.png", 320, 320);
		r3_run[6] = getBitmap(R3_RUN + "7.png", 320, 320);

		r3_att[0] = getBitmap(R3_ATT + "0.png", 320, 320);
		r3_att[1] = getBitmap(R3_ATT + "2.png", 320, 320);
		r3_att[2] = getBitmap(R3_ATT + "3.png", 320, 320);
		r3_att[3] = getBitmap(R3_ATT + "4.png", 320, 320);
		r3_att[4] = getBitmap(R3_ATT + "5.png", 320, 320);
		r3_att[5] = getBitmap(R3_ATT + "6.png", 320, 320);

	}

	public void initR4() 
	{
		r4_pre = getBitmap("r4/r4_pre.png", 320, 320);
		r4_run[0] = r4_pre;
		r4_run[1] = getBitmap(R4_RUN + "1.png", 320, 320);
		r4_run[2] = getBitmap(R4_RUN + "2.png", 320, 320);
		r4_run[3] = getBitmap(R4_RUN + "3.png", 320, 320);
		r4_run[4] = getBitmap(R4_RUN + "5.png", 320, 320);
		r4_run[5] = getBitmap(R4_RUN + "6.png", 320, 320);
		r4_run[6] = getBitmap(R4_RUN + "7.png", 320, 320);

		r4_att[0] = getBitmap(R4_ATT + "0.png", 320, 320);
		r4_att[1] = getBitmap(R4_ATT + "2.png", 320, 320);
		r4_att[2] = getBitmap(R4_ATT + "3.png", 320, 320);
		r4_att[3] = getBitmap(R4_ATT + "4.png", 320, 320);
		r4_att[4] = getBitmap(R4_ATT + "5.png", 320, 320);
		r4_att[5] = getBitmap(R4_ATT + "6.png", 320, 320);

	}

	public void initR5() 
	{
		r5_pre = getBitmap("r5/r5_pre.png", 320, 320);
		r5_run[0] = r5_pre;
		r5_run[1] = getBitmap(R5_RUN + "1.png", 320, 320);
		r5_run[2] = getBitmap(R5_RUN + "2.png", 320, 320);
		r5_run[3] = getBitmap(R5_RUN + "3.png", 320, 320);
		r5_run[4] = getBitmap(R5_RUN + "5.png", 320, 320);
		r5_run[5] = getBitmap(R5_RUN + "6.png", 320, 320);
		r5_run[6] = getBitmap(R5_RUN + "7.png", 320, 320);

		r5_att[0] = getBitmap(R5_ATT + "0.png", 320, 320);
		r5_att[1] = getBitmap(R5_ATT + "2.png", 320, 320);
		r5_att[2] = getBitmap(R5_ATT + "3.png", 320, 320);
		r5_att[3] = getBitmap(R5_ATT + "4.png", 320, 320);
		r5_att[4] = getBitmap(R5_ATT + "5.png", 320, 320);
		r5_att[5] = getBitmap(R5_ATT + "6.png", 320, 320);
	}
	/**
	 * Each r*_pre is recycled before its run array, whose slot 0 holds the same bitmap.
	 * recycleBitmap(Bitmap[]) sees that slot is already recycled, skips it and leaves it non-null,
	 * while the other slots are nulled. r2_away is not part of this group and is released by
	 * recycleAway.
	 */
	public void recycleR() 
	{
		recycleBitmap(r1_pre);
		recycleBitmap(r_shadow);
		recycleBitmap(r1_att);
		recycleBitmap(r1_die);
		recycleBitmap(r1_run);

		recycleBitmap(r2_pre);
		recycleBitmap(r2_run);
		recycleBitmap(r2_att);

		recycleBitmap(r3_pre);
		recycleBitmap(r3_run);
		recycleBitmap(r3_att);

		recycleBitmap(r4_pre);
		recycleBitmap(r4_run);
		recycleBitmap(r4_att);

		recycleBitmap(r5_pre);
		recycleBitmap(r5_run);
		recycleBitmap(r5_att);
	}
	// egg
	public static String PROP_EGG = "prop/egg/egg";
	public static String PROP_EGG1 = "prop/egg1/egg_0";
	public static Bitmap[] egg = new Bitmap[2];
	public static Bitmap[] crash = new Bitmap[1];
	public static Bitmap[] toushi=new Bitmap[4];
	public static final String PROP_TOUSHI="prop/toushi/toushi";
	
	/**
	 * Fills egg[0] and egg[1] from prop/egg/egg1.png and egg2.png, and the single crash frame from
	 * prop/egg/egg.png, which has no number.
	 */
	public void initEgg() 
	{
		for (int i = 0; i < egg.length; i++) {
			egg[i] = getBitmap(PROP_EGG + (i + 1) + ".png", 70, 70);
		}
		crash[0] = getBitmap(PROP_EGG + ".png", 80, 80);
	}
	/**
	 * Loads toushi1.png to toushi4.png from prop/toushi at 220 by 240, with index i taking file i
	 * + 1.
	 */
	public void initToushi()
	{
		for(int i=0;i<toushi.length;i++)
		{
			toushi[i]=getBitmap(PROP_TOUSHI+(i+1)+".png",220,240);
		}
	}
	public void recycleToushi()
	{
		recycleBitmap(toushi);
	}
	public static Bitmap[] pao1=new Bitmap[3];
	public static final String PROP_PAO="prop/pao/pao";
	/**
	 * Three frames from prop/pao/pao1.png to pao3.png, each at 300 by 200.
	 */
	public void initPao()
	{
		pao1[0]=getBitmap(PROP_PAO+"1.png",300,200);		
		pao1[1]=getBitmap(PROP_PAO+"2.png",300,200);
		pao1[2]=getBitmap(PROP_PAO+"3.png",300,200);
	}
	public void recyclePao()
	{
		recycleBitmap(pao1);
	}
	// thunder
	public static String PROP_THENDER = "prop/thunder/thunder";
	/**
	 * initThunder replaces this with nine frames cut from a single vertical strip.
	 */
	public static Bitmap[] thunder = new Bitmap[9];
	public static Bitmap[] thunder2 = new Bitmap[10];
	/**
	 * Twelve-slot playback sequence: the nine thunder frames followed by three more references to
	 * the last one, so the final frame is held for four slots.
	 */
	public static Bitmap[] thunderBmp = new Bitmap[12];
	/**
	 * thunder.png is split as nine rows by one column, so each frame is the full width and one
	 * ninth of the height; in the 160 by 1440 design size that is 160 by 160. thunder2.png gives
	 * ten rows in the same way.
	 */
	public void initThunder() 
	{
		thunder = getBitmap(PROP_THENDER + ".png", 160, 1440, 9, 1);
		thunder2 = getBitmap(PROP_THENDER + "2.png", 160, 1600, 10, 1);

		// Copies references, not pixels. i from 0 to 8 maps to thunder[i], and 9 to 11 all map to
		// thunder[8], so thunder must be filled before this loop.
		for (int i = 0; i < thunderBmp.length; i++) {
			if (i < thunder.length) {
				thunderBmp[i] = thunder[i];
			} else {
				thunderBmp[i] = thunder[8];
			}
		}
	}
	/**
	 * thunderBmp is not passed here, but its entries are the same objects as thunder's, so they
	 * are recycled too. recycleBitmap nulls thunder's slots but leaves thunderBmp pointing at the
	 * recycled bitmaps.
	 */
	public void recycleThunder() 
	{
		recycleBitmap(thunder);
		recycleBitmap(thunder2);
	}

	// waterGun
	public static String PROP_WATER = "prop/water/water";
	public static Bitmap[] waterMid = new Bitmap[3];
	public static Bitmap[] waterTick = new Bitmap[3];
	/**
	 * Three frames from waterMid1, waterMid2 and waterMid4. initWaterTick is a separate group with
	 * its own recycle method.
	 */
	public void initWater() 
	{
		waterMid[0] = getBitmap(PROP_WATER + "Mid1.png", 100, 256);
		waterMid[1] = getBitmap(PROP_WATER + "Mid2.png", 100, 256);
		waterMid[2] = getBitmap(PROP_WATER + "Mid4.png", 100, 256);
	}
	public void recycleWater() 
	{
		recycleBitmap(waterMid);
	}
	public void initWaterTick() 
	{
		// PROP_WATER plus the suffix resolves to prop/water/water_tick/waterTick1.png and so on;
		// only files 1, 3 and 5 are used.
		waterTick[0] = getBitmap(PROP_WATER + "_tick/waterTick1.png", 266, 180);
		waterTick[1] = getBitmap(PROP_WATER + "_tick/waterTick3.png", 266, 180);
		waterTick[2] = getBitmap(PROP_WATER + "_tick/waterTick5.png", 266, 180);
	}
	public void recycleWaterTick() 
	{
		recycleBitmap(waterTick);
	}
	// aboutView
	public static Bitmap aboutBG = null;
	public static Bitmap aboutL = null;
	public static Bitmap aboutR = null;
	/**
	 * The background is a JPEG at 1280 by 720; the two side images are PNGs.
	 */
	public void initAboutView() 
	{
		aboutBG = getBitmap(ABOUT+"about.jpg", 1280, 720);
		aboutL = getBitmap(ABOUT+"aboutL.png", 440, 210);
		aboutR = getBitmap(ABOUT+"aboutR.png", 540, 240);
	}
	public void recycleAboutView() 
	{
		recycleBitmap(aboutBG);
		recycleBitmap(aboutL);
		recycleBitmap(aboutR);
	}
	/**
	 * Releases egg and crash, the two arrays initEgg fills, and nulls their slots.
	 */
	public void recycleEgg() 
	{
		recycleBitmap(egg);
		recycleBitmap(crash);
	}

	public static final String PROP_GUN = "prop/gun/gun";
	public static Bitmap[] gun = new Bitmap[3];

	/**
	 * Loads gun1.png to gun3.png from prop/gun at 310 by 180.
	 */
	public void initGun()
	{
		for (int i = 0; i < gun.length; i++)
		{
			gun[i] = getBitmap(PROP_GUN + (i + 1) + ".png", 310, 180);
		}
	}

	public void recycleGun()
	{
		recycleBitmap(gun);
	}

	/**
	 * Released by recycleMission but not assigned by any init method shown; the null check in
	 * recycleBitmap skips it while it is null.
	 */
	public static Bitmap m_lock;// 锁
	public static Bitmap s1;
	public static Bitmap s2;
	public static Bitmap s3;
	public static Bitmap s4;
	public static Bitmap s5;
	public static Bitmap s6;
	public static Bitmap ball_red;
	public static Bitmap ball_black;

	/**
	 * Loads images from mission/: two 34 by 34 balls and six 76 by 67 images, s1 to s6.
	 */
	public void initMission() 
	{
		ball_red = getBitmap(MISSION+"ball_red.png", 34, 34);
		ball_black = getBitmap(MISSION+"ball_black.png", 34, 34);
		s1 = getBitmap(MISSION+"s1.png", 76, 67);
		s2 = getBitmap(MISSION+"s2.png", 76, 67);
		s3 = getBitmap(MISSION+"s3.png", 76, 67);
		s4 = getBitmap(MISSION+"s4.png", 76, 67);
		s5 = getBitmap(MISSION+"s5.png", 76, 67);
		s6 = getBitmap(MISSION+"s6.png", 76, 67);
	}

	public static Bitmap sure = null;// 确定返回

	/**
	 * Loads only the sure image from mission/, separately from initMission.
	 */
	public void initM_bg2()
	{
		sure = getBitmap(MISSION+"sure.png", 89, 68);

	}

	/**
	 * Releases the fields initMission fills, plus m_lock.
	 */
	public void recycleMission()
	{
		recycleBitmap(m_lock);
		recycleBitmap(s1);
		recycleBitmap(s2);
		recycleBitmap(s3);
		recycleBitmap(s4);
		recycleBitmap(s5);
		recycleBitmap(s6);
		recycleBitmap(ball_black);
		recycleBitmap(ball_red);
	}

	// 关卡设计
	public static final String LEVEL_B = "level_design/level_design";
	public static Bitmap[] level_B = new Bitmap[5];

	/**
	 * Five 423 by 603 images, level_design1.png to level_design5.png, with index i taking file i +
	 * 1.
	 */
	public void initLevelB() 
	{
		for (int i = 0; i < level_B.length; i++) {
			level_B[i] = getBitmap(LEVEL_B + (i + 1) + ".png", 423, 603);
		}
	}
	public void recycleLevel_B()
	{
		recycleBitmap(level_B);
	}

	// aboutView
	public static Bitmap leader = null;

	/**
	 * Loads about/help.png into leader at 854 by 480. This field and size differ from aboutBG,
	 * which initAboutView loads, although both come from about/.
	 */
	public void initAbout()
	{
		leader = getBitmap(ABOUT + "help.png", 854, 480);

	}
	public void recycelAbout()
	{
		recycleBitmap(leader);
	}

	// menuView
	public static Bitmap bubble = null;
	public static Bitmap red = null;;
	public static Bitmap blue = null;;
	public static Bitmap bubble2 = null;
	public static Bitmap menuBg = null;
	public static Bitmap menuSun = null;
	public static Bitmap[] modelRisk = new Bitmap[2];
	public static Bitmap[] modelLive = new Bitmap[2];
	public static Bitmap modelText = null;
	public static Bitmap menuFrameBg = null;
	public static Bitmap FrameBg = null;
	public static Bitmap mr = null;
	public static Bitmap mr2 = null;
	public static Bitmap rabbitCoinIcon = null;
	public static Bitmap start = null;
	public static Bitmap startBg = null;
	public static Bitmap hat = null;
	public static Bitmap endless = null;
	public static Bitmap helpI = null;
	public static Bitmap aboutI = null;
	public static Bitmap medalI = null;
	public static Bitmap setI = null;
	public static Bitmap medalSetBg = null;
	public static Bitmap storeI = null;
	public static Bitmap rabitLogo=null;
	/**
	 * The bubble, bubble2, red and blue images go through getBitmap2, so their square sizes stay
	 * square; the rest use getBitmap. modelRisk and modelLive each hold two images from files
	 * numbered 1 and 2.
	 */
	public void initMenu()
	{
		bubble = getBitmap2(MENU + "bubble.png", 225, 225);
		bubble2 = getBitmap2(MENU + "bubble2.png", 276, 276);
		red = getBitmap2(MENU + "red.png", 48, 48);
		blue = getBitmap2(MENU + "blue.png", 48, 48);
		menuBg = getBitmap(MENU+"menuBg.png", 854, 480);
		mr = getBitmap(MENU + "mr.png", 195, 183);
		mr2 = getBitmap(MENU + "mr2.png", 237, 219);
		menuSun = getBitmap(MENU+"sun.png", 200, 150);
		modelRisk[0] = getBitmap(MENU+"risk1.png", 248, 94);
		modelRisk[1] = getBitmap(MENU+"risk2.png", 248, 94);
		modelLive[0] = getBitmap(MENU+"live1.png", 248, 94);
		modelLive[1] = getBitmap(MENU+"live2.png", 248, 94);
		modelText = getBitmap(MENU+"modelText.png", 268, 74);
		menuFrameBg = getBitmap(MENU+"frameBg.png", 278, 240);
		start = getBitmap(MENU+"start.png", 300, 75);
		startBg = getBitmap(MENU+"startBg.png", 438, 128);
		hat = getBitmap(MENU + "hat.png", 210, 114);
		endless = getBitmap(MENU+"endless.png", 442, 592);
		helpI = getBitmap(MENU+"menuHelp.png", 60, 58);
		aboutI = getBitmap(MENU+"menuAbout.png", 60, 58);
		medalI = getBitmap(MENU+"medalI.png", 99, 93);
		setI = getBitmap(MENU+"setI.png", 105, 99);
		medalSetBg = getBitmap(MENU+"medalSetBg.png", 168, 108);
		storeI = getBitmap(MENU+"storeI.png", 312, 108);
		rabitLogo=getBitmap(MENU+"rabitLogo.png",712,254);
	}

	/**
	 * Releases every image initMenu loads. The order differs from the load order, but each field
	 * appears once.
	 */
	public void recycleMenu()
	{
		recycleBitmap(menuBg);
		recycleBitmap(bubble);
		recycleBitmap(bubble2);
		recycleBitmap(red);
		recycleBitmap(blue);
		recycleBitmap(mr);
		recycleBitmap(mr2);
		recycleBitmap(menuSun);
		recycleBitmap(modelRisk);
		recycleBitmap(modelLive);
		recycleBitmap(modelText);
		recycleBitmap(menuFrameBg);
		recycleBitmap(start);
		recycleBitmap(startBg);
		recycleBitmap(hat);
		recycleBitmap(endless);
		recycleBitmap(aboutI);
		recycleBitmap(helpI);
		recycleBitmap(medalI);
		recycleBitmap(storeI);
		recycleBitmap(setI);
		recycleBitmap(medalSetBg);
		recycleBitmap(rabitLogo);
	}
	// 资源路径
	public static final String MENU = "menu/";
	public static final String ABOUT = "about/";
	public static final String SET = "set/";
	public static final String BACK = "back/";
	public static final String COIN = "coin/";
	public static final String PAUSE = "pause/";
	public static final String OVER = "over/";
	public static final String WIN = "win/";
	public static final String LOSE = "lose/";
	public static final String GQ = "gq/";
	public static final String MAINVIEW = "mainView/";
	public static final String NUMBER = "numbers/";
	/**
	 * Unlike the other prefixes, TASK and HELP end in a file-name stem rather than a slash, so
	 * callers append the rest of the name directly, as in help/birdF1.png.
	 */
	public static final String TASK = "task/task";
	public static final String GO = "go/";
	public static final String TRANS = "trans/";
	public static final String MEDAL = "medal/";
	public static final String MISSION = "mission/";
	public static final String HELP = "help/bird";
	public static final String SHOP = "shop/";

	// pauseView
	public static Bitmap pauseBg = null;
	public static Bitmap[] toMenu = new Bitmap[2];
	public static Bitmap[] conti = new Bitmap[2];
	public static Bitmap[] set = new Bitmap[2];
	public static Bitmap[] store = new Bitmap[2];

	/**
	 * Each button array holds two images from files numbered 1 and 2, all at 320 by 120. The panel
	 * background is 366 by 272.
	 */
	public void initPause()
	{
		conti[0] = getBitmap(PAUSE+"conti1.png", 320, 120);
		conti[1] = getBitmap(PAUSE+"conti2.png", 320, 120);
		set[0] = getBitmap(PAUSE+"set1.png", 320, 120);
		set[1] = getBitmap(PAUSE+"set2.png", 320, 120);
		store[0] = getBitmap(PAUSE+"store1.png", 320, 120);
		store[1] = getBitmap(PAUSE+"store2.png", 320, 120);
		toMenu[0] = getBitmap(PAUSE+"toMenu1.png", 320, 120);
		toMenu[1] = getBitmap(PAUSE+"toMenu2.png", 320, 120);
		pauseBg = getBitmap(PAUSE+"pauseBg.png", 366, 272);
	}

	public void recyclePause()
	{
		recycleBitmap(toMenu);
		recycleBitmap(conti);
		recycleBitmap(store);
		recycleBitmap(set);
		recycleBitmap(pauseBg);
	}
	// gqView
	public static Bitmap gqBg1 = null;
	public static Bitmap gqBg2 = null;
	public static Bitmap gqBg3 = null;
	public static Bitmap gqWater = null;

	/**
	 * Loads the four gq/ images. gq1.png is requested at 854 by 480, the same size menuBg and
	 * leader use.
	 */
	public void initGq()
	{
		gqBg1 = getBitmap(GQ+"gq1.png", 854, 480);
		gqBg2 = getBitmap(GQ+"gq2.png", 522, 162);
		gqBg3 = getBitmap(GQ+"gq3.png", 330, 222);
		gqWater = getBitmap(GQ+"water.png", 320, 50);
	}

	public void recycleGq()
	{
		recycleBitmap(gqBg1);
		recycleBitmap(gqBg2);
		recycleBitmap(gqBg3);
		recycleBitmap(gqWater);
	}
	// backView
	public static Bitmap back[]=new Bitmap[2];
	public static Bitmap toBackBg=null;
	public static Bitmap backSure[]=new Bitmap[2];
	public static Bitmap backCel[]=new Bitmap[2];
	public static Bitmap backText=null;
	/**
	 * Both back images use getBitmap2, so their heights also come from Util.getX.
	 */
	public void initBack()
	{
		back[0] = getBitmap2(BACK+"backPre.png", 125, 110);
		back[1] = getBitmap2(BACK+"backFro.png", 125, 110);
	}

	public void recycleBack()
	{
		recycleBitmap(back);
	}
	// setView
	public static Bitmap setBg = null;
	public static Bitmap setGrassL = null;
	public static Bitmap setGrassR = null;
	public static Bitmap setMusic = null;
	public static Bitmap setSound = null;
	public static Bitmap setTurn = null;
	public static Bitmap setText = null;
	public static Bitmap off = null;
	public static Bitmap on = null;
	/**
	 * Loads the settings images from set/. on and off are single images of the same 106 by 110
	 * size.
	 */
	public void initSet()
	{
		setBg = getBitmap(SET+"setBG.png", 427, 480);
		setGrassL = getBitmap(SET+"setGrassL.png", 430, 260);
		setGrassR = getBitmap(SET+"setGrassR.png", 630, 160);
		setMusic = getBitmap(SET+"setMusic.png", 248, 94);
		setSound = getBitmap(SET+"setSound.png", 248, 94);
		setTurn = getBitmap(SET+"setTurn.png", 248, 94);
		setText = getBitmap(SET+"setText.png", 364, 74);
		off = getBitmap(SET+"off.png", 106, 110);
		on = getBitmap(SET+"on.png", 106, 110);
	}

	public void recycleSet()
	{
		recycleBitmap(setBg);
		recycleBitmap(setGrassL);
		recycleBitmap(setGrassR);
		recycleBitmap(setMusic);
		recycleBitmap(setSound);
		recycleBitmap(setTurn);
		recycleBitmap(setText);
		recycleBitmap(off);
		recycleBitmap(on);
	}

	// coin
	public static Bitmap[] coin = new Bitmap[3];
	/**
	 * Loads coin1.png to coin3.png at 128 by 128, with index i taking file i + 1.
	 */
	public void initCoin() 
	{
		for (int i = 0; i < coin.length; i++) {
			coin[i] = getBitmap(COIN + "coin" + (i + 1) + ".png", 128, 128);
		}
	}

	public void recycleCoin()
	{
		recycleBitmap(coin);
	}
	// winView
	public static Bitmap overBg = null;
	public static Bitmap winCont = null;
	public static Bitmap overToMenu = null;
	public static Bitmap winText = null;
	public static Bitmap loseAgain = null;
	public static Bitmap loseText = null;
	public static Bitmap twoBg=null;
	public static Bitmap twoBgMatrix=null;
	public static Bitmap star=null;
	/**
	 * Shares overBg, twoBg, twoBgMatrix, overToMenu and star with initLose, so these fields hold
	 * images from whichever of the two screens loaded last. twoBgMatrix must be built after twoBg
	 * because it is a mirrored copy of it.
	 */
	public void initWin() {
	   overBg=getBitmap(OVER+"overBg.png",486,440);	
	   twoBg=getBitmap(OVER+"twoBg.png",228,124);
	   // With cX = -1 and cY = 1, the copy is flipped left to right and has the same size as
	   // twoBg.
	   twoBgMatrix=marixBitmap(twoBg,-1,1,0,0);
	   winCont=getBitmap(OVER+"win/cont1.png",228,124);
	   overToMenu=getBitmap(OVER+"tomenu1.png",228,124);
	   winText=getBitmap(OVER+"win/win1.png",268,262);
	   star=getBitmap(OVER+"star.png",114,114);
	}
	/**
	 * Releases twoBg and twoBgMatrix separately because the mirror is its own bitmap. The shared
	 * fields listed at initWin are released whichever screen loaded them.
	 */
	public void recycleWin()
	{
		recycleBitmap(overBg);
		recycleBitmap(winCont);
		recycleBitmap(overToMenu);
		recycleBitmap(winText);
		recycleBitmap(twoBg);
		recycleBitmap(star);
		recycleBitmap(twoBgMatrix);
	}
	// loseView
	public void initLose()
	{
		// Loads the same shared images as initWin, plus the lose-only again1 and shu1 images;
		// recycleLose releases this same set.
		overBg=getBitmap(OVER+"overBg.png",486,440);
		twoBg=getBitmap(OVER+"twoBg.png",228,124);
		twoBgMatrix=marixBitmap(twoBg,-1,1,0,0);
		overToMenu=getBitmap(OVER+"tomenu1.png",228,124);
		loseAgain = getBitmap(OVER+"lose/again1.png", 228, 124);
		loseText=getBitmap(OVER+"lose/shu1.png", 268, 262);
		star=getBitmap(OVER+"star.png",114,114);
	}
	public void recycleLose() {
		recycleBitmap(overBg);
		recycleBitmap(loseAgain);
		recycleBitmap(overToMenu);
		recycleBitmap(loseText);
		recycleBitmap(twoBg);
		recycleBitmap(star);
		recycleBitmap(twoBgMatrix);
	}

	public static Bitmap shopBg = null;
	public static Bitmap[] shopWeapon = new Bitmap[2];
	public static Bitmap[] shopBullet = new Bitmap[2];
	public static Bitmap[] shopHelp = new Bitmap[2];
	public static Bitmap inforBg = null;
	public static Bitmap stickBg = null;
	public static Bitmap stickCircle = null;
	public static Bitmap buyBg = null;
	public static Bitmap shopText = null;
	public static Bitmap iconBg=null;
	public static Bitmap weaponPao=null;
	public static Bitmap weaponWater=null;
	public static Bitmap bulletMatong=null;
	public static Bitmap bulletShoulei=null;
	public static Bitmap bulletShui=null;
	public static Bitmap helpLuobo=null;
	public static Bitmap helpWuya=null;
	public static Bitmap helpYaobao=null;
	public static Bitmap Winfor[]=new Bitmap[3];
	public static Bitmap Binfor[]=new Bitmap[3];
	public static Bitmap Hinfor[]=new Bitmap[3];
	public static Bitmap WIcon[]=new Bitmap[3];
	public static Bitmap BIcon[]=new Bitmap[3];
	public static Bitmap HIcon[]=new Bitmap[3];
	public static Bitmap got=null;
	public static Bitmap selectOn=null;
	public static Bitmap backBg=null;
	public static Bitmap twoYuan=null;
	/**
	 * shopBg reads medal/medalBg.png at 160 by 90. initMedal loads the same file at 640 by 720, so
	 * the two are separate bitmaps of different sizes.
	 */
	public void initStore() {
		shopBg = getBitmap("medal/medalBg.png", 160, 90);
		shopWeapon[0] = getBitmap(SHOP+"weapon1.png", 248, 94);
		shopWeapon[1] = getBitmap(SHOP+"weapon2.png", 248, 94);
		shopBullet[0] = getBitmap(SHOP+"bullet1.png", 248, 94);
		shopBullet[1] = getBitmap(SHOP+"bullet2.png", 248, 94);
		shopHelp[0] = getBitmap(SHOP+"help1.png", 248, 94);
		shopHelp[1] = getBitmap(SHOP+"help2.png", 248, 94);
		stickBg = getBitmap(SHOP+"stickBg.png", 24, 416);
		stickCircle = getBitmap(SHOP+"stickCircle.png", 42, 42);
		buyBg = getBitmap(SHOP+"buyBg.png", 816, 180);
		inforBg = getBitmap(SHOP+"inforBg.png", 434, 512);
		shopText = getBitmap(SHOP+"shopText.png", 810, 74);
		iconBg=getBitmap(SHOP+"iconBg.png",522,212);
		weaponPao=getBitmap(SHOP+"pao.png",522,212);
		weaponWater=getBitmap(SHOP+"water.png",522,212);
		bulletMatong=getBitmap(SHOP+"B1.png",522,212);
		bulletShoulei=getBitmap(SHOP+"B2.png",522,212);
		bulletShui=getBitmap(SHOP+"B3.png",522,212);
		helpLuobo=getBitmap(SHOP+"H1.png",522,212);
		helpWuya=getBitmap(SHOP+"H2.png",522,212);
		helpYaobao=getBitmap(SHOP+"help.png",522,212);	
		// One loop fills five three-slot arrays, with index i taking file number i + 1; WIcon is
		// filled outside the loop.
		for(int i=0;i<Winfor.length;i++)
		{
			Winfor[i]=getBitmap(SHOP+"Winfor"+(i+1)+".png",350,350);
			Binfor[i]=getBitmap(SHOP+"Binfor"+(i+1)+".png",350,350);
			Hinfor[i]=getBitmap(SHOP+"Hinfor"+(i+1)+".png",350,350);
			BIcon[i]=getBitmap(SHOP+"Bicon"+(i+1)+".png",200,180);
			HIcon[i]=getBitmap(SHOP+"Hicon"+(i+1)+".png",200,180);
		}
		WIcon[0]=getBitmap(SHOP+"Wicon1.png",200,180);
		WIcon[1]=getBitmap(SHOP+"Wicon2.png",200,180);
		// WIcon[2] loads Wicon1.png again, so slots 0 and 2 show the same image as separate
		// bitmaps.
		WIcon[2]=getBitmap(SHOP+"Wicon1.png",200,180);
		got=getBitmap(SHOP+"got.png",170,212);
		selectOn=getBitmap(SHOP+"selectOn.png",259,204);
		backBg=getBitmap(SHOP+"backBg.png",158,176);
		twoYuan=getBitmap(SHOP+"two.png",65,68);
	}

	/**
	 * Releases every field initStore fills, single images and arrays alike; the arrays come back
	 * with null slots.
	 */
	public void recycelStore() {
		recycleBitmap(shopBg);
		recycleBitmap(shopWeapon);
		recycleBitmap(shopBullet);
		recycleBitmap(shopHelp);
		recycleBitmap(inforBg);
		recycleBitmap(stickBg);
		recycleBitmap(stickCircle);
		recycleBitmap(buyBg);
		recycleBitmap(shopText);
		recycleBitmap(iconBg);
		recycleBitmap(weaponPao);
		recycleBitmap(weaponWater);
		recycleBitmap(bulletMatong);
		recycleBitmap(bulletShoulei);
		recycleBitmap(bulletShui);
		recycleBitmap(helpLuobo);
		recycleBitmap(helpWuya);
		recycleBitmap(helpYaobao);
		recycleBitmap(Winfor);
		recycleBitmap(Binfor);
		recycleBitmap(Hinfor);
		recycleBitmap(WIcon);
		recycleBitmap(BIcon);
		recycleBitmap(HIcon);
		recycleBitmap(got);
		recycleBitmap(selectOn);
		recycleBitmap(backBg);
		recycleBitmap(twoYuan);
	}

	/**
	 * initNumber replaces both arrays with strips cut into 11 and 12 cells.
	 */
	public static Bitmap[] nGQ=new Bitmap[11];
	public static Bitmap[] nLifeTime=new Bitmap[12];

	/**
	 * Each sheet is a single row. nLife.png, 440 wide in design size, splits into 12 cells, and
	 * nGQ.png, 528 wide, into 11, so each nGQ cell is 48 design units wide before Util scaling.
	 * Cell index follows left-to-right order in the image.
	 */
	public void initNumber()
	{
		nLifeTime=getBitmap(NUMBER+"nLife.png", 440, 58,1,12);
		nGQ=getBitmap(NUMBER+"nGQ.png",528,60,1,11);
	}

	public void recycleNumber()
	{
		recycleBitmap(nGQ);
		recycleBitmap(nLifeTime);
	}
	public static Bitmap mlBg=null;
	public static Bitmap[] mlTenH=new Bitmap[10];
	public static Bitmap[] mlTenL=new Bitmap[10];
	public static Bitmap[] mlTenText=new Bitmap[10];
	public static Bitmap mlStick=null;
	public static Bitmap medalText=null;
	public static Bitmap sky=null;
	public static Bitmap achiText=null;
	public static Bitmap[] medalNumber=new Bitmap[6];
	public static Bitmap[] medalStar=new Bitmap[6];
	public static Bitmap[] achiJs=new Bitmap[10];
	public static Bitmap arrowLeft=null;
	public static Bitmap arrowRight=null;
	public static Bitmap medalFrameBg1=null;
	public static Bitmap pitchOn=null;
	public static Bitmap[] achiIcon=new Bitmap[10];
	/**
	 * mlTenH and mlTenL use file numbers 0 to 9, mlTenText uses text1 to text10, medalNumber and
	 * medalStar use 1 to 6, and achiJs uses 0 to 9. achiIcon repeats five files: slot i loads
	 * achiIconN with N = i mod 5 + 1, so slots 5 to 9 duplicate slots 0 to 4 as separate bitmaps.
	 */
	public void initMedal()
	{
		mlBg=getBitmap("medal/medalBg.png", 640, 720);
		sky=getBitmap("medal/sky.png",320,150);
		for(int i=0;i<mlTenH.length;i++)
		{
			mlTenH[i]=getBitmap(MEDAL+"mlTenH"+i+".png",130,140);
			mlTenL[i]=getBitmap(MEDAL+"mlTenL"+i+".png",130,140);		
		}
		mlStick=getBitmap(MEDAL+"stick.png",468,156);	
		for(int j=0;j<mlTenText.length;j++)
		{
			mlTenText[j]=getBitmap(MEDAL+"text"+(j+1)+".png",314,230);
		}
		medalText=getBitmap(MEDAL+"medalText.png",468,100);
		achiText=getBitmap(MEDAL+"achiText.png",476,92);
		for(int i=0;i<medalNumber.length;i++)
		{
			medalNumber[i]=getBitmap(MEDAL+(i+1)+".png",54,70);
			medalStar[i]=getBitmap(MEDAL+"No"+(i+1)+".png",118,114);
		}
		for(int i=0;i<achiJs.length;i++)
		{
			achiJs[i]=getBitmap(MEDAL+"achiJs"+i+".png",314,230);
		}
		medalFrameBg1=getBitmap(MEDAL+"medalFrameBg1.png",314,230);
		pitchOn=getBitmap(MEDAL+"pitchOn.png",130,140);
		achiIcon[0]=getBitmap(MEDAL+"achiIcon1.png",380,230);
		achiIcon[1]=getBitmap(MEDAL+"achiIcon2.png",380,230);
		achiIcon[2]=getBitmap(MEDAL+"achiIcon3.png",380,230);
		achiIcon[3]=getBitmap(MEDAL+"achiIcon4.png",380,230);
		achiIcon[4]=getBitmap(MEDAL+"achiIcon5.png",380,230);
		achiIcon[5]=getBitmap(MEDAL+"achiIcon1.png",380,230);
		achiIcon[6]=getBitmap(MEDAL+"achiIcon2.png",380,230);
		achiIcon[7]=getBitmap(MEDAL+"achiIcon3.png",380,230);
		achiIcon[8]=getBitmap(MEDAL+"achiIcon4.png",380,230);
		achiIcon[9]=getBitmap(MEDAL+"achiIcon5.png",380,230);
	}

	public void recycleMedal()
	{
		recycleBitmap(mlBg);
		recycleBitmap(mlTenH);
		recycleBitmap(mlTenL);
		recycleBitmap(mlTenText);
		recycleBitmap(mlStick);
		recycleBitmap(sky);
		recycleBitmap(medalText);
		recycleBitmap(achiText);
		recycleBitmap(medalNumber);
		recycleBitmap(medalStar);
		recycleBitmap(achiJs);
		recycleBitmap(medalFrameBg1);
		recycleBitmap(pitchOn);
		recycleBitmap(achiIcon);
	}

	/**
	 * Reused by the drawing overload of marixBitmap. That method resets it first because postScale
	 * and postTranslate build on whatever transform is already there.
	 */
	private Matrix matrix = new Matrix();

	/**
	 * Anchors the image by its bottom centre: x is the horizontal middle and y is the bottom edge.
	 * A 100 by 80 bitmap drawn at (200, 300) has its top-left corner at (150, 220).
	 */
	public void drawBitmap(Bitmap bmp, int x, int y, Canvas canvas, Paint paint)
	{
		canvas.drawBitmap(bmp, x - bmp.getWidth() / 2, y - bmp.getHeight(),
				paint);
	}
	/**
	 * Fills the dialog fields declared beside back. Its background reuses shop/inforBg.png at 432
	 * by 510, separate from the 434 by 512 inforBg that initStore loads.
	 */
	public void initToBack()
	{
		toBackBg=getBitmap(SHOP+"inforBg.png",432,510);
		backSure[0] = getBitmap("toback/sure1.png", 177, 96);
		backSure[1] = getBitmap("toback/sure2.png", 177, 96);
		backCel[0] = getBitmap("toback/cel1.png", 177, 96);
		backCel[1] = getBitmap("toback/cel2.png", 177, 96);
		backText=getBitmap("toback/backText.png",345,51);	
	}
	public void recycleToBack()
	{
		recycleBitmap(toBackBg);
		recycleBitmap(backSure);
		recycleBitmap(backCel);
		recycleBitmap(backText);
	}
	/**
	 * 获取图片
	 */
	public Bitmap getBitmap(String path, float width, float height)
	{
		// Loads an asset and scales it to Util.getX(width) by Util.getY(height) with bilinear
		// filtering. The stream from open is closed once decoded; a failure is printed.
		android.graphics.Bitmap bitmap = null;
		// The path is relative to the assets folder: MAINVIEW plus bg2.png opens mainView/bg2.png.
		try (InputStream in = context.getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(in);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return Bitmap.createScaledBitmap(bitmap, (int) Util.getX(width),
				(int) Util.getY(height), true);
	}
	/**
	 * 获取图片（宽高均按X方向缩放）
	 */
	public Bitmap getBitmap2(String path, float width, float height)
	{
		// Loads the same way as getBitmap, but both target sides come from Util.getX. Equal
		// inputs, such as bubble's 225 by 225, therefore give a square result whatever Util.getY
		// returns.
		android.graphics.Bitmap bitmap = null;
		try (InputStream in = context.getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(in);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return Bitmap.createScaledBitmap(bitmap, (int) Util.getX(width),
				(int) Util.getX(height), true);
	}

	// 图片优化
	public Bitmap readBitmap(Resources res, int resId)
	{
		// Reads an Android resource by id rather than an asset, and applies no Util scaling, so
		// the size is whatever the resource decoder produces.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		return BitmapFactory.decodeResource(res, resId, opts);
	}

	/**
	 * 获取一张大图里的一部分图片
	 */
	public Bitmap[] getBitmap(String path, float width, float height, int x,int y)
	{
		// Cuts the scaled sheet into x rows and y columns. The outer loop walks rows j and the
		// inner loop walks columns i, so cell (j, i) lands at index j * y + i in row-major order.
		// Offsets multiply before dividing: with a scaled width of 250 and y = 4, the left edges
		// are 0, 62, 125 and 187, and every cell is 62 wide.
		Bitmap bi = getBitmap(path, width, height);
		Bitmap[] bs = new Bitmap[x * y];
		int cont = 0;
		for (int j = 0; j < x; j++)
		{
			for (int i = 0; i < y; i++)
			{
				bs[cont] = Bitmap.createBitmap(bi, bi.getWidth() * i / y, bi.getHeight() * j / x, bi.getWidth()
						/ y, bi.getHeight() / x);

				cont++;
			}
		}
		// The full sheet is recycled once every cell is cut, and a garbage collection is
		// requested; callers receive only the cells.
		bi.recycle();
		System.gc();
		return bs;
	}
	
	/**
	 * 矩阵处理图片
	 * @param bitmap
	 * @param xC
	 * @param yC
	 */
	public void marixBitmap(Bitmap bitmap,int xC,int yC,float x,float y,Canvas canvas)
	{
		// Reset is needed because post operations compose with the existing transform. Scaling
		// about the centre keeps a flipped image over the same area before the move: with xC = -1
		// and a 100-wide bitmap, the pivot is 50 and the image still spans 0 to 100. postTranslate
		// then puts its top-left at (x, y), and the null paint draws with default settings.
		matrix.reset();
		matrix.postScale(xC, yC, bitmap.getWidth()/2, bitmap.getHeight()/2);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, matrix,null);
	}
	public Bitmap marixBitmap(Bitmap bitmap,int cX,int cY,float x,float y)
	{
		// Builds a new bitmap rather than drawing one. createBitmap with a matrix places the
		// transformed bounds at the origin of the result, so with cX = -1 the pivot at the far
		// corner and the translation do not shift the content, and the output is a mirrored copy
		// of the same size.
		Matrix matrix2=new Matrix();
		matrix2.postScale(cX,cY,bitmap.getWidth(),bitmap.getHeight());
		matrix2.postTranslate(x, y);
		return Bitmap.createBitmap(bitmap, 0,0, bitmap.getWidth(), bitmap.getHeight(), matrix2, true);
	}

	/**
	 * Recycles only when the bitmap exists and is not already recycled, so repeated calls and
	 * never-loaded fields do nothing. The caller's field is not changed and still refers to the
	 * recycled bitmap afterwards.
	 */
	public void recycleBitmap(Bitmap Original)
	{
		if (Original != null && !Original.isRecycled())
			Original.recycle();
	}

	/**
	 * Nulls each slot it recycles, so later calls skip those slots. A slot that was already
	 * recycled, such as a run array's slot 0 after its *_pre image, is skipped and keeps its
	 * reference. The array itself must not be null, and its length does not change.
	 */
	public void recycleBitmap(Bitmap[] Bitmaps)
	{
		for (int i = 0; i < Bitmaps.length; i++)
		{
			if (Bitmaps[i] != null && !Bitmaps[i].isRecycled())
			{
				Bitmaps[i].recycle();
				Bitmaps[i] = null;
			}
		}
	}

	public ImageF(Context context)
	{
		ImageF.context = context;
	}
}
