/*
 * Integer codes 0 to 4 naming detection stages: start, below, left, right, end.
 */
package base.obj.eliminationgame;

interface DetectonStep {
	public static final int DetectonOriginalState = 0;
	public static final int DetectionBelow = 1;
	public static final int DetectionLeft = 2;
	public static final int DetectionRight = 3;
	public static final int DetectinEnd = 4;
}
