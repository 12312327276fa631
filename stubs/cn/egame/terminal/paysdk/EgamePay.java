/*
 * pay answers at once: paySuccess after setAnswerPaid(true), else payFailed(-1); init does
 * nothing.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

/**
 * Stand-in for the carrier billing SDK (not available here). It charges nothing: every pay
 * answers unpaid (failure). Only a test's own call to setAnswerPaid may make a pay succeed.
 */
public final class EgamePay {
	private static boolean sAnswerPaid;

	private EgamePay() {
	}

	public static void init(Activity activity) {
	}

	/** For tests only: makes the following pays succeed (true) or fail (false). */
	public static void setAnswerPaid(boolean paid) {
		sAnswerPaid = paid;
	}

	/** Asks for the payment of payCode and answers through the listener. */
	public static void pay(Activity activity, String payCode, String description, EgamePayListener listener) {
		if (sAnswerPaid) {
			listener.paySuccess(payCode);
		} else {
			listener.payFailed(payCode, -1);
		}
	}
}
