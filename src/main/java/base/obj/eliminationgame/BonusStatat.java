/*
 * Integer state codes 0 to 10, collected as constants in one package-private interface; no value
 * here is 8.
 */
package base.obj.eliminationgame;

interface BonusStatat {
	public static final int bonusInit = 0;
	public static final int bonusCrushCandy = 1;
	public static final int bonusdContScore = 2;
	public static final int bcrushAction = 3;
	public static final int bretrieveStatus = 4;
	public static final int bdropStatus = 5;
	public static final int bDetection = 6;
	public static final int bonusIssue = 7;
	public static final int bonusOver = 9;
	public static final int bonusIssueShow = 10;
}
