/*
 * Stand-in for the charge SDK com.raldario.chargesdk, which can't be had here. Billing is not
 * rebuilt: requestCharge answers unpaid unless a test has called setPaid(true). Nothing in the
 * game, its start or its settings calls setPaid.
 */
package com.raldario.chargesdk;

import android.app.Activity;

public class ChargeApi {

	private static boolean paid = false;

	/** For tests only: makes later charges answer paid (true) or unpaid (false). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void initSDK(Activity activity) {
	}

	public static boolean requestCharge(Activity activity, int price, int buy, boolean isRabit) {
		return paid;
	}

	public static void reportCharge(Activity activity, int price, int buy) {
	}
}
