/*
 * Measures elapsed wall-clock time in whole seconds, truncated, since the last StartTimers call.
 */
package base.obj.eliminationgame;

public class EliminateTimer {

	private long mStart;
	private long mSpend;
	public void StartTimers(){
		mStart = System.currentTimeMillis();
	}
	
	public long CmtTimeMarkStop() {
		mSpend =  (System.currentTimeMillis() - mStart)/1000;
		return mSpend;
    }
}
