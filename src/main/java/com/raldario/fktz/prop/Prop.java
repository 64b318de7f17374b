/*
 * Runs one thrown prop (egg, thunder or water): it animates the prop along precomputed path
 * points, checks hits against the five enemy lists r1 to r5 in Util, plays a break animation and
 * then marks itself dismissed. The constructor stores the per-frame x, y and scale arrays and
 * calls readType to pick bitmaps and damage. Each tick, logic() advances frames and state, and
 * draw() renders from that same state. getRectF() supplies the hit box that dealCollision() tests.
 * Counts and durability live in static Util fields shared by every prop, and each dismissal sets
 * Util.canChangeWeapon to true.
 */
package com.raldario.fktz.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.raldario.fktz.sensor.MySensor;
import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.Util;

/**
 * 投掷道具类
 */
public class Prop {

	/**
	 * x, y and scale are read at the same index, so egg and thunder need all three arrays
	 * non-empty and of equal length.
	 */
	private float[] x = null;
	private float[] y = null;

	private int propType = 0;// 道具类型
	private int propCount = 0;// 道具总数量
	private int propLeft = 0;// 道具剩余数量
	private int propAll = 0; // 每个道具的总耐久度
	private int propPlayID = 0;
	private long propTime = 0;// 道具播放速度

	private Bitmap bmpProp[] = null;// 道具动画序列图
	private Bitmap bmpCollision[] = null;
	private Bitmap lastVtf = null;
	private long playTime = 0;
	private boolean isPlay = false;
	private float[] scale = null;
	private long scaleTime = 0;
	private Matrix matrix = new Matrix();
	private float stepY = 0;
	private float propX = 0;
	private float propY = 0;
	/**
	 * state is compared with flyState (0) and breakState (set to 1 in the constructor), so a new
	 * prop starts in flight.
	 */
	private int state = 0;// 状态，是投掷惯性还是碎化
	private int flyState = 0;// 投掷惯性
	private int breakState = 0;// 碎化
	private int breakID = 0;// 碎化图片索引
	private long breakTime = 0;// 碎化图片播放速度
	private long breakStayTime = 0;// 碎化开始的时间
	private Paint paint = null;
	/**
	 * index starts at -1 and is first raised to 0 by logic(), so logic() must run before draw() or
	 * getRectF() for egg and thunder, or scale[index] is read at -1.
	 */
	private int index = -1;
	/**
	 * Counts enemies damaged in one dealCollision() pass; only egg and water raise it, so thunder
	 * is not limited to one target.
	 */
	private int hitCount = 0;
	private boolean isDissmiss = false; // 消失
	private int propHurt = 0; // 杀伤力

	public Prop() {

	}

	/**
	 * resetData() runs before readType(), so playTime ends at readType's 100 rather than 0; the 80
	 * ms check in logic() then passes on the first tick.
	 */
	public Prop(int propType, float[] x, float[] y, float[] scale, int state) {
		resetData();
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.propType = propType;
		readType();
		this.flyState = 0;
		this.breakState = 1;
	}

	/*** 获取道具数量 */
	public int getPropCount() {
		// Re-reads the shared static count for the current type on each call; an unknown type
		// returns whatever the field last held.
		if (getPropType() == Util.PROP_EGG) {
			propCount = Util.eggCount;
		} else if (getPropType() == Util.PROP_THUNDER) {
			propCount = Util.thunderCount;
		} else if (getPropType() == Util.PROP_WATER) {
			propCount = Util.waterCount;
		}
		return propCount;
	}

	/*** 设置道具数量 */
	public void setPropCount(int propCount) {
		this.propCount = propCount;
	}

	/*** 每把道具剩余的耐久度 */
	public int getPropLeft() {
		// Same pattern as getPropCount: the shared static durability wins over any value stored by
		// setPropLeft(int).
		if (getPropType() == Util.PROP_EGG) {
			propLeft = Util.eggLeft;
		} else if (getPropType() == Util.PROP_THUNDER) {
			propLeft = Util.thunderLeft;
		} else if (getPropType() == Util.PROP_WATER) {
			propLeft = Util.waterLeft;
		}
		return propLeft;
	}

	public void setPropLeft(int propLeft) {
		this.propLeft = propLeft;
	}

	/**
	 * Uses one unit of the shared durability for the current type; it has no effect on the
	 * instance field.
	 */
	public void setPropLeft() {
		if (getPropType() == Util.PROP_EGG) {
			Util.eggLeft--;
		} else if (getPropType() == Util.PROP_THUNDER) {
			Util.thunderLeft--;
		} else if (getPropType() == Util.PROP_WATER) {
			Util.waterLeft--;
		}
	}

	public int getPropAll() {
		if (getPropType() == Util.PROP_EGG) {
			propAll = Util.eggAll;
		} else if (getPropType() == Util.PROP_THUNDER) {
			propAll = Util.thunderAll;
		} else if (getPropType() == Util.PROP_WATER) {
			propAll = Util.waterAll;
		}
		return propAll;
	}

	public void setPropAll(int propAll) {
		this.propAll = propAll;
	}

	public int getPropType() {
		return propType;
	}

	/**  设置道具类型 */
	public void setPropType(int propType) {
		this.propType = propType;
		readType();
	}

	/**  切换道具，用道具数量补充当前道具的剩余耐久度 */
	public void changeOverPropLeft() {
		if (getPropType() == Util.PROP_EGG) {
			Util.eggLeft = Util.eggCount;
		} else if (getPropType() == Util.PROP_THUNDER) {
			if (Util.thunderCount >= (Util.thunderAll - Util.thunderLeft)) {
				Util.thunderCount -= (Util.thunderAll - Util.thunderLeft);
				Util.thunderLeft = Util.thunderAll;
			} else {
				Util.thunderLeft += Util.thunderCount;
				Util.thunderCount = 0;
			}
		} else if (getPropType() == Util.PROP_WATER) {
			if (Util.waterCount >= (Util.waterAll - Util.waterLeft)) {
				Util.waterCount -= (Util.waterAll - Util.waterLeft);
				Util.waterLeft = Util.waterAll;
			} else {
				Util.waterLeft += Util.waterCount;
				Util.waterCount = 0;
			}
		}
	}

	public long getBreakStayTime() {
		return breakStayTime;
	}

	public void setBreakStayTime(long breakStayTime) {
		this.breakStayTime = breakStayTime;
	}

	public boolean isDissmiss() {
		return isDissmiss;
	}

	public void setDissmiss(boolean isDissmiss) {
		this.isDissmiss = isDissmiss;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public float[] getX() {
		return x;
	}

	public void setX(float[] x) {
		this.x = x;
	}

	public float[] getY() {
		return y;
	}

	public void setY(float[] y) {
		this.y = y;
	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	/**  根据道具类型，读取道具图片资源 */
	public void readType() {
		// An unknown type matches no case and keeps the previous bitmaps, playTime and damage.
		switch (propType) {
		case Util.PROP_EGG:
			bmpProp = ImageF.egg;
			bmpCollision = ImageF.crash;
			playTime = 100;
			propHurt = Util.EGG_HURT;
			break;
		case Util.PROP_THUNDER:
			bmpProp = ImageF.thunderBmp;
			bmpCollision = ImageF.thunder2;
			playTime = 100;
			propHurt = Util.THUNDER_HURT;
			break;
		case Util.PROP_WATER:
			bmpProp = ImageF.waterMid;
			bmpCollision = ImageF.waterTick;
			playTime = 100;
			propHurt = Util.WATER_HURT;
			break;
		default:
			break;
		}
	}
	/** 重置数据 */
	public void resetData() {
		playTime = 0;
		scaleTime = 0;
		propPlayID = 0;
		stepY = 0;
		isDissmiss = false;
	}

	public void setPropPlayID(int propPlayID) {
		this.propPlayID = propPlayID;
	}

	/**  逻辑方法 */
	public void logic() {
		if (isPlay()) {
			if (propType == Util.PROP_EGG || propType == Util.PROP_THUNDER) {
				if (state == flyState) {
					// 处理动画序列
					if (System.currentTimeMillis() - playTime >= 80) {
						playTime = System.currentTimeMillis();
						propPlayID++;
						index++;
					}
					if (propPlayID >= bmpProp.length) {
						propPlayID = 0;
					}
					// At the end of the path the index is clamped so x[index] stays valid. If all
					// enemy lists are empty, egg dismisses at once and thunder goes to its break
					// animation. Otherwise collisions are resolved once.
					if (index >= x.length) {
						index = x.length - 1;
						if (Util.r1.size() == 0 && Util.r2.size() == 0
								&& Util.r3.size() == 0 && Util.r4.size() == 0
								&& Util.r5.size() == 0) {
							if (propType == Util.PROP_EGG) {
								isDissmiss = true;
								Util.canChangeWeapon = true;
							} else {
								if (propType == Util.PROP_THUNDER) {
									state = breakState;
									breakTime = System.currentTimeMillis();
								}
							}
						} else {
							if (propType == Util.PROP_THUNDER) {// 闪电音效
								Util.sp.play(Util.sound_thunderBreak);
							}
							dealCollision();
							// A hit puts both types into break state and stamps breakStayTime,
							// which egg uses for its 500 ms hold. With no hit, egg vanishes
							// without a break image, while thunder still plays its break frames.
							if (hitCount != 0) {
								hitCount = 0;
								state = breakState;
								breakStayTime = System.currentTimeMillis();
								breakTime = System.currentTimeMillis();
								if (propType == Util.PROP_EGG) {
									Util.sp.play(Util.sound_eggBreak);// 打中敌人的音效
								}
							} else {
								if (propType == Util.PROP_EGG) {
									isDissmiss = true;
									Util.canChangeWeapon = true;
								} else {
									if (propType == Util.PROP_THUNDER) {
										state = breakState;
										breakTime = System.currentTimeMillis();
									}
								}
							}
						}
					}

				} else {
					if (state == breakState) {
						// Egg shows collision frame 0 (breakID stays 0) for 500 ms after the hit,
						// then dismisses.
						if (propType == Util.PROP_EGG) {
							if (System.currentTimeMillis() - getBreakStayTime() >= 500) {
								isDissmiss = true;
								Util.canChangeWeapon = true;
							}
						} else {
							if (propType == Util.PROP_THUNDER) {
								// Thunder steps through its collision frames every 30 ms and
								// dismisses after the last one, resetting breakID so the object
								// can be replayed.
								if (System.currentTimeMillis() - breakTime >= 30) {
									breakTime = System.currentTimeMillis();
									breakID++;
								}
								if (breakID >= bmpCollision.length) {
									breakID = 0;
									isDissmiss = true;
									Util.canChangeWeapon = true;
								}
							}
						}
					}
				}
				// Screen position is the current path point passed through Util.getX/getY, offset
				// by MySensor.left and top, and recomputed each tick.
				propX = MySensor.left + Util.getX(x[index]);
				propY = MySensor.top + Util.getY(y[index]);
			} else if (propType == Util.PROP_WATER) {// 如果是水枪
				if (state == flyState) {
					// Water advances a frame every 40 ms. When the sequence wraps, it tests
					// collisions once and switches to the break animation.
					if (System.currentTimeMillis() - playTime >= 40) {
						propPlayID++;
						playTime = System.currentTimeMillis();
						if (propPlayID >= bmpProp.length) {
							propPlayID = 0;
							state = breakState;
							breakTime = System.currentTimeMillis();
							dealCollision();
							if (hitCount != 0) {
								hitCount = 0;
							}
						}
					}
				} else {
					if (state == breakState) {
						if (System.currentTimeMillis() - breakTime >= 30) {

							breakTime = System.currentTimeMillis();
							breakID++;
						}
						if (breakID >= bmpCollision.length) {
							breakID = 0;
							isDissmiss = true;
							Util.canChangeWeapon = true;
						}
					}
				}
			}

		}
	}

	/**
	 * 处理道具与敌人的碰撞
	 */
	public void dealCollision() {
		// Scans r1 to r5 in that order. For egg and water, the first living enemy whose box
		// overlaps takes propHurt, and hitCount blocks every later one. Thunder damages all
		// overlapping living enemies. For example, with life 3 and hurt 2, the first hit leaves 1
		// and the second gives -1, so the enemy is set to its DIE state.
		for (int i = 0; i < Util.r1.size(); i++) {
			// RectF.intersect changes the rectangle it is called on, which is harmless here
			// because getRectF() builds a new rectangle on each call.
			if (getRectF().intersect(Util.r1.get(i).getRectF())) {
				if (hitCount == 0) {// 鸡蛋只击中了一个敌人
					// R1_DIE to R5_DIE mark a dead enemy in r1 to r5; dead enemies are skipped and
					// take no damage.
					if (Util.r1.get(i).getState() != Util.R1_DIE) {
						Util.r1.get(i).setLife(Util.r1.get(i).getLife() - propHurt);
						if (Util.r1.get(i).getLife() <= 0) {
							Util.r1.get(i).setState(Util.R1_DIE);// 死亡
							// nextInt(2) yields 0 or 1, so soundHead needs at least two entries.
							// Only r1 deaths play this sound.
							int k = Util.ran.nextInt(2);
							Log.i("E", "k==" + k);
							Util.sp.play(Util.soundHead[k]);// 敌人死掉的音效
						}
						if (propType == Util.PROP_EGG || propType == Util.PROP_WATER) {
							hitCount++;// 只能打中一个敌人
						}
					}
				}
			}
		}
		for (int i = 0; i < Util.r2.size(); i++) {
			if (getRectF().intersect(Util.r2.get(i).getRectF())) {
				if (hitCount == 0) {// 鸡蛋只击中了一个敌人
					if (Util.r2.get(i).getState() != Util.R2_DIE) {
						Util.r2.get(i).setLife(Util.r2.get(i).getLife() - propHurt);
						if (Util.r2.get(i).getLife() <= 0) {
							Util.r2.get(i).setState(Util.R2_DIE);// 死亡
						}
						if (propType == Util.PROP_EGG || propType == Util.PROP_WATER) {
							hitCount++;// 只能打中一个敌人
						}
					}
				}
			}
		}
		for (int i = 0; i < Util.r3.size(); i++) {
			if (getRectF().intersect(Util.r3.get(i).getRectF())) {
				if (hitCount == 0) {// 鸡蛋只击中了一个敌人
					if (Util.r3.get(i).getState() != Util.R3_DIE) {
						Util.r3.get(i).setLife(Util.r3.get(i).getLife() - propHurt);
						if (Util.r3.get(i).getLife() <= 0) {
							Util.r3.get(i).setState(Util.R3_DIE);// 死亡
						}
						if (propType == Util.PROP_EGG || propType == Util.PROP_WATER) {
							hitCount++;// 只能打中一个敌人
						}
					}
				}
			}
		}
		for (int i = 0; i < Util.r4.size(); i++) {
			if (getRectF().intersect(Util.r4.get(i).getRectF())) {
				if (hitCount == 0) {// 鸡蛋只击中了一个敌人
					if (Util.r4.get(i).getState() != Util.R4_DIE) {
						Util.r4.get(i).setLife(Util.r4.get(i).getLife() - propHurt);
						if (Util.r4.get(i).getLife() <= 0) {
							Util.r4.get(i).setState(Util.R4_DIE);// 死亡
						}
						if (propType == Util.PROP_EGG || propType == Util.PROP_WATER) {
							hitCount++;// 只能打中一个敌人
						}
					}
				}
			}
		}
		for (int i = 0; i < Util.r5.size(); i++) {
			if (getRectF().intersect(Util.r5.get(i).getRectF())) {
				if (hitCount == 0) {// 鸡蛋只击中了一个敌人
					if (Util.r5.get(i).getState() != Util.R5_DIE) {
						Util.r5.get(i).setLife(Util.r5.get(i).getLife() - propHurt);
						if (Util.r5.get(i).getLife() <= 0) {
							Util.r5.get(i).setState(Util.R5_DIE);// 死亡
						}
						if (propType == Util.PROP_EGG || propType == Util.PROP_WATER) {
							hitCount++;// 只能打中一个敌人
						}
					}
				}
			}
		}
	}

	/**  绘制道具图片 */
	public void draw(Canvas canvas) {
		if (isPlay()) {
			if (propType == Util.PROP_EGG || propType == Util.PROP_THUNDER) {
				// Scaling is applied before translating, so the bitmap is scaled about its own
				// top-left corner and then placed at propX, propY.
				matrix.reset();
				matrix.postScale(scale[index], scale[index]);
				matrix.postTranslate(propX, propY);
				if (state == flyState) {
					canvas.drawBitmap(bmpProp[propPlayID], matrix, null);
				} else {
					if (state == breakState) {
						// After dismissal the break image is no longer drawn, even while state
						// stays breakState.
						if (!isDissmiss) {
							if (bmpCollision != null) {
								canvas.drawBitmap(bmpCollision[breakID],
										matrix, null);
							}
						}
					}
				}
			} else if (propType == Util.PROP_WATER) {
				if (state == flyState) {
					// Water ignores the path and is drawn at a fixed spot measured from the screen
					// centre and bottom, using the first frame's size.
					canvas.drawBitmap(bmpProp[propPlayID], Util.sWidth_half
							- bmpProp[0].getWidth() + Util.getX(60), Util.sHeight
							- bmpProp[0].getHeight() - Util.getY(170), null);
				} else {
					if (state == breakState) {
						if (!isDissmiss) {
							canvas.drawBitmap(bmpCollision[breakID], Util.sWidth_half
									- bmpProp[0].getWidth() - Util.getX(40), Util.sHeight
									- bmpProp[0].getHeight() - Util.getY(210), null);
						}
					}
				}
			}
		}

	}

	/**  返回RectF，让外接矩形发生碰撞 */
	public RectF getRectF() {
		// For example, with a 40×40 bitmap, scale 0.5 and a position of (100, 200), egg gets the
		// box (100, 200, 120, 220). Thunder pads each side by 50 px and gets (50, 150, 170, 270).
		if (propType == Util.PROP_EGG) {
			return new RectF(propX, propY, propX + (bmpProp[0].getWidth() * (scale[index])), propY
					+ (bmpProp[0].getHeight() * (scale[index])));
		} else if (propType == Util.PROP_THUNDER) {
			return new RectF(propX - 50.0f, propY - 50.0f, propX
					+ (bmpProp[0].getWidth() * (scale[index])) + 50.0f, propY
					+ (bmpProp[0].getHeight() * (scale[index])) + 50.0f);
		} else if (propType == Util.PROP_WATER) {
			// Water's box is fixed on screen and does not depend on index or the path.
			return new RectF(Util.sWidth_half - bmpProp[0].getWidth() + Util.getX(40), Util.sHeight
					- bmpProp[0].getHeight() - Util.getY(170), Util.sWidth_half
					- bmpProp[0].getWidth() + Util.getX(100), Util.sHeight
					- bmpProp[0].getHeight() - Util.getY(110));
		}
		// Reached only for a type other than the three handled above.
		return null;
	}

}
