/*
 * Runs the whole game in one full-screen, landscape activity. onCreate stores the screen size and
 * the touch rectangles in Util, loads the settings and shared bitmaps, and then posts STATE_MENU
 * to handler, which swaps in the view for each screen state. Purchases go through handler2. On a
 * SIM_CMCC SIM a request calls the Purchase SDK order, whose result comes back through
 * IAPListener. On any other SIM it opens a confirm dialog that charges through ChargeApi. The
 * caller sets one static BUY_* flag before a request; buySuccess, buyFail and showDialog read that
 * flag to grant or drop the item, clear it, and save through Util.writeData.
 */
package com.raldario.fktz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.raldario.chargesdk.ChargeApi;
import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.MySoundPool;
import com.raldario.fktz.utils.Util;

import dalvik.system.VMRuntime;

import java.util.Random;

import mm.purchasesdk.Purchase;

public class FktzActivity extends Activity {

	/**
	 * Set to the running instance in onCreate. The handlers, dialogs and IAPListener reach the
	 * activity through it, so it is null until onCreate has run.
	 */
	public static FktzActivity fktz;
	public ImageF imageF;

	public static int ROUND_NUMBER = 100;
	public static GameView gameView;
	public static Vibrator vibrator = null; // 震动对象
	/**
	 * Main-thread screen switcher. It writes msg.what into Util.STATE_VALUE before building a new
	 * view, so every message replaces the whole content view. An unknown code still changes
	 * STATE_VALUE but leaves the screen as it was.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Util.STATE_VALUE = msg.what;
			switch (msg.what) {
			case Util.STATE_MENU:
				setContentView(new MenuView(fktz));
				break;
			case Util.STATE_GAME:
				setContentView(new GameView(fktz));
				break;
			case Util.STATE_SET:
				setContentView(new AdjustView(fktz));
				break;
			case Util.STATE_ABOUT:
				setContentView(new AboutView(fktz));
				break;
			case Util.STATE_MEDAL:
				setContentView(new MedalView(fktz));
				break;
			default:
				break;
			}
		}
	};

	public static long[] patten = { 100, 150 };

	/**
	 * Negative codes make handler2 enter the game or show the test dialogs in showDialog; the
	 * positive codes below start a real purchase of the matching item.
	 */
	public static final int INGAME = -20;// 进入游戏
	public static final int TEST_GQ = -6; // 购买关卡

	public static final int TEST_WATERGUN = -7; // 购买水枪
	public static final int TEST_SEWAGE = -8; // 购买污水

	public static final int TEST_ANGRYCROW = -9; // 购买乌鸦

	public static final int TEST_FORCEPACK = -10; // 购买作战包

	public static final int GQ = 1; // 请求购买关卡
	public static final int WATERGUN = 2; // 请求购买水枪

	public static final int SEWAGE = 3; // 请求购买污水

	public static final int ANGRYCROW = 4; // 请求购买乌鸦

	public static final int FORCEPACK = 5; // 请求购买作战包

	/**
	 * Purchase dispatcher. On a SIM_CMCC SIM it orders the item's paycode with amount 10 for
	 * SEWAGE and 1 for the others. On any other SIM it sets the static str as the dialog text and
	 * opens buyDialog with a price, the request code and isRabit (true for GQ, WATERGUN and
	 * FORCEPACK).
	 */
	public Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// buySuccess posts this with a 200 ms delay after the level pack is bought from the
			// menu; initView(2) then switches state and runs Asy.
			case INGAME:
				initView(2);
				break;
			case TEST_GQ:
				showDialog("购买关卡");
				break;
			case TEST_WATERGUN:
				showDialog("购买水枪");
				break;
			case TEST_SEWAGE:
				showDialog("购买污水");
				break;
			case TEST_ANGRYCROW:
				showDialog("购买乌鸦");
				break;
			case TEST_FORCEPACK:
				showDialog("购买作战包");
				break;
			case GQ:
				if (SIM_TYPE == SIM_CMCC) {
					order(PAYCODE_GQ, 1, listener);
				} else {
					// buyDialog reads str when it builds the dialog, so str must be set before the
					// call.
					str = "仅需4元即可激活全部游戏";
					buyDialog(4,GQ, true);
				}
				break;
			case WATERGUN:
				if (SIM_TYPE == SIM_CMCC) {
					order(PAYCODE_WATERGUN, 1, listener);
				} else {
					str = "仅需2元即可购买“重型喷水枪";
					buyDialog(2,WATERGUN, true);
				}
				break;
			case SEWAGE:
				if (SIM_TYPE == SIM_CMCC) {
					order(PAYCODE_SEWAGE, 10, listener);
				} else {
					str = "仅需2元即可购买100个“成坨的污水";
					buyDialog(2,SEWAGE, false);
				}
				break;
			case ANGRYCROW:
				if (SIM_TYPE == SIM_CMCC) {
					order(PAYCODE_ANGRYCROW, 1, listener);
				} else {
					str = "仅需2元即可购买5个“愤怒的乌鸦";
					buyDialog(2,ANGRYCROW, false);
				}
				break;
			case FORCEPACK:
				if (SIM_TYPE == SIM_CMCC) {
					order(PAYCODE_FORCEPACK, 1, listener);
				} else {
					str = "仅需2元即可购买“威武作战包";
					buyDialog(2,FORCEPACK, true);
				}
				break;
			default:
				break;
			}
		}
	};

	public AudioManager audio;
	public static final String PAYCODE_GQ = "YOUR_PAYCODE_GQ";
	public static final String PAYCODE_WATERGUN = "YOUR_PAYCODE_WATERGUN";
	public static final String PAYCODE_SEWAGE = "YOUR_PAYCODE_SEWAGE";
	public static final String PAYCODE_ANGRYCROW = "YOUR_PAYCODE_ANGRYCROW";
	public static final String PAYCODE_FORCEPACK = "YOUR_PAYCODE_FORCEPACK";
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";

	// 购买关卡
	public static boolean BUY_GQ = false;

	// 购买水枪
	public static boolean BUY_WATERGUN = false;
	// 购买污水
	public static boolean BUY_SEWAGE = false;

	// 购买乌鸦
	public static boolean BUY_ANGRYCROW = false;

	// 购买作战包
	public static boolean BUY_FORCEPACK = false;

	public static Purchase purchase;

	private ProgressDialog progressDialog;
	private KeyguardManager.KeyguardLock kl;
	private IAPListener listener;

	public static final int SIM_CMCC = 1;
	public static final int SIM_CUCC = 2;
	public static final int SIM_CTC = 3;

	/**
	 * Stays 0 when checkSIM matches no known operator code. That routes every purchase through
	 * buyDialog and skips the SDK setup in onCreate.
	 */
	public static int SIM_TYPE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the Dalvik runtime to let the heap fill to 99% before it grows.
		VMRuntime.getRuntime().setTargetHeapUtilization(0.99f);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before any content is set. That holds here because the
		// first setContentView only happens when handler receives STATE_MENU, after onCreate
		// returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// The keyguard stays off for the life of the activity; onDestroy turns it back on.
		kl = km.newKeyguardLock("NsActivity");
		kl.disableKeyguard(); // 解除键盘锁。

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);// 获得震动对象。

		// The screen size must be stored in Util before the rectangles below are built with
		// Util.getX and getY. LoadingView also sizes itself from these fields.
		Display display = this.getWindowManager().getDefaultDisplay();
		Util.sWidth = display.getWidth(); // 屏幕宽度
		Util.sHeight = display.getHeight(); // 屏幕高度
		Util.sWidth_half = Util.sWidth / 2f;
		Util.sHeight_half = Util.sHeight / 2f;
		/** 加载音乐开关矩形对象 */
		Util.music = new RectF(Util.getX(430), Util.getY(306), Util.getX(590), Util.getY(360));
		/** 加载音效开关矩形对象 */
		Util.sound = new RectF(Util.getX(717), Util.getY(306), Util.getX(880), Util.getY(360));
		/** 加载震动开关矩形对象 */
		Util.zd = new RectF(Util.getX(717), Util.getY(449), Util.getX(880), Util.getY(500));
		/** 加载转盘矩形对象 */
		Util.zhuan = new RectF(Util.getX(430), Util.getY(449), Util.getX(590), Util.getY(500));
		/** 加载返回矩形对象 */
		Util.back = new RectF(0, Util.getY(650), Util.getX(120), Util.getY(720));
		/** 加载YES和NO矩形对象 */
		Util.Yes = new RectF(Util.getX(440), Util.getY(475), Util.getX(617), Util.getY(561));
		Util.No = new RectF(Util.getX(650), Util.getY(475), Util.getX(827), Util.getY(561));

		// Must be set before ImageF is built and before init(), which loads bitmaps through
		// fktz.imageF.
		fktz = this;
		// 取配置文件
		Util.share = getSharedPreferences("bdzz", MODE_PRIVATE);
		Util.editor = Util.share.edit();
		Util.readData();

		imageF = new ImageF(fktz);
		init();
		Util.ran = new Random();
		// Posted, not built directly. MenuView is created on a later loop pass, after init, Random
		// and dealMusic have run.
		handler.sendEmptyMessage(Util.STATE_MENU);
		dealMusic();
		
		// ChargeApi is set up before any buyDialog confirm can call requestCharge or buySuccess
		// can call reportCharge.
		ChargeApi.initSDK(this);
		
		checkSIM();
		// Only SIM_CMCC sets up the SDK. On other SIMs, purchase and listener stay null, so order
		// must not be called; handler2 checks SIM_TYPE before calling it.
		if(SIM_TYPE == SIM_CMCC){
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("请稍候...");
			IAPHandler iapHandler = new IAPHandler(this);
			listener = new IAPListener(this, iapHandler);
			purchase = Purchase.getInstance();
			// A failure in setAppInfo or init is only printed, and the progress dialog is still
			// shown below.
			try {
				purchase.setAppInfo(APPID, APPKEY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				purchase.init(this, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The dialog stays up until dismissProgressDialog is called; IAPListener calls it when
			// billing or a query finishes.
			showProgressDialog();
		}
		
	}

	/**
	 * Maps the SIM's operator code string to SIM_TYPE. A null code or any code not listed leaves
	 * SIM_TYPE unchanged, which is 0 on first run.
	 */
	public void checkSIM() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				SIM_TYPE = SIM_CMCC;// 中国移动
			} else if (operator.equals("46001")) {
				SIM_TYPE = SIM_CUCC;// 中国联通
			} else if (operator.equals("46003")) {
				SIM_TYPE = SIM_CTC;// 中国电信
			}
		}
	}

	/**
	 * Loads the bitmaps shared by all screens once at startup. Some go into ImageF's static fields
	 * so that views can use them without going through fktz.
	 */
	public void init() {
		imageF.initMission();
		imageF.initMenu();
		imageF.initToBack();
		imageF.initM_bg2();
		ImageF.FrameBg = fktz.imageF.getBitmap("shop/buttonBg.png",
				278f, 342f);
		ImageF.rabbitCoinIcon = fktz.imageF.getBitmap("mainView/gold.png",
				84f, 98f);
		// 加载left.png
		ImageF.arrowLeft = fktz.imageF.getBitmap("medal/left.png", 120f, 120f);
		// 加载right.png
		ImageF.arrowRight = fktz.imageF.getBitmap("medal/right.png", 120f, 120f);
		imageF.initGq();
		imageF.initBack();
		imageF.initNumber();

	}

	public LoadingView load;

	/**
	 * Sets STATE_VALUE at once, before Asy finishes, so onKeyDown and buySuccess already see the
	 * new state while it runs.
	 */
	public void initView(int state) {
		Util.STATE_VALUE = state;
		Asy asy = new Asy(fktz);
		asy.execute();

	}

	/**
	 * Builds the sound pool from Util.sp_values and makes the hardware volume keys control the
	 * music stream while this activity is in front.
	 */
	public void dealMusic() {
		Util.sp = new MySoundPool(this, Util.sp_values);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public static String str = null;

	/**
	 * Confirm dialog for purchases on SIMs other than SIM_CMCC. Its key listener eats every key,
	 * back included, so only a button can close it. OK charges through order_ctc with the price,
	 * request code and isRabit; Cancel calls buyFail to clear the pending flag.
	 */
	public void buyDialog(int Price,final int buy,final boolean isRabit) {
		android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(
				this);
		// 屏蔽按键，防止对话框被返回键关闭
		localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
					return true;
			}
		});
		localBuilder
				.setTitle("提示")
				.setMessage(str)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface paramAnonymousDialogInterface,
							int paramAnonymousInt) {
						order_ctc(Price,buy,isRabit);
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface paramAnonymousDialogInterface,
									int paramAnonymousInt) {
								buyFail();
							}
						}).show();
	}
	
	/**
	 * Needs purchase, which onCreate only sets up on a SIM_CMCC SIM. The result comes back later
	 * in listener.onBillingFinish, not from this call.
	 */
	public void order(String paycode, int amount,
			IAPListener listener) {
		purchase.order(this, paycode, amount, listener);
	}
	
	/**
	 * requestCharge returns at once, and its boolean decides the outcome on the spot. On SIM_CUCC
	 * the request is still made, but the result is forced to false, so this path always ends in
	 * buyFail there.
	 */
	public void order_ctc(int Price,int buy,boolean isRabit) {
		boolean success = ChargeApi.requestCharge(this, Price,buy,isRabit);
		
		if(SIM_TYPE == SIM_CUCC){
			success = false;
		}
		if (success) {
			Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
			buySuccess();
		} else {
			Toast.makeText(this, "购买失败", Toast.LENGTH_SHORT).show();
			buyFail();
		}
	}

	/**
	 * Grants the item whose BUY_* flag is set, checking the flags in a fixed order (level pack,
	 * water gun, sewage, crow, force pack), so only the first set flag is served and cleared. For
	 * the level pack, it either moves the running game on (STATE_VALUE 2) or, from the menu (1),
	 * sets MenuView's mode flags and posts INGAME. On SIM_CMCC it also calls
	 * ChargeApi.reportCharge. writeData runs even when no flag was set.
	 */
	public void buySuccess(){
		if (BUY_GQ) {
			Util.hasBuyGq = true;
			if (Util.STATE_VALUE == 2) {
				gameView.handleWin();
				gameView.handleNext();
				gameView.handleTask();
			} else if (Util.STATE_VALUE == 1) {
				Log.i("E", "进入游戏");
				MenuView.isModelRisk = true;
				MenuView.isModelEnd = false;
				MenuView.isInGame = true;
				Log.i("E", "进入游戏2");
				fktz.handler2.sendEmptyMessageDelayed(INGAME, 200);
			}
			BUY_GQ = false;
			if(SIM_TYPE == SIM_CMCC){
				ChargeApi.reportCharge(this, 6, 1);
			}
		} else if (BUY_WATERGUN) {
			Util.hasBuyWeapon3 = true;
			BUY_WATERGUN = false;
			if(SIM_TYPE == SIM_CMCC){
				ChargeApi.reportCharge(this, 2, 2);
			}
		} else if (BUY_SEWAGE) {
			Util.waterCount += 10;
			BUY_SEWAGE = false;
			if(SIM_TYPE == SIM_CMCC){
				ChargeApi.reportCharge(this, 2, 3);
			}
		} else if (BUY_ANGRYCROW) {
			Util.helpCount++;
			BUY_ANGRYCROW = false;
			if(SIM_TYPE == SIM_CMCC){
				ChargeApi.reportCharge(this, 4, 4);
			}
		} else if (BUY_FORCEPACK) {
			Util.hasBuyForcePack = true;
			BUY_FORCEPACK = false;
			if(SIM_TYPE == SIM_CMCC){
				ChargeApi.reportCharge(this, 4, 5);
			}
		}
		Util.writeData();
	}
	
	/**
	 * When BUY_GQ is set, only that flag is cleared and any other flags stay set; otherwise all
	 * the item flags are cleared.
	 */
	public void buyFail() {
		if (BUY_GQ) {
			BUY_GQ = false;
		} else {
			BUY_WATERGUN = false;
			BUY_SEWAGE = false;
			BUY_ANGRYCROW = false;
			BUY_FORCEPACK = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK ) {

			if (Util.STATE_VALUE == Util.STATE_GAME) {
				// 游戏中不处理返回键
			} else {
				if (Util.STATE_VALUE == Util.STATE_MEDAL) {
					initView(Util.STATE_MENU);
					Util.isMedalBack = true;
				} else if (Util.STATE_VALUE == Util.STATE_SET) {
					handler.sendEmptyMessage(Util.STATE_MENU);
				} else if (Util.STATE_VALUE == Util.STATE_ABOUT) {
					handler.sendEmptyMessage(Util.STATE_MENU);
				} else if (Util.STATE_VALUE == Util.STATE_MENU) {
					if (!MenuView.isStart && !MenuView.isMenuShop) {
						MenuView.isBack = true;
					} else {
						if (MenuView.isMenuShop) {
							MenuView.isMenuShop = false;
						} else {
							if (MenuView.isFive[0] || MenuView.isFive[1]
									|| MenuView.isFive[2] || MenuView.isFive[3]
									|| MenuView.isFive[4]) {
								MenuView.resetIsFive();
							} else {
								MenuView.isStart = false;
								fktz.imageF.recycleLevel_B();
								fktz.imageF.recycleTrans();
							}
						}
					}
				}
			}
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System", "onPause");
		// Pauses only when music is on, the same condition onResume uses to restart it.
		if (Util.mp != null && Util.isMusic) {
			Util.mp.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System", "onResume");
		if (Util.isMusic && Util.mp != null) {
			Util.mp.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("System", "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with disableKeyguard in onCreate, so the lock screen comes back when the activity
		// is destroyed.
		kl.reenableKeyguard();
		Log.i("E", ".....");
	}

	public void writeData() {
	}

	/**
	 * Creates the dialog on first use if onCreate did not, and never shows a second copy.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("请稍候.....");
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	/**
	 * Handles the negative TEST_* codes. Confirm grants the pending item with no charge and no
	 * reportCharge. From the menu it calls initView(2) at once instead of posting INGAME, and
	 * sewage adds 100. Cancel clears the flags as buyFail does.
	 */
	public void showDialog(String mess){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(
				mess)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {

								if (BUY_GQ) {
									Util.hasBuyGq = true;
									if (Util.STATE_VALUE == 2) {
										gameView.handleWin();
										gameView.handleNext();
										gameView.handleTask();
									} else if (Util.STATE_VALUE == 1) {
										MenuView.isModelRisk = true;
										MenuView.isModelEnd = false;
										MenuView.isInGame = true;
										fktz.initView(2);
									}
									BUY_GQ = false;
								} else if (BUY_WATERGUN) {
									Util.hasBuyWeapon3 = true;
									BUY_WATERGUN = false;
								} else if (BUY_SEWAGE) {
									Util.waterCount += 100;
									BUY_SEWAGE = false;
								} else if (BUY_ANGRYCROW) {
									Util.helpCount++;
									BUY_ANGRYCROW = false;
								} else if (BUY_FORCEPACK) {
									Util.hasBuyForcePack = true;
									BUY_FORCEPACK = false;
								}
								Util.writeData();
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								if (BUY_GQ) {
									BUY_GQ = false;
								} else {
									BUY_WATERGUN = false;
									BUY_SEWAGE = false;
									BUY_ANGRYCROW = false;
									BUY_FORCEPACK = false;
								}
							}
						}).create().show();
	}
}
