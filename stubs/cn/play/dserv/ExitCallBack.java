package cn.play.dserv;

/** Stand-in for the exit service's callback: exit() when the player confirms, cancel() otherwise. */
public interface ExitCallBack {
	void exit();

	void cancel();
}
