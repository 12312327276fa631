/*
 * Runs one match-three board: a ROW by COL grid of Mapobj cells, each holding at most one
 * IntelligentObj piece taken from an ObjManager pool. initAction reads the board size, layout and
 * per-level terrain from numbered global int slots, lays the cells out around a global centre
 * point, fills them with pieces and then builds the helper controllers, each of which receives
 * this object. logic2 runs once per frame and steps mGameState through a cycle: move check, touch,
 * swap animation, match detection, elimination, crush animation, drop and refill, and exchange
 * animation back to detection. A global suspend slot can instead pause the board or run the
 * separate bonus state machine, and an active prop replaces the cycle with its prop helper. draw
 * applies a shake offset, then layers cells, pieces, cell overlays, a screen cover and effects.
 */
package base.obj.eliminationgame;

import android.util.Log;

import base.obj.BaseObj;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class Eliminationgame extends  BaseObj{

    /**
     * Lower and upper bounds handed to BaseMath.getRandom when a piece gets a new type during
     * refill and exchange; the initial random fill in CreatRandomNumber passes 0 and 5 directly
     * instead.
     */
    final int mMin =0;
    final int mMax =5;

    /**
     * Numbers of global int slots shared with the rest of the program through
     * Tools.getCtrl().getGlobalIntData. Most are read or written as plain values.
     * mMapDateGlobaleArrayID, mMapOrnamentGlobalArrayId and mGolabalIdFixedGenarateStartRow
     * instead hold a base row; the current level number from mCurrentGatGlobalID is added to it to
     * pick that level's int array.
     */
    final int GolbalIDRow =257;
    final int GolbalIDCol =258;
    final int mMapDateGlobaleArrayID =259;
    final int mMapOrnamentGlobalArrayId=317;
    final int mMapOrnamentGlobalSwitch=316;
    final int mCurrentGatGlobalID =261;
    final int GolbalIDuseStep =262;
    final int GolbalIDScorTotal =263;
    final int GolbalIDFrozenNum =264;
    final int GolbalIDSnowNum =265;
    final int GolbalIDBindingNum =266;
    final int GolbalIDStrawBerry =267;
    final int GolbalIDGreenCandy =268;
    final int GolbalIDHeartCandy =269;
    final int GolbalIDChocolate =270;
    final int GolbalIDIceCrean =271;
    final int GolbalIDGather1 =313;
    final int GolbalIDGather2 =314;
    final int GolbalIDGather3 =315;
    final int GolbalIDScoreOnce =272;
    final int GolbalIDRetainStep =277;

    /**
     * GolbalIdSuspend doubles as the board mode: logic2 stops on GameStatat.suspendStatus and runs
     * BonusLogic on GameStatat.bonusTime. GolbalIdgamestatat is written with the current phase by
     * TouchLogic, CrushActionLogic, ProPCrushLogic and DropLogic.
     */
    final int GolbalIdSuspend =278;
    final int GolbalIdMapCentralXId =279;
    final int GolbalIdMapCentralYId =280;
    final int GolbalIdBonusIsover =281;
    final int GolbalIdgamestatat =282;
    final int GolbalIdForcExchang =283;
    final int GolbalIdCanCrushCandyInTouch=284;
    final int GolbalIdBombProbability =288;
    final int GolbalIdExchangProbabilty =289;

    final int mNoexchangSprXGlobalID =293;
    final int mNoexchangSprYGlobalID =294;
    final int mStopGameGlobleId =295;
    final int mGolabaIdProp =298;
    final int mGolabaIdCanLight =299;

    final int mGolabaIdAllLight =305;

    final int mGolabalIdGatherNum =308;
    final int mGolabalIdNeedGather =309;

    final int mGolabalIdCrushSpecies =318;
    final int mGolabalIdCrushRow =319;
    final int mGolabalIdCrushCol =320;
    final int mGolabalIdCrush3RowCol =321;
    final int mGolabalIdCrushArea3 =322;
    final int mGolabalIdCrushArea5 =323;
    final int mGolabalIdCrushMapAll =324;
    final int mGolabalIdFixedGenarateSwich =325;
    final int mGolabalIdFixedGenarateStartRow =326;

    final int mGolabalIdShowCrushTimeX =327;
    final int mGolabalIdShowCrushTimeY =328;
    final int mGolabalIdOrnamentReturn =329;
    final int mGolabalIdCrushTimesOnce =332;

    final int mGolabalIdGatherRow =333;
    final int mGolabalIdGatherCol =334;
    final int mGolabalIdAllocate =335;
    /**
     * Current step of the per-frame cycle, one of the GameStatat values dispatched in logic2;
     * SetGameStat only stores it, so a change takes effect on the next frame.
     */
    int mGameState;

    /**
     * Marks where the current movement came from: TouchLogic sets 2 for a player swap, while
     * Detectcantouchlogic and DetectionLogic set 0. DetectionLogic uses it to choose the next
     * state and to decide whether to charge a step.
     */
    int mState1;

    /**
     * Board size, read from global slots in initAction. Every board loop and the bounds test in
     * GetMapObj depend on these values, so they must not change once the cells are built.
     */
    public int COL;
    public int ROW;

    private ObjManager mObjManager;
    /**
     * Cells indexed [row][col]; row 0 is the top, since a cell's y grows with its row index.
     */
    private Mapobj mMapobj[][];
    private GainScore mGainScore;
    private DetectCanTouch mDetectCanTouch;
    private EffectScoreActManage mScoreActManager;
    private TouchController mTouchController;

    private GameDetection mGameDetection;
    private  EliminationMapObj mElimination;

    /**
     * Bomb and exchange chances read in initAction; SetInteligentObjBombOrExchang uses them, and a
     * value of zero or less turns that feature off.
     */
    private int mBombProbability;
    private int mExchangProbablity;
    private int mOrnamentIsOn;

    /**
     * Current step of the bonus state machine run by BonusLogic, one of the BonusStatat values.
     */
    private int mBonusControl;
    /**
     * Frames left before the next bonus missile launch in BunusIssueShow.
     */
    private int mBonusIssueTime;

    /**
     * Queue of cells picked for bonus missiles, filled by RandomChangAction and consumed from the
     * front by BunusIssueShow.
     */
    private ArrayList<Mapobj> mBonusArry;

    private RefreshMapObj mRefreshMapObj;
    private CrushAllMapObjShow mCrushall;
    private CrushSeparatedCol mCrushSeparatedCol;
    private RandomCrush15 mRondomCrush15;
    private GatherControler mGatherContraller;

    private BonusMissleManage mBonusMissleManager;
    /**
     * Set once bonusIssue has picked its cells for the current round; BonusCrushCandy clears it
     * before starting a new round.
     */
    private boolean isBonusIssue;
    /**
     * Result of the last BonusDetection. When true, BonusCrushCandy sends the board back through
     * crush, drop and detection instead of ending the bonus or issuing missiles.
     */
    private boolean isDetect;

    /**
     * Screen shake handshake: SetShakeOrder sets mShakeOrder, and draw turns it into mShake and
     * walks mShakeIndex through six offsets. An order that arrives while a shake is running waits
     * until that shake ends.
     */
    private boolean mShakeOrder;
    private boolean mShake;
    private byte mShakeIndex;
    /**
     * Action index used to start the no-move sprite in Detectcantouchlogic.
     */
    static byte mNoExchangeSpriteAction=0x00;

    private EliminationSpriteX mNoExchangSprite;
    /**
     * Steps left for the bonus round. BonusInit copies them from the retained-step slot, and
     * RandomChangAction lowers the count by one for each cell it queues.
     */
    private  int mRemainStep;

    /**
     * Board edges set in initAction: left and top are the centre of the first column and first
     * row, and bottom is computed there.
     */
    private int mMapTop;
    private int mMapBottom;
    private int mMapLeft;

    /**
     * While the switch is on, logic2 runs PorpLogic with the crush-all prop, whatever mPropNowId
     * holds.
     */
    public boolean GetCrushAllSwitch(){
        return mSwitchCrushAall;
    }

    public void SetCrushAllSwitch(boolean turnon){
        mSwitchCrushAall=turnon;
    }

    /**
     * While true, draw covers the screen with a colour-0 rectangle at alpha 100; once cleared, the
     * cover fades out over ten frames.
     */
    private boolean mIsDrawMasking;
    public void SetDrawMasking(boolean isdraw){
        mIsDrawMasking=isdraw;
    }

    /**
     * Only requests a shake; draw starts it on its next call when no shake is already running.
     */
    public void SetShakeOrder(){
        mShakeOrder=true;
    }

    private EliminateTimer mTimer;
    /**
     * Number of match rounds in the current cascade. DetectionLogic adds one per match round, and
     * TouchLogic hands the count to mCrushTimeShowContr and then zeroes it.
     */
    public int mContinuationTime;
    /**
     * Frame countdown that bonusIssue waits after picking cells, before missiles start.
     */
    private int mBonusShowTime;

    /**
     * True when the can-light slot held 1 at level load; read through GetCanLight.
     */
    private boolean CanLight;
    /**
     * Raised by DropLogic when a drop settles, so that ExchengObjLogicAring starts the exchange
     * ring only on its first frame.
     */
    private boolean mCanExchang;
    private boolean mSwitchCrushAall;
    /**
     * Prop in use, PropId.nothing when none. Any value above zero makes logic2 run PorpLogic
     * instead of the normal cycle.
     */
    private int mPropNowId;

    /**
     * True while the no-move sprite plays before a reshuffle. mHadExchange then marks that the
     * next Move1Logic completion ends a reshuffle rather than a player swap.
     */
    private boolean mNoExchangeSpriteShow;
    private boolean mHadExchange;

    /**
     * Alpha of the fading screen cover in draw, lowered by 10 each frame once masking stops.
     */
    private  int mApha;

    private RainbowMoveLineManager mTinyStarManger1;
    private RainbowMoveLineManager mTinyStarManger2;

    private GenerationCrushEffection mCrushEffection;
    /**
     * Set when logic2 takes up a prop; DetectionLogic reads and clears it when it next settles a
     * player swap.
     */
    private boolean isUsedOrnament;
    public void SetIsUsedOrnament(boolean isOrnament){
        isUsedOrnament=isOrnament;
    }

    public GainScore GetGainScore(){
        return mGainScore;
    }

    public ObjManager GetObjManager(){
        return mObjManager;
    }

    public EliminateTimer GetTimer(){
        return mTimer;
    }

    public GatherControler GetGatherControler(){
        return mGatherContraller;
    }

    public DetectCanTouch GetDetectCanTouch(){
        return mDetectCanTouch;
    }
    public boolean GetCanLight(){
        return CanLight;
    }

    public Mapobj[][] GetMapObjArray(){
        return mMapobj;
    }

    public RainbowMoveLineManager GetTinyStarManger1(){
        return  mTinyStarManger1;
    }
    public RainbowMoveLineManager GetTinyStarManger2(){
        return  mTinyStarManger2;
    }
    public GenerationCrushEffection GetCrushEffection(){
        return mCrushEffection;
    }

    public void SetPropNowId(int propid){
        mPropNowId=propid;
    }
    /**
     * Reshuffles in a row without the player getting a move. Above 5, Detectcantouchlogic stops
     * the game; TouchLogic resets the count once a move is possible.
     */
    private byte mHasExchangTimes;

    private CrushOneMapObj mCrushOneMapObj;

    public CrushOneMapObj GetCrushOneMapObj(){
        return mCrushOneMapObj;
    }

    /**
     * Sets only default values; the cells, the pool and the helpers are created in initAction.
     * logic2, draw and onDestroy use most of them without null checks, so initAction has to run
     * first.
     */
    public Eliminationgame(BaseObj parrent, short pageId, short rowId) {
        super((short) 1, pageId, rowId);

        mParent = parrent;
        mGainScore=new GainScore();
        mShakeOrder=false;
        mShake=false;
        mContinuationTime=0;

        CanLight=false;
        mCanExchang=false;
        mPropNowId=PropId.nothing;

        mNoExchangeSpriteShow =false;
        mHadExchange=false;
        mIsDrawMasking=false;
        mSwitchCrushAall=false;
        isUsedOrnament=false;
        mHasExchangTimes=0;

        mBonusIssueTime=0;

        mMapLeft=0;
        mMapTop=0;
        mMapBottom=0;

        mLiveType = -126;

        mFindId = -128;
        mGameDetection=null;

        if(mTempInt==null){
            mTempInt=new int[2];
        }

        // Start value for the topmost piece y; both fill methods lower it to the smallest y they
        // place a piece at.
        mMiniY=20000;
        if(mViewArea==null){
            mViewArea=new int[4];
        }
        for(int i=0;i<mViewArea.length;i++){
            if(i<=1){
                mViewArea[i]= Integer.MAX_VALUE;
            }else if(i<=3){
                mViewArea[i]= Integer.MIN_VALUE;
            }
        }
        // Live-instance count, raised here and lowered in onDestroy, and logged under the MYCOUNT
        // tag both times.
        mCount++;

        Log.w("MYCOUNT","Eliminationgame COUNT = "+ mCount);
    }

    private static int mCount=0;

    /**
     * Builds the board in a fixed order. The fill in InitMapobj needs the cells, the pool, ROW and
     * COL. The helpers are made after the fill, and TouchController gets the cell array.
     * refreshGlobalData needs the score holder and the loaded terrain. InitGather needs
     * mGatherContraller and a filled board, because GatherLogic looks at the pieces.
     */
    @Override
    protected void initAction() {
        super.initAction();

        mTimer=new EliminateTimer();

      mNoExchangSprite=new EliminationSpriteX(null,(short)52,BaseSpriteId.NoExchangSprite);
        mNoExchangSprite.init();

        // The no-move sprite's view area holds the screen centre and the sprite's frame size.
        mNoExchangSprite.mViewArea[0]=Tools.getScreenW()>>1;
        mNoExchangSprite.mViewArea[1]=Tools.getScreenH()>>1;
        mNoExchangSprite.mViewArea[2]=mNoExchangSprite.getSprite().getFrameWidth();
        mNoExchangSprite.mViewArea[3]=mNoExchangSprite.getSprite().getFrameHeight();

        mBombProbability=Tools.getCtrl().getGlobalIntData(GolbalIdBombProbability).getInt();
        mExchangProbablity=Tools.getCtrl().getGlobalIntData(GolbalIdExchangProbabilty).getInt();
        // ROW and COL must be known before the cell array is built below.
        ROW=Tools.getCtrl().getGlobalIntData(GolbalIDRow).getInt();
        COL=Tools.getCtrl().getGlobalIntData(GolbalIDCol).getInt();
        mObjManager=new ObjManager();


        // A throwaway cell used only to read the sprite size; it is destroyed once the real cells
        // exist.
        Mapobj temp=new Mapobj(this,0,0);

        //初始化mapobj
        int originX=Tools.getCtrl().getGlobalIntData(GolbalIdMapCentralXId).getInt();
        int originY=Tools.getCtrl().getGlobalIntData(GolbalIdMapCentralYId).getInt();
        int mapWith=temp.getSpriteWith();
        int mapHight=temp.getSpriteHight();

        // Moves the origin from the board centre to the centre of the first cell. For example,
        // centre X 240, COL 9 and width 50 give 240-225+25=40, so the cell centres run from 40 to
        // 440, evenly around 240.
        int halftotallW=(COL*mapWith)/2;
        int halftotallH=(ROW*mapHight)/2;
        originX-=halftotallW;
        originY-=halftotallH;
        originX+=mapWith/2;
        originY+=mapHight/2;


        mMapLeft=originX;
        mMapTop=originY;
        // The bottom edge of the last row. For example, centre Y 400, ROW 9 and height 50 give
        // 200+450-25=625.
        mMapBottom=originY+halftotallH*2-(mapHight/2);

        int dims[]={ROW,COL};
        // Array.newInstance with dims {ROW, COL} yields a Mapobj[ROW][COL].
        mMapobj=(Mapobj[][])Array.newInstance(Mapobj.class, dims);


        for (int i=0;i<ROW;i++){
            int tempy=i*mapHight+originY;
            for(int m=0;m<COL;m++){
                int tempx=m*mapWith+originX;
                mMapobj[i][m]=new Mapobj(this,tempx,tempy);
                mMapobj[i][m].setMyRC(i,m);
            }
        }

        temp.onDestroy();

        // Starting at detectcantouch makes the first frames confirm that a move exists before any
        // touch is taken.
        mGameState=GameStatat.detectcantouch;
        InitMapobj();   //初始化地图数据

        mDetectCanTouch=new DetectCanTouch(this);

        mScoreActManager=new EffectScoreActManage(this);

        mTouchController=new TouchController(this);
        mTouchController.InitMapObj(mMapobj);

        mGameDetection =new GameDetection(this);
        mElimination=new EliminationMapObj(this);
        mBonusControl=BonusStatat.bonusInit;
        mBonusArry=new ArrayList<Mapobj>();

        // RefrshGlobaldate2 zeroes the retained-step and suspend slots; refreshGlobalData then
        // publishes the terrain counts of the loaded level.
        RefrshGlobaldate2();
        refreshGlobalData();

        mBonusMissleManager=new BonusMissleManage();

        mGatherContraller=new GatherControler(this);
        InitGather();


        mRondomCrush15=new RandomCrush15(this);

        mCrushSeparatedCol=new CrushSeparatedCol(this);
        mRefreshMapObj=new RefreshMapObj(this);
        mCrushall=new CrushAllMapObjShow(this);

        mTinyStarManger1=new RainbowMoveLineManager((short) 52,BaseSpriteId.RainbowTinyStar,(short)20,(byte)30);
        mTinyStarManger2=new RainbowMoveLineManager((short) 52,BaseSpriteId.RainbowTinyStar,(short)20,(byte)30);

        mCrushEffection=new GenerationCrushEffection(new CrushEffectManager(this),new ObjShowManager((short) 52,BaseSpriteId.CandyCrushShow,null));

        mCrushOneMapObj=new CrushOneMapObj(this);

        mCrushTimeShowContr=new CrushTimesShowContrler(this);

    }

    /**
     * Releases the helpers and then the cells, nulling each reference, after lowering the static
     * instance count. Only mDetectCanTouch is null-checked, so the rest must have been built by
     * initAction.
     */
    @Override
    public void onDestroy() {

        Log.w("MYCOUNT","onDestroy COUNT = "+ mCount);
        mCount--;

        mCrushTimeShowContr.Ondestroy();
        mCrushTimeShowContr=null;

        mCrushOneMapObj.onDestroy();
        mCrushOneMapObj=null;
        mCrushEffection.onDestroy();
        mCrushEffection=null;
        mTinyStarManger1.onDestroy();
        mTinyStarManger1=null;
        mTinyStarManger2.onDestroy();
        mTinyStarManger2=null;
        mCrushall.onDestroy();
        mCrushall = null;
        mRefreshMapObj.onDestroy();
        mRefreshMapObj=null;
        mCrushSeparatedCol.onDestroy();
        mCrushSeparatedCol=null;
        mRondomCrush15.onDestroy();
        mRondomCrush15=null;

        mGatherContraller.onDestroy();
        mGatherContraller=null;
        mBonusArry.clear();
        mBonusArry=null;
        mBonusMissleManager.onDestroy();
        mBonusMissleManager=null;
        mNoExchangSprite.onDestroy();
        mNoExchangSprite=null;
        mGainScore=null;
        mElimination.onDestroy();
        mElimination=null;
        mGameDetection.onDestroy();
        mGameDetection=null;
        mObjManager.onDestroy();
        mObjManager=null;
        if(mDetectCanTouch!=null){
            mDetectCanTouch.onDestroy();
            mDetectCanTouch=null;
        }
        mTouchController.onDestroy();
        mTouchController=null;
        mScoreActManager.onDestroy();
        mScoreActManager=null;

        // The cells go last, looped over with ROW and COL, which still hold their initAction
        // values.
        for (int i=0;i<ROW;i++){

            for(int m=0;m<COL;m++){
                Mapobj temptobj=mMapobj[i][m];
                if(temptobj!=null){
                    temptobj.onDestroy();
                }
            }
        }

        mMapobj=null;
        mTimer=null;

        super.onDestroy();
    }

    public int GetMapLeft(){
        return mMapLeft;
    }
    public int GetMapTop(){
        return mMapTop;
    }
    public int GetMapBottom(){
        return mMapBottom;
    }

    /**
     * Runs only when the need-gather slot holds 1, and marks cells as gatherable until the gather
     * count runs out. The first loop scans up from the bottom to find lastRow, the lowest row with
     * at least that many visible cells; it ends at -1 if no row has. Marking then starts in the
     * bottom row. It keeps drawing random columns in a row until that row has no visible unmarked
     * cell, then moves up. It stops at the count, above lastRow, or past the top.
     */
    public void InitGather(){
        int needgather=Tools.getCtrl().getGlobalIntData(mGolabalIdNeedGather).getInt();
        if(needgather==1){
            mGatherContraller.InitIsNeedGather(true);
           int gthernum= Tools.getCtrl().getGlobalIntData(mGolabalIdGatherNum).getInt();
            int lastRow=ROW-1;
            for(;lastRow>=0;lastRow--){
                int cansee=CaculateCanSeeMapObj(lastRow);
                if(cansee<gthernum){
                    continue;
                }else{
                    break;
                }
            }

            // For example, with a gather count of 3, 2 visible cells in the bottom row and 9 in
            // the row above: lastRow is ROW-2, both bottom cells get marked, then the loop moves
            // up and marks one more in ROW-2 before the count reaches zero.
            int setNowRow=ROW-1;
            if(setNowRow>=0){
                if(lastRow>=0){

                    while(true){
                        boolean noOne=DetectHasCanGatherMapobj(setNowRow);
                        if(noOne){
                            setNowRow--;
                            if(setNowRow<0){
                                break;
                            }
                        }else{
                            // A failed random pick only means another draw on the next pass; the
                            // row index stays put until DetectHasCanGatherMapobj reports the row
                            // exhausted.
                            if(SetMapObjCanGather(setNowRow)){
                                gthernum--;
                                if(gthernum<=0){
                                    break;
                                }
                            }
                        }
                        if(setNowRow<lastRow){
                            break;
                        }
                    }
                }

            }
            // With the cells marked, GatherLogic launches the first gather missile unless gather
            // pieces are already on the board.
            GatherLogic();
        }
    }

    //随机在第row行设置一个可以收集的mapobj
    public boolean SetMapObjCanGather(int row){
        // Draws one random column in the row and marks that cell only when it is visible and not
        // yet marked, returning whether it did. InitGather keeps calling it until enough marks
        // stick.
        boolean IsSet=false;

        int setCol=BaseMath.getRandom(0,COL);

        Mapobj tempobj=mMapobj[row][setCol];

        MapObjStatuts tempStat=tempobj.getStatus();
        if(tempStat.GetCanSee()){
            if(!tempStat.GetCanGather()){
                tempStat.SetCanGather(true);
                IsSet=true;
            }
        }
        return  IsSet;
    }



    /**
     * Returns true when the row holds no visible cell that is still unmarked, meaning nothing is
     * left to mark there; a row of only hidden cells also returns true.
     */
    public boolean DetectHasCanGatherMapobj(int row){

        boolean hasnoOne=true;
        for(int m=0;m<COL;m++){
            MapObjStatuts tempStat=mMapobj[row][m].getStatus();
            if(tempStat.GetCanSee()){
                if(!tempStat.GetCanGather()){
                    hasnoOne=false;
                }
            }
        }

        return hasnoOne;
    }

    /**
     * InitGather compares this count of visible cells with the gather count to find lastRow;
     * hidden cells are not counted.
     */
    public int CaculateCanSeeMapObj(int row){

        int canSeeNum=0;
        for(int m=0;m<COL;m++){
            MapObjStatuts tempStat=mMapobj[row][m].getStatus();
            if(tempStat.GetCanSee()){
                canSeeNum++;
            }
        }
        return canSeeNum;
    }


    /**
     * Loads the current level's terrain, then fills the pieces. The level array sits at the global
     * array row found from the mMapDateGlobaleArrayID base plus the level number. It holds four
     * ROW*COL layers in row-major order, so layer i, cell (m,k) is at i*ROW*COL+m*COL+k. With ROW
     * and COL of 9, layer 2 cell (1,3) is at 162+9+3=174. A null array leaves the terrain at its
     * defaults, but the fill still runs.
     */
    public void InitMapobj(){

        if(Tools.getCtrl().getGlobalIntData(mGolabaIdCanLight).getInt()==1){//可以点亮
            CanLight=true;
        }

        int crurentgatenum=Tools.getCtrl().getGlobalIntData(mCurrentGatGlobalID).getInt();

        int datGlobaleArrayRowId=Tools.getCtrl().getGlobalIntData(mMapDateGlobaleArrayID).getInt();

        ArrayList<Integer> setArray;
        setArray=Tools.getCtrl().getGlobalIntArrayData(datGlobaleArrayRowId+crurentgatenum).getIntArrayList();


        int tLayer=ROW*COL;
        if(setArray!=null){

            // Layers 0 and 1 carry portal ids from 11 up, with -128 meaning empty, and each is
            // linked by InitTransmitNext straight after loading. Layer 2 sets birth and frozen
            // levels, and layer 3 sets binding and snow levels.
            for(int i=0;i<4;i++){
                int tStarlayer=i*tLayer;

                if(i==0){
                    for(int m=0;m<ROW;m++){
                        int tStartRow=tStarlayer+(COL*m);
                        for(int k=0;k<COL;k++){
                            int tValue=setArray.get(tStartRow+k);
                            if(tValue!=-128){
                                if(tValue>=11){
                                    mMapobj[m][k].SetPortalId((byte)tValue);
                                }
                            }
                        }
                    }

                    InitTransmitNext();

                }else if(i==1){
                    for(int m=0;m<ROW;m++){
                        int tStartRow=tStarlayer+(COL*m);
                        for(int k=0;k<COL;k++){
                            int tValue=setArray.get(tStartRow+k);
                            if(tValue!=-128){
                                if(tValue>=11){
                                    mMapobj[m][k].SetPortalId((byte)tValue);
                                }
                            }
                        }
                    }

                    InitTransmitNext();
                }else if(i==2){
                    for(int m=0;m<ROW;m++){
                        int tStartRow=tStarlayer+(COL*m);
                        for(int k=0;k<COL;k++){
                            int tValue=setArray.get(tStartRow+k);
                            // Value 2 sets the birth flag that lets canBirth spawn in the cell
                            // below, 3 clears it, and 4 to 6 set frozen levels 1 to 3; 1 is
                            // skipped.
                            if(tValue!=1){
                                if(tValue==2){
                                    mMapobj[m][k].getStatus().SetCanBirth(true);
                                }else if(tValue==3){
                                    mMapobj[m][k].getStatus().SetCanBirth(false);
                                }else if(tValue==4){
                                    mMapobj[m][k].getStatus().SetFrozenStatut(FrozenStatus.FrozenPly1);
                                }else if(tValue==5){
                                    mMapobj[m][k].getStatus().SetFrozenStatut(FrozenStatus.FrozenPly2);
                                }else if(tValue==6){
                                    mMapobj[m][k].getStatus().SetFrozenStatut(FrozenStatus.FrozenPly3);
                                }
                            }
                        }
                    }
                }else if(i==3){
                    for(int m=0;m<ROW;m++){
                        int tStartRow=tStarlayer+(COL*m);
                        for(int k=0;k<COL;k++){
                            int tValue=setArray.get(tStartRow+k);
                            // Value 7 binds the cell and values 8 to 10 set snow levels 1 to 3.
                            if(tValue!=-128){
                                if(tValue==7){
                                    mMapobj[m][k].getStatus().SetBingStatut(BingdingStatus.Bing1);
                                }else if(tValue==8){
                                    mMapobj[m][k].getStatus().SetSnowStatut(SnowStatus.SnowPly1);
                                }else if(tValue==9){
                                    mMapobj[m][k].getStatus().SetSnowStatut(SnowStatus.SnowPly2);
                                }else if(tValue==10){
                                    mMapobj[m][k].getStatus().SetSnowStatut(SnowStatus.SnowPly3);
                                }
                            }
                        }
                    }
                }
            }

        }

        //初始化mapobj  完毕

        if(Tools.getCtrl().getGlobalIntData(mGolabalIdFixedGenarateSwich).getInt()==1){
            // The fill comes after the terrain because both fill methods skip hidden, snowed and
            // bombed cells; a fixed-generate slot set to 1 selects the preset pieces.
            InitMapObjDrawerFixed();
        }else{
            InitMapObjDrawerRandom();
        }
    }

    /**
     * Gives each cell its ornament type from the level's ornament array, read row-major as one
     * ROW*COL block at the row found from the mMapOrnamentGlobalArrayId base plus the level
     * number.
     */
    public void InitOrnament(){
        int crurentgatenum=Tools.getCtrl().getGlobalIntData(mCurrentGatGlobalID).getInt();
        int datGlobaleArrayRowId=Tools.getCtrl().getGlobalIntData(mMapOrnamentGlobalArrayId).getInt();
        ArrayList<Integer> setArray;
        setArray=Tools.getCtrl().getGlobalIntArrayData(datGlobaleArrayRowId+crurentgatenum).getIntArrayList();

        for(int m=0;m<ROW;m++){
            int rowstart=COL*m;
            for(int k=0;k<COL;k++){
                int value=setArray.get(rowstart+k);
                mMapobj[m][k].SetOrnamentType(value);
            }
        }
    }
    //迎面Mapobjid  设置  传送功能
    public void InitTransmitNext(){
        // For each cell whose first portal id is 11 or more, links it to the cell whose second
        // portal id is one higher, so id 11 leads to the cell with second id 12. With no such
        // cell, the link is left as it was. Each portal cell costs a full board scan.
        for(int m=0;m<ROW;m++){
            for(int k=0;k<COL;k++){
                Mapobj tempObj=mMapobj[m][k];
                byte index=tempObj.GetPortalId1();
                if(index>=11){//是否设置传送
                    Mapobj  transNext=FindTransmitNextObjById((byte)(index+1));
                    if(transNext!=null){
                        tempObj.SetPortalNext(transNext);
                    }
                }
            }
        }
    }

    //根据 id  查找mapobj
    public Mapobj FindTransmitNextObjById(byte indexid){
        // Returns the first cell in row-major order whose second portal id matches, or null.
        for(int m=0;m<ROW;m++){
            for(int k=0;k<COL;k++){
                Mapobj tempObj=mMapobj[m][k];
                if(tempObj.GetPortalId2()==indexid){
                    return tempObj;
                }
            }
        }
        return null;
    }

    //根据  预设值 生成糖果
    public void InitMapObjDrawerFixed(){

        // Places preset pieces on every visible cell without snow or a bomb. Values 2 to 26 form
        // five bands of five, one band per type: type t covers 2+5t to 6+5t, and the action is the
        // value minus 5t. So 9 gives type 1, action 4, and 22 gives type 4, action 2. Values
        // outside the bands give type 0 with the value itself as the action. The random bomb or
        // exchange roll may then override the action.
        int crurentgatenum=Tools.getCtrl().getGlobalIntData(mCurrentGatGlobalID).getInt();

        int datGlobaleArrayRowId=Tools.getCtrl().getGlobalIntData(mGolabalIdFixedGenarateStartRow).getInt();

        ArrayList<Integer> setArray;
        setArray=Tools.getCtrl().getGlobalIntArrayData(datGlobaleArrayRowId+crurentgatenum).getIntArrayList();

        int type=0;
        int action=1;
        for(int i=0;i<ROW;i++){

            int startrow=i*COL;

            for(int m=0;m<COL;m++){

                MapObjStatuts mapState=mMapobj[i][m].getStatus();

                if(mapState.GetCanSee()) {
                    if(mapState.GetSnowStatut()>0){
                        continue;
                    }
                    if(mapState.GetIsbombed()){
                        continue;
                    }
                    int tvalue=setArray.get(startrow+m);
                    if(tvalue>0){

                        if(tvalue>=2&&tvalue<=6){
                            type=0;
                            action=0+tvalue;
                        }else if(tvalue>=7&&tvalue<=11){
                            type=1;
                            action=tvalue-5;
                        }else if(tvalue>=12&&tvalue<=16){
                            type=2;
                            action=tvalue-10;
                        }else if(tvalue>=17&&tvalue<=21){
                            type=3;
                            action=tvalue-15;
                        }else if(tvalue>=22&&tvalue<=26){
                            type=4;
                            action=tvalue-20;
                        }else{
                            type=0;
                            action=0+tvalue;
                        }
                    }
                    // Pooled pieces must also be entered in the used list, which the exchange
                    // logic walks over.
                    IntelligentObj tempObj = mObjManager.getBufferObj();

                    tempObj.setType((byte) type);
                    if(action==IntelligentObjSpriteAction.actionArea){
                        tempObj.SetSpriteActionArea();
                    }else{
                        tempObj.SetSpriteAction(action);
                    }
                    SetInteligentObjBombOrExchang(tempObj);
                    int temptX=mMapobj[i][m].getX();
                    int temptY=mMapobj[i][m].getY();

                    tempObj.setX(temptX);
                    tempObj.setY(temptY);


                    mMapobj[i][m].SetIntelliObj(tempObj);

                    mObjManager.AddObjToUsedObjList(tempObj);

                    // mMiniY keeps the smallest y given to any piece; draw passes it, less the
                    // first cell's GetViewArea3, to mObjManager.draw.
                    if(mMiniY>temptY){
                        mMiniY=temptY;
                    }
                }

            }
        }
    }
    //随机产生  mapobj  生成糖果
    public void InitMapObjDrawerRandom(){

        // Fills top to bottom and left to right, so the two cells above and the two to the left
        // already hold their pieces when CreatRandomNumber checks them. The start board therefore
        // never has three pieces of one type next to each other in a straight line.
        for (int i=0;i<ROW;i++) {

            for(int m=0;m<COL;m++){

                MapObjStatuts mapState=mMapobj[i][m].getStatus();

                if(mapState.GetCanSee()){
                    if(mapState.GetSnowStatut()>0){
                        continue;
                    }
                    if(mapState.GetIsbombed()){
                        continue;
                    }
                    byte type = (byte) CreatRandomNumber(i, m);
                    IntelligentObj tempObj=mObjManager.getBufferObj();
                    tempObj.setType(type);
                    SetInteligentObjBombOrExchang(tempObj);
                    int temptX=mMapobj[i][m].getX();
                    int temptY=mMapobj[i][m].getY();
                    tempObj.setX(temptX);
                    tempObj.setY(temptY);
                    mMapobj[i][m].SetIntelliObj(tempObj);
                    mObjManager.AddObjToUsedObjList(tempObj);
                    if(mMiniY>temptY){
                        mMiniY=temptY;
                    }
                }

            }
        }
    }

    //设置炸弹和转换功能
    public void SetInteligentObjBombOrExchang(IntelligentObj tempIntell){

        // Rolls for a bomb first: it is set when getRandom(0, mBombProbability) returns exactly
        // mBombProbability-1, so with a value of 10 the draw must be 9. Only a piece whose action
        // is not a bomb after that rolls for exchange, in the same way. A value of zero or less
        // skips its roll.
        if(mBombProbability>0){
            int valuet=mBombProbability-1;
            if(valuet==BaseMath.getRandom(0,mBombProbability)){
                tempIntell.SetSpriteAction(IntelligentObjSpriteAction.actionbomb);
            }
        }
        if(tempIntell.GetSpriteAction()!=IntelligentObjSpriteAction.actionbomb){
            if(mExchangProbablity>0){
                int valuet=mExchangProbablity-1;
                if(valuet==BaseMath.getRandom(0,mExchangProbablity)){
                    tempIntell.SetSpriteAction(IntelligentObjSpriteAction.actionExcheng);
                }
            }
        }
    }

    //随机产生 随机数
    public int CreatRandomNumber(int row,int col){

        // Redraws a type until it would not complete a line of three with the two pieces above or
        // the two to the left. At most two values are ever ruled out, one per direction, so the
        // loop ends as long as the draw range holds three or more values.
        int random=0;
        boolean same=true;
        while(same){
            random = BaseMath.getRandom(0, 5);
            same=IsSamePrevious(row, col,random);
        }

        return random;
    }

    /**
     * Returns true when num equals the type shared by both cells above, or by both cells to the
     * left. Rows and columns 0 and 1 skip that direction, and an empty neighbour never matches.
     */
    public  boolean IsSamePrevious(int row,int col,int num){

        boolean result=true;
        if(row>1){
            IntelligentObj  tempIntellgent1=mMapobj[row-1][col].GetIntelliObj();
            IntelligentObj  tempIntellgent2=mMapobj[row-2][col].GetIntelliObj();
            if(tempIntellgent1!=null&&tempIntellgent2!=null){
                if(tempIntellgent1.getType()==tempIntellgent2.getType()){
                    if(tempIntellgent1.getType()==num){
                        return result;
                    }
                }
            }
        }

        if(col>1){

            IntelligentObj  tempIntellgent1=mMapobj[row][col-1].GetIntelliObj();
            IntelligentObj  tempIntellgent2=mMapobj[row][col-2].GetIntelliObj();
            if(tempIntellgent1!=null&&tempIntellgent2!=null){
                if(tempIntellgent1.getType()==tempIntellgent2.getType()){
                    if(tempIntellgent1.getType()==num){
                        return result;
                    }
                }
            }
        }
        return false;
    }

    //吧 所有TOUCH选定清除
    public  void SetChoosedObjNotChoosed(){
        // Clears both the player's selection and the hint highlight kept by DetectCanTouch.
        mTouchController.SetNotChoose();

        mDetectCanTouch.SetCanChangObjNotChoosed();
    }

    /**
     * Runs every frame before the suspend check, so finished rainbow stars are cleared even while
     * the board is paused.
     */
    public void CrushEffectLogic(){

        mTinyStarManger1.ClearLogicOverActStar();
        mTinyStarManger2.ClearLogicOverActStar();
    }

    //道具逻辑
    public void PorpLogic(){
        // Runs one frame of the active prop, with the crush-all switch taking priority over
        // mPropNowId. The selection is cleared every frame so no piece stays chosen during the
        // prop. Each prop helper is made visible on its first frame and then stepped; an unknown
        // id does nothing.
        int propId;
        if(mSwitchCrushAall){
            propId=PropId.crushall;
        }else{
            propId=mPropNowId;
        }
        SetChoosedObjNotChoosed();

        switch (propId){
            case PropId.broomPorp:
                BroomProLogic();
                break;
            case PropId.crush15:
                if(!mRondomCrush15.GetVisbly()){
                    mRondomCrush15.SetVisbly();
                }
                mRondomCrush15.Logic();
                break;
            case PropId.crushall:
                if(!mCrushall.GetIsVisable()){
                    mCrushall.SetIsVisable(true);
                }
                mCrushall.Logic();
                break;
            case PropId.crushSeparatedCol:

                if(!mCrushSeparatedCol.GetVisbly()){
                    mCrushSeparatedCol.SetVisbly();
                }
                mCrushSeparatedCol.Logic();
                break;
            case PropId.refreshall:

                if(!mRefreshMapObj.GetVisbly()){
                    mRefreshMapObj.SetVisbly();
                }

                mRefreshMapObj.Logic();

                break;
            case PropId.crushone:
                mCrushOneMapObj.Logic();
                break;
            default:
                break;
        }
    }
    //逻辑
    @Override
    public int logic2() {

        // One frame of board logic, in a fixed order: effect cleanup always runs, then a paused
        // board stops, then bonus time replaces the normal cycle, then props are handled, and only
        // after that come super.logic2 and the mGameState dispatch.
        CrushEffectLogic();

        if(Tools.getCtrl().getGlobalIntData(GolbalIdSuspend).getInt()==GameStatat.suspendStatus){
            return 0;
        }

        if(Tools.getCtrl().getGlobalIntData(GolbalIdSuspend).getInt()==GameStatat.bonusTime){
            BonusLogic();
            return 0;
        }
        // The prop slot holds the prop picked elsewhere. A value above zero taken up while no prop
        // is active starts prop mode and sets the flag that spares the next swap's step.
        int propId=Tools.getCtrl().getGlobalIntData(mGolabaIdProp).getInt();

        if(mPropNowId==PropId.nothing) {
            if (propId > 0) {
                mPropNowId = propId;
                SetIsUsedOrnament(true);
            }
        }else{
            // When the slot changes away from the active prop, only the broom prop is handed over
            // here: its data is refreshed if the touch controller allows it, and the slot's value
            // becomes current. Any other prop keeps mPropNowId until SetPropNowId changes it.
            if((mPropNowId>0)&&(mPropNowId!=propId)){
                switch (mPropNowId){
                    case PropId.broomPorp:
                        if(mTouchController.GetPropCanChange()){
                            mTouchController.RefreshBroomAllDate();
                        }
                        mPropNowId=propId;
                        break;
                    default:
                        break;
                }
            }
        }

        // While a prop or crush-all is active, the normal cycle, including super.logic2, is
        // skipped for the frame.
        if(mPropNowId>0||mSwitchCrushAall){

            PorpLogic();
            return 0;
        }
        super.logic2();
        // Gathering is checked before TouchLogic, which then turns it off until a finished move or
        // drop enables it again.
        if(mGameState==GameStatat.TouchStatus){
            if(mGatherContraller.GetCanGather()){
                GatherLogic();
            }
            TouchLogic();
        }else if(mGameState==GameStatat.MoveStatus1){
            Move1Logic();
        }else if(mGameState==GameStatat.MoveStatus2){
            Move2Logic();
        }else if(mGameState==GameStatat.eliminateStatus){
            EliminateLOgic();
        }else if(mGameState==GameStatat.DetectionStatus){
            DetectionLogic();
        }else if(mGameState==GameStatat.countScore){
            CountScoreLogic();
        }else if(mGameState==GameStatat.crushActionStatus){
            CrushActionLogic();
        }else if(mGameState==GameStatat.retrieveStatus){
            retrivesLogic();
        }else if(mGameState==GameStatat.dropStatus){
            DropLogic();
        }else if(mGameState==GameStatat.exchengStatusAring){
            ExchengObjLogicAring();
        }else if(mGameState==GameStatat.exchengStatusFale){
            ExchengObjLogicFale();
        }else if(mGameState==GameStatat.detectcantouch){
            Detectcantouchlogic();
        }else if(mGameState==GameStatat.GatherSendMissle){

            // The gather missile launched by GatherLogic has to disappear before the board goes
            // back to the move check.
            if(!mGatherContraller.GetGatherMissleCanSee()){
                SetGameStat(GameStatat.detectcantouch);
            }
        }
        return 0;
    }


    /**
     * Launches a gather missile when no piece on the board has a type of gather1 or above. Without
     * the allocate slot, the launch cell is searched for randomly from the top row down. Each row
     * gets 11 random columns until one holds a piece, then the search moves a row down; running
     * past the last row ends with no launch. The state is set to GatherSendMissle either way.
     */
    public void GatherLogic(){
        boolean noOne=true;
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                IntelligentObj tempIntellig;

                Mapobj tempobj= mMapobj[i][m];
                tempIntellig=tempobj.GetIntelliObj();
                if(tempIntellig!=null){
                    if (tempIntellig.getType()>=CandyType.gather1 ){
                        noOne=false;
                    }
                }
            }
        }
        if(noOne){

            SetGameStat(GameStatat.GatherSendMissle);

            int sCol;
            int sRow=0;
            int randomTimes=0;


            while(sRow<ROW){

                int allocate=    Tools.getCtrl().getGlobalIntData(mGolabalIdAllocate).getInt();
                // With allocate set to 1, the row and column come from the global slots instead of
                // being drawn, and a cell there with no piece launches nothing.
                if(allocate==1){
                    sRow=Tools.getCtrl().getGlobalIntData(mGolabalIdGatherRow).getInt();
                    sCol=Tools.getCtrl().getGlobalIntData(mGolabalIdGatherCol).getInt();
                }else{
                    if(randomTimes>10){
                        randomTimes=0;
                        sRow++;
                    }
                    sCol =BaseMath.getRandom(0,COL);
                }
                Mapobj tempObj=GetMapObj(sRow,sCol);
                // A cell counts only when it holds a piece, so hidden or emptied cells are misses.
                if(tempObj!=null&&tempObj.GetIntelliObj()!=null){

                    mGatherContraller.SetGatherMislleLaunchDate(tempObj);

                    return;

                }
                if(allocate==1){
                    break;
                }
                randomTimes++;
            }
        }
    }

    public void BroomProLogic(){
        mTouchController.BroomLogic();

    }

    /**
     * Only stores the state; logic2 dispatches on it from the next frame.
     */
    public void SetGameStat(int state){
        mGameState=state;
    }
    /**
     * Sets mState1, the origin marker that DetectionLogic reads.
     */
    public void SetGameState1(int state){
        mState1=state;
    }
    private CrushTimesShowContrler mCrushTimeShowContr;

    /**
     * Second half of the exchange animation. Pieces in the fale action play on until done, then
     * return to actionExcheng so they can change again after the next drop; all other pieces just
     * advance their sprites. Once none is still playing, detection runs, since the new types may
     * have formed matches.
     */
    public void ExchengObjLogicFale(){

        ArrayList<IntelligentObj> tempArrayList=mObjManager.GetUsedObjList();

        int tsize=tempArrayList.size();
        int i;
        IntelligentObj tempIntell;
        boolean allExchange=true;
        for(i=0;i<tsize;i++){
            tempIntell=tempArrayList.get(i);
            if(tempIntell.GetSpriteAction()==IntelligentObjSpriteAction.actionExchengingFale){
                if(tempIntell.GetActionIsOver()){
                    tempIntell.SetSpriteAction(IntelligentObjSpriteAction.actionExcheng);
                }else{
                    tempIntell.UpSpriteAction();
                    allExchange=false;
                }
            }else{
                tempIntell.UpSpriteAction();
            }
        }
        if(allExchange){
            SetGameStat(GameStatat.DetectionStatus);
        }
    }

    /**
     * First half of the exchange animation. On the first frame after a drop, every actionExcheng
     * piece starts the ring action. When a ring ends, the piece takes a random type from mMin to
     * mMax and moves to the fale action. With no exchange pieces on the board, each half passes in
     * a single frame.
     */
    public void ExchengObjLogicAring(){

        ArrayList<IntelligentObj> tempArrayList;
        int i;
        IntelligentObj tempIntell;
        boolean allExchange;

        if(mCanExchang){
            tempArrayList=mObjManager.GetUsedObjList();
            int tsize=tempArrayList.size();
            for(i=0;i<tsize;i++){
                tempIntell=tempArrayList.get(i);
                if(tempIntell.GetSpriteAction()==IntelligentObjSpriteAction.actionExcheng){

                    tempIntell.SetSpriteAction(IntelligentObjSpriteAction.actionExchengingAring);
                }
            }
            mCanExchang=false;
        }

        tempArrayList=mObjManager.GetUsedObjList();
        int tsize=tempArrayList.size();
        allExchange=true;
        for(i=0;i<tsize;i++){
            tempIntell=tempArrayList.get(i);
            if(tempIntell.GetSpriteAction()==IntelligentObjSpriteAction.actionExchengingAring){
                if(tempIntell.GetActionIsOver()){
                    tempIntell.setType((byte)BaseMath.getRandom(mMin,mMax));
                    tempIntell.SetSpriteAction(IntelligentObjSpriteAction.actionExchengingFale);
                }else{
                    tempIntell.UpSpriteAction();
                    allExchange=false;
                }
            }else{
                tempIntell.UpSpriteAction();
            }
        }
        if(allExchange){
            SetGameStat(GameStatat.exchengStatusFale);
        }
    }

    /**
     * Decides whether play can go on. Once 6 reshuffles have run in a row, the game is stopped.
     * While the no-move sprite plays, it is advanced until done, and then a reshuffle starts as
     * MoveStatus1 with mState1 at 0. Otherwise DetectCanTouch is asked whether any move exists: if
     * so, touches open and the hint timer starts; if not, the sprite is started.
     */
    public void Detectcantouchlogic(){
        if(mHasExchangTimes>5){
            Tools.getCtrl().getGlobalIntData(mStopGameGlobleId).setValue(1);//停止
            // Suspending makes logic2 return at once on every later frame.
            Tools.getCtrl().getGlobalIntData(GolbalIdSuspend).setValue(GameStatat.suspendStatus);
        }
        else{

            if(mNoExchangeSpriteShow){
                boolean over= mNoExchangSprite.isActionOver();
                if(over){
                    mNoExchangeSpriteShow =false;
                    mHadExchange=true;
                    SetGameState1(0);
                    SetGameStat(GameStatat.MoveStatus1);
                    // MoveTotallStep is static, so it sets the move length of every cell at once:
                    // 15 for the reshuffle, and back to 5 once a move is found.
                    Mapobj.MoveTotallStep= 15;
                    mHasExchangTimes++;
                }else{
                    mNoExchangSprite.updateSpx();
                }
            }else{
                boolean iscanExchange=mDetectCanTouch.DetectcantouchLogic();
                if(iscanExchange){
                    SetGameStat(GameStatat.TouchStatus);
                    mTimer.StartTimers();
                    Mapobj.MoveTotallStep= 5;
                }else{
                    // draw places this sprite at the offset held in the two no-exchange global
                    // slots.
                    mNoExchangSprite.setAction(mNoExchangeSpriteAction,true);
                    mNoExchangeSpriteShow =true;

                }
            }

        }


    }

    /**
     * Runs every frame while waiting for the player. The cascade count is handed over and zeroed,
     * so 0 is passed on every frame after the first. The timer result is a long, so the first test
     * means 5 or more and the second means exactly 4: at 5 the hint shows, at 4 the selection is
     * cleared. mState1 of 2 tells the next detection that a player swap led there.
     */
    public void TouchLogic(){
        Tools.getCtrl().getGlobalIntData(GolbalIdgamestatat).setValue(GameStatat.TouchStatus);

        mCrushTimeShowContr.SetMoveDate(mContinuationTime);
        mContinuationTime=0;

        if(mHasExchangTimes>0){
            mHasExchangTimes=0;
        }

        long spendTime=mTimer.CmtTimeMarkStop();
        if(spendTime>4.5){
            mDetectCanTouch.SetCanChangObjChoosed();
        }else  if((spendTime>3.5)&&(spendTime<4.5)){
            mTouchController.SetNotChoose();
        }
        mTouchController.TouchLogic();

        // Gathering stays off while the player picks a move.
        mGatherContraller.SetCanGather(false);
        SetGameState1(2);
    }
    /**
     * Steps the swap or reshuffle move of every cell and waits for all of them to finish. A forced
     * exchange (slot set to 1) clears the moves, resets the slot to -1 and enables gathering; a
     * finished reshuffle does the same without touching the slot. After a player swap the
     * touch-move data is kept, because DetectionLogic either clears it on a match or sends the
     * pieces back through MoveStatus2. Every branch then goes to detection.
     */
    public void Move1Logic(){
        boolean allObjMove=true;
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                if(temptobj!=null){
                    boolean isOver= temptobj.MovLogic1();
                    // &= still calls MovLogic1 on every cell even after one has reported it is
                    // unfinished.
                    allObjMove&=isOver;
                }else{
                    Tools.printError("Move1Logic Mapobj  empty");
                }
            }
        }

        if(allObjMove){

            int canExchang=Tools.getCtrl().getGlobalIntData(GolbalIdForcExchang).getInt();
            if(canExchang==1){
                CleanAllObjTouchMove();
                Tools.getCtrl().getGlobalIntData(GolbalIdForcExchang).setValue(-1);
                mGatherContraller.SetCanGather(true);
                SetGameStat(GameStatat.DetectionStatus);
            }else{
                if(mHadExchange){
                    CleanAllObjTouchMove();
                    mHadExchange=false;
                    mGatherContraller.SetCanGather(true);
                }else{
                    mGatherContraller.SetCanGather(false);
                }
                SetGameStat(GameStatat.DetectionStatus);
            }
        }
    }

    /**
     * Plays the swap back after a swap that made no match, then clears the moves and returns to
     * the move check.
     */
    public void Move2Logic(){
        boolean allObjMove=true;
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                if(temptobj!=null){
                    boolean isOver= temptobj.MovLogic2();
                    allObjMove&=isOver;
                }else{
                    Tools.printError("Move2Logic Mapobj  empty");
                }
            }
        }

        if(allObjMove){
            CleanAllObjTouchMove();
            SetGameStat(GameStatat.detectcantouch);

        }
    }

    /**
     * Hands the found matches to mElimination in a single frame and moves on to the crush
     * animation.
     */
    public void EliminateLOgic(){

        mElimination.TouchElimination();

        SetGameStat(GameStatat.crushActionStatus);
    }
    public EliminationMapObj GetElimination(){
        return mElimination;
    }
    /**
     * Adds one to the candy count of the type of each piece in a crush action, and sets the
     * map-light flag when every visible cell has been crushed. Hidden cells are ignored, so a
     * board with no visible cells counts as lit.
     */
    public void CountScoreLogic(){

        boolean isallLight=true;
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                MapObjStatuts objStatut=temptobj.getStatus();

                IntelligentObj intellgenobj=temptobj.GetIntelliObj();

                if(intellgenobj!=null){
                    if(intellgenobj.GetSpriteAction()>=IntelligentObjSpriteAction.actionNomalCrush){
                        mGainScore.AddCandyNum(intellgenobj.getType(),1);
                    }
                }
                if(objStatut.GetCanSee()) {
                    if (!objStatut.GetIsCrushed()) {
                        isallLight=false;
                    }
                }

            }
        }

        if(isallLight){
            mGainScore.SetMapLight(true);
        }else{
            mGainScore.SetMapLight(false);
        }

    }

    /**
     * Same light test as CountScoreLogic, except that bombed cells also count as lit and no
     * candies are counted; ProPCrushLogic calls it once every crush has ended.
     */
    public void CountLightNum(){

        boolean isallLight=true;
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                MapObjStatuts objStatut=temptobj.getStatus();
                if(objStatut.GetCanSee()) {
                    if ((!objStatut.GetIsbombed()) && (!objStatut.GetIsCrushed())) {
                        isallLight=false;
                    }
                }

            }
        }

        if(isallLight){
            mGainScore.SetMapLight(true);
        }else{
            mGainScore.SetMapLight(false);
        }

    }


    /**
     * Checks the board for matches after a move, drop or exchange. A match adds one to the cascade
     * count and moves to elimination. If a player swap led here (mState1 of 2), mState1 goes to 0
     * so later rounds of the same cascade neither charge a step nor clear moves; one step is
     * charged unless the prop flag spares it, and the swap's move data is cleared.
     */
    public void DetectionLogic(){

        boolean havebeDetectioned=mGameDetection.DetectionMapobj();
        if(havebeDetectioned){
            mContinuationTime++;
                SetGameStat(GameStatat.eliminateStatus);

            if(mState1==2){

                SetGameState1(0);
                if(isUsedOrnament){
                    isUsedOrnament=false;
                }else{
                    mGainScore.AddUsedStep(1);
                }
                CleanAllObjTouchMove();
            }

        }else{
            // With no match, a cascade ends in the move check (state 11), while a player swap with
            // no match goes to state 2. A prop that left no match drops its flag here too, so it
            // does not spare the next swap its step.
            if(mState1==0){
                SetGameStat(GameStatat.detectcantouch);
            }else if(mState1==2){
                SetGameStat(GameStatat.MoveStatus2);
                isUsedOrnament=false;
            }
            refreshGlobalData();
        }
    }

    //消除Mapobj 显示移动
    public  void CleanAllObjTouchMove(){
        // Clears each cell's touch-move data once a swap or reshuffle has been settled.
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                if(temptobj!=null){
                    temptobj.CleanTouchMove();
                }else{
                    Tools.printError("Move1Logic Mapobj  empty");
                }
            }
        }
    }
    //重置Globe数据
    public void RefrshGlobaldate2(){
        // Called once from initAction, before the first refreshGlobalData.
        Tools.getCtrl().getGlobalIntData(GolbalIDRetainStep).setValue(0);
        Tools.getCtrl().getGlobalIntData(GolbalIdSuspend).setValue(0);
    }
    //刷新Globe数据
    public void refreshGlobalData(){

         // Sums every cell's frozen, snow and binding status values into the score holder. It then
         // copies those sums, the step and score totals, the per-type candy and gather counts, the
         // single-round score, the light flag and the special-crush counters into their global
         // slots. It runs at start, at the end of each cascade and after each bonus detection.
         int frozenNum=0;
         int  SnowNum=0;
         int BindingNum=0;
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                MapObjStatuts objStatut= temptobj.getStatus();
                frozenNum+=objStatut.GetFrozenStatut();
                SnowNum+=objStatut.GetSnowStatut();
                BindingNum+=objStatut.GetBingStatut();

            }
        }

        mGainScore.SetFrozenNum(frozenNum);
        mGainScore.SetBindingNum(BindingNum);
        mGainScore.SetSnowNum(SnowNum);

        Tools.getCtrl().getGlobalIntData(GolbalIDuseStep).setValue(mGainScore.GetUsedStep());
        Tools.getCtrl().getGlobalIntData(GolbalIDScorTotal).setValue(mGainScore.GetScore());
        Tools.getCtrl().getGlobalIntData(GolbalIDFrozenNum).setValue(mGainScore.GetFrozenNum());
        Tools.getCtrl().getGlobalIntData(GolbalIDSnowNum).setValue(mGainScore.GetSnowNum());
        Tools.getCtrl().getGlobalIntData(GolbalIDBindingNum).setValue(mGainScore.GetBindingNum());
        Tools.getCtrl().getGlobalIntData(GolbalIDStrawBerry).setValue(mGainScore.GetCandyNum(CandyType.strawberry1));
        Tools.getCtrl().getGlobalIntData(GolbalIDGreenCandy).setValue(mGainScore.GetCandyNum(CandyType.greenCandy2));
        Tools.getCtrl().getGlobalIntData(GolbalIDHeartCandy).setValue(mGainScore.GetCandyNum(CandyType.heartCandy3));
        Tools.getCtrl().getGlobalIntData(GolbalIDChocolate).setValue(mGainScore.GetCandyNum(CandyType.chocolate4));
        Tools.getCtrl().getGlobalIntData(GolbalIDIceCrean).setValue(mGainScore.GetCandyNum(CandyType.icecream5));

        Tools.getCtrl().getGlobalIntData(GolbalIDGather1).setValue(mGainScore.GetCandyNum(CandyType.gather1));
        Tools.getCtrl().getGlobalIntData(GolbalIDGather2).setValue(mGainScore.GetCandyNum(CandyType.gather2));
        Tools.getCtrl().getGlobalIntData(GolbalIDGather3).setValue(mGainScore.GetCandyNum(CandyType.gather3));

        Tools.getCtrl().getGlobalIntData(GolbalIDScoreOnce).setValue(mGainScore.GetScoreOnce());

        if( mGainScore.GetMapLight()){
            Tools.getCtrl().getGlobalIntData(mGolabaIdAllLight).setValue(1);
        }else{
            Tools.getCtrl().getGlobalIntData(mGolabaIdAllLight).setValue(0);
        }

        Tools.getCtrl().getGlobalIntData(mGolabalIdCrushSpecies).setValue(mGainScore.GetCrushSpeciesTime());
        Tools.getCtrl().getGlobalIntData(mGolabalIdCrushRow).setValue(mGainScore.GetCrushRowTime());
        Tools.getCtrl().getGlobalIntData(mGolabalIdCrushCol).setValue(mGainScore.GetCrushColTime());
        Tools.getCtrl().getGlobalIntData(mGolabalIdCrush3RowCol).setValue(mGainScore.GetCrush3RowColTime());
        Tools.getCtrl().getGlobalIntData(mGolabalIdCrushArea3).setValue(mGainScore.GetCrushArea3Time());
        Tools.getCtrl().getGlobalIntData(mGolabalIdCrushArea5).setValue(mGainScore.GetCrushArea5Time());
        Tools.getCtrl().getGlobalIntData(mGolabalIdCrushMapAll).setValue(mGainScore.GetCrushMapAllTime());




    }

    //消除逻辑
    public boolean CrushActionLogic(){
        // Runs each frame of the crush animation. The board moves on to dropping only when both
        // the elimination effects and every cell's crush are over, and the gather piece list is
        // cleared at that point. The return value tells BonusCrushAction whether the board moved
        // on.
        Tools.getCtrl().getGlobalIntData(GolbalIdgamestatat).setValue(GameStatat.crushActionStatus);


        boolean isEliminationOver= mElimination.IsEliminationOver();
        boolean result;
        boolean isCrushOver=ProPCrushLogic();
        if(isCrushOver && isEliminationOver){
            mGatherContraller.SetArrayListOfIntellNull();
            SetGameStat(GameStatat.dropStatus);
            result=true;
        }else {
            SetGameStat(GameStatat.crushActionStatus);
            result=false;
        }

        return result;
    }
    //消除状态设置  并统计消除的糖果
    public Boolean ProPCrushLogic(){

        // Advances or checks every cell's current action. A piece in a crush action whose
        // animation is over is counted by type, returned to the pool, taken off the used list and
        // removed from its cell. Cells flagged for an effect spawn a crush effect at their
        // position. When all cells report done, drop detection is reset and the light flag is
        // recounted.
        Tools.getCtrl().getGlobalIntData(GolbalIdgamestatat).setValue(GameStatat.eliminateStatus);
        boolean result;
        boolean allObjCrush=true;

        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                IntelligentObj intellgenobj=temptobj.GetIntelliObj();

                if(intellgenobj!=null){


                    if(intellgenobj.GetSpriteAction()>=IntelligentObjSpriteAction.actionNomalCrush){

                        // Every cell is checked with &=, so one unfinished cell holds the whole
                        // board in this phase.
                        boolean isOver=temptobj.DetectionCurrentAction();
                        allObjCrush&=isOver;
                        if(isOver){

                            mGainScore.AddCandyNum(intellgenobj.getType(),1);
                            mObjManager.addBufferObj(intellgenobj);
                            mObjManager.RemoveObjFromUseObjList(intellgenobj);
                            temptobj.cleanIntelligenObj();
                        }

                    }else{
                        boolean isOver=temptobj.DetectionCurrentAction();
                        allObjCrush&=isOver;
                    }
                }else{
                    boolean isOver=temptobj.DetectionCurrentAction();
                    allObjCrush&=isOver;
                }

                if(temptobj.GetIsShowEffect()){
                   mCrushEffection.SetGenerationCrushEffection(temptobj.getX(),temptobj.getY());
                }

            }
        }

        if(allObjCrush){

            SetMapObjDropContral();
            CountLightNum();
            result=true;
        }else{
            result=false;
        }

        return result;
    }
    //往 Globe 里 放置  分数
    public void RefreshGlobalTotalScore(int score){
        // Adds to the score and publishes the total at once, unlike the other counters, which wait
        // for refreshGlobalData.
        mGainScore.AddScore(score);
        Tools.getCtrl().getGlobalIntData(GolbalIDScorTotal).setValue(mGainScore.GetScore());
    }

    //重置detection  为  0
    public void SetMapObjDropContral(){
        // Resets every cell's drop detection to its starting step, so DropLogic examines each cell
        // afresh.
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                if(temptobj!=null){
                    temptobj.SetDetectionControl(DetectonStep.DetectonOriginalState);

                }
            }
        }
    }
    //把被消除的 mapobj 吧 他的精灵收
    public void retrivesLogic(){
        // Recycles every piece in a crush action at once, without waiting for its animation, then
        // clears the gather piece list and goes to dropping.
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                Mapobj temptobj= mMapobj[i][m];
                if(temptobj!=null){
                    IntelligentObj tempIntelligent= temptobj.GetIntelliObj();
                    if(tempIntelligent!=null){
                        if(tempIntelligent.GetSpriteAction()>=IntelligentObjSpriteAction.actionNomalCrush){
                            mObjManager.addBufferObj(tempIntelligent);
                            mObjManager.RemoveObjFromUseObjList(tempIntelligent);
                            temptobj.cleanIntelligenObj();
                        }
                    }
                }else{
                    Tools.printError("Move2Logic Mapobj  empty");
                }
            }
        }
        mGatherContraller.SetArrayListOfIntellNull();

        SetGameStat(GameStatat.dropStatus);
    }

    //降落逻辑
    public boolean DropLogic(){
        // One frame of drop and refill. Cells are visited from the bottom row up and right to
        // left, skipping hidden, bombed and snowed cells. An empty cell is refilled from above as
        // long as canBirth allows. A filled cell runs detection steps until a move is found or its
        // detection ends, then plays its drop. Once every filled cell has settled, the exchange
        // animation starts and gathering is allowed.
        Tools.getCtrl().getGlobalIntData(GolbalIdgamestatat).setValue(GameStatat.dropStatus);

        boolean result;
        boolean isDropOver=true;

        int row=ROW-1;
        int col=COL-1;


        for(int i = row; i>= 0; --i){


            for(int m = col; m>= 0; --m){

                Mapobj temptobj= mMapobj[i][m];
                if(temptobj!=null){

                    MapObjStatuts status=temptobj.getStatus();
                    if(status.GetCanSee()){
                        if(status.GetIsbombed()){
                            continue;
                        }else{
                            if(status.GetSnowStatut()>=1){
                                continue;
                            }
                        }
                    }else{
                        continue;
                    }


                    if(temptobj.GetIntelliObj()==null){
                        // BirthIntellgentObj fills the lowest empty cell of the run that starts
                        // here, so this loop may spawn several pieces before this cell itself is
                        // filled.
                        while(canBirth(i, m)){
                            if(temptobj.GetIntelliObj()==null){
                                BirthIntellgentObj(i, m);
                                isDropOver=false;
                            }else break;
                        }
                    }
                    else{

                        boolean detectone; //  mapobj   执行 detection 循环每个地形
                        if(temptobj.GetIsCanDetect()){
                            // Each step tries one direction; the loop ends on the first move
                            // found, or when the detection step reaches DetectinEnd.
                            do{
                                detectone=MapObjDetectionLogic(i, m);
                            }while(!detectone&&temptobj.GetDectionControl()!=DetectonStep.DetectinEnd);
                        }
                        // GetDectionControl() 等于4的时候  为走完路程

                        if(temptobj.GetIsDrop()){
                            temptobj.DropLogic();
                        }

                        boolean isOver;
                        // A cell is settled only when its detection has ended and no drop is
                        // running.
                        if((temptobj.GetDectionControl()==DetectonStep.DetectinEnd)&&(!temptobj.GetIsDrop())){
                            isOver=true;
                        }else{
                            isOver=false;
                        }

                        isDropOver&=isOver;

                    }
                }else{
                    Tools.printError("Move2Logic Mapobj  empty");
                }
            }
        }
        if(isDropOver){
            SetGameStat(GameStatat.exchengStatusAring);
            mCanExchang=true;
            mGatherContraller.SetCanGather(true);
            result=true;
        }else{
            result=false;
        }
        return  result;
    }

    /**
     * A new piece may appear in this cell when it is in the top row and has no portal link, or
     * when the cell above has its birth flag set from layer 2. A top-row cell with a portal link
     * gets no births.
     */
    public boolean canBirth(int row,int col){

        boolean result=false;
        Mapobj tempMapobj=GetMapObj(row-1,col);//得到上方mapObj
        if(tempMapobj==null){
            Mapobj  tempobj=GetMapObj(row,col);
            if(tempobj.GetPortalNext()==null){
                result=true;
            }
        }
        else if(tempMapobj.getStatus().GetCanBirth()){
            result=true;
        }

        return result;
    }


    //bonus 逻辑
    public void BonusLogic(){
        // Bonus-time state machine, one step per frame. From init it goes to candy crushing.
        // There, a found elimination or a match from the last detection runs crush action, drop
        // and detection, then returns to crushing. Otherwise, with no steps left the bonus ends;
        // with steps left it picks cells and sends missiles before crushing again. At the end it
        // waits for the gather and score effects, then sets the bonus-over slot to 1.
        if(mBonusControl==BonusStatat.bonusInit){
            BonusInit();
        }else if(mBonusControl==BonusStatat.bonusCrushCandy){
            BonusCrushCandy();
        }else if(mBonusControl==BonusStatat.bonusdContScore){
            bonusdContScore();
        }else if(mBonusControl==BonusStatat.bcrushAction){
            BonusCrushAction();
        }
        else if(mBonusControl==BonusStatat.bretrieveStatus){
            BonusRetrieveStatus();
        }else if(mBonusControl==BonusStatat.bdropStatus){
            BonusDropLogic();
        }
        else if(mBonusControl==BonusStatat.bDetection){
            BonusDetection();
        } else if(mBonusControl==BonusStatat.bonusIssue){
            bonusIssue();
        }else if(mBonusControl==BonusStatat.bonusIssueShow){
            BunusIssueShow();
        }else if(mBonusControl==BonusStatat.bonusOver){
            // The single & evaluates both GetIntelligentGatherOver and GetIsOver on every frame.
            if(mGatherContraller.GetIntelligentGatherOver()&mScoreActManager.GetIsOver()){
                Tools.getCtrl().getGlobalIntData(GolbalIdBonusIsover).setValue(1);
            }
        }
    }

    /**
     * Launches one queued missile, then counts down from 10 before launching the next, so launches
     * are 11 frames apart. For a queue of 3, the first launch writes 2 to the retained-step slot.
     * When the queue is empty, it waits until the missile manager has no missiles in use, then
     * returns to candy crushing.
     */
    public void BunusIssueShow(){

        int size=mBonusArry.size();
        if(size>0){
            if(mBonusIssueTime==0){
                mBonusIssueTime= 10;

                Mapobj tempMapobj=mBonusArry.get(0);

                mBonusArry.remove(0);

                mBonusMissleManager.SetMoveDate(tempMapobj);

                // The retained-step slot shows the shots still queued; each shot also counts as a
                // used step.
                Tools.getCtrl().getGlobalIntData(GolbalIDRetainStep).setValue(size-1);
                mGainScore.AddUsedStep(1);
                Tools.getCtrl().getGlobalIntData(GolbalIDuseStep).setValue(mGainScore.GetUsedStep());

            }else{
                mBonusIssueTime--;
            }
        }else{

            int tsize=mBonusMissleManager.GetUsedArraySize();
            if(tsize<=0){
                mBonusControl=BonusStatat.bonusCrushCandy;
            }
        }
    }

    /**
     * The first frame picks the target cells and starts a 30-frame wait, already decremented in
     * that same call; after the wait, missiles start in BunusIssueShow with no delay. If picking
     * failed, RandomChangAction has already switched to BunusIssueShow, so the next frame skips
     * the wait.
     */
    public void bonusIssue(){

        if (!isBonusIssue) {
            RandomChangAction();
            mBonusShowTime=30;
            isBonusIssue=true;
        }
        if(mBonusShowTime>0){
            mBonusShowTime--;
        }else{
            mBonusControl=BonusStatat.bonusIssueShow;
            mBonusIssueTime=0;
        }
    }

    /**
     * Queues one cell per remaining step, lowering mRemainStep for each; a null pick stops the
     * loop and goes straight to launching. With 4 steps remaining and every pick found, four cells
     * are queued and mRemainStep ends at 0.
     */
    public void RandomChangAction(){
        for(int i=mRemainStep;i>0;i--){
            Mapobj tempObj=GetNormalMapObj();

            if(tempObj!=null){
                mBonusArry.add(tempObj);
                mRemainStep--;
            }else{
                mBonusControl=BonusStatat.bonusIssueShow;
                mBonusIssueTime=0;
                break;

            }
        }
    }

    /**
     * Tries up to 16 random cells, since maxtime counts down from 15 and the loop runs while it is
     * 0 or more. It stops at the first cell whose piece is in its normal action and of a type
     * below gather1. The cell returned is the one from the last try.
     */
    public Mapobj GetNormalMapObj() {

        boolean isGetone = false;
        int maxtime=15;
        int row;
        int col;
        Mapobj tempObj;

        do {
            row = CreatRandomRowNum();
            col = CreatRandomColNum();

            tempObj = mMapobj[row][col];

            if (tempObj != null) {
                IntelligentObj temptIntellObj = tempObj.GetIntelliObj();
                if (temptIntellObj != null)
                    if (temptIntellObj.GetSpriteAction() == IntelligentObjSpriteAction.actionNomal && temptIntellObj.getType() < CandyType.gather1) {
                        isGetone = true;
                    }
            }
            maxtime--;
        }
        while(maxtime>=0&&!isGetone);

        return tempObj;
    }

    /**
     * Random row for GetNormalMapObj, drawn with the same getRandom(0, n) form used to index the
     * cell array.
     */
    public int CreatRandomRowNum(){
        return  BaseMath.getRandom(0, ROW);
    }

    public int CreatRandomColNum(){
        return  BaseMath.getRandom(0, COL);
    }

    /**
     * Starts the bonus round: the next step is candy crushing, the remaining steps are copied
     * over, pending detection data is wiped, the touch message is marked used, and both round
     * flags are cleared.
     */
    public void BonusInit(){
        mBonusControl=BonusStatat.bonusCrushCandy;

        // Remaining steps are read from GolbalIDRetainStep, which RefrshGlobaldate2
        // zeroes at start-up.
        mRemainStep=Tools.getCtrl().getGlobalIntData(GolbalIDRetainStep).getInt();

        mGameDetection.wipeContainers();

        mTouchController.getTouchMessage().SetIsUsed();
        isBonusIssue=false;
        isDetect=false;
    }
    /**
     * Starts another crush when BonusElimination reports pieces to crush or the last detection
     * found a match. Otherwise it ends the bonus when no steps are left, or starts a new missile
     * round.
     */
    public void BonusCrushCandy(){
        if( mElimination.BonusElimination()){
            mBonusControl= BonusStatat.bcrushAction;
            SetGameStat(GameStatat.crushActionStatus);
        }else{
            if(isDetect){
                mBonusControl=BonusStatat.bcrushAction;
                SetGameStat(GameStatat.crushActionStatus);
            }
            else if(mRemainStep<=0){

                mBonusControl=BonusStatat.bonusOver;

            }else {
                isBonusIssue=false;
                mBonusControl=BonusStatat.bonusIssue;

            }

        }
    }

    /**
     * Counts crushed candies and the light flag, then hands over to the crush action.
     */
    public void bonusdContScore(){
        CountScoreLogic();
        mBonusControl=BonusStatat.bcrushAction;
    }

    /**
     * Moves on to the drop only after CrushActionLogic reports that the crush has finished.
     */
    public void BonusCrushAction(){

        if(CrushActionLogic()){
            mBonusControl=BonusStatat.bdropStatus;
        }
    }

    /**
     * Recycles crushed pieces at once and goes to the drop.
     */
    public void BonusRetrieveStatus(){
        retrivesLogic();
        mBonusControl=BonusStatat.bdropStatus;
    }
    /**
     * Waits for DropLogic to settle the board, then checks for new matches.
     */
    public void BonusDropLogic(){
        if(DropLogic()){
            mBonusControl=BonusStatat.bDetection;
        }
    }

    /**
     * Stores whether the bonus detection found matches, for BonusCrushCandy to read, and publishes
     * the counters.
     */
    public void BonusDetection(){
        isDetect= mGameDetection.BonusDetection();
        mBonusControl=BonusStatat.bonusCrushCandy;
        refreshGlobalData();
    }
    /**
     * 设置空白区域生成的 IntelligentObj
     * @param row
     * @param col
     */
    public void BirthIntellgentObj(int row,int col){
        // The target is the lowest empty usable cell in the run starting at this row, found by
        // searching down from the row above; when none is found, nothing is spawned.
        int temptX;
        int temptY;
        Mapobj targetobj;
        byte ttype;
        IntelligentObj  tempObj;

        targetobj=FindBelowEmptMapobj(row-1,col);
        boolean isbirthabovebelowobj=false;
        if(targetobj!=null){
            int trow=targetobj.getRow()+1;
            int tcol=targetobj.getCol();
            Mapobj targetobjbelow=GetMapObj(trow,tcol);
            if(targetobjbelow!=null){

                IntelligentObj  tempIntellgentObjTarbelow=targetobjbelow.GetIntelliObj();

                // If the piece already in the cell below the target is still higher than this
                // cell, the new piece starts one GetViewArea3 above that piece instead. With a
                // cell y of 300 and GetViewArea3 of 50, a piece normally starts at 250; if the
                // piece below the target is at 280, it starts at 230.
                if(tempIntellgentObjTarbelow!=null){
                    if(tempIntellgentObjTarbelow.getY()<mMapobj[row][col].getY()){
                        isbirthabovebelowobj=true;
                    }
                }

            }

            // The type avoids forming a line of three with the two pieces under the target.
            ttype=(byte)CreateRadomNum2(targetobj.getRow(),col);

            tempObj=mObjManager.getBufferObj();
            tempObj.setType(ttype);
            SetInteligentObjBombOrExchang(tempObj);

            if(isbirthabovebelowobj){
                temptY=mMapobj[trow][tcol].GetIntelliObj().getY()-mMapobj[row][col].GetViewArea3();
            }else{
                temptY=mMapobj[row][col].getY()-mMapobj[row][col].GetViewArea3();
            }
            temptX=mMapobj[row][col].getX();
            tempObj.setX(temptX);
            tempObj.setY(temptY);

            targetobj.SetIntelliObj(tempObj);
            // The target drops straight down, and every cell's detection is reset so the board
            // re-examines itself.
            targetobj.SetDrop(DropType.DropDown);
            refreshObjDetectionContral();

            mObjManager.AddObjToUsedObjList(tempObj);

        }
    }


    /**
     * Redraws from mMin to mMax until the type does not match two equal pieces stacked right
     * below; only one value can be ruled out, so the loop ends as long as the range holds two
     * values.
     */
    public int CreateRadomNum2(int row,int col){

        int  random=0;
        boolean same=true;
        while(same){
            random=BaseMath.getRandom(mMin,mMax);
            same=IsSameBelow(row,col,random);
        }

        return random;
    }

    /**
     * True only when both cells below exist, both hold pieces of one type, and that type equals
     * random; near the bottom edge there is no constraint.
     */
    public boolean IsSameBelow(int row,int col,int random){
        boolean result=true;

        Mapobj tempobj1=GetMapObj(row+1,col);
        Mapobj tempobj2=GetMapObj(row+2,col);

        if(tempobj1!=null&&tempobj2!=null){
            if(tempobj1.GetIntelliObj()!=null&&tempobj2.GetIntelliObj()!=null){
                int type1=tempobj1.GetIntelliObj().getType();
                int type2=tempobj2.GetIntelliObj().getType();
                if(type1==type2){
                    if(type1==random){
                        return result;
                    }
                }
            }
            result=false;
        }else{
            result=false;
        }
        return  result;
    }

    //设置降落 逐个 comtaing 检测
    public boolean MapObjDetectionLogic(int row,int col){
        // One drop-detection step for a filled cell. A portal link that moves the piece counts as
        // done. Otherwise DetectionBelowLogic sets the cell's detection step, which picks straight
        // down, down-left or down-right, and a bound cell does not move but counts as done. A
        // found target takes the piece, the source is emptied, and the drop type follows the
        // direction. It returns false when the current direction found nothing, so DropLogic tries
        // the next step.
        boolean result;
        boolean havedetect=true;

        Mapobj dopTargetObj=null;
        Mapobj nowObj=mMapobj[row][col];


        boolean istransmit=false;
        if(nowObj.GetPortalNext()!=null){
            istransmit=nowObj.SetMoveTransmit();
        }


        if(!istransmit){

            nowObj.DetectionBelowLogic();

            if(nowObj.getStatus().GetBingStatut()<1){
                switch (nowObj.GetDectionControl()){


                    case DetectonStep.DetectionBelow:
                        dopTargetObj=FindBelowEmptMapobj(row,col);
                        break;
                    case DetectonStep.DetectionLeft:
                        dopTargetObj=FindLeftBelowEmptMapobj(row,col);
                        break;
                    case DetectonStep.DetectionRight:
                        dopTargetObj=FindRightBelowEmptMapobj(row,col);
                        break;
                    default :
                        break;
                }
                if(dopTargetObj!=null){
                    dopTargetObj.SetIntelliObj(nowObj.GetIntelliObj());
                    nowObj.SetIntelliObj(null);//set empty
                    nowObj.SetIsDrop(false);

                    if(nowObj.GetDectionControl()==DetectonStep.DetectionBelow){
                        dopTargetObj.SetDrop(DropType.DropDown);
                    }else{
                        dopTargetObj.SetDrop(DropType.DropLeftOrRight);
                    }

                    // All cells' detection is reset so cells above re-check the space just freed;
                    // a move out of row 0 skips the reset.
                    if(row>0) {
                        refreshObjDetectionContral();
                    }
                }else{
                    havedetect=false;
                }

                result=havedetect;
            }else{
                result=true;
            }
        }else{
            result=true;
        }
        return result;
    }


    /**
     * Walks down-right one diagonal step at a time while each cell is visible, free of snow and
     * bomb, and empty, returning the farthest such cell or null. A cell is taken only when
     * UpMapObjIsNormal finds nothing able to reach it from above and, if the cell under it is also
     * empty, its left neighbour holds no movable piece.
     */
    public Mapobj FindRightBelowEmptMapobj(int row, int col){
        int trow=0;
        int tcol=0;
        boolean isContinue=false;
        Mapobj temptTargetObj;
        MapObjStatuts mapobjstatut;
        Mapobj dopTargetObj=null;
        do{
            isContinue=false;
            trow++;
            tcol++;
            temptTargetObj=GetMapObj(row+trow,col+tcol);
            if(temptTargetObj!=null ){
                mapobjstatut=temptTargetObj.getStatus();
                if(mapobjstatut.GetSnowStatut()<=0){
                    if(!mapobjstatut.GetIsbombed()){
                        if(mapobjstatut.GetCanSee()){
                            IntelligentObj  tempIntellgentObj=temptTargetObj.GetIntelliObj();
                            if(tempIntellgentObj==null){
                                if(BelowMapObjIsEmpty(temptTargetObj)){
                                    if(!DetectLeftObjisNomal(temptTargetObj)){
                                        if(!UpMapObjIsNormal(temptTargetObj)){
                                            isContinue=true;
                                            dopTargetObj=temptTargetObj;
                                        }
                                    }
                                }else{
                                    if(!UpMapObjIsNormal(temptTargetObj)){
                                        isContinue=true;
                                        dopTargetObj=temptTargetObj;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } while(isContinue);
        return dopTargetObj;
    }

    /**
     * Mirror of FindRightBelowEmptMapobj going down-left, testing the right neighbour instead of
     * the left.
     */
    public Mapobj FindLeftBelowEmptMapobj(int row, int col){
        int trow=0;
        int tcol=0;
        boolean isContinue=false;
        Mapobj temptTargetObj;
        Mapobj dopTargetObj=null;
        MapObjStatuts mapobjstatut;
        do{
            isContinue=false;
            trow++;
            tcol--;
            temptTargetObj=GetMapObj(row+trow,col+tcol);
            if(temptTargetObj!=null ){
                mapobjstatut=temptTargetObj.getStatus();
                if(mapobjstatut.GetSnowStatut()<=0){
                    if(!mapobjstatut.GetIsbombed()){
                        if(mapobjstatut.GetCanSee()){
                            IntelligentObj  tempIntellgentObj=temptTargetObj.GetIntelliObj();
                            if(tempIntellgentObj==null){
                                if(BelowMapObjIsEmpty(temptTargetObj)){
                                    if(!DetectRightObjisNomal(temptTargetObj)){
                                        if(!UpMapObjIsNormal(temptTargetObj)){
                                            isContinue=true;
                                            dopTargetObj=temptTargetObj;
                                        }
                                    }
                                }else{
                                    if(!UpMapObjIsNormal(temptTargetObj)){
                                        isContinue=true;
                                        dopTargetObj=temptTargetObj;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } while(isContinue);
        return dopTargetObj;
    }

    /**
     * True when the left neighbour is visible, free of snow, bomb and binding, holds a piece and
     * has no portal link; false at the left edge.
     */
    public boolean DetectLeftObjisNomal(Mapobj mapobj){

        Mapobj leftobj=GetMapObj(mapobj.getRow(),mapobj.getCol()-1);
        boolean returnvalue=false;
        if(leftobj!=null){

            MapObjStatuts mapobjstatut=leftobj.getStatus();
            if(mapobjstatut.GetSnowStatut()<=0){
                if(!mapobjstatut.GetIsbombed()){
                    if(mapobjstatut.GetCanSee()){
                        if(mapobjstatut.GetBingStatut()<=0){
                            IntelligentObj tempintellegent=leftobj.GetIntelliObj();
                            if(tempintellegent!=null){
                                if(leftobj.GetPortalNext()==null){
                                    returnvalue=true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return  returnvalue;
    }

    /**
     * Mirror of DetectLeftObjisNomal for the right neighbour; false at the right edge.
     */
    public boolean DetectRightObjisNomal(Mapobj mapobj){
        Mapobj Rightobj=GetMapObj(mapobj.getRow(),mapobj.getCol()+1);
        boolean returnvalue=false;
        if(Rightobj!=null){

            MapObjStatuts mapobjstatut=Rightobj.getStatus();
            if(mapobjstatut.GetSnowStatut()<=0){
                if(!mapobjstatut.GetIsbombed()){
                    if(mapobjstatut.GetCanSee()){
                        if(mapobjstatut.GetBingStatut()<=0){
                            IntelligentObj tempintellegent=Rightobj.GetIntelliObj();
                            if(tempintellegent!=null){
                                if(Rightobj.GetPortalNext()==null){
                                    returnvalue=true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return  returnvalue;
    }
    /**
     * Walks straight down from the row below while cells are visible, free of snow and bomb, and
     * empty, returning the lowest such cell, or null when the cell right below does not qualify.
     * For a column with rows 4 and 5 empty and row 6 filled, a start at row 3 returns row 5.
     */
    public Mapobj FindBelowEmptMapobj(int row, int col){
        int trow=0;
        boolean isContinue=false;
        Mapobj temptTargetObj;
        Mapobj dopTargetObj=null;
        MapObjStatuts mapobjstatut;
        do{
            isContinue=false;
            trow++;
            temptTargetObj=GetMapObj(row+trow,col);
            if(temptTargetObj!=null ){
                mapobjstatut=temptTargetObj.getStatus();
                if(mapobjstatut.GetSnowStatut()<=0){
                    if(!mapobjstatut.GetIsbombed()){
                        if(mapobjstatut.GetCanSee()){
                            IntelligentObj  tempIntellgentObj=temptTargetObj.GetIntelliObj();
                            if(tempIntellgentObj==null){
                                isContinue=true;
                                dopTargetObj=temptTargetObj;
                            }
                        }
                    }
                }
            }
        } while(isContinue);
        return dopTargetObj;
    }
    //设置  MapObjDetectionControl
    public  void refreshObjDetectionContral(){

        // Resets every cell's detection step. It is called after each piece move, so each move
        // costs a full board pass.
        for(int i = 0; i< ROW; i++){
            for(int m = 0; m< COL; m++){
                mMapobj[i][m].SetDetectionControl(DetectonStep.DetectonOriginalState);
            }
        }
    }

    //判断地形是不是使用
    public boolean judgeMapObjIsused(Mapobj tempMapobj){
        // True when the cell exists, is visible, is neither bombed nor snowed, and holds no piece.
        boolean canUse=false;
        if(tempMapobj!=null){
            MapObjStatuts mapstatus =tempMapobj.getStatus();

            if(mapstatus.GetCanSee()){
                if(!mapstatus.GetIsbombed()){
                    if(mapstatus.GetSnowStatut()<=0){
                        IntelligentObj tempIntell=tempMapobj.GetIntelliObj();
                        if(tempIntell==null){
                            canUse=true;
                        }
                    }
                }
            }
        }
        return  canUse;
    }

    //上方Mapobj是否是正常
    public boolean UpMapObjIsNormal(Mapobj tempMapobj) {
        // Tells whether a piece can still reach this cell from above. The answer is yes at the top
        // edge, under a cell with the birth flag, under a piece with no portal link, or under an
        // empty cell whose second portal id is positive; an empty plain cell passes the question
        // further up. A hidden, bombed, snowed or bound cell above, or a piece with a portal link,
        // blocks it. For rows 0 to 3 with row 1 snowed and row 2 empty, neither having the birth
        // flag, asking about row 3 recurses to row 2 and stops at row 1, giving false.
        int row = tempMapobj.getRow() - 1;
        int col = tempMapobj.getCol();
        Mapobj upMapObj = GetMapObj(row, col);
        boolean normal;
        if (upMapObj != null) {
            MapObjStatuts tstatut = upMapObj.getStatus();

            if(tstatut.GetCanBirth()){
               normal=true;
            }else{
                if(tstatut.GetCanSee()){

                    if(!tstatut.GetIsbombed()){
                        if(tstatut.GetSnowStatut()<=0){
                            if(tstatut.GetBingStatut()<=0){
                                if(upMapObj.GetIntelliObj()!=null){
                                    if(upMapObj.GetPortalNext()==null){
                                        normal=true;
                                    }else{
                                        normal=false;
                                    }

                                }else{

                                    if(upMapObj.GetPortalId2()>0){
                                        normal=true;
                                    }else{
                                        normal=UpMapObjIsNormal(upMapObj);
                                    }
                                }
                            }else{
                                normal=false;
                            }
                        }else{
                            normal=false;
                        }
                    }else{
                        normal=false;
                    }
                }else{
                    normal=false;
                }
            }
        } else {
            normal=true;
        }
        return normal;
    }
    //下方MapObj 是否为空
    public boolean BelowMapObjIsEmpty(Mapobj tmapobj){
        // True when the cell below is visible, free of bomb and snow, and empty; false on the
        // bottom row.
        boolean isempty =false;
        Mapobj belowobj=GetMapObj(tmapobj.getRow()+1,tmapobj.getCol());

        if(belowobj!=null){
            MapObjStatuts tstatuts=belowobj.getStatus();
            if(tstatuts.GetCanSee()){
                if(!tstatuts.GetIsbombed()){
                    if(tstatuts.GetSnowStatut()<=0){
                        IntelligentObj  tempintell=belowobj.GetIntelliObj();
                        if(tempintell==null)
                            isempty=true;
                    }
                }
            }
        }
        return  isempty;
    }

    public int GetMiniY(){
        return mMiniY;
    }

    private int mMiniY;

    /**
     * Shake offsets apply only to the current frame's x and y: +3,-1, then -3,+1, +2,-1, -2,+1,
     * +1,0 and -1,0 over six frames; the seventh frame is drawn unshifted and ends the shake.
     * Layers go in this order: cells, pieces, cell overlays from Draw2, the screen cover, then
     * effects and helper layers on top.
     */
    @Override
    public void draw(MyGraphics g, int x, int y) {

        if(!mShake){
            if(mShakeOrder){
                mShake=true;
                mShakeIndex=0;
                mShakeOrder=false;
            }
        }
        if(mShake){
            if(mShakeIndex==0){
                x+=3;
                y-=1;
                mShakeIndex++;
            }else if(mShakeIndex==1){
                x-=3;
                y+=1;
                mShakeIndex++;
            }else if(mShakeIndex==2){
                x+=2;
                y-=1;
                mShakeIndex++;

            }
            else if(mShakeIndex==3){
                x-=2;
                y+=1;
                mShakeIndex++;

            }
            else if(mShakeIndex==4){
                x+=1;
                mShakeIndex++;

            }
            else if(mShakeIndex==5){
                x-=1;
                mShakeIndex++;

            }
            else{
                mShake=false;
            }
        }
        super.draw(g,x,y);


        int i, m;
        for (i = 0; i < ROW; i++) {
            for (m = 0; m < COL; m++) {
                Mapobj temptobj = mMapobj[i][m];
                if (temptobj != null) {
                    temptobj.Draw(g, x, y);
                }
            }
        }

        // During the refresh prop, the pieces are drawn at that prop's alpha, and the previous
        // alpha is restored afterwards.
        if(mRefreshMapObj.GetVisbly()){
            int originalApha;
            originalApha=g.getAlpha();

            g.setAlpha(mRefreshMapObj.GetNowApha());
            mObjManager.draw(g, x, y,mMiniY-mMapobj[0][0].GetViewArea3());

            g.setAlpha(originalApha);
        }else{

            mObjManager.draw(g, x, y,mMiniY-mMapobj[0][0].GetViewArea3());
        }


        for (i = 0; i < ROW; i++) {
            for (m = 0; m < COL; m++) {
                Mapobj temptobj = mMapobj[i][m];
                if (temptobj != null) {
                    temptobj.Draw2(g, x, y);
                }
            }
        }




        // The cover is drawn at alpha 100 while masking is on. After masking stops it is drawn at
        // 100, 90 and so on down to 10, ten frames in all, then disappears. The font alpha is
        // saved and restored around drawRect.
        if(mIsDrawMasking){
            int preAph=g.getFont().getAlpha();
            g.drawRect( (byte)1, Tools.exchangeColorAlpha(100,0),
                    0,0, Tools.getEffectScreenW(), Tools.getEffectScreenH(), new short[1]);
            g.getFont().setAlpha(preAph);
            mApha=100;
        }else if(mApha>0){
            int preAph=g.getFont().getAlpha();
            g.drawRect( (byte)1, Tools.exchangeColorAlpha(mApha,0),
                    0,0, Tools.getEffectScreenW(), Tools.getEffectScreenH(), new short[1]);
            g.getFont().setAlpha(preAph);
            mApha-=10;
        }



        mCrushEffection.draw(g,x,y);

        mElimination.draw(g,x,y);

        mTouchController.Draw(g, x, y);

        if(mCrushall.GetIsVisable()){
            mCrushall.Draw(g, x, y);
        }



        // Piece sprites are not advanced here during the crush and exchange states; in the
        // exchange states the logic advances them through UpSpriteAction.
        if(mGameState!=GameStatat.crushActionStatus){
            if(mGameState!=GameStatat.exchengStatusAring){
                if(mGameState!=GameStatat.exchengStatusFale){
                    mObjManager.UpdateSprite();
                }
            }
        }
        mScoreActManager.draw(g, x, y);

        // The no-move sprite is placed at the offset held in the two no-exchange global slots.
        if(mNoExchangeSpriteShow){
            int tx=Tools.getCtrl().getGlobalIntData(mNoexchangSprXGlobalID).getInt();
            int ty=Tools.getCtrl().getGlobalIntData(mNoexchangSprYGlobalID).getInt();
            mNoExchangSprite.draw(g,x+tx,y+ty);
        }

        mTinyStarManger1.draw(g, x, y);
        mTinyStarManger2.draw(g, x, y);
        mBonusMissleManager.draw(g,x,y);
        mGatherContraller.draw(g,x,y);

        mRondomCrush15.Draw(g,x,y);
        mCrushOneMapObj.Draw(g,x,y);
        mCrushTimeShowContr.Draw(g,x,y);
    }

    public TouchController GetTouchController(){
        return mTouchController;
    }
    public GameDetection GetGameDetection(){
        return mGameDetection;
    }
    public EffectScoreActManage GetEffectScoreActManager(){
        return mScoreActManager;
    }
    //获得 目标  Mapobj
    public Mapobj GetMapObj(int row, int col){
        // Bounds-checked cell access: any row or column outside the board gives null, which the
        // neighbour searches and canBirth use as the edge test; GetMapObj(-1, 3) returns null.
        boolean outside=row<0|col<0;
        outside|=row>=ROW|col>=COL;

        if(outside){
            return null;
        }else{
            return mMapobj[row][col];
        }
    }

}
