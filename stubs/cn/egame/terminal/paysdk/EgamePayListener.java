package cn.egame.terminal.paysdk;

/** Stand-in for the billing SDK's answer callback: exactly one method is called per pay. */
public interface EgamePayListener {
	void paySuccess(String payCode);

	void payFailed(String payCode, int errorCode);

	void payCancel(String payCode);
}
