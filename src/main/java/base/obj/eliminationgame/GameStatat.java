package base.obj.eliminationgame;

/**
 * Game phases, kept by Eliminationgame through SetGameStat and stepped in its logic2.
 */
interface GameStatat {
    int TouchStatus       = 0;
    int MoveStatus1       = 1;
    int MoveStatus2	      = 2;
    int DetectionStatus   = 3;
    int eliminateStatus   = 4;
    int crushActionStatus = 5;
    int retrieveStatus    = 6;
    int dropStatus        = 7;
    int suspendStatus     = 8;
    int countScore        = 9;
    int bonusTime         = 10; /* 爱心等补充时间状态 */
    int detectcantouch    = 11; /* 交换和生成后的能否消除的检测状态 */
    int exchengStatusAring= 12; /* 不能交换后的来回交换 */
    int exchengStatusFale = 13; /* 不能交换*/
    int GatherSendMissle  = 14;  /* 汇集导弹发射 */
}
