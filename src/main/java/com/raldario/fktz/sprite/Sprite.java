/*
 * Models one enemy rabbit and its on-screen life. The constructor loads per-type frames, timings,
 * damage and life from ImageF and Util according to rabitType. Each frame logic() advances a
 * time-based state machine with System.currentTimeMillis() and recomputes the screen position, and
 * draw() then renders the current frame. logic() must run before draw() and getRectF(), because
 * both read spriteX/spriteY, which only logic() sets. RABIT1 follows its own path with an away
 * state. Instances share the static r2RunTime and the globals Util.MYLIFE, Util.coin, Util.smoke1
 * and Util.smoke2.
 */
package com.raldario.fktz.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.raldario.fktz.sensor.MySensor;
import com.raldario.fktz.utils.Coin;
import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.Util;

public class Sprite {
	/******** 变量定义 ********/
	public static long r2RunTime = 0L;  //恶魔兔子停留计时（所有实例共享）
	
	/**
	 * Logical coordinates. logic() maps them to screen pixels through MySensor.left/top and
	 * Util.getX/getY.
	 */
	protected float x = 0;  //角色的横坐标
	protected float y = 0;  //角色的纵坐标
	
	protected int runID = 0;	//行走动画的控制变量
	protected long runTime = 0; //行走动画时间的控制变量
	
	protected int attID = 0;	//攻击动画的控制变量
	protected long attTime = 0; //攻击动画时间的控制变量
	
	protected int dieID = 0;	//死亡动画的控制变量 
	protected long dieTime = 0; //死亡动画时间的控制变量
	
	protected int runState = 0;	//走路状态
	protected int attState = 0;  //攻击状态
	protected int dieState = 0;  //死亡状态
	
	protected long runStayTime = 0;  //所有兔子进入停留状态
	protected boolean isAtt = false;  //行走状态的停留控制变量
	
	protected boolean isRun = false;  //攻击状态的停留控制变量
	
	/**
	 * Set by draw() when a frame index has run past its array and bmp_pre is shown; logic() skips
	 * the shadow wobble while it is true.
	 */
	protected boolean isPre = false;  //真实兔子和预备兔子的交换
	
	protected long attStayTime = 0;  //攻击状态停留时间的控制变量
	
	private Matrix matrix = new Matrix(); //图像矩阵变换操作器
	
	/**
	 * Grows on every run frame and is added to y, so the upward pull of the growing scale is
	 * offset more and more as the rabbit advances.
	 */
	protected float stepY = 0; //Y坐标移动的步长
	
	protected float scale = 0; //放大比例系数
	
	protected long scaleTime = 0;  //放大系数的控制变量
	protected int state = 0;	//角色状态
	
	/***********标识角色类型的不同***************/
	protected Bitmap[] bmp_run = null;	//行走图像动画数组
	protected Bitmap[] bmp_att = null;	//攻击图像动画数组
	protected Bitmap[] bmp_die = null;	//死亡图像动画数组
	protected Bitmap bmp_pre = null;    //预备图像
	
	protected long r_runTime = 0; //跑动控制变量
	protected long r_attTime = 0;//攻击控制变量
	protected long r_dieTime = 0; //死亡控制变量
	
	protected long r_runStayTime = 0; //停留在行走状态的时间
	protected long r_attStayTime = 0; //停留在攻击状态时间
	protected long r_scaleTime = 0;  //变大效果显示时间
	
	/**
	 * Movement in the run state happens only while y <= r_stayY; r_attY is the y past which a
	 * finished run cycle turns into an attack.
	 */
	protected float r_stayY = 0;   //Y坐标所要达到的停留位置
	protected float r_attY = 0;    //在Y坐标达到攻击位置时停下攻击
	
	private long r_stayTime = 0;     //死亡停留时间
	private long r_rotateTime = 0;   //旋转角度的时间
	private boolean isStay = false;   //停留状态
	
	private boolean isRotate = false;  //控制开始旋转时间
	
	private boolean stayAtt = false;        //控制攻击时停留 
	private long stayAttTime = 0;   //停留状态
	
	/**
	 * 0 drifts x left and turns the angle down, 1 drifts right and turns it up; it is chosen at
	 * random when the death frames finish.
	 */
	private int rotateTemp = 0; //旋转时使X坐标增减的标识
	private float rotateX = 2.5f; //改变X坐标的值

	private boolean isDismiss = false;	//角色消失的控制变量
	
	private Matrix dieRotate = new Matrix(); //死亡后躺着旋转的矩阵操作器
	private float rotateAngle = 0;   //关于图片自身中心旋转的角度值
	
	private Paint dieAlpha = new Paint();   //死亡后兔子透明释放
	/**
	 * Drops 6 every 20 ms while spinning, so from 255 it reaches 30 or below after 38 steps, about
	 * 760 ms.
	 */
	private int alpha = 255;		//透明度控制变量
	
	/****************兔子的攻击力********************/
	private int attHurt = 0;
	
	/***************判断恶魔到达指定点，还是跑开************/
	private boolean isAway = false;  //判断恶魔到达目的地的标志
	private int awayState = 0;   //恶魔逃跑的状态
	private long awayTime = 0;   //达到目的地停留的时间
	
	/****************R2控制变量***************************/
	private Paint paint_r2 = null;   //r2透明度控制
	private int ranI = 0;			//跳出方向的随机值  
	private long outTime = 0;    //跳出场景的时间
	private boolean isOut = false;   //跳出场景的标志
	
	
	/****************定义控制兔子的生命*****************/
	private int life = 0;
	
	/***************  兔子阴影  ***********************/
	private Bitmap shadow = null;
	private Matrix matShadow = new Matrix();
	private float shadowX = 0;
	private float shadowY = 0;
	private long shadowScaleTime = 0;
	private int shadowTemp = 0;
	
	/***********************兔子真实坐标*****************/
	private float spriteX = 0;
	private float spriteY = 0;
	
	/***********************兔子类型*********************/
	private int rabitType = 0;
	
	/******************测试********************/
	private Paint paint = null;

	/***************************************** 方法 *************************************/
	
	/*************攻击力的方法**************/
	public int getAttHurt() {
		return attHurt;
	}

	public void setAttHurt(int attHurt) {
		this.attHurt = attHurt;
	}
	
	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
	}
	
	/**
	 * Every other method indexes bmp_run, bmp_att, bmp_die or bmp_pre, so rabitType must match one
	 * of the five cases. All types share the r1_die death frames.
	 */
	public Sprite (int rabitType , float x , float y , int state , float scale , float r_stayY) { //构造方法初始化兔子
		this.x = x;
		this.y = y;
		
		this.shadowX = x;
		this.shadowY = y;
		
		this.rabitType = rabitType;
		this.state = state;
		this.scale = scale;
		
		// One shadow bitmap, the same ImageF.r_shadow for every type, scaled with the sprite in
		// draw().
		shadow = ImageF.r_shadow;
		
		/***********************测试******************/
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		
		switch(rabitType){
			case Util.RABIT0 : //第一个类型兔子
				bmp_run = ImageF.r1_run;
				bmp_att = ImageF.r1_att;
				bmp_die = ImageF.r1_die;
				bmp_pre = ImageF.r1_pre;
				
				runState = Util.R1_RUN;	//走
				attState = Util.R1_ATT;   //攻击
				dieState = Util.R1_DIE;	//死亡
				
				
				r_runTime = Util.R1_RUNTIME;
				r_attTime = Util.R1_ATTTIME;
				r_dieTime = Util.R1_DIETIME;
				
				r_runStayTime = Util.R1_RUNSTAYTIME;
				r_attStayTime = Util.R1_ATTSTAYTIME;
				r_scaleTime = Util.R1_SCALETIME;
				
				// Randomised thresholds spread a wave out: r_attY becomes 372..391, and r_stayY is
				// the given value plus 0..19.
				r_attY = 372 + Util.ran.nextInt(20);
				
				this.r_stayY = r_stayY + Util.ran.nextInt(20);
				
				attHurt = Util.R1_HURT;
				life = Util.R1_LIFE;
				break;
				
				
			case Util.RABIT1    : //第2个类型兔子
				bmp_run = ImageF.r2_run;
				bmp_att = ImageF.r2_att;
				bmp_die = ImageF.r1_die;
				bmp_pre = ImageF.r2_pre;
				
				runState = Util.R2_RUN;	//走
				attState = Util.R2_ATT;   //攻击
				dieState = Util.R2_DIE;	//死亡
				awayState = Util.R2_AWAY; //恶魔逃跑
				
				r_runTime = Util.R2_RUNTIME;
				r_attTime = Util.R2_ATTTIME;
				r_dieTime = Util.R2_DIETIME;
				
				r_runStayTime = Util.R2_RUNSTAYTIME;
				r_attStayTime = Util.R2_ATTSTAYTIME;
				r_scaleTime = Util.R2_SCALETIME;
				
				attHurt = Util.R2_HURT;
				life = Util.R2_LIFE;
				
				// RABIT1 ignores the r_stayY argument and always uses Util.R2_STAYY.
				this.r_stayY = Util.R2_STAYY;
				
				// Only RABIT1 creates this paint; only r1Logic and the away branch of draw() use
				// it, and both run only for that type.
				paint_r2 = new Paint();
				paint_r2.setAlpha(255);
				break;
				
			case Util.RABIT2    :
				bmp_run = ImageF.r3_run;
				bmp_att = ImageF.r3_att;
				bmp_die = ImageF.r1_die;
				bmp_pre = ImageF.r3_pre;
				
				runState = Util.R3_RUN;	//走
				attState = Util.R3_ATT;   //攻击
				dieState = Util.R3_DIE;	//死亡
				
				r_runTime = Util.R3_RUNTIME;
				r_attTime = Util.R3_ATTTIME;
				r_dieTime = Util.R3_DIETIME;
				
				r_runStayTime = Util.R3_RUNSTAYTIME;
				r_attStayTime = Util.R3_ATTSTAYTIME;
				r_scaleTime = Util.R3_SCALETIME;
				
				attHurt = Util.R3_HURT;
				life = Util.R3_LIFE;
				
				r_attY = 380 + Util.ran.nextInt(20);
				
				// Unlike RABIT0, these types add the fixed Util.getY(30) rather than a random
				// offset.
				this.r_stayY = r_stayY + Util.getY(30);
				
				break;
				
			case Util.RABIT3  : 
				bmp_run = ImageF.r4_run;
				bmp_att = ImageF.r4_att;
				bmp_die = ImageF.r1_die;
				bmp_pre = ImageF.r4_pre;
				
				runState = Util.R4_RUN;	//走
				attState = Util.R4_ATT;   //攻击
				dieState = Util.R4_DIE;	//死亡
				
				r_runTime = Util.R4_RUNTIME;
				r_attTime = Util.R4_ATTTIME;
				r_dieTime = Util.R4_DIETIME;
				
				r_runStayTime = Util.R4_RUNSTAYTIME;
				r_attStayTime = Util.R4_ATTSTAYTIME;
				r_scaleTime = Util.R4_SCALETIME;
				
				attHurt = Util.R4_HURT;
				life = Util.R4_LIFE;
				
				r_attY = 385 + Util.ran.nextInt(20);

				this.r_stayY = r_stayY + Util.getY(30);
				
				break;
				
			case Util.RABIT4  : //终极boss
				bmp_run = ImageF.r5_run;
				bmp_att = ImageF.r5_att;
				bmp_die = ImageF.r1_die;
				bmp_pre = ImageF.r5_pre;
				
				runState = Util.R5_RUN;	//走
				attState = Util.R5_ATT;   //攻击
				dieState = Util.R5_DIE;	//死亡
				
				r_runTime = Util.R5_RUNTIME;
				r_attTime = Util.R5_ATTTIME;
				r_dieTime = Util.R5_DIETIME;
				
				r_runStayTime = Util.R5_RUNSTAYTIME;
				r_attStayTime = Util.R5_ATTSTAYTIME;
				r_scaleTime = Util.R5_SCALETIME;
				
				attHurt = Util.R5_HURT;
				life = Util.R5_LIFE;
				
				r_attY = 390 + Util.ran.nextInt(20);
				
				this.r_stayY = r_stayY + Util.getY(30);
				
				break;
		}
	}
	
	public boolean isDismiss() {
		return isDismiss;
	}

	public void setDismiss(boolean isDismiss) {
		this.isDismiss = isDismiss;
	}

	public float getX() {
		return x;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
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
	
	/**
	 * Runs the type's state machine first, so the screen position below reflects this frame's x/y
	 * change.
	 */
	public void logic() {	//实现逻辑功能的方法
		
		/*********其他兔子**************/
		if(rabitType == Util.RABIT0 || rabitType == Util.RABIT2 || rabitType == Util.RABIT3 || rabitType == Util.RABIT4) {
			r0Logic();
		}
		
		/*********恶魔兔子***************/
		if(rabitType == Util.RABIT1) {
			r1Logic();
		}
		
		spriteX = MySensor.left +  Util.getX(x);
		spriteY = MySensor.top +  Util.getY(y);
		
		/************影子的移动**********/
		this.shadowX = spriteX;
		this.shadowY = spriteY;
		
		// The shadow is reset to spriteX/spriteY just above on every call, so the ±0.3 offset
		// shows only on the call where the 300 ms tick fires, alternating sides each tick.
		if(!isPre && state == runState) {
			long time = System.currentTimeMillis();
			if(time - shadowScaleTime >= 300) {
				shadowScaleTime = time;
				
				if(shadowTemp == 0) {
					shadowX = spriteX - Util.getX(0.3f);
					shadowY = spriteY - Util.getY(0.3f);
					
					shadowTemp = 1;
				}
				else if(shadowTemp == 1) {
					shadowX = spriteX + Util.getX(0.3f);
					shadowY = spriteY + Util.getY(0.3f);
					
					shadowTemp = 0;
				}
			}
		}
		
	}
	
	/**
	 * Drives all types except RABIT1 through a run, attack and death cycle. Nothing in this class
	 * enters dieState; a caller does it through setState or the constructor.
	 */
	public void r0Logic() {      //控制兔子变化的方法
		
		if(state == runState) { //在行走控制
			if(!isAtt) { //没停下
				long time = System.currentTimeMillis();
				if (time - runTime >= r_runTime) {
					runTime = time;
					runID += 1;
					
					// Example: with scale 0.5 and stepY 0 the next scale tick makes scale 0.507
					// and moves y by -0.507. Once stepY exceeds scale, y starts to grow instead.
					stepY +=0.02;
				}
				
				time = System.currentTimeMillis();
				if(time  - scaleTime >= r_scaleTime) {
					scaleTime = time;
					
					if(y <= r_stayY){
						scale +=0.007;
						
						x -= scale;
					
						y = y - scale + stepY;
					}
					
				}
				
				// A finished walk cycle loops while y <= r_attY. Otherwise it pauses r_runStayTime
				// ms, showing bmp_pre because runID is past the end, and then switches to
				// attacking.
				if(runID >= bmp_run.length) {
					if(y <= r_attY){
					 runID = 0;
					}
					else{
						 runStayTime = System.currentTimeMillis();
						 isAtt = true;
					}
				}
			}
			else{
				 if(System.currentTimeMillis() - runStayTime >= r_runStayTime){
					 state = attState;
					 attID = 0;
					 isAtt = false;
				 }
			}
		}
		
		else if (state == attState) {
			if(!isRun) {//没停下
				if(!stayAtt){ //攻击状态不停
					long time = System.currentTimeMillis();
					if (time - attTime >= r_attTime) {
						attTime = time;
						attID += 1;
					}
					
					// The block is not entered again until attID is reset, so each attack cycle
					// subtracts attHurt from Util.MYLIFE exactly once.
					if(attID >= bmp_att.length){
						Util.MYLIFE -= attHurt;		//减命
						// Still at or above the stay line: rest r_attStayTime ms, then walk again.
						// Below it: stay in the attack state with a 1 s bmp_pre pause between
						// cycles.
						if(y <= r_stayY){				//攻击状态时结束
							attStayTime = System.currentTimeMillis();
							isRun = true;   	//停下开始攻击
						}
						else{
							stayAtt = true;          //控制攻击时停留
							stayAttTime = System.currentTimeMillis();
						}
					}
				}
				else{  //停下来时，1s显示下预备状态
					if(System.currentTimeMillis() - stayAttTime >= 1000){
						attID = 0;
						stayAtt = false;
					}
				}
			}else {
				if(System.currentTimeMillis() - attStayTime >= r_attStayTime) {
					attStayTime = System.currentTimeMillis();
					state = runState;
					runID = 0;
					isRun = false;   //继续行走
				}
			}
		}
		
		else if (state == dieState) {
			if(!isStay) {
				long time = System.currentTimeMillis();
				
				// Death frames advance every r_dieTime ms and stop on the last one. Reaching it
				// starts a 1 s hold and picks the spin direction.
				if (time - dieTime >= r_dieTime) {
					dieTime = time;
					
					if(dieID < bmp_die.length - 1) {
						dieID += 1;
					}
				
					if(dieID == bmp_die.length - 1) {  //死亡动画播放完毕
						dieID = bmp_die.length - 1;
						isStay = true;  //停留在死亡状态一秒钟
						r_stayTime = System.currentTimeMillis();
						
						rotateTemp = Util.ran.nextInt(2);
					}
				}
			}else if(!isRotate) { //没开始旋转
				if(System.currentTimeMillis() - r_stayTime >= 1000) {
					r_stayTime = System.currentTimeMillis();
					isRotate = true;    //开始旋转
				}
			}
			else { //旋转中
				// r_rotateTime starts at 0, so the first spin step fires right away. Each step
				// moves x by 2.5 and turns 20 degrees, and the angle wraps to 0 after 18 steps.
				if(System.currentTimeMillis() - r_rotateTime >= 20) {
					r_rotateTime = System.currentTimeMillis();
					if(!isDismiss) {
						
						if(rotateTemp == 0) {
							x -= rotateX;
							
							rotateAngle -= 20;
							if(rotateAngle <= -360)
								rotateAngle = 0;
						}
						
						else if(rotateTemp == 1) {
							x += rotateX;
							
							rotateAngle += 20;
							if(rotateAngle >= 360)
								rotateAngle = 0;
						}
						
						alpha -= 6;
						if(alpha <= 30) {
							isDismiss = true;
							alpha = 0;
							
							// The coin is added once, when the fade ends, because isDismiss then
							// blocks further steps.
							Util.coin.add(new Coin(ImageF.coin ,x + 20, y + 100));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Demon rabbit path: walk one cycle, pause 500 ms, play one attack cycle, hold 1700 ms, then
	 * vanish in smoke, jump sideways and come back. Its attack does not touch Util.MYLIFE.
	 */
	public void r1Logic() { //恶魔兔子的控制
		if(state == runState) {
			if(!isAtt) {
				// Walking advances only while y <= r_stayY; below that line the run state makes no
				// progress.
				if(y <= r_stayY){
					long time = System.currentTimeMillis();
					
					if(time - runTime >= r_runTime){
						runTime = time;		//行走更新
						this.runID++;
						
						stepY += 0.002;
						
						scale += 0.005;
						
						x -= scale;
						y = y - scale + stepY;
					}
					
					if(runID >= bmp_run.length){
						runID = 0;
						isAtt = true;
						r2RunTime = System.currentTimeMillis();
					}
				}
			}
			else{
				if(System.currentTimeMillis() - r2RunTime >= 500){
					state = attState;
					attTime = System.currentTimeMillis();
					isAtt = false;
				}
			}
		}
		
		else if(state == attState) {
			if(!isAway){  //未达到恶魔出没位置，开始攻击
				long time = System.currentTimeMillis();
				if(time - attTime >= r_attTime){
					attTime = time;
					attID++;
				}
				
				if(attID >= bmp_att.length){
					isAway = true;
					awayTime = System.currentTimeMillis();
				}
				
			}
			else{
				// Switching to awayState puts smoke1 at the rabbit, and awayTime starts the 1900
				// ms countdown to the jump.
				if(System.currentTimeMillis() - awayTime >= 1700){
					attID = 0;
					state = awayState;
					
					Util.smoke1.setSmoke(true);
					Util.smoke1.setX(x + 70);
					Util.smoke1.setY(y + 120);
			
					awayTime = System.currentTimeMillis();
					isAway = false;
				}
			}
		}
		
		else if(state == dieState) {
			// Death needs no animation here: the coin drops at once, and draw() skips dieState
			// once isDismiss is set.
			if(!isDismiss) {//死亡后掉落金币
				isDismiss = true;
				Util.coin.add(new Coin(ImageF.coin ,x + 20, y + 120));
			}
		}
		
		/************ R2逃跑的控制************/
		if(state == awayState) {
			// Draws the away frame fully transparent; the paint is never reset, but only the away
			// branch of draw() uses it.
			paint_r2.setAlpha(0);
			if(System.currentTimeMillis() - awayTime >= 1900){
				//恶魔消失的位置动画
				awayTime = 14555555555555L;			//无效化恶魔逃跑
				Util.smoke2.setSmoke(true);
				outTime = System.currentTimeMillis();
				
				ranI = Util.ran.nextInt(2);
				if(ranI == 0){
					x -= 500 + Util.ran.nextInt(80);
				}
				else if(ranI == 1){
					x += 500 + Util.ran.nextInt(80);
				}
				
				// Example: x = 700 with ranI 0 and an offset of 530 gives 170, which is clamped to
				// 640.
				if(x <= 640){
					x = 640;
				}
				else if(x >= 1885){
					x = 1885;
				}
				
				if(y <= r_stayY){
					y += 15 + Util.ran.nextInt(15);
				}
				
				Util.smoke2.setX(x + 70);
				Util.smoke2.setY(y + 120);
				isOut = true;
			}
			
			// After 500 ms of smoke the rabbit reappears: it walks again if still at or above
			// r_stayY, otherwise it attacks directly. r2RunTime is refreshed here as well.
			if(isOut){//出了场景，显示烟雾
				if(System.currentTimeMillis() - outTime >= 500){
					r2RunTime = System.currentTimeMillis();
					
					if(y <= r_stayY){
						state = runState;
					}else{
						state = attState;
					}
					
					isOut = false;
				}
			}
			
		}
		
	}
	
	/**
	 * Uses spriteX/spriteY and the shadow position from the last logic() call. Both matrices scale
	 * first and then translate, so the scale does not move the position.
	 */
	public void draw(Canvas canvas)
	{//绘制图像的方法		
		/******预备兔子阴影的效果******/
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate(spriteX, spriteY);
		
		matShadow.reset();
		matShadow.postScale(scale, scale);
		matShadow.postTranslate(shadowX, shadowY);
		
		if(rabitType == Util.RABIT0 || rabitType == Util.RABIT2 || rabitType == Util.RABIT3 || rabitType == Util.RABIT4) { //除恶魔兔子外的兔子
			if(state != dieState) {
				canvas.drawBitmap(shadow, matShadow, null);
			}
		}
		
		if(rabitType == Util.RABIT1) {
			if(state != awayState && state != dieState) {
				canvas.drawBitmap(shadow, matShadow, null);
			}
		}
		
		/********死亡时自身旋转********/
		dieRotate.reset();
		dieRotate.postScale(scale, scale);
		
		// Rotates about the centre of the scaled first death frame, then places it Util.getY(25)
		// lower than the living sprite.
		dieRotate.postRotate(rotateAngle, bmp_die[0].getWidth() * scale / 2, bmp_die[0].getHeight() * scale / 2);
		dieRotate.postTranslate(spriteX, spriteY + Util.getY(25));
		
		// An index past its array means the cycle finished and is pausing, so bmp_pre is drawn and
		// isPre is set for logic().
		if(state == runState) { //绘制走的兔子
			if(this.runID < bmp_run.length) {
				isPre = false;
				canvas.drawBitmap(bmp_run[runID], matrix, null);
			}
			else {
				isPre = true;
				canvas.drawBitmap(bmp_pre, matrix, null);
			}
		}
		
		else if(state == attState) { //攻击
			if(attID < bmp_att.length) {
				isPre = false;
				canvas.drawBitmap(bmp_att[attID], matrix, null);
			}
			else {
				isPre = true;
				canvas.drawBitmap(bmp_pre, matrix, null);
			}
		}
		
		else if(state == dieState) {//死亡效果
			if(!isDismiss) {
				dieAlpha.setAlpha(alpha);
				canvas.drawBitmap(bmp_die[dieID], dieRotate, dieAlpha);
			}
		}
		
        else if(state == awayState) {//恶魔兔子跑开
        	// runID is 0 here, since the walk cycle resets it before the attack that leads to the
        	// away state.
        	canvas.drawBitmap(bmp_run[runID], matrix, paint_r2);
		}
	}
	
	/**
	 * Hit box of the scaled first run frame at the sprite position, inset by 20 on the left and
	 * right, 30 at the top and 20 at the bottom, all passed through Util.getX/getY.
	 */
	public RectF getRectF()
	{//获得碰撞区域	
		return new RectF(
				spriteX + Util.getX(20), 
				spriteY + Util.getY(30), 
				spriteX + bmp_run[0].getWidth() * scale - Util.getX(20), 
				spriteY + bmp_run[0].getHeight() * scale - Util.getY(20));
	}
}
