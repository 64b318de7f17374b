/*
 * Animates a coin at a game position, cycling its frames every 100 ms and hiding it 1500 ms after
 * it is constructed. drawCoin must be called on each frame. It converts the coin's coordinates
 * through Util and offsets them by the sensor's left and top values. Frame changes are held while
 * GameView is paused, but the 1500 ms lifetime keeps running.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.raldario.fktz.GameView;
import com.raldario.fktz.sensor.MySensor;

public class Coin {

	private Bitmap[] coinBmp = null;
	private float coinX = 0;
	private float coinY = 0;
	private int coinID = 0;
	private long coinTime = 0;
	/**
	 * Set at construction, so the coin's lifetime is measured from creation rather than from its
	 * first draw.
	 */
	private long playCoinTime = 0;
	private boolean isPlay = false;
	private boolean isInWallet = false;
	
	public Coin(Bitmap[] coinBmp, float coinX, float coinY){
		this.coinBmp = coinBmp;
		this.coinX = coinX;
		this.coinY = coinY;
		playCoinTime = System.currentTimeMillis();
		isPlay = true;
	}

	public Bitmap[] getCoinBmp() {
		return coinBmp;
	}

	public void setCoinBmp(Bitmap[] coinBmp) {
		this.coinBmp = coinBmp;
	}

	public float getCoinX() {
		return coinX;
	}

	public void setCoinX(float coinX) {
		this.coinX = coinX;
	}

	public float getCoinY() {
		return coinY;
	}

	public void setCoinY(float coinY) {
		this.coinY = coinY;
	}

	public int getCoinID() {
		return coinID;
	}

	public void setCoinID(int coinID) {
		this.coinID = coinID;
	}

	public long getCoinTime() {
		return coinTime;
	}

	public void setCoinTime(long coinTime) {
		this.coinTime = coinTime;
	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	
	public void drawCoin(Canvas canvas){
		if(isPlay){
			canvas.drawBitmap(coinBmp[coinID], MySensor.left + Util.getX(coinX), MySensor.top + Util.getY(coinY), null);
			// coinTime starts at 0, so the first draw advances the frame at once, unless the game
			// is paused.
			if(System.currentTimeMillis() - coinTime >= 100){
				coinTime = System.currentTimeMillis();
				if(!GameView.isPause){
					coinID ++;
				}
				// Wraps after the last frame; for example, with 6 frames, index 6 returns to 0.
				if(coinID >= coinBmp.length){
					coinID = 0;
				}
			}
			if(System.currentTimeMillis() - playCoinTime >= 1500){
				isPlay = false;
				isInWallet = true;
			}
		}
	}
}
