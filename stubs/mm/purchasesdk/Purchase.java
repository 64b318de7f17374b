/*
 * Stand-in for China Mobile's MM purchase SDK, which can't be had here. Billing is not rebuilt:
 * init reports back on the main thread, and every order reports back unpaid unless a test has
 * called setPaid(true). Nothing in the game, its start or its settings calls setPaid.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_OK = 100;
	/** IAPListener counts 102 and 104 as paid. */
	public static final int ORDER_OK = 102;
	public static final int ORDER_UNPAID = 401;

	private static Purchase instance = null;
	private static boolean paid = false;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: makes later orders answer paid (true) or unpaid (false). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String paycode, int amount, final OnPurchaseListener listener) {
		final int code = paid ? ORDER_OK : ORDER_UNPAID;
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, new HashMap<String, String>());
			}
		});
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "order ok";
		case ORDER_UNPAID:
			return "not paid";
		default:
			return "code " + code;
		}
	}
}
