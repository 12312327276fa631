/*
 * Starts a payment from a queued LoveGamePayMsg and returns its outcome to the game. handleMessage
 * resolves the code and description string ids and calls EgamePay. Each listener callback passes
 * its result sign to doResult, which gathers the (page, row) events after that sign and queues
 * them on the surface view for the paying object.
 */
package base.platform;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Message;

import base.obj.events.BaseEvent;
import base.platform.BaseConstants.PayType;
import base.platform.tools.Tools;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

/**
 * <b>名&#160;称：</b>LoveGamePayHandler<br/>
 * <b>描&#160;述：</b>在主线程调用支付，把结果事件交回游戏线程<br/>
 * mParams: [0] pay type (PayType.EGAME = 0), [EGAME_PAY_CODE] string id of the pay code,
 * [EGAME_PAY_DES] string id of its description, then each sign (EGAME_PAY_SUCCESS_EVENT_SIGN,
 * EGAME_PAY_FAILURE_EVENT_SIGN, EGAME_PAY_CANCEL_EVENT_SIGN) followed by the (page, row) pairs of
 * its events, up to the next sign or the end.
 */
public class LoveGamePayHandler extends Handler {
	private BaseActivity mActivity;

	LoveGamePayHandler(BaseActivity activity) {
		super();
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final LoveGamePayMsg pay = (LoveGamePayMsg) msg.obj;
		String code = Tools.getCtrl().getTotalString(pay.mParams[PayType.EGAME_PAY_CODE]);
		String des = Tools.getCtrl().getTotalString(pay.mParams[PayType.EGAME_PAY_DES]);
		EgamePay.pay(mActivity, code, des, new EgamePayListener() {
			public void paySuccess(String payCode) {
				doResult(pay, PayType.EGAME_PAY_SUCCESS_EVENT_SIGN);
			}

			public void payFailed(String payCode, int errorCode) {
				doResult(pay, PayType.EGAME_PAY_FAILURE_EVENT_SIGN);
			}

			public void payCancel(String payCode) {
				doResult(pay, PayType.EGAME_PAY_CANCEL_EVENT_SIGN);
			}
		});
	}

	/** 把sign后面的事件交给游戏线程执行 */
	private void doResult(LoveGamePayMsg pay, byte sign) {
		ArrayList<BaseEvent> events = new ArrayList<BaseEvent>();
		short[] p = pay.mParams;
		// Values up to and including the EGAME_PAY_DES slot are skipped when looking for the sign.
		// If the sign is absent, an empty event array is still queued.
		for (int i = PayType.EGAME_PAY_DES + 1; i < p.length; i++) {
			if (p[i] != sign) {
				continue;
			}
			// Pairs are read while the page value is above EGAME_PAY_CANCEL_EVENT_SIGN, so the
			// next sign ends the run; the check i + 1 < p.length drops a lone trailing value.
			for (i++; i + 1 < p.length && p[i] > PayType.EGAME_PAY_CANCEL_EVENT_SIGN; i += 2) {
				events.add(Tools.getCtrl().getEvents(pay.mSource, p[i], p[i + 1]));
			}
			break;
		}
		Tools.getSurfaceView().setLater(pay.mSource, events.toArray(new BaseEvent[events.size()]));
	}
}
