/*
 * Swings a skew value between 0.0 and 0.2 in steps of 0.04, one step per call to logic once
 * moveTime ms have passed, so it can drive a swaying draw.
 */
package com.raldario.fktz.utils;

public class GrassMove {

	private float skewAdd = 0.0f;
	private long grassTime = System.currentTimeMillis();
	private boolean isUp = false;
	private boolean isDown = false;
	private int moveTime = 0;
	
	public GrassMove(int moveTime){
		isUp = false;
		isDown = true;
		this.moveTime = moveTime;
	}
	
	public float getSkewAdd() {
		return skewAdd;
	}

	public void setSkewAdd(float skewAdd) {
		this.skewAdd = skewAdd;
	}

	public void logic(){
		if(System.currentTimeMillis() - grassTime >= moveTime){
			grassTime = System.currentTimeMillis();
			// Starts in the increasing direction. Going from 0.0 to 0.2 takes five steps, after
			// which the direction flips and the value is clamped at the limit to absorb float
			// rounding.
			if(isDown){
				skewAdd += 0.04f;
				if(skewAdd >= 0.2f){
					skewAdd = 0.2f;
					isDown = false;
					isUp = true;
				}
			}else if(isUp){
				skewAdd -= 0.04f;
				if(skewAdd <= 0.0f){
					skewAdd = 0.0f;
					isUp = false;
					isDown = true;
				}
			}
		}
	}
}
