/*
 * Action row indexes: rows 0 to 2 for the three snow layers, and rows 3 to 5 for their crush rows.
 */
package base.obj.eliminationgame;

/**
	 * 在array中的行对应的动作
	*/
	interface SnowAction{
		 static final int Snow1Action=0;
		static final int Snow2Action=1;		
		static final int Snow3Action=2;
		
		 static final int Snow1Crush=3;
		static final int Snow2Crush=4;
		static final int Snow3Crush=5;
	}
