/*
 * Builds and runs one node of a scene tree whose setup comes from table rows addressed by page and
 * row ids. initAction reads the object's row in a fixed field order and, through the controller's
 * registry, creates its place point, extends data, draws, states, children, dependents and events.
 * On each call the tick methods logic, logic2 and logic3 visit live children from last to first,
 * then the object grid, then the running logics, and stop early on high return codes or on a
 * child's interrupt bits. draw walks the same tree, adding camera, parent and offset positions,
 * and renders through offscreen buffers when scaling or rotation is set. Live-type changes spread
 * to children and dependents and keep the object's side and sleep-buffer registration in step,
 * while onDestroy tears down the whole subtree once, guarded by live type -127.
 */
package base.obj;

import android.graphics.Matrix;

import base.data.AllUseData;
import base.data.ExtendsParam;
import base.data.TileData;
import base.obj.area.BaseArea;
import base.obj.boundle.BaseBoundle;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawImage;
import base.obj.draw.DrawSpriteX;
import base.obj.events.BaseEvent;
import base.obj.input.BaseInputPointer;
import base.obj.logic.BaseLogic;
import base.obj.point.PlacePoint;
import base.obj.point.PressPointShort;
import base.platform.BaseConstants;
import base.platform.BaseConstants.ObjBaseParams;
import base.platform.draw.BufferImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * 对象类,逻辑和绘制的处理类
 */
public class BaseObj extends BaseLiveObj {
    protected static final byte LAST_ITEM = -1;
    /**
     * Value -128 means the object has no find id. setFindId adds every other value to the surface
     * view's find list, so assign it only through setFindId.
     */
    protected int mFindId;//查找用的id
    /**
     * setBaseParam treats a negative value as no side: it registers the object with the
     * controller's sides only for values of zero or more.
     */
    protected byte mSideId;//对象所在阵营
    /**
     * Parent in the scene tree. getViewX and getViewY add its view position, so a child's place
     * point is relative to it. Change it through setParrent so both child lists stay in step.
     */
    protected BaseObj mParent;

    /**
     * For a dependent object, the owner that created it in initObjList. On reInit a dependent gets
     * this object as its parent, and a wake to NORMAL snaps the dependent to this object's
     * position.
     */
    protected BaseObj mResourceObj;
    protected BaseObj mCamera;//照相机对象
    /**
     * Percent passed with the camera's X and Y to BaseMath.getPercentValue. The result is added
     * both to the view position and to the draw offset.
     */
    protected short mCameraPercent;//照相机所占百分比

    /**
     * Live type read from the data row. refreshFirstLiveType applies it again, for example when a
     * parent wakes from sleep and restarts its children.
     */
    protected byte mFirstLiveType;
    /**
     * Interrupt bits copied into mCurrentInterruptOtherType at the start of each logic() call. Bit
     * 1 stops pointer handling, bit 2 stops the tick loops, and bit 4 makes the parent draw only
     * from this child onward.
     */
    protected byte mDefaultInterruptOtherType;
    /**
     * Bits actually tested by judgeInterrupt. When a child interrupts, that child's default bits
     * are copied into the parent's current value, so the effect can climb the tree.
     */
    protected byte mCurrentInterruptOtherType;
    /**
     * Kept so reInit can fetch fresh extends data from the same page and row.
     */
    protected short[] mFirstExtendsDataPageAndRowId;//扩展信息对应的PageId 和 RowId
    protected ExtendsParam mExtendsData;
    /**
     * The order is paint order, since drawOther walks it upward and later children paint over
     * earlier ones. When mRefreshType is set it is also ascending Y of the live children.
     */
    protected ArrayList<BaseObj> mChildList;
    /**
     * Objects created with no parent and with this object as their resource object. draw and
     * setParrent move each one to this object's X and Y, and each one's own mDisXY holds its
     * offset from the data row.
     */
    protected ArrayList<BaseObj> mDependObjList;
    /**
     * Holds X and Y. It must exist before any child or dependent is placed, which is why
     * initAction creates it first.
     */
    protected PlacePoint mPlacePoint;
    /**
     * Each non-null cell is ticked after the children. It is drawn only on the interrupt path of
     * draw.
     */
    protected BaseObj[][] mObjArray;//对象二维数组

    /**
     * Position saved by refreshPreXY at the start of logic(). WALK_X, WALK_Y and the Y re-sort in
     * logic2 compare against it.
     */
    protected short mPreX;
    protected short mPreY;
    protected int mQuality;
    /**
     * Only logic3 counts it down, and only while it is positive. A negative value halts the object
     * until setDelay changes it.
     */
    protected int mDelay;//不为0时跳过逻辑
    protected short mAngle;//角度

    protected BaseDraw[] mDrawList;
    protected BaseState[] mStateList;
    /**
     * Index into mStateList. A negative value (-128 after onCreate and after sleep) means no
     * current state, which turns off pointer handling and state areas.
     */
    protected int mCurStateIndex;

    /**
     * Clip rectangle x, y, w, h relative to the draw offset, taken before mDisXY is added.
     * mPreClipArea is created with it and restores the graphics clip after drawing.
     */
    protected int[] mClipArea;
    protected int[] mPreClipArea;//上一次绘制前的裁剪区
    protected ArrayList<BaseArea> mAreaList;
    /**
     * -128 turns off the Y ordering of children in both refreshObj overloads; any other value
     * turns it on.
     */
    protected byte mRefreshType;//根据Y值的排序刷新方式

    protected ArrayList<BaseLogic> mCurrentLogics;//当前运行逻辑
    /**
     * getLogic caches every logic it creates here, so repeated requests reuse one instance.
     * mCurrentLogics is the subset the tick methods run.
     */
    protected ArrayList<BaseLogic> mTotalLogics;//已创建的全部逻辑
    /**
     * Cache of input pointers keyed by page and row, filled by getInput.
     */
    protected ArrayList<BaseInputPointer> mTotalInput;
    protected BaseObj mCollideObj;//当前碰撞的对象
    protected ArrayList<BaseObj> mAttackObjList;//当前可攻击或可被攻击的对象列表
    protected ArrayList<BaseObj> mTarget;//目标对象
    protected short[][] mTargetXYList;//目标点列表,第二维0为x,1为y
    /**
     * Index into mTargetXYList, or -128 when there is no list. addTargetIndex wraps it back to 0
     * after the last point.
     */
    protected short mCurrentTargetIndex;//目标点的索引
    /**
     * Extra offset: [0] for X and [1] for Y. It is added to the view position and to the draw
     * offset. Null means no offset, and getDisX and getDisY then fail.
     */
    protected int[] mDisXY;
    protected short mRotateAngle;//旋转角度
    protected short mRotateCenterPercentX;
    protected short mRotateCenterPercentY;
    protected short mScaleCenterPercentX;
    protected short mScaleCenterPercentY;
    /**
     * [0] is this object's alpha. [1] is the graphics alpha saved before drawing, so clearAlpha
     * can put it back. Null leaves the graphics alpha alone.
     */
    protected int[] mAlpha;
    protected float mScaleSizeX;
    protected float mScaleSizeY;
    /**
     * needScale is true only while this exists. setScaleSize and addScaleSize create it once a
     * factor leaves 1, and reInit clears it.
     */
    protected Matrix mMatrix;
    /**
     * Position recorded when a drag starts. getDragFirstX and getDragFirstY return 0 until one is
     * recorded.
     */
    protected PressPointShort mPointWhenPressDown;
    protected TileData[] mTileData;

    protected int[] mViewArea;//当前对象绘制内容区域（左、上、右、下）

    /**
     * doStart runs these in order when the object starts. The first one that returns 2 or more
     * ends the run.
     */
    protected BaseEvent[] mFirstEvents;
    protected BaseEvent[] mOutEvents;//需要通过外部访问,定义在这
    /**
     * Two-int scratch buffer reused for getValue operands and for draw offsets. onDestroy clears
     * it first.
     */
    protected int[] mTempInt;

    /**
     * Unlike the other constructor, this one sets no parent, find id, scratch buffer or view area
     * itself.
     */
    public BaseObj(short classId, short pageId, short rowId) {
        super(classId, pageId, rowId);
    }

    /**
     * Used for objects created under a parent: class id 0, live type INIT, no find id. It only
     * stores the parent. The parent's child list changes through setParrent or addChilds, not
     * here.
     */
    public BaseObj(BaseObj parrent, short pageId, short rowId) {
        super((short) 0, pageId, rowId);
        mParent = parrent;
        mLiveType = BaseConstants.LiveType.INIT;
        mFindId = -128;
        mTempInt = new int[2];
        mViewArea = new int[4];
        // Left and top start at Integer.MAX_VALUE, and right and bottom at Integer.MIN_VALUE. This
        // lets refreshViewAreaXY and refreshViewAreaRB grow a bounding box from nothing.
        for (int i = 0; i < mViewArea.length; i++) {
            if (i <= 1) {
                mViewArea[i] = Integer.MAX_VALUE;
            } else if (i <= 3) {
                mViewArea[i] = Integer.MIN_VALUE;
            }
        }
        mObjArray = null;
    }

    /**
     * Resets every reference to empty and the transforms to identity: scale 1, no rotation, no
     * camera. -128 in mRefreshType and in mCurStateIndex means no Y ordering and no current state.
     */
    @Override
    protected final void onCreate() {
        mRefreshType = -128;
        mCurStateIndex = -128;
        mRotateAngle = 0;
        mRotateCenterPercentX = 0;
        mRotateCenterPercentY = 0;
        mScaleCenterPercentX = 0;
        mScaleCenterPercentY = 0;
        mDependObjList = null;
        mCollideObj = null;
        mAttackObjList = null;
        mTarget = null;
        clearTargetPoints();
        mResourceObj = null;
        mChildList = null;
        mDrawList = null;
        mCurrentLogics = null;
        mPlacePoint = null;
        mTotalLogics = null;
        mStateList = null;
        mAreaList = null;
        mClipArea = null;
        mPreClipArea = null;
        mExtendsData = null;
        mTileData = null;
        mMatrix = null;
        mScaleSizeX = 1;
        mScaleSizeY = 1;
        mCamera = null;
        mCameraPercent = 0;
    }

    /**
     * Looks up one TileData per row of tileData through the registry and initializes it. Null
     * clears the tables. getBaseParam and setBaseParam then read and write these tables by index.
     */
    public final void initTileData(short[][] tileData) {
        if (tileData != null) {
            TileData[] tileDataList = new TileData[tileData.length];
            for (int i = 0; i < tileDataList.length; i++) {
                tileDataList[i] = (TileData) Tools.getCtrl().getElementFromRegistry(null, tileData[i]);
                tileDataList[i].init();
            }
            mTileData = tileDataList;
        } else {
            mTileData = null;
        }
    }

    /**
     * Fetches this object's data row from the controller's shared object data, by page and row id.
     */
    @Override
    public final AllUseData getSelfData() {
        return Tools.getCtrl().getTotalObjData(mPageId, mRowId);
    }

    /**
     * Deletes the controller's object data for this page; the row id is not passed.
     */
    @Override
    protected final void delSelfData() {
        Tools.getCtrl().delTotalObjData(mPageId);
    }

    /**
     * Reads the data row field by field in a fixed order. cur starts at -1 and each ++cur takes
     * the next column, so adding or removing a read shifts every later field. Dependents are built
     * before draws, states and children, and the first events are read last.
     */
    @Override
    protected void initAction() {
        if (mPageId == 106 && mRowId == 84) {
            Tools.println("fdfs");
        }
        // Offset and delay are cleared before anything else, so a reused object starts with no
        // offset and no pause.
        clearDisXY();
        clearDelay();
        AllUseData allUseData = getSelfData();
        int cur = -1;
        // Goes through setFindId, so the surface view's find list is updated when the id changes.
        setFindId(allUseData.getInt(++cur));
        mSideId = allUseData.getByte(++cur);
        mQuality = allUseData.getInt(++cur);
        byte pointType = allUseData.getByte(++cur);
        initPlacePoint(pointType);//point必须优先于boundle初始化
        mFirstExtendsDataPageAndRowId = allUseData.getShortArray(++cur);
        // The controller builds the extends data from the ids just read. reInit uses the same ids
        // again later.
        mExtendsData = Tools.getCtrl().getExtendsData(this, mFirstExtendsDataPageAndRowId);
        short[][] draw = allUseData.getShortArray2(++cur);
        short[][] stateList = allUseData.getShortArray2(++cur);
        short[][] boundleIdAndPlaceList = allUseData.getShortArray2(++cur);
        short[][] objIdAndPlaceList = allUseData.getShortArray2(++cur);
        short[][] dependObjList = allUseData.getShortArray2(++cur);
        mFirstLiveType = allUseData.getByte(++cur);
        mDefaultInterruptOtherType = allUseData.getByte(++cur);
        short[][] outEvent = allUseData.getShortArray2(++cur);
        mOutEvents = Tools.getCtrl().getEvents(outEvent);
        // Dependents are created with no parent and with this object as their resource object. A
        // null list leaves the object with none.
        if (dependObjList != null) {
            mDependObjList = new ArrayList<BaseObj>();
            initObjList(false, mDependObjList, dependObjList);
        } else {
            mDependObjList = null;
        }


        initDrawList(draw);
        initStates(stateList);
        // Needs mPlacePoint, because every child or bundle object is positioned through its place
        // point.
        initChildList(boundleIdAndPlaceList, objIdAndPlaceList);
        // The last column lists the events that doStart runs when the object comes alive.
        mFirstEvents = Tools.getCtrl().getEvents(allUseData.getShortArray2(++cur));
    }

    /**
     * Text used in error reports to identify the parent by page, row and class.
     */
    @Override
    protected final String getParrentErrorDescribe() {
        if (mParent == null) {
            return "父对象为空！ ";
        }
        return "父对象表页：" + mParent.getPageId() + " 行数：" + mParent.getRowId() + " 。 类型：" + mParent.getClass().toString();
    }

    /**
     * Percent of the buffer size subtracted from the draw position when a scaled object is also
     * rotated. Otherwise getCenter turns it into the scale pivot.
     */
    public final void setScaleCenterX(short scaleCenterX) {
        mScaleCenterPercentX = scaleCenterX;
    }

    public final void setScaleCenterY(short scaleCenterY) {
        mScaleCenterPercentY = scaleCenterY;
    }

    /**
     * dirrection 0 sets X and anything else sets Y. scalePercentSize is a percent, so 150 gives
     * 1.5. The matrix is created only when the factor differs from 1, and its existence is what
     * sends draw down the scaling path.
     */
    public final void setScaleSize(byte dirrection, int scalePercentSize) {
        float finalScalePercent = scalePercentSize / 100.0f;
        if (dirrection == 0) {
            mScaleSizeX = finalScalePercent;
            if (mScaleSizeX != 1 && mMatrix == null) {
                mMatrix = new Matrix();
            }
        } else {
            mScaleSizeY = finalScalePercent;
            if (mScaleSizeY != 1 && mMatrix == null) {
                mMatrix = new Matrix();
            }
        }
    }

    public final float getScaleX() {
        return mScaleSizeX;
    }

    public final float getScaleY() {
        return mScaleSizeY;
    }

    /**
     * Adds a percent to the current factor: X at 1.0 plus 50 gives 1.5. From 1.0, adding -100
     * gives 0, which drawScale treats as nothing to draw.
     */
    public final void addScaleSize(byte dirrection, int scalePercentSize) {
        float finalScalePercent = scalePercentSize / 100.0f;
        if (dirrection == 0) {
            mScaleSizeX += finalScalePercent;
            if (mScaleSizeX != 1 && mMatrix == null) {
                mMatrix = new Matrix();
            }
        } else {
            mScaleSizeY += finalScalePercent;
            if (mScaleSizeY != 1 && mMatrix == null) {
                mMatrix = new Matrix();
            }
        }
    }

    /**
     * Applies the live type from the data row again.
     */
    public final void refreshFirstLiveType(boolean clearCollectionIfSwitchSleep) {
        changeLiveType(mFirstLiveType, clearCollectionIfSwitchSleep);
    }

    public final int getFindId() {
        return mFindId;
    }

    /**
     * -128 marks that there is no target point list.
     */
    private final void clearTargetPoints() {
        mTargetXYList = null;
        mCurrentTargetIndex = -128;
    }

    public final void setCollideObj(BaseObj collideObj) {
        mCollideObj = collideObj;
    }

    public final BaseObj getCollideObj() {
        return mCollideObj;
    }

    public final void setAttackObj(ArrayList<BaseObj> attackObjList) {
        mAttackObjList = attackObjList;
    }

    public final ArrayList<BaseObj> getAttackObjList() {
        return mAttackObjList;
    }

    /**
     * Returns the object to its starting state under a new parent. Draws go back to NORMAL;
     * logics, delay, alpha, rotation, scale and targets are cleared; live type becomes INIT.
     * Children are reinitialized under this object and dependents under their own resource object,
     * then each draw updates.
     */
    public final void reInit(BaseObj parrent) {
        int i;
        if (mDrawList != null) {
            for (i = 0; i < mDrawList.length; i++) {
                mDrawList[i].setLiveType(BaseConstants.LiveType.NORMAL);
            }
        }
        clearDelay();
        clearTargetPoints();
        removeAllCurLogic();
        mAlpha = null;
        // Fetched again rather than kept, so values written through setExtendsInt do not carry
        // over. An object that had no extends data keeps none.
        if (mExtendsData != null) {
            mExtendsData = Tools.getCtrl().getExtendsData(this, mFirstExtendsDataPageAndRowId);
        }
        mRotateCenterPercentX = 0;
        mRotateCenterPercentY = 0;

        mAngle = 0;

        mRotateAngle = 0;
        mScaleSizeX = 1;
        mScaleSizeY = 1;
        mMatrix = null;
        mScaleCenterPercentX = 0;
        mScaleCenterPercentY = 0;
        mLiveType = BaseConstants.LiveType.INIT;
        mTarget = null;
        mCollideObj = null;
        mAttackObjList = null;
        mCurrentLogics = null;

        // If the parent changes, index -1 appends this object to the end of the new parent's child
        // list. With the same parent nothing moves.
        setParrent(parrent, (short) -1);
        if (mChildList != null) {
            for (i = 0; i < mChildList.size(); i++) {
                mChildList.get(i).reInit(this);
            }
        }
        if (mDependObjList != null) {
            for (i = 0; i < mDependObjList.size(); i++) {
                // A dependent's resource object is normally this object, so the dependent becomes
                // a child of it.
                mDependObjList.get(i).reInit(mDependObjList.get(i).getResourceObj());
            }
        }

        // Draws update last, after position and extends data have been reset.
        if (mDrawList != null) {
            for (i = 0; i < mDrawList.length; i++) {
                mDrawList[i].update();
            }
        }
    }

    public final void setDelay(int delay) {
        mDelay = delay;
    }

    private final void clearDisXY() {
        mDisXY = null;
    }

    private final void clearDelay() {
        mDelay = 0;
    }

    /**
     * Keeps at most one target. Null clears the list; otherwise the list is created or reused and
     * holds only this object. A list of two or more is cleared down to one.
     */
    public final void setTarget(BaseObj target) {
        if (target == null) {
            mTarget = null;
        } else {
            if (mTarget == null) {
                mTarget = new ArrayList<BaseObj>();
                mTarget.add(target);
            } else {
                if (mTarget.size() == 1) {
                    if (mTarget.get(0) != target) {
                        mTarget.set(0, target);
                    }
                } else {
                    mTarget.clear();
                    mTarget.add(target);
                }
            }
        }
    }

    /**
     * Returns the first target or null. getTargetObj(int) has no null check and needs a list.
     */
    public final BaseObj getTargetObj() {
        return mTarget != null ? mTarget.get(0) : null;
    }

    public final BaseObj getTargetObj(int index) {
        return mTarget.get(index);
    }

    /**
     * The new parent must not be null, because addChilds is called on it. The old parent drops
     * this object first, index -1 appends, and the dependents are moved to this object's X and Y.
     */
    public final void setParrent(BaseObj parrent, short index) {
        if (mParent != parrent) {
            if (mParent != null) {
                mParent.removeChild(this);
            }
            mParent = parrent;
            mParent.addChilds(index, this);
            if (mDependObjList != null) {
                for (int i = 0; i < mDependObjList.size(); i++) {
                    mDependObjList.get(i).initXY(getX(), getY());
                }
            }
        }
    }

    public final BaseObj getResourceObj() {
        return mResourceObj;
    }

    public final void setResourceObj(BaseObj obj) {
        mResourceObj = obj;
    }

    public final BaseObj getDepandObj(int index) {
        return mDependObjList.get(index);
    }

    /**
     * Both getters need a target list and a valid current index. setTargetX or
     * initTargetPointsList creates the list.
     */
    public final short getTargetX() {
        return mTargetXYList[mCurrentTargetIndex][0];
    }

    public final short getTargetY() {
        return mTargetXYList[mCurrentTargetIndex][1];
    }

    public final short getCurrentTargetIndex() {
        return mCurrentTargetIndex;
    }

    /**
     * True on the last point, and also when the index is past the end of the list.
     */
    public final boolean isLastTargetIndex() {
        return mCurrentTargetIndex >= mTargetXYList.length - 1;
    }

    /**
     * Cycles through the points: with three points the index goes 0, 1, 2, 0.
     */
    public final void addTargetIndex() {
        if (isLastTargetIndex()) {
            mCurrentTargetIndex = 0;
        } else {
            mCurrentTargetIndex++;
        }
    }

    /**
     * On first use this creates a one-point list at index 0, so a single target point can be set
     * without initTargetPointsList. The value is cut to a short.
     */
    public final void setTargetX(int x) {
        if (mTargetXYList == null) {
            mTargetXYList = new short[1][2];
            mCurrentTargetIndex = 0;
        }
        mTargetXYList[mCurrentTargetIndex][0] = (short) x;
    }

    /**
     * Adds to the current point's X, starting from 0 on a new list. The sum wraps as a short.
     */
    public final void addTargetX(int x) {
        if (mTargetXYList == null) {
            mTargetXYList = new short[1][2];
            mCurrentTargetIndex = 0;
        }
        mTargetXYList[mCurrentTargetIndex][0] += (short) x;
    }

    public final void setTargetY(int y) {
        if (mTargetXYList == null) {
            mTargetXYList = new short[1][2];
            mCurrentTargetIndex = 0;
        }
        mTargetXYList[mCurrentTargetIndex][1] = (short) y;
    }

    public final void addTargetY(int y) {
        if (mTargetXYList == null) {
            mTargetXYList = new short[1][2];
            mCurrentTargetIndex = 0;
        }
        mTargetXYList[mCurrentTargetIndex][1] += (short) y;
    }

    /**
     * Uses the given array itself as the list and restarts at the first point.
     */
    public final void initTargetPointsList(short[][] targetPointsList) {
        mTargetXYList = targetPointsList;
        mCurrentTargetIndex = 0;
    }

    /**
     * Returns the cached area with this page and row. Otherwise it creates one through the
     * registry, initializes it and caches it, so repeated calls share one instance.
     */
    public final BaseArea getArea(short pageId, short rowId) {
        if (mAreaList == null) {
            mAreaList = new ArrayList<BaseArea>();
        }
        BaseArea area = null;
        for (int i = 0; i < mAreaList.size(); i++) {
            area = mAreaList.get(i);
            if ((area.getPageId() == pageId && area.getRowId() == rowId)) {
                return area;
            }
        }
        area = (BaseArea) Tools.getCtrl().getElementFromRegistry(this, pageId, rowId);
        area.init();
        mAreaList.add(area);
        return area;
    }

    /**
     * Returns null when there is no current state, when no area has been cached through getArea
     * yet, or when the state has no area of this type.
     */
    public final BaseArea getCurStateAreaByType(int areaType) {
        BaseArea area = null;
        if (mCurStateIndex < 0 || mAreaList == null || null == (area = mStateList[mCurStateIndex].getArea(areaType))) {
            return null;
        }
        return area;
    }

    /**
     * Same preconditions as getCurStateAreaByType; returns the current state's whole area list.
     */
    public final BaseArea[] getCurStateAreaList() {
        if (mCurStateIndex < 0 || mAreaList == null) {
            return null;
        }
        return mStateList[mCurStateIndex].getAreaList();
    }

    /**
     * When mOutEvents exists, the index must be within it.
     */
    public final BaseEvent getOutEvent(int index) {
        return mOutEvents == null ? null : mOutEvents[index];
    }

    /**
     * The snapshot is taken at the start of logic() and by initXY, so WALK_X and WALK_Y measure
     * movement since then.
     */
    protected final void refreshPreXY() {
        mPreX = mPlacePoint.getX();
        mPreY = mPlacePoint.getY();
    }

    public final int getQuality() {
        return mQuality;
    }

    public final short getAngle() {
        return mAngle;
    }

    /**
     * Angles go through BaseMath.refreshAngleArea so they stay in its normalized range.
     */
    public final void setAngle(int angle) {
        this.mAngle = BaseMath.refreshAngleArea(angle);
    }

    public final void addAngle(int angle) {
        this.mAngle = BaseMath.refreshAngleArea(this.mAngle + angle);
    }

    /**
     * Creates the two-int offset on first use, with the other axis at 0.
     */
    public final void setDisX(int disX) {
        if (mDisXY == null) {
            mDisXY = new int[2];
        }
        mDisXY[0] = disX;
    }

    public final void setDisY(int disY) {
        if (mDisXY == null) {
            mDisXY = new int[2];
        }
        mDisXY[1] = disY;
    }

    /**
     * Needs an offset array, so call setDisX, setDisY or one of the add methods first.
     */
    public final int getDisX() {
        return mDisXY[0];
    }

    public final int getDisY() {
        return mDisXY[1];
    }

    public final void addDisX(int addX) {
        if (mDisXY == null) {
            mDisXY = new int[2];
        }
        mDisXY[0] += addX;
    }

    public final void addDisY(int addY) {
        if (mDisXY == null) {
            mDisXY = new int[2];
        }
        mDisXY[1] += addY;
    }

    /**
     * Normalizes the angle through refreshAngleArea. draw takes the rotation path only when the
     * angle is above 0.
     */
    public final void setRotateAngle(int angle) {
        if (mRotateAngle != 0 && mMatrix == null) {
            mMatrix = new Matrix();
        }
        mRotateAngle = BaseMath.refreshAngleArea(angle);
    }


    public final void addRotateAngle(int angle) {
        if (mRotateAngle != 0 && mMatrix == null) {
            mMatrix = new Matrix();
        }
        mRotateAngle = BaseMath.refreshAngleArea(mRotateAngle + angle);
    }

    public final void setRotateCenterX(short rotateX) {
        mRotateCenterPercentX = rotateX;
    }

    public final void setRotateCenterY(short rotateY) {
        mRotateCenterPercentY = rotateY;
    }


    public final int getRotateAngle() {
        return mRotateAngle;
    }

    /**
     * Maps a parameter code from ObjBaseParams to its current value; unknown codes give 0.
     * TARGET_X/Y and DIS_X/Y need their arrays. The VIEW codes are built from getViewLeft and
     * getViewTop plus the content width and height.
     */
    public final int getBaseParam(int type) {
        int value = 0;
        switch (type) {
            case ObjBaseParams.CLASS_ID:
                value = mClassId;
                break;
            case ObjBaseParams.PAGE_ID:
                value = mPageId;
                break;
            case ObjBaseParams.ROW_ID:
                value = mRowId;
                break;
            case ObjBaseParams.FIND_ID:
                value = mFindId;
                break;
            case ObjBaseParams.SIDE_ID:
                value = mSideId;
                break;
            case ObjBaseParams.CUR_STATE_INDEX:
                value = mCurStateIndex;
                break;
            case ObjBaseParams.CUR_LIVE_STATE:
                value = getLiveType();
                break;
            case ObjBaseParams.CUR_X:
                value = getX();
                break;
            case ObjBaseParams.CUR_Y:
                value = getY();
                break;
            case ObjBaseParams.PRE_X:
                value = mPreX;
                break;
            case ObjBaseParams.PRE_Y:
                value = mPreY;
                break;
            // Movement since refreshPreXY: at X 120 with mPreX 100 this gives 20.
            case ObjBaseParams.WALK_X:
                value = getX() - mPreX;
                break;
            case ObjBaseParams.WALK_Y:
                value = getY() - mPreY;
                break;
            case ObjBaseParams.QUALITY:
                value = mQuality;
                break;
            case ObjBaseParams.DELAY:
                value = mDelay;
                break;
            case ObjBaseParams.ANGLE:
                value = mAngle;
                break;
            case ObjBaseParams.TARGET_X:
                value = mTargetXYList[mCurrentTargetIndex][0];
                break;
            case ObjBaseParams.TARGET_Y:
                value = mTargetXYList[mCurrentTargetIndex][1];
                break;
            // 0 when no alpha is set.
            case ObjBaseParams.ALPHA:
                if (mAlpha != null) {
                    value = mAlpha[0];
                }
                break;
            case ObjBaseParams.SCALE_X:
                value = BaseMath.I2F((int) mScaleSizeX);
                break;
            case ObjBaseParams.ROTATE_ANGLE:
                value = mRotateAngle;
                break;
            case ObjBaseParams.DIS_X:
                value = mDisXY[0];
                break;
            case ObjBaseParams.DIS_Y:
                value = mDisXY[1];
                break;
            case ObjBaseParams.SCALE_Y:
                value = BaseMath.I2F((int) mScaleSizeY);
                break;
            case ObjBaseParams.REFRESH_TYPE:
                value = mRefreshType;
                break;
            case ObjBaseParams.ROTATE_DIS_X_PERCENT:
                value = mRotateCenterPercentX;
                break;
            case ObjBaseParams.ROTATE_DIS_Y_PERCENT:
                value = mRotateCenterPercentY;
                break;
            case ObjBaseParams.SCALE_DIS_X_PERCENT: {
                value = mScaleCenterPercentX;
            }
            break;
            case ObjBaseParams.SCALE_DIS_Y_PERCENT:
                value = mScaleCenterPercentY;
                break;
            case ObjBaseParams.VIEW_LEFT:
                value = getViewLeft();
                break;
            case ObjBaseParams.VIEW_TOP:
                value = getViewTop();
                break;
            case ObjBaseParams.VIEW_R:
                value = getViewLeft() + getViewContentW();
                break;
            case ObjBaseParams.VIEW_B:
                value = getViewTop() + getViewContentH();
                break;
            case ObjBaseParams.VIEW_W:
                value = getViewContentW();
                break;
            case ObjBaseParams.VIEW_H:
                value = getViewContentH();
                break;
            // Centre of the view: a left of 40 and a width of 100 give 90.
            case ObjBaseParams.VIEW_CENTER_X:
                value = getViewLeft() + getViewContentW() / 2;
                break;
            case ObjBaseParams.VIEW_CENTER_Y:
                value = getViewTop() + getViewContentH() / 2;
                break;
            case ObjBaseParams.VIEW_X:
                value = getViewX();
                break;
            case ObjBaseParams.VIEW_Y:
                value = getViewY();
                break;
            // Reads from the current state's area of type 0, so a current state is required. The
            // code modulo 100 picks the area parameter, and 0 is returned when there is no such
            // area.
            case ObjBaseParams.MAP_AREA_X:
            case ObjBaseParams.MAP_AREA_Y:
            case ObjBaseParams.MAP_AREA_R:
            case ObjBaseParams.MAP_AREA_B:
            case ObjBaseParams.MAP_AREA_W:
            case ObjBaseParams.MAP_AREA_H: {
                //当前状态区域的参数
                BaseArea area = mStateList[mCurStateIndex].getArea(0);
                if (area != null) {
                    value = area.getParam(type % 100);
                }
            }
            break;
            default:
                break;
        }
        return value;
    }

    /**
     * Layout: when curValueIndex is the last index, that element is the code. Otherwise the code
     * is at curValueIndex+1. For code 50 the array continues with the tile table index and two
     * pairs of operands, which getValue resolves to a row and a column. A row past the table's end
     * is read as its last row, else a column past the end as its last column; any other row or
     * column outside the table gives -127.
     */
    public final int getBaseParam(int curValueIndex, int[] value) {
        // A code at the end of the array has no operands, so it is read directly.
        if (curValueIndex == value.length - 1) {
            return getBaseParam(value[curValueIndex]);
        }
        int type = value[curValueIndex + 1];
        switch (type) {
            case ObjBaseParams.TILE_DATA: {//瓦片数据取值
                int rowIndex = -128;
                mTempInt[0] = value[curValueIndex + 3];
                mTempInt[1] = value[curValueIndex + 4];
                // Each getValue call turns a two-int operand pair into an index through the
                // controller. The same mTempInt is reused for the row and the column.
                rowIndex = Tools.getCtrl().getValue(this, mTempInt);
                int colIndex = -128;
                mTempInt[0] = value[curValueIndex + 5];
                mTempInt[1] = value[curValueIndex + 6];
                colIndex = Tools.getCtrl().getValue(this, mTempInt);
                // The tile table index is taken straight from the array.
                short[][] rowCol = mTileData[value[curValueIndex + 2]].getTileData();
                if (rowIndex >= rowCol.length) {
                    rowIndex = rowCol.length - 1;
                } else if (colIndex >= rowCol[0].length) {
                    colIndex = rowCol[0].length - 1;
                }
                if (rowIndex >= rowCol.length || rowIndex < 0 || colIndex >= rowCol[rowIndex].length || colIndex < 0) {
                    return -127;
                }

                return rowCol[rowIndex][colIndex];
            }
            default: {
                return getBaseParam(value[curValueIndex + 1]);
            }
        }
    }

    /**
     * Same lookup as the int[] overload, except that the code is read at curValueIndex itself. The
     * tile table index is then at +2 and the operand pairs at +3 and +5. A row past the end clamps
     * to the last row; otherwise a column past the end clamps to the last column. Any other
     * out-of-range index gives -127.
     */
    public final int getBaseParam(int curValueIndex, short[] value) {
        if (curValueIndex == value.length - 1) {
            return getBaseParam(value[curValueIndex]);
        }
        switch (value[curValueIndex]) {
            case ObjBaseParams.TILE_DATA: {//瓦片数据取值
                int rowIndex = -128;
                mTempInt[0] = value[curValueIndex + 3];
                mTempInt[1] = value[curValueIndex + 4];
                rowIndex = Tools.getCtrl().getValue(this, mTempInt);
                int colIndex = -128;
                mTempInt[0] = value[curValueIndex + 5];
                mTempInt[1] = value[curValueIndex + 6];
                colIndex = Tools.getCtrl().getValue(this, mTempInt);
                short[][] rowCol = mTileData[value[curValueIndex + 2]].getTileData();
                if (rowIndex >= rowCol.length) {
                    rowIndex = rowCol.length - 1;
                } else if (colIndex >= rowCol[0].length) {
                    colIndex = rowCol[0].length - 1;
                }
                if (rowIndex >= rowCol.length || rowIndex < 0 || colIndex >= rowCol[rowIndex].length || colIndex < 0) {
                    return -127;
                }
                return rowCol[rowIndex][colIndex];
            }
            default: {
                return getBaseParam(value[curValueIndex]);
            }
        }
    }

    /**
     * Only TILE_DATA, read from value[0], is handled. value[1] picks the table, and the operand
     * pairs at 3-4 and 5-6 give the row and column, which must be in range. type 0 stores num and
     * any other type adds it.
     */
    public final void setBaseParam(int type, short[] value, int num) {
        switch (value[0]) {
            case ObjBaseParams.TILE_DATA: {//瓦片数据赋值
                int rowIndex = -128;
                mTempInt[0] = value[3];
                mTempInt[1] = value[4];
                rowIndex = Tools.getCtrl().getValue(this, mTempInt);
                int colIndex = -128;
                mTempInt[0] = value[5];
                mTempInt[1] = value[6];
                colIndex = Tools.getCtrl().getValue(this, mTempInt);
                if (type == 0) {
                    mTileData[value[1]].getTileData()[rowIndex][colIndex] = (short) num;
                } else {
                    mTileData[value[1]].getTileData()[rowIndex][colIndex] += num;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Keeps the surface view's find list in step. On a change the old id is removed unless it was
     * -128, and the new id is added unless it is -128. Setting the same id does nothing.
     */
    private final void setFindId(int findId) {
        int pre = mFindId;
        mFindId = findId;
        if (pre != mFindId) {
            if (pre != -128) {
                Tools.getSurfaceView().removeFromFindObj(this);
            }
            if (mFindId != -128) {
                Tools.getSurfaceView().addToFindObjIdList(this);
            }
        }
    }

    /**
     * Writes the field for code num: type 0 assigns curValue and any other type adds it. Most
     * cases go through the setters so their side effects happen: the find list, side registration,
     * the state start, the live-type change and matrix creation.
     */
    public final void setBaseParam(int type, int num, int curValue) {
        switch (num) {
            case ObjBaseParams.FIND_ID:
                int curFindId = mFindId;
                if (type == 0) {
                    curFindId = curValue;
                } else {
                    curFindId += curValue;
                }
                setFindId(curFindId);
                break;
            // Acts only on a real change: a different value for type 0, or a nonzero step
            // otherwise. The object leaves its old side if that was 0 or more, and joins the new
            // one if that is 0 or more. For example side 2 plus -3 leaves side 2 and joins none.
            case ObjBaseParams.SIDE_ID: {
                int pre = mSideId;
                if (type == 0 ? curValue != pre : curValue != 0) {
                    if (pre >= 0) {
                        Tools.getCtrl().removeObjSide(this);
                    }
                    if (type == 0) {
                        mSideId = (byte) curValue;
                    } else {
                        mSideId += curValue;
                    }
                    if (mSideId >= 0) {
                        Tools.getCtrl().addObjToSide(this);
                    }
                }
            }
            break;
            // Goes through changeState, so the old state ends and the new one starts. The
            // resulting index must be valid in mStateList.
            case ObjBaseParams.CUR_STATE_INDEX:
                if (type == 0) {
                    changeState(curValue);
                } else {
                    changeState(mCurStateIndex + curValue);
                }
                break;
            case ObjBaseParams.CUR_LIVE_STATE:
                if (type == 0) {
                    changeLiveType((byte) curValue, false);
                } else {
                    changeLiveType((byte) (getLiveType() + curValue), false);
                }
                break;
            case ObjBaseParams.CUR_X:
                if (type == 0) {
                    setX(curValue);
                } else {
                    addX(curValue);
                }
                break;
            case ObjBaseParams.CUR_Y:
                if (type == 0) {
                    setY(curValue);
                } else {
                    addY(curValue);
                }
                break;
            case ObjBaseParams.QUALITY:
                if (type == 0) {
                    mQuality = curValue;
                } else {
                    mQuality += curValue;
                }
                break;
            case ObjBaseParams.DELAY:
                if (type == 0) {
                    setDelay(curValue);
                } else {
                    setDelay(mDelay + curValue);
                }
                break;
            case ObjBaseParams.ANGLE:
                // -1 means face the first target: the angle from this object's position to the
                // target's. A target is required.
                if (curValue == -1) {
                    BaseObj target = mTarget.get(0);
                    setAngle((int) BaseMath.getAngleFromTwoPointsF(getX(), getY(), target.getX(), target.getY()));
                    break;
                }
                if (type == 0) {
                    setAngle(curValue);
                } else {
                    addAngle(curValue);
                }
                break;
            case ObjBaseParams.TARGET_X:
                if (type == 0) {
                    setTargetX(curValue);
                } else {
                    addTargetX(curValue);
                }
                break;
            case ObjBaseParams.TARGET_Y:
                if (type == 0) {
                    setTargetY(curValue);
                } else {
                    addTargetY(curValue);
                }
                break;
            case ObjBaseParams.ALPHA:
                if (type == 0) {
                    setAlpha(curValue);
                } else {
                    addAlpha(curValue);
                }
                break;
            case ObjBaseParams.SCALE_X:
                if (type == 0) {
                    setScaleSize((byte) 0, curValue);
                } else {
                    addScaleSize((byte) 0, curValue);
                }
                break;
            case ObjBaseParams.ROTATE_ANGLE:
                if (type == 0) {
                    setRotateAngle(curValue);
                } else {
                    addRotateAngle(curValue);
                }
                break;
            case ObjBaseParams.DIS_X:
                if (type == 0) {
                    setDisX(curValue);
                } else {
                    addDisX(curValue);
                }
                break;
            case ObjBaseParams.DIS_Y:
                if (type == 0) {
                    setDisY(curValue);
                } else {
                    addDisY(curValue);
                }
                break;
            case ObjBaseParams.SCALE_Y:
                if (type == 0) {
                    setScaleSize((byte) 1, curValue);
                } else {
                    addScaleSize((byte) 1, curValue);
                }
                break;
            case ObjBaseParams.REFRESH_TYPE:
                if (type == 0) {
                    mRefreshType = (byte) curValue;
                } else {
                    mRefreshType += curValue;
                }
                break;
            // An assigned value is cast to byte, so it wraps into the byte range. An added value
            // goes through short arithmetic instead.
            case ObjBaseParams.ROTATE_DIS_X_PERCENT:
                if (type == 0) {
                    mRotateCenterPercentX = (byte) curValue;
                } else {
                    mRotateCenterPercentX += curValue;
                }
                break;
            case ObjBaseParams.ROTATE_DIS_Y_PERCENT:
                if (type == 0) {
                    mRotateCenterPercentY = (byte) curValue;
                } else {
                    mRotateCenterPercentY += curValue;
                }
                break;
            case ObjBaseParams.SCALE_DIS_X_PERCENT:
                if (type == 0) {
                    mScaleCenterPercentX = (byte) curValue;
                } else {
                    mScaleCenterPercentX += curValue;
                }
                break;
            case ObjBaseParams.SCALE_DIS_Y_PERCENT:
                if (type == 0) {
                    mScaleCenterPercentY = (byte) curValue;
                } else {
                    mScaleCenterPercentY += curValue;
                }
                break;
            // Takes the camera from the surface view by find id. There is no add form.
            case ObjBaseParams.CAMERA_OBJ_ID:
                mCamera = Tools.getSurfaceView().getObjByFindId(curValue);
                break;
            case ObjBaseParams.CAMERA_PERCENT:
                if (type == 0) {
                    mCameraPercent = (short) curValue;
                } else {
                    mCameraPercent += curValue;
                }
                break;
            // type 0 moves the object so that its view left equals curValue: a view left of 40 and
            // curValue 100 give addX(60). Other types shift by curValue. The VIEW cases after this
            // one work the same way on their own edge.
            case ObjBaseParams.VIEW_LEFT:
                if (type == 0) {
                    addX(curValue - getViewLeft());
                } else {
                    addX(curValue);
                }
                break;
            case ObjBaseParams.VIEW_TOP:
                if (type == 0) {
                    addY(curValue - getViewTop());
                } else {
                    addY(curValue);
                }
                break;
            case ObjBaseParams.VIEW_R:
                if (type == 0) {
                    addX(curValue - (getViewLeft() + getViewContentW()));
                } else {
                    addX(curValue);
                }
                break;
            case ObjBaseParams.VIEW_B:
                if (type == 0) {
                    addY(curValue - (getViewTop() + getViewContentH()));
                } else {
                    addY(curValue);
                }
                break;
            case ObjBaseParams.VIEW_X:
                if (type == 0) {
                    addX(curValue - getViewX());
                } else {
                    addX(curValue);
                }
                break;
            case ObjBaseParams.VIEW_Y:
                if (type == 0) {
                    addY(curValue - getViewY());
                } else {
                    addY(curValue);
                }
                break;
            default:
                break;
        }
    }


    /**
     * -32768 is returned when there is no extends data.
     */
    public final int getExtendsInt(int index) {
        return mExtendsData == null ? -32768 : mExtendsData.getInt(index);
    }

    public final String getExtendsString(int index) {
        return mExtendsData == null ? null : mExtendsData.getString(index);
    }

    public final ExtendsParam getExtends() {
        return mExtendsData;
    }

    /**
     * Swaps in the new extends data, then updates every draw that Tools.needRefreshDraw reports as
     * needing it.
     */
    public final void setExtendsObj(ExtendsParam extendsData) {
        mExtendsData = extendsData;
        if (mDrawList != null) {
            for (int i = 0; i < mDrawList.length; i++) {
                if (Tools.needRefreshDraw(mDrawList[i])) {
                    mDrawList[i].update();
                }
            }
        }
    }

    /**
     * type 0 sets the value and any other type adds to it. Extends data must exist.
     */
    public final void setExtendsInt(int type, int index, int curValue) {
        if (type == 0) {
            mExtendsData.setValue(index, curValue);
        } else {
            mExtendsData.addValue(index, curValue);
        }
    }

    /**
     * Switches this object, and its dependents before it, to theState. Asking for the current type
     * returns at once. Exceptions are caught and reported through doErrorDescribe.
     */
    @Override
    public void changeLiveType(byte theState, boolean clearCollection) {
        //改变伙伴对象状态
        //改变自己状态
        try {
            byte pre = -128;
            // ABS_SLEEP is passed to dependents and children as plain SLEEP, so only this object
            // is detached from its parent.
            byte childAndDependLiveType = theState;
            if (theState == BaseConstants.LiveType.ABS_SLEEP) {
                childAndDependLiveType = BaseConstants.LiveType.SLEEP;
            }
            if (theState == mLiveType) {
                return;
            }
            // Dependents switch first, before the DEL_SELF check, so they follow a delete too.
            // They always get clearCollection false.
            if (mDependObjList != null) {
                for (int i = 0; i < mDependObjList.size(); i++) {
                    mDependObjList.get(i).changeLiveType(childAndDependLiveType, false);
                }
            }

            // DEL_SELF hands over to onDestroy and returns. None of the sleep, side or logic handling
            // below runs for it.
            if (theState == BaseConstants.LiveType.DEL_SELF) {
                onDestroy();
                return;
            }

            pre = super.getLiveType();
            super.changeLiveType(theState, false);
            if (theState == BaseConstants.LiveType.SLEEP || theState == BaseConstants.LiveType.ABS_SLEEP) {
                mCurStateIndex = -128;
                // Only ABS_SLEEP detaches the object: it leaves the parent's child list and the resource
                // object's dependent list, and goes into the sleep buffer. This happens only when
                // a parent exists, so a parentless object at ABS_SLEEP only loses its side and state.
                if (theState == BaseConstants.LiveType.ABS_SLEEP) {
                    if (mParent != null) {
                        if (mParent != null) {
                            mParent.removeChild(this);
                        }
                        if (mResourceObj != null) {
                            mResourceObj.mDependObjList.remove(this);
                        }
                        Tools.getCtrl().addToSleepBufferObj(this);
                    }
                }
                // A sleeping object leaves its side, and its children sleep with clearCollection
                // true.
                Tools.getCtrl().removeObjSide(this);
                if (mChildList != null) {
                    for (int i = 0; i < mChildList.size(); i++) {
                        mChildList.get(i).changeLiveType(childAndDependLiveType, true);
                    }
                }
                // Dead logics are dropped first. Then each logic that cannot survive a state
                // change is put to SLEEP and removed; i-- keeps the loop on the element that
                // shifted into the freed slot.
                if (mCurrentLogics != null) {
                    removeSleepLogicsFromCurLogic();
                    for (int i = 0; i < mCurrentLogics.size(); i++) {
                        BaseLogic logic = mCurrentLogics.get(i);
                        if (!logic.canLiveOnChangeState()) {
                            logic.changeLiveType(BaseConstants.LiveType.SLEEP);
                            mCurrentLogics.remove(logic);
                            i--;
                        }
                    }
                }
            } else if (theState == BaseConstants.LiveType.NORMAL) {
                // Waking from any negative state re-registers the object with its side and takes
                // it out of the sleep buffer. Only a wake from SLEEP, ABS_SLEEP or INIT also restarts
                // children at their first live type, snaps to the resource object's position and
                // runs doStart. Other negative values wake the object without restarting it.
                if (pre < 0) {
                    Tools.getCtrl().removeFromSleepBufferObj(this);
                    Tools.getCtrl().addObjToSide(this);
                    if (pre == BaseConstants.LiveType.SLEEP || pre == BaseConstants.LiveType.ABS_SLEEP || pre == BaseConstants.LiveType.INIT) {
                        if (mChildList != null) {
                            for (int i = 0; i < mChildList.size(); i++) {
                                mChildList.get(i).refreshFirstLiveType(false);
                            }
                        }
                        if (mResourceObj != null) {
                            initXY(mResourceObj.getX(), mResourceObj.getY());
                        }
                        this.doStart();
                    }
                }

            }
        } catch (Exception e) {
            doErrorDescribe(e, "changeLiveType(byte, boolean)");
        }
    }

    /**
     * Re-sorts all children by Y, then runs the first events in order until one returns 2 or more.
     */
    private final void doStart() {
        refreshObj(true);
        if (mFirstEvents != null) {
            for (int i = 0; i < mFirstEvents.length; i++) {
                if (mFirstEvents[i].doEvent(this) >= 2) {
                    break;
                }
            }
        }
    }

    /**
     * Records the current position as the drag start, creating the holder on first use.
     */
    public final void refreshFirstDragPlace() {
        if (mPointWhenPressDown == null) {
            mPointWhenPressDown = new PressPointShort();
        }
        mPointWhenPressDown.setXY(mPlacePoint.getX(), mPlacePoint.getY());
    }

    public final void refreshFirstDragPlace(short x, short y) {
        if (mPointWhenPressDown == null) {
            mPointWhenPressDown = new PressPointShort();
        }
        mPointWhenPressDown.setXY(x, y);
    }

    public final short getDragFirstX() {
        return mPointWhenPressDown == null ? 0 : mPointWhenPressDown.getX();
    }

    public final short getDragFirstY() {
        return mPointWhenPressDown == null ? 0 : mPointWhenPressDown.getY();
    }

    private final void initPlacePoint(byte pointType) {
        mPlacePoint = new PlacePoint(this, pointType);
    }

    /**
     * Each row holds page id, row id, offset X and offset Y. The draw is created through the
     * registry, initialized and given its offset. A null list leaves the object with no draws, and
     * its view size then comes from its children.
     */
    private final void initDrawList(short[][] drawList) {
        mDrawList = null;
        if (drawList != null) {
            mDrawList = new BaseDraw[drawList.length];
            for (int i = 0; i < mDrawList.length; i++) {
                mDrawList[i] = (BaseDraw) Tools.getCtrl().getElementFromRegistry(this, drawList[i][0], drawList[i][1]);
                mDrawList[i].init();
                mDrawList[i].initDisXY(drawList[i][2], drawList[i][3]);
            }
        }
    }

    /**
     * Null when there are no states or no current one.
     */
    public final BaseState getCurState() {
        return mStateList != null && mCurStateIndex >= 0 ? mStateList[mCurStateIndex] : null;
    }

    public final int getCurStateIndex() {
        return mCurStateIndex;
    }

    public final BaseLogic getLogic(short[] pageIdAndRowId) {
        return getLogic(pageIdAndRowId[0], pageIdAndRowId[1]);
    }

    /**
     * Creates the matrix on demand. Once it exists, needScale is true whenever a scale factor is
     * not 1.
     */
    public final Matrix getMatrix() {
        if (mMatrix == null) {
            mMatrix = new Matrix();
        }
        return mMatrix;
    }

    public final ArrayList<BaseObj> getChildList() {
        return mChildList;
    }

    public final BaseObj getChild(int index) {
        return mChildList.get(index);
    }

    public final void removeChild(BaseObj child) {
        if (mChildList != null) {
            mChildList.remove(child);
        }
    }

    //child为新添加的子对象,objxyIndex为子对象的序号，若为-1，则添加至子对象队列尾部
    public final void addChilds(int objxyIndex, BaseObj child) {
        if (child != null) {
            if (mChildList == null) {
                mChildList = new ArrayList<BaseObj>();
            }
            // An existing child is moved only when its index differs, and a moved child is not
            // re-sorted. A new child is placed by refreshObj(int) according to its Y. Null
            // children are ignored.
            int curIdx = mChildList.indexOf(child);
            if (curIdx >= 0) {
                if (objxyIndex != curIdx) {//如果和之前的索引不相同,则需要修正索引位置
                    mChildList.remove(child);
                    if (objxyIndex == -1) {//在新对象队列最大的下标插入对象
                        mChildList.add(child);
                        objxyIndex = mChildList.size() - 1;
                    } else {
                        mChildList.add(objxyIndex, child);
                    }
                }
            } else {
                if (objxyIndex == -1) {//在新对象队列最大的下标插入对象
                    mChildList.add(child);
                    objxyIndex = mChildList.size() - 1;
                } else {
                    mChildList.add(objxyIndex, child);
                }
                refreshObj(objxyIndex);
            }
        }
    }

    public final BaseObj getParrent() {
        return mParent;
    }

    /**
     * Collects descendants into allChilds depth first, each parent before its own children:
     * children [B, C], where B has child D, give [B, D, C]. A top call on an object with no child
     * list returns null. The recursive calls ignore the return value and fill allChilds.
     */
    private static final ArrayList<BaseObj> getEveryChilds(BaseObj parrent, ArrayList<BaseObj> allChilds) {
        if (parrent.mChildList != null) {
            if (allChilds == null) {
                allChilds = new ArrayList<BaseObj>();
            }
            for (int i = 0; i < parrent.mChildList.size(); i++) {
                BaseObj child = parrent.mChildList.get(i);
                allChilds.add(child);
                getEveryChilds(child, allChilds);
            }
        } else {
            return null;
        }
        return allChilds;
    }

    /**
     * Picks related objects by the code at curValueIndex, with an argument at the next index. Code
     * 2 with -1 returns the child list itself, and with -2 a new list of all descendants (null if
     * there are none). Code 4 with -1 returns the dependent list itself, so a caller that changes
     * it changes this object.
     */
    public final ArrayList<BaseObj> getRelationObjList(int curValueIndex, int[] value) {
        BaseObj relationObj = this;
        int index = 0;
        switch (value[curValueIndex]) {
            case -1:
                Tools.getSurfaceView().getRootWindow();
                break;
            case 1:
                index = value[curValueIndex + 1];
                for (int i = 0; i < index; i++) {
                    relationObj = relationObj.mParent;
                }
                break;
            case 2:
                index = value[curValueIndex + 1];
                if (index == -1) {
                    return mChildList;
                } else if (index == -2) {
                    return getEveryChilds(relationObj, null);
                } else {
                    relationObj = mChildList.get(index);
                }
                break;
            case 4:
                index = value[curValueIndex + 1];
                if (index == -1) {
                    return mDependObjList;
                } else {
                    relationObj = mDependObjList.get(index);
                }
                break;
            case 7:
                Tools.getSurfaceView().getObjByFindId(relationObj, curValueIndex + 1, value);
                break;
            default:
                break;
        }
        return new ArrayList<BaseObj>();
    }


    /**
     * Returns the cached logic of this kind, or creates, initializes and caches one. The logic is
     * not started and not added to the running list here.
     */
    public final BaseLogic getLogic(short pageId, short rowId) {
        if (mTotalLogics == null) {
            mTotalLogics = new ArrayList<BaseLogic>();
        }
        BaseLogic logic = null;
        for (int i = 0; i < mTotalLogics.size(); i++) {
            if (mTotalLogics.get(i).isSameKindObj(pageId, rowId)) {
                return mTotalLogics.get(i);
            }
        }
        logic = (BaseLogic) Tools.getCtrl().getElementFromRegistry(this, pageId, rowId);
        logic.init();
        mTotalLogics.add(logic);
        return logic;
    }

    public final BaseInputPointer getInput(short[] pageIdAndRowId) {
        return getInput(pageIdAndRowId[0], pageIdAndRowId[1]);
    }


    /**
     * Works like getLogic, but a newly created input is not initialized here.
     */
    public final BaseInputPointer getInput(short pageId, short rowId) {
        if (mTotalInput == null) {
            mTotalInput = new ArrayList<BaseInputPointer>();
        }
        BaseInputPointer input = null;
        for (int i = 0; i < mTotalInput.size(); i++) {
            if (mTotalInput.get(i).isSameKindObj(pageId, rowId)) {
                return mTotalInput.get(i);
            }
        }
        input = (BaseInputPointer) Tools.getCtrl().getElementFromRegistry(this, pageId, rowId);
        mTotalInput.add(input);
        return input;
    }

    /**
     * Creates and initializes one state per row. A null or empty list leaves mStateList null.
     */
    private final void initStates(short[][] stateList) {
        mStateList = null;
        if (stateList != null && stateList.length >= 1) {
            mStateList = new BaseState[stateList.length];
            for (int i = 0; i < mStateList.length; i++) {
                mStateList[i] = (BaseState) Tools.getCtrl().getElementFromRegistry(this, stateList[i]);
                mStateList[i].init();
            }
        }
    }

    /**
     * Children come from bundles when boundleIdList is present, and otherwise from objIdList.
     * Columns 2 and 3 of each bundle row give its offset.
     */
    private final void initChildList(short[][] boundleIdList, short[][] objIdList) {
        mChildList = null;
        if (boundleIdList != null || objIdList != null) {
            mChildList = new ArrayList<BaseObj>();
            if (boundleIdList != null) {
                for (int i = 0; i < boundleIdList.length; i++) {
                    BaseObj obj = null;
                    int baseX = 0;
                    int baseY = 0;
                    if (boundleIdList[i] != null) {
                        BaseBoundle bBoundle = (BaseBoundle) Tools.getCtrl().getElementFromRegistry(this, boundleIdList[i]);
                        bBoundle.init();
                        // A multi-object bundle places object j at (dx + j*dx, dy + j*dy), so an
                        // offset of 20, 0 puts three objects at X 20, 40 and 60. These objects are
                        // added without refreshFirstLiveType.
                        if (bBoundle.getClassId() == BaseConstants.ClassId.BOUNDLE_OBJ_LIST) {//多对象组合
                            ArrayList<BaseObj> multList = bBoundle.getBoundleObjList(false);
                            if (multList != null) {
                                baseX = boundleIdList[i][2];
                                baseY = boundleIdList[i][3];
                                for (int j = 0; j < multList.size(); j++) {
                                    obj = multList.get(j);
                                    obj.mPlacePoint.initXY(baseX + j * boundleIdList[i][2], baseY + j * boundleIdList[i][3]);
                                    mChildList.add(obj);
                                }
                            }
                            continue;
                        }
                        obj = bBoundle.getBoundleObj(false);
                        baseX = boundleIdList[i][2];
                        baseY = boundleIdList[i][3];
                    }
                    obj.mPlacePoint.initXY(baseX, baseY);
                    // A single bundle object is positioned, given its first live type, then added.
                    obj.refreshFirstLiveType(false);
                    mChildList.add(obj);
                }
            } else {
                initObjList(true, mChildList, objIdList);
            }
        }
    }

    //对象列表初始化，可以初始化从属还是伙伴
    private final void initObjList(boolean isParrentOrDepand, ArrayList<BaseObj> list, short[][] objIdList) {
        // For children (true), the controller creates the object under this one and the row's
        // offset becomes its place point. For dependents (false), the object has no parent, this
        // object becomes its resource object, and the offset goes into both mDisXY and the place
        // point. draw later moves a dependent to this object's X and Y, so the mDisXY offset is
        // what keeps it apart.
        for (int i = 0; i < objIdList.length; i++) {
            BaseObj obj = null;
            if (isParrentOrDepand) {
                obj = Tools.getCtrl().getObj(this, objIdList[i][0], objIdList[i][1]);
            } else {
                obj = Tools.getCtrl().getObj(null, objIdList[i][0], objIdList[i][1]);
                obj.setResourceObj(this);
            }
            int baseX = objIdList[i][2];
            int baseY = objIdList[i][3];
            if (!isParrentOrDepand) {
                obj.setDisX(baseX);
                obj.setDisY(baseY);
            }
            obj.mPlacePoint.initXY(baseX, baseY);
            list.add(obj);
        }
    }

    public final BaseDraw[] getDraw() {
        return mDrawList;
    }

    /**
     * Every selected draw must be a DrawSpriteX, otherwise the cast throws.
     */
    public final BaseDraw[] getSpxDraw(short[] drawIndexList) {
        DrawSpriteX[] spxList = new DrawSpriteX[drawIndexList.length];
        for (int j = 0; j < drawIndexList.length; j++) {
            spxList[j] = (DrawSpriteX) mDrawList[drawIndexList[j]];
        }
        return spxList;
    }

    /**
     * True when any bit of theInterruptOtherType is set in the current interrupt bits.
     * pointerPress tests 1, the tick methods test 2, and draw tests 4.
     */
    private final boolean judgeInterrupt(byte theInterruptOtherType) {
        return (mCurrentInterruptOtherType & theInterruptOtherType) > 0;
    }

    /**
     * Drops logics that are no longer live; i-- rechecks the element that moved into the freed
     * slot.
     */
    private final void removeSleepLogicsFromCurLogic() {
        for (int i = 0; i < mCurrentLogics.size(); i++) {
            BaseLogic logic = mCurrentLogics.get(i);
            if (!logic.isLive()) {
                mCurrentLogics.remove(i);
                i--;
            }
        }
    }

    /**
     * Only empties the running list; the logics themselves are not put to sleep.
     */
    public final void removeAllCurLogic() {
        if (mCurrentLogics != null) {
            mCurrentLogics.clear();
        }
    }

    /**
     * With setIfNecessary true, it saves the graphics alpha in mAlpha[1] before applying this
     * object's alpha, so clearAlpha can restore it. With false it only reapplies mAlpha[0] after
     * the scale and rotate helpers reset it to 255.
     */
    private final void refreshGrapihcsAlpha(MyGraphics gra, boolean setIfNecessary) {
        if (mAlpha != null) {
            if (setIfNecessary) {
                mAlpha[1] = gra.getAlpha();
            }
            gra.setAlpha(mAlpha[0]);
        }
    }

    public final int[] getAlpha() {
        return mAlpha;
    }

    /**
     * Starts from 0 when there is no alpha yet, and clamps at 0xff only on the way up. The saved
     * alpha it resets is written again at the next draw.
     */
    public final void addAlpha(int alphaValue) {
        if (mAlpha == null) {
            mAlpha = new int[2];
            mAlpha[0] = 0;
        }
        mAlpha[0] += alphaValue;
        if (mAlpha[0] > 0xff) {
            mAlpha[0] = 0xff;
        }
        mAlpha[1] = 0xFF << 24;
    }

    public final void setAlpha(int alphaValue) {
        if (mAlpha == null) {
            mAlpha = new int[2];
        }
        mAlpha[0] = alphaValue;
        mAlpha[1] = 0xFF << 24;
    }

    /**
     * Restores the graphics alpha saved when drawing began and resets the saved slot.
     */
    protected final void clearAlpha(MyGraphics gra) {
        if (mAlpha != null) {
            gra.setAlpha(mAlpha[1]);
            mAlpha[1] = 0xFF << 24;
        }
    }

    /**
     * Creates the clip and its save buffer together, so either both exist or neither does.
     */
    private final void judgeClipNull() {
        if (mClipArea == null) {
            mClipArea = new int[4];
            mPreClipArea = Tools.getIntArray(4);
        }
    }

    public final void setClip(int clipX, int clipY, int clipW, int clipH) {
        judgeClipNull();
        mClipArea[0] = clipX;
        mClipArea[1] = clipY;
        mClipArea[2] = clipW;
        mClipArea[3] = clipH;
    }

    /**
     * Null removes the clip. Otherwise the first four values are copied as x, y, w and h.
     */
    public final void setClip(short[] clipArea) {
        if (clipArea == null) {
            mClipArea = null;
            mPreClipArea = null;
        } else {
            judgeClipNull();
            for (int i = 0; i < mClipArea.length; i++) {
                mClipArea[i] = clipArea[i];
            }
        }
    }

    public final BaseObj[][] getObjArry() {
        return mObjArray;
    }

    /**
     * Needs positive sizes. Otherwise it returns false and keeps the old grid.
     */
    public final boolean initObjArry(int row, int col) {
        if (row > 0 && col > 0) {
            mObjArray = new BaseObj[row][col];
            return true;
        }
        return false;
    }

    //行号，列号，成员
    public void setObjArryMember(int tRow, int tColum, BaseObj tmember) {
        mObjArray[tRow][tColum] = tmember;
    }

    /**
     * Reports an error and returns null when the row is past the grid or the column is past the
     * first row's width.
     */
    public BaseObj getObjArryMember(int tRow, int tColum) {
        if (mObjArray.length <= tRow || mObjArray[0].length <= tColum) {
            Tools.printError("objArry  access violation ");
            return null;
        }

        return mObjArray[tRow][tColum];
    }

    public final PlacePoint getPoint() {
        return mPlacePoint;
    }

    public final void addX(int addValue) {
        mPlacePoint.addX(addValue);
    }

    public final void addY(int addValue) {
        mPlacePoint.addY(addValue);
    }

    public final void addX(float addValue) {
        mPlacePoint.addX(addValue);
    }

    public final void addY(float addValue) {
        mPlacePoint.addY(addValue);
    }

    /**
     * Sets the position and the previous position together, so WALK_X and WALK_Y read 0 right
     * after.
     */
    public final void initXY(int theX, int theY) {
        mPlacePoint.setX(theX);
        mPlacePoint.setY(theY);
        refreshPreXY();
    }

    public final void setX(int newX) {
        mPlacePoint.setX(newX);
    }

    public final void setY(int newY) {
        mPlacePoint.setY(newY);
    }

    public final short getX() {
        return mPlacePoint.getX();
    }

    public final short getY() {
        return mPlacePoint.getY();
    }

    /**
     * getRealX and getRealY return the same short coordinates widened to float.
     */
    public final float getRealX() {
        return mPlacePoint.getX();
    }

    public final float getRealY() {
        return mPlacePoint.getY();
    }

    public final void setPreX(int preXNew) {
        mPreX = (short) preXNew;
    }

    public final void setPreY(int preYNew) {
        mPreY = (short) preYNew;
    }

    public final short getPreX() {
        return mPreX;
    }

    public final short getPreY() {
        return mPreY;
    }

    /**
     * With draws, the content box is the accumulated mViewArea, relative to the object. Without
     * draws it is the bounding box of the children.
     */
    public final int getViewContentLeft() {
        return mDrawList != null ? mViewArea[0] : getChildViewLeft();
    }

    public final int getViewContentTop() {
        return mDrawList != null ? mViewArea[1] : getChildViewTop();
    }

    public final int getViewContentW() {
        return mDrawList != null ? mViewArea[2] - mViewArea[0] : getChildViewW();
    }

    public final int getViewContentH() {
        return mDrawList != null ? mViewArea[3] - mViewArea[1] : getChildViewH();
    }

    /**
     * A right edge still at Integer.MIN_VALUE reads as 0, and the bottom edge below does the same.
     */
    public final int getViewContentR() {
        int right = 0;
        if (mDrawList != null) {
            right = mViewArea[2];
            right = right == Integer.MIN_VALUE ? 0 : right;
        } else {
            right = getChildViewR();
        }
        return right;
    }

    public final int getViewContentB() {
        int bottom = 0;
        if (mDrawList != null) {
            bottom = mViewArea[3];
            bottom = bottom == Integer.MIN_VALUE ? 0 : bottom;
        } else {
            bottom = getChildViewB();
        }
        return bottom;
    }


    /**
     * Left edge in view coordinates: getViewX plus the content's left, where a left still at
     * Integer.MAX_VALUE reads as 0. For example, a view X of 100 and a content left of -10 give
     * 90.
     */
    public final int getViewLeft() {
        int left = 0;
        if (mDrawList != null) {
            left = mViewArea[0];
            left = left == Integer.MAX_VALUE ? 0 : left;
            left = getViewX() + left;
        } else {
            left = getViewX() + getChildViewLeft();
        }
        return left;
    }

    public final int getViewTop() {
        int top = 0;
        if (mDrawList != null) {
            top = mViewArea[1];
            top = top == Integer.MAX_VALUE ? 0 : top;
            top = getViewY() + top;
        } else {
            top = getViewY() + getChildViewTop();
        }
        return top;
    }


    /**
     * View X is the object's own place X, plus the camera share, plus the parent's view X found
     * recursively, plus mDisXY. A place X of 10, a parent view X of 100 and an offset of 5 give
     * 115. The compound += narrows to short, so large sums wrap.
     */
    public final short getViewX() {
        short x = mPlacePoint.getX();
        if (mCamera != null) {
            x += BaseMath.getPercentValue(mCamera.getX(), mCameraPercent);
        }
        if (mParent != null) {
            x += mParent.getViewX();
        }
        if (mDisXY != null) {
            x += mDisXY[0];
        }
        return x;
    }

    public final short getViewY() {
        short y = mPlacePoint.getY();
        if (mCamera != null) {
            y += BaseMath.getPercentValue(mCamera.getY(), mCameraPercent);
        }
        if (mParent != null) {
            y += mParent.getViewY();
        }
        if (mDisXY != null) {
            y += mDisXY[1];
        }
        return y;
    }

    /**
     * Keeps the smallest value given for this index, so repeated calls find the minimum left or
     * top.
     */
    public final void refreshViewAreaXY(byte type, int value) {
        if (value < mViewArea[type]) {
            mViewArea[type] = value;
        }
    }

    /**
     * Keeps the largest value given for this index, so repeated calls find the maximum right or
     * bottom.
     */
    public final void refreshViewAreaRB(byte type, int value) {
        if (value > mViewArea[type]) {
            mViewArea[type] = value;
        }
    }

    public final boolean addToCurrentLogic(short[] pageAndRowId) {
        return addToCurrentLogic(getLogic(pageAndRowId));
    }

    /**
     * A running logic with the new logic's find id is replaced, unless its onChangeType() is 2 or
     * more; then the new one is refused. If logic itself is already running under its id, it is
     * found as that logic, removed and added again, so doStart runs again and true is returned. A
     * logic already in the list that is not found by id is only revived if dead, and false is
     * returned.
     */
    public final boolean addToCurrentLogic(BaseLogic logic) {
        if (mCurrentLogics == null) {
            mCurrentLogics = new ArrayList<BaseLogic>();
        }
        BaseLogic sameIdLogic = getCurrentLogicByFindId(logic.getFindId());
        if (sameIdLogic != null) {
            if (sameIdLogic.onChangeType() >= 2) {
                return false;
            }
            // The replaced logic is set to live type -1 and taken out of the running list.
            sameIdLogic.changeLiveType((byte) -1, false);
            mCurrentLogics.remove(sameIdLogic);
        }
        if (!mCurrentLogics.contains(logic)) {
            mCurrentLogics.add(logic);
            logic.doStart();
            return true;
        } else {
            if (!logic.isLive()) {
                logic.changeLiveType(BaseConstants.LiveType.NORMAL);
            }
        }
        return false;
    }

    /**
     * Puts the running logic with this find id to SLEEP and removes it; -128 matches nothing.
     */
    public final void removeCurrentLogicById(int removeFindId) {
        if (mCurrentLogics != null) {
            BaseLogic sameIdLogic = getCurrentLogicByFindId(removeFindId);
            if (sameIdLogic != null) {
                sameIdLogic.changeLiveType(BaseConstants.LiveType.SLEEP);
                mCurrentLogics.remove(sameIdLogic);
            }
        }
    }

    public final void removeCurrentLogicByPageAndRowId(int pageId, int rowId) {
        if (mCurrentLogics != null) {
            BaseLogic sameIdLogic = getCurrentLogicByPageAndId(pageId, rowId);
            if (sameIdLogic != null) {
                sameIdLogic.changeLiveType(BaseConstants.LiveType.SLEEP);
                mCurrentLogics.remove(sameIdLogic);
            }
        }
    }

    private final void removeCurrentLogicByIndex(int index) {
        if (mCurrentLogics != null) {
            mCurrentLogics.get(index).changeLiveType(BaseConstants.LiveType.SLEEP);
            mCurrentLogics.remove(index);
        }
    }

    /**
     * -128 never matches, because it marks a logic with no find id.
     */
    public final BaseLogic getCurrentLogicByFindId(int lookForId) {
        if (mCurrentLogics != null && lookForId != -128) {
            for (int i = 0; i < mCurrentLogics.size(); i++) {
                BaseLogic logic = mCurrentLogics.get(i);
                if (logic.getFindId() == lookForId) {
                    return logic;
                }
            }
        }
        return null;
    }

    private final BaseLogic getCurrentLogicByPageAndId(int pageId, int rowId) {
        if (mCurrentLogics != null) {
            for (int i = 0, size = mCurrentLogics.size(); i < size; i++) {
                BaseLogic logic = mCurrentLogics.get(i);
                if (logic.getPageId() == pageId && mCurrentLogics.get(i).getRowId() == rowId) {
                    return logic;
                }
            }
        }
        return null;
    }

    public final void removeCurrentLogic(BaseLogic logic) {
        if (mCurrentLogics != null) {
            logic.changeLiveType(BaseConstants.LiveType.SLEEP);
            mCurrentLogics.remove(logic);
        }
    }

    /**
     * Switches state when the index differs, or always when needCheckSameState is nonzero. A
     * sleeping or dead object is first woken with live type 1. The old state ends, running logics
     * that cannot survive a state change get their interrupt events and are removed, then the new
     * state starts. theState must index mStateList.
     */
    public final void changeState(int theState, int needCheckSameState) {
        if ((mCurStateIndex != theState || needCheckSameState != 0)) {
            if (getLiveType() < 0) {
                changeLiveType((byte) 1, false);
            }
            if (mCurStateIndex >= 0) {
                mStateList[mCurStateIndex].doEnd();
            }
            if (mCurrentLogics != null) {
                for (int i = 0; i < mCurrentLogics.size(); i++) {
                    BaseLogic logic = mCurrentLogics.get(i);
                    if (!logic.canLiveOnChangeState()) {
                        //状态切换的中断操作
                        logic.doInterruptByChangeStateEvents();
                        logic.changeLiveType(BaseConstants.LiveType.SLEEP);
                        // removeCurrentLogic sleeps the logic and removes it; i-- keeps the loop
                        // on the next logic.
                        removeCurrentLogic(logic);
                        i--;
                    }
                }
            }
            mCurStateIndex = theState;
            mStateList[mCurStateIndex].doStart();
        }
    }

    public final void changeState(int theState) {
        this.changeState(theState, 0);
    }

    /**
     * Offers the pointer to live children from last to first, matching drawOther, where later
     * children paint on top, and returns the first nonzero result. A child with interrupt bit 1
     * ends the search even when it returns 0, and hands its default bits to this object. Only
     * after that does the current state see the pointer; an error there is reported and 0
     * returned.
     */
    public final int pointerPress(byte pointerType) {
        if (!isLive()) {
            return 0;
        }
        if (mChildList != null) {
            BaseObj obj = null;
            int type = 0;
            for (int i = mChildList.size() - 1; i >= 0; i--) {
                obj = mChildList.get(i);
                if (!obj.isLive()) {
                    continue;
                }
                type = obj.pointerPress(pointerType);
                if (obj.judgeInterrupt((byte) 1)) {
                    mCurrentInterruptOtherType = obj.mDefaultInterruptOtherType;
                    return type;
                }
                if (type != 0) {
                    return type;
                }
            }
        }
        if (mStateList == null || this.mCurStateIndex < 0) {
            return 0;
        }
        int rtn;
        try {
            rtn = mStateList[mCurStateIndex].pointerPress(pointerType);
        } catch (Exception e) {
            String error = "对象 " + mPageId + " " + mRowId + " 在第 " + mCurStateIndex + " 个状态中执行pointerPress " + pointerType + " 时，报错。具体如下：";
            Tools.getSurfaceView().setError(Tools.contactErrorStr(error, e));
            return 0;
        }
        return rtn;
    }

    private final boolean isDelay() {
        return mDelay != 0;
    }

    //按Y值对子对象排序
    private final void refreshObj(boolean needCompareAllObj) {
        // Full mode (true) sorts live children by ascending Y, swapping only live entries. Partial
        // mode moves only the children whose Y differs from their mPreY, through refreshObj(int).
        if (mRefreshType == -128 || mChildList == null) {
            return;
        }
        int size = mChildList.size();
        for (int i = 0; i < size; i++) {
            BaseObj source = mChildList.get(i);
            if (!source.isLive()) {
                continue;
            }
            if (!needCompareAllObj) {
                if (source.mPreY != source.getY()) {
                    refreshObj(i);
                }
            } else {
                int sourceY = source.getY();
                for (int j = i + 1; j < size; j++) {
                    if (i != j) {
                        BaseObj tempView = mChildList.get(j);
                        if (!tempView.isLive()) {
                            continue;
                        }
                        int tempY = tempView.getY();
                        if (sourceY > tempY) {
                            BaseObj temp = source;
                            mChildList.set(i, tempView);
                            mChildList.set(j, temp);
                            source = tempView;
                            sourceY = tempY;
                        }
                    }
                }
            }
        }
    }

    //当前对象属性发生改变,队列中的其他对象不变，只有此对象需要更新位置
    private final void refreshObj(int objIndex) {
        if (mRefreshType == -128) {
            return;
        }
        // Searches backwards over live children with a larger Y, stops at the first live one whose
        // Y is not larger, and moves source in front of the furthest one found. If none is found,
        // it searches forwards for smaller Ys instead. Y values 10, 30, 20 with source at index 2
        // end as 10, 20, 30.
        BaseObj source = mChildList.get(objIndex);
        if (!source.isLive()) {
            return;
        }
        int sourceY = source.getY();
        BaseObj temp = null;
        int curInsertIndex = -128;
        for (int i = objIndex - 1; i >= 0; i--) {
            BaseObj tempView = mChildList.get(i);
            if (!tempView.isLive()) {
                continue;
            }
            int tempY = tempView.getY();
            if (sourceY < tempY) {
                temp = tempView;
                curInsertIndex = i;
            } else {
                break;
            }
        }
        if (temp != null) {
            decreaseInsertObj(mChildList, source, temp, objIndex, curInsertIndex);
            return;
        }
        temp = null;
        curInsertIndex = -128;
        int size = mChildList.size();
        for (int i = objIndex + 1; i < size; i++) {
            BaseObj tempView = mChildList.get(i);
            if (!tempView.isLive()) {
                continue;
            }
            int tempY = tempView.getY();
            if (sourceY > tempY) {
                temp = tempView;
                curInsertIndex = i;
            } else {
                break;
            }
        }
        if (temp != null) {
            addInsertObj(mChildList, source, temp, objIndex, curInsertIndex);
        }
    }

    /**
     * Shifts the entries from tempIndex up one place, overwriting sourceIndex, then puts source at
     * tempIndex. Dead entries in between move along too.
     */
    private final void decreaseInsertObj(ArrayList<BaseObj> objList, BaseObj source, BaseObj temp, int sourceIndex, int tempIndex) {
        for (int m = sourceIndex; m > tempIndex; m--) {
            objList.set(m, objList.get(m - 1));
        }
        objList.set(tempIndex, source);
    }

    /**
     * Mirror of decreaseInsertObj: shifts the entries after sourceIndex down one place and puts
     * source at tempIndex.
     */
    private final void addInsertObj(ArrayList<BaseObj> objList, BaseObj source, BaseObj temp, int sourceIndex, int tempIndex) {
        for (int j = sourceIndex; j < tempIndex; j++) {
            objList.set(j, objList.get(j + 1));
        }
        objList.set(tempIndex, source);
    }

    /**
     * First tick pass. It resets the interrupt bits to their defaults, saves the previous
     * position, then runs live children from last to first, then the object grid, then the running
     * logics. A child result of 3 or more, or a child's interrupt bit 2, ends the pass; grid and
     * logic results of 2 or more end it too. Exceptions in the grid or logics are reported, and
     * the pass returns 0.
     */
    public final int logic() {
        if (mPageId == 29 && mRowId == 0) {
            Tools.printError("pagid 103 row 96");
        }
        if (!isLive()) {
            return 0;
        }
        if (isDelay()) {
            return 0;
        }
        mCurrentInterruptOtherType = mDefaultInterruptOtherType;
        refreshPreXY();
        if (mChildList != null) {
            int type = 0;
            BaseObj obj = null;
            for (int i = mChildList.size() - 1; i >= 0; i--) {
                obj = mChildList.get(i);
                if (!obj.isLive()) {
                    continue;
                }
                type = obj.logic();
                if (type >= 3) {
                    return type;
                }
                if (obj.judgeInterrupt((byte) 2)) {
                    mCurrentInterruptOtherType = obj.mDefaultInterruptOtherType;
                    return type;
                }
            }
        }
        if (mObjArray != null) {
            try {
                for (int i = 0; i < mObjArray.length; i++) {
                    if (mObjArray[i] != null) {
                        for (int j = 0; j < mObjArray[i].length; j++) {
                            if (mObjArray[i][j] != null) {
                                int type = mObjArray[i][j].logic();
                                if (type >= 2) {
                                    return type;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                doErrorDescribe(e, "对象数组 在执行logic()时，报错!");
            }

        }
        if (mCurrentLogics != null) {
            try {
                for (int i = 0; i < mCurrentLogics.size(); i++) {
                    int type = mCurrentLogics.get(i).logic();
                    if (type >= 2) {
                        return type;
                    }

                }
            } catch (Exception e) {
                doErrorDescribe(e, "对象" + mPageId + " " + mRowId + " 状态" + mCurStateIndex + " 在执行logic()时，报错!");
            }
        }
        return 0;
    }


    /**
     * Second tick pass in the same order, stopping on RETURN_ALL or more from a child. It resets
     * neither the interrupt bits nor the previous position, so the closing re-sort compares each
     * live child's Y with the mPreY saved by logic().
     */
    public int logic2() {
        if (mPageId == 29 && mRowId == 0) {
            Tools.printError("pagid 103 row 96");
        }
        if (!isLive()) {
            return 0;
        }
        if (isDelay()) {
            return 0;
        }
        if (mChildList != null) {
            int type = 0;
            BaseObj obj = null;
            for (int i = mChildList.size() - 1; i >= 0; i--) {
                obj = mChildList.get(i);
                if (!obj.isLive()) {
                    continue;
                }
                type = obj.logic2();
                if (type >= BaseConstants.ReturnType.RETURN_ALL) {
                    return type;
                }
                if (obj.judgeInterrupt((byte) 2)) {
                    mCurrentInterruptOtherType = obj.mDefaultInterruptOtherType;
                    return type;
                }
            }
        }
        if (mObjArray != null) {
            try {
                for (int i = 0; i < mObjArray.length; i++) {
                    if (mObjArray[i] != null) {
                        for (int j = 0; j < mObjArray[i].length; j++) {
                            if (mObjArray[i][j] != null) {
                                int type = mObjArray[i][j].logic2();
                                if (type >= 2) {
                                    return type;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                doErrorDescribe(e, "对象数组 在执行logic()时，报错!");
            }

        }
        if (mCurrentLogics != null) {
            try {
                for (int i = 0; i < mCurrentLogics.size(); i++) {
                    int type = mCurrentLogics.get(i).logic2();
                    if (type >= 2) {
                        return type;
                    }

                }
            } catch (Exception e) {
                doErrorDescribe(e, "对象" + mPageId + " " + mRowId + " 状态" + mCurStateIndex + " 在执行logic2()时，logic报错!");
            }
        }
        refreshObj(false);
        return 0;
    }

    /**
     * Third tick pass. Dead logics are purged even when the object is dead or delayed. A positive
     * delay counts down by one per call and skips the pass, so with a delay of 3 the pass runs
     * again on the fourth call. A negative delay is never counted down.
     */
    public int logic3() {
        if (mPageId == 29 && mRowId == 0) {
            Tools.printError("pagid 103 row 96");
        }
        if (mCurrentLogics != null) {
            removeSleepLogicsFromCurLogic();
        }
        if (!isLive()) {
            return 0;
        }
        if (isDelay()) {
            if (mDelay > 0) {
                mDelay--;
            }
            return 0;
        }
        if (mChildList != null) {
            int type = 0;
            BaseObj obj = null;
            for (int i = mChildList.size() - 1; i >= 0; i--) {
                obj = mChildList.get(i);
                if (!obj.isLive()) {
                    continue;
                }
                type = obj.logic3();
                if (type >= BaseConstants.ReturnType.RETURN_ALL) {
                    return type;
                }
                if (obj.judgeInterrupt((byte) 2)) {
                    mCurrentInterruptOtherType = obj.mDefaultInterruptOtherType;
                    return type;
                }
            }
        }
        if (mObjArray != null) {
            try {
                for (int i = 0; i < mObjArray.length; i++) {
                    if (mObjArray[i] != null) {
                        for (int j = 0; j < mObjArray[i].length; j++) {
                            if (mObjArray[i][j] != null) {
                                int type = mObjArray[i][j].logic3();
                                if (type >= 2) {
                                    return type;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                doErrorDescribe(e, "对象数组 在执行logic()时，报错!");
            }

        }
        if (mCurrentLogics != null) {
            try {
                for (int i = 0; i < mCurrentLogics.size(); i++) {
                    int type = mCurrentLogics.get(i).logic3();
                    if (type >= 2) {
                        return type;
                    }

                }
            } catch (Exception e) {
                doErrorDescribe(e, "对象" + mPageId + " " + mRowId + " 状态" + mCurStateIndex + " 在执行logic3()时，logic报错!");
            }
        }
        return 0;
    }

    /**
     * 0 for a zero percent. Otherwise a percent of the content width when widthOrHeight is 0, and
     * of the height otherwise.
     */
    private final int getCenter(short percent, int widthOrHeight) {
        return percent == 0 ? 0 : widthOrHeight == 0 ? BaseMath.getPercentValue(getViewContentW(), percent) : BaseMath.getPercentValue(getViewContentH(), percent);
    }

    /**
     * Smallest left edge among the children, each measured as content left plus place X plus X
     * offset. Children at X 10 with left 0 and at X 50 with left -5 give 10. Dead children count
     * too, and no child list gives 0.
     */
    private int getChildViewLeft() {
        int left = 0;
        if (mChildList == null) {
            return 0;
        }
        left = Integer.MAX_VALUE;
        for (int i = 0; i < mChildList.size(); i++) {
            BaseObj child = mChildList.get(i);
            int dis = 0;
            if (child.mDisXY != null) {
                dis = child.mDisXY[0];
            }
            int currentL = child.getViewContentLeft() + child.getX() + dis;
            if (left > currentL) {
                left = currentL;
            }
        }
        return left;
    }

    private int getChildViewTop() {
        int top = 0;
        if (mChildList == null) {
            return 0;
        }
        top = Integer.MAX_VALUE;
        for (int i = 0; i < mChildList.size(); i++) {
            BaseObj child = mChildList.get(i);
            int dis = 0;
            if (child.mDisXY != null) {
                dis = child.mDisXY[1];
            }
            int currentT = child.getViewContentTop() + child.getY() + dis;
            if (top > currentT) {
                top = currentT;
            }
        }
        return top;
    }

    /**
     * Largest right edge among the children, each being the same left plus that child's content
     * width.
     */
    private int getChildViewR() {
        int right = 0;
        if (mChildList == null) {
            return 0;
        }
        right = Integer.MIN_VALUE;
        for (int i = 0; i < mChildList.size(); i++) {
            BaseObj child = mChildList.get(i);
            int dis = 0;
            if (child.mDisXY != null) {
                dis = child.mDisXY[0];
            }
            int currentL = child.getViewContentLeft() + child.getX() + dis;
            int currentW = child.getViewContentW();
            if (right < currentL + currentW) {
                right = currentL + currentW;
            }
        }
        return right;
    }

    private int getChildViewB() {
        int bottom = 0;
        if (mChildList == null) {
            return 0;
        }
        bottom = Integer.MIN_VALUE;
        for (int i = 0; i < mChildList.size(); i++) {
            BaseObj child = mChildList.get(i);
            int dis = 0;
            if (child.mDisXY != null) {
                dis = child.mDisXY[1];
            }
            int currentT = child.getViewContentTop() + child.getY() + dis;
            int currentH = child.getViewContentH();
            if (bottom < currentT + currentH) {
                bottom = currentT + currentH;
            }
        }
        return bottom;
    }

    private int getChildViewW() {
        return mChildList == null ? 0 : getChildViewR() - getChildViewLeft();
    }

    private int getChildViewH() {
        return mChildList == null ? 0 : getChildViewB() - getChildViewTop();
    }


    /**
     * Draws each non-null draw in list order at the offset.
     */
    private final void drawContent(MyGraphics gra, int screenOffsetX, int screenOffsetY) {
        if (mDrawList != null) {
            // For this page and row every draw is a DrawImage, stacked downward: the first at
            // screenOffsetY and each next one below the previous image's height.
            if (mPageId == 106 && mRowId == 278) {
                //图片依次纵向排列绘制
                int len = mDrawList.length;
                int y = 0;
                DrawImage drawImage = null;
                for (int k = 0; k < len; k++) {
                    if (k == 0) {
                        y = screenOffsetY;
                    } else {
                        y += drawImage.getImgHeight();
                    }

                    if (mDrawList[k] == null) {
                        continue;
                    }
                    drawImage = (DrawImage) mDrawList[k];
                    drawImage.myDraw(gra, screenOffsetX, y);
                }
                return;
            }
            for (int i = 0; i < mDrawList.length; i++) {
                if (mDrawList[i] == null) {
                    continue;
                }
                mDrawList[i].draw(gra, screenOffsetX, screenOffsetY);
            }
        }
    }

    /**
     * Scaling needs both a matrix and a factor other than 1.
     */
    private final boolean needScale() {
        return mMatrix != null && (mScaleSizeX != 1 || mScaleSizeY != 1);
    }

    /**
     * Renders content and children into a buffer the size of the content box, capped at screen
     * size, with the content's top-left at the buffer origin. The scaled position of that corner
     * goes into disXY: a left of 10 at scale 2 gives 20. Returns null for a zero factor or an
     * empty box; the caller destroys the buffer.
     */
    private final BufferImage drawScale(MyGraphics gra, int screenOffsetX, int screenOffsetY, int[] disXY) {
        BufferImage sourceBuf = null;
        if (mScaleSizeX == 0 || mScaleSizeY == 0) {
            return sourceBuf;
        }
        // The buffer is drawn opaque; this object's alpha is applied again only for the final
        // blit.
        gra.setAlpha(255);
        int baseX = getViewContentLeft();
        int baseY = getViewContentTop();
        int w = getViewContentW();
        int h = getViewContentH();
        if (w > Tools.getScreenW()) {
            w = Tools.getScreenW();
        }
        if (h > Tools.getScreenH()) {
            h = Tools.getScreenH();
        }
        if (w < 1 || h < 1) {
            return sourceBuf;
        }
        sourceBuf = new BufferImage(w, h, true);
        drawContent(sourceBuf.getBufferGraphics(), -baseX, -baseY);
        drawOther(sourceBuf.getBufferGraphics(), -baseX, -baseY);
        refreshGrapihcsAlpha(gra, false);
        disXY[0] = (int) (baseX * mScaleSizeX);
        disXY[1] = (int) (baseY * mScaleSizeY);

        return sourceBuf;
    }

    /**
     * Rotates sourceBuf into a new buffer sized to the rotated bounding box: w 100 and h 50 with
     * cos 0 and sin 1 give a 50 by 100 buffer. Each angle range picks a translation that keeps the
     * rotated image inside the buffer and an offset for the rotated corner, which is stored in
     * disXY as shorts.
     */
    private final BufferImage drawRotateAbout(BufferImage sourceBuf, int baseX, int baseY, int w, int h, int[] disXY) {
        int finalLeft = baseX;
        int finalTop = baseY;
        int finalRight = finalLeft + w;
        int finalBottom = finalTop + h;
        float sin = BaseMath.getSin(mRotateAngle);
        float cos = BaseMath.getCos(mRotateAngle);
        float sinAbs = BaseMath.getAbs(sin);
        float cosAbs = BaseMath.getAbs(cos);
        int bufferW = (int) (w * BaseMath.getAbs(cos) + h * BaseMath.getAbs(sin));
        int bufferH = (int) (w * BaseMath.getAbs(sin) + h * BaseMath.getAbs(cos));
        float translateX = 0;
        float translateY = 0;
        int finalX = -128;
        int finalY = -128;
        if (mRotateAngle < 90) {
            finalX = (int) (baseX * cos - (h - BaseMath.getAbs(baseY)) * sin);
            finalY = (int) (baseY * cos + baseX * sin);
            translateX = sinAbs * h;
        } else if (mRotateAngle < 180) {
            finalX = (int) (finalRight * cos - (h - BaseMath.getAbs(baseY)) * sin);
            finalY = (int) (finalBottom * cos + baseX * sin);
            translateX = h * sinAbs + cosAbs * w;
            translateY = cosAbs * h;
        } else if (mRotateAngle < 270) {
            finalX = (int) (finalRight * cos - baseY * sin);
            finalY = (int) (finalBottom * cos + finalRight * sin);
            translateX = cosAbs * w;
            translateY = w * sinAbs + h * cosAbs;
        } else {
            finalX = (int) (baseX * cos - baseY * sin);
            finalY = (int) (baseY * cos + finalRight * sin);
            translateY = w * sinAbs;
        }

        BufferImage source = new BufferImage(bufferW, bufferH, true);
        MyGraphics bg = source.getBufferGraphics();

        // Android Matrix.setValues takes the 3x3 values in row-major order, so this maps (x, y) to
        // (x*cos - y*sin + translateX, x*sin + y*cos + translateY). With cos=0, sin=1, h=50, point
        // (0,50) maps to (0,0).
        Matrix mat = new Matrix();
        mat.setValues(new float[]{
                cos, -sin, translateX,
                sin, cos, translateY,
                0, 0, 1});
        bg.drawImage(sourceBuf.getBufferImage(), mat);

        disXY[0] = (short) finalX;
        disXY[1] = (short) finalY;
        return source;
    }

    /**
     * Rotates an already scaled buffer and draws it at the offset from drawRotateAbout, minus the
     * scale centre percent of the buffer size. It then frees the rotated copy; the caller frees
     * sourceBuf.
     */
    private final void drawRotateAfterScale(MyGraphics gra, BufferImage sourceBuf, int screenOffsetX, int screenOffsetY, int[] disXY) {
        gra.setAlpha(255);
        int w = sourceBuf.getW();
        int h = sourceBuf.getH();
        if (w < 1 || h < 1 || mScaleSizeX == 0 || mScaleSizeY == 0) {
            return;
        }
        int sourceLeft = (int) (getViewContentLeft() * mScaleSizeX);
        int sourceTop = (int) (getViewContentTop() * mScaleSizeY);
        BufferImage scaleBuf = drawRotateAbout(sourceBuf, sourceLeft, sourceTop, w, h, disXY);
        refreshGrapihcsAlpha(gra, false);
        gra.drawImage(scaleBuf, disXY[0] + screenOffsetX - BaseMath.getPercentValue(w, mScaleCenterPercentX), disXY[1] + screenOffsetY - BaseMath.getPercentValue(h, mScaleCenterPercentY));
        scaleBuf.onDestroy();
    }

    /**
     * Renders content and children into a buffer of the content size, rotates it, frees the
     * unrotated buffer and returns the rotated one with its offset in disXY. Returns null for an
     * empty content box.
     */
    private final BufferImage drawRotate(MyGraphics gra, int screenOffsetX, int screenOffsetY, int[] disXY) {
        gra.setAlpha(255);
        int w = getViewContentW();
        int h = getViewContentH();
        if (w < 1 || h < 1) {
            return null;
        }
        int baseX = getViewContentLeft();
        int baseY = getViewContentTop();
        BufferImage sourceBuf = new BufferImage(w, h, true);
        drawContent(sourceBuf.getBufferGraphics(), -baseX, -baseY);
        drawOther(sourceBuf.getBufferGraphics(), -baseX, -baseY);
        BufferImage rotateBuf = drawRotateAbout(sourceBuf, baseX, baseY, w, h, disXY);
        sourceBuf.onDestroy();
        return rotateBuf;
    }

    /**
     * Draws a line from the offset in the direction of the parent's angle, with a length equal to
     * the larger of the effective and configured screen height. It draws only when
     * CONFIG_IS_FINAL_MODE is true, and it needs a parent.
     */
    private final void drawCenterLine(MyGraphics gra, int screenOffsetX, int screenOffsetY) {
        if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
            return;
        }
        int x = screenOffsetX;
        int y = screenOffsetY;
        int r = Tools.getEffectScreenH();
        if (BaseConstants.BaseConfig.SCREEN_H > r) {
            r = BaseConstants.BaseConfig.SCREEN_H;
        }
        float sin = BaseMath.getSin(mParent.getAngle());
        float cos = BaseMath.getCos(mParent.getAngle());
        int endX = (int) (x + r * cos);
        int endY = (int) (y + r * sin);
        gra.drawLine(0xFF0000FF, x, y, endX, endY);
    }

    /**
     * Outside final mode the current state draws itself. Then every child draws in list order, so
     * later children paint over earlier ones; each child checks its own liveness.
     */
    private final void drawOther(MyGraphics gra, int screenOffsetX, int screenOffsetY) {
        if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE && mStateList != null && mCurStateIndex >= 0) {
            mStateList[mCurStateIndex].draw(gra);
        }
        if (mChildList != null) {
            for (int i = 0; i < mChildList.size(); i++) {
                mChildList.get(i).draw(gra, screenOffsetX, screenOffsetY);
            }
        }
    }

    //传进来的是坐标,偏移值可以再子类中进行初始化
    public void draw(MyGraphics gra, int screenOffsetX, int screenOffsetY) {
        // Draws the object and its subtree at a parent offset. Dependents are first snapped to
        // this position, then the camera share and the object's own place point are added. An
        // object whose view box is off screen draws nothing, children included. The clip is set
        // before mDisXY is added to the offset.
        if (!isLive()) {
            return;
        }
        if (mDependObjList != null) {
            for (int i = 0; i < mDependObjList.size(); i++) {
                mDependObjList.get(i).initXY(getX(), getY());
            }
        }
        if (mCamera != null) {
            screenOffsetX += BaseMath.getPercentValue(mCamera.getX(), mCameraPercent);
            screenOffsetY += BaseMath.getPercentValue(mCamera.getY(), mCameraPercent);
        }
        screenOffsetX += mPlacePoint.getX();
        screenOffsetY += mPlacePoint.getY();
        int objThisViewX = getViewLeft();
        int objThisViewY = getViewTop();
        int objThisViewW = getViewContentW();
        int objThisViewH = getViewContentH();
        if (Tools.isOutOfScreen(objThisViewX, objThisViewY, objThisViewW, objThisViewH, 0)) {
            return;
        }

        if (mClipArea != null) {
            mPreClipArea[0] = gra.getClipX();
            mPreClipArea[1] = gra.getClipY();
            mPreClipArea[2] = gra.getClipW();
            mPreClipArea[3] = gra.getClipH();
            gra.setClipNoMoreThanCurrent(mClipArea[0] + screenOffsetX, mClipArea[1] + screenOffsetY, mClipArea[2], mClipArea[3]);
        }

        if (mDisXY != null) {
            screenOffsetX += mDisXY[0];
            screenOffsetY += mDisXY[1];
        }
        int lookForInterruptDrawId = -128;
        // The last live child with interrupt bit 4 wins. Only that child, the children after it
        // and the object grid are drawn; this object's own content and the earlier children are
        // skipped.
        if (mChildList != null) {
            BaseObj obj = null;
            for (int i = mChildList.size() - 1; i >= 0; i--) {
                obj = mChildList.get(i);
                if (!obj.isLive()) {
                    continue;
                }

                if (obj.judgeInterrupt((byte) 4)) {
                    lookForInterruptDrawId = i;
                    break;
                }
            }
        }
        try {
            refreshGrapihcsAlpha(gra, true);
            if (lookForInterruptDrawId != -128) {
                for (int i = lookForInterruptDrawId; i < mChildList.size(); i++) {
                    mChildList.get(i).draw(gra, screenOffsetX, screenOffsetY);
                }
                if (mObjArray != null) {
                    for (int i = 0; i < mObjArray.length; i++) {
                        if (mObjArray[i] != null) {
                            for (int j = 0; j < mObjArray[i].length; j++) {
                                if (mObjArray[i][j] != null) {
                                    mObjArray[i][j].draw(gra, screenOffsetX, screenOffsetY);
                                }
                            }
                        }
                    }
                }
            } else {
                mTempInt[0] = 0;
                mTempInt[1] = 0;
                // Scaling takes priority. A scaled object with an angle above 0 is scaled, then
                // rotated; otherwise it is drawn scaled around the centre from getCenter. Without
                // scaling, an angle above 0 draws through a rotated buffer, and otherwise content
                // and children draw straight to gra.
                if (needScale()) {
                    BufferImage scaleImg = drawScale(gra, screenOffsetX, screenOffsetY, mTempInt);
                    if (scaleImg != null) {
                        if (mRotateAngle > 0) {//先缩放后旋转
                            // The intermediate buffer is the scaled size of the unscaled capture,
                            // so the rotate step works on pixels that are already scaled.
                            BufferImage buf = new BufferImage((int) (scaleImg.getW() * mScaleSizeX), (int) (scaleImg.getH() * mScaleSizeY), true);
                            buf.getBufferGraphics().drawScale(scaleImg.getBufferImage(), 0, 0, mScaleSizeX, mScaleSizeY, 0, 0);
                            drawRotateAfterScale(gra, buf, screenOffsetX, screenOffsetY, mTempInt);
                            buf.onDestroy();
                        } else {
                            refreshGrapihcsAlpha(gra, false);
                            gra.drawScale(scaleImg.getBufferImage(), screenOffsetX + mTempInt[0], screenOffsetY + mTempInt[1],
                                    mScaleSizeX, mScaleSizeY, getCenter(mScaleCenterPercentX, 0), getCenter(mScaleCenterPercentY, 1));
                        }
                        scaleImg.onDestroy();
                    }
                } else if (mRotateAngle > 0) {
                    BufferImage rotateImg = drawRotate(gra, screenOffsetX, screenOffsetY, mTempInt);

                    refreshGrapihcsAlpha(gra, false);
                    if (rotateImg != null) {
                        gra.drawImage(rotateImg, screenOffsetX + mTempInt[0], screenOffsetY + mTempInt[1]);
                        rotateImg.onDestroy();
                    }
                } else {
                    drawContent(gra, screenOffsetX, screenOffsetY);
                    drawOther(gra, screenOffsetX, screenOffsetY);
                }
            }
            // Restores the alpha and clip that were active before this object drew.
            clearAlpha(gra);
            if (mClipArea != null) {
                gra.setClip(mPreClipArea);
            }
        } catch (Exception e) {
            doErrorDescribe(e, "draw()");
        }
    }

    /**
     * Tears the object down once: live type -127 marks it destroyed and makes later calls return
     * at once. It leaves the find list, sleep buffer, side and parent, then destroys its children,
     * logics, inputs, draws, states, areas, tile tables and extends data. Parentless dependents
     * are moved to live type -128, and the arrays are cleared before the base class runs.
     */
    @Override
    public void onDestroy() {
        // mTempInt is cleared even on a repeat call.
        mTempInt = null;
        if (mLiveType == -127) {
            return;
        }
        mLiveType = -127;
        if (mFindId != -128) {
            Tools.getSurfaceView().removeFromFindObj(this);
        }
        Tools.getCtrl().removeFromSleepBufferObj(this);
        Tools.getCtrl().removeObjSide(this);
        if (mParent != null) {
            mParent.removeChild(this);
            mParent = null;
        }
        if (mPlacePoint != null) {
            mPlacePoint.onDetroy();
            mPlacePoint = null;
        }
        if (mChildList != null) {
            // Reads index 0 each time, because a child whose parent is this object removes itself
            // from this list in its own onDestroy. len fixes the number of calls.
            int len = mChildList.size();
            for (int i = 0; i < len; i++) {
                BaseObj child = mChildList.get(0);
                child.onDestroy();
            }
            mChildList.clear();
            mChildList = null;
        }
        mResourceObj = null;
        // Only dependents with no parent and not already at -128 are switched to -128. Dependents
        // that have a parent are just dropped from the list.
        if (mDependObjList != null) {
            for (int i = 0; i < mDependObjList.size(); i++) {
                BaseObj dependObj = mDependObjList.get(i);
                if (dependObj.getParrent() == null && dependObj.mLiveType != -128) {
                    dependObj.changeLiveType((byte) -128, false);
                }
            }
            mDependObjList.clear();
            mDependObjList = null;
        }
        if (mCurrentLogics != null) {
            mCurrentLogics.clear();
            mCurrentLogics = null;
        }
        if (mTotalLogics != null) {
            // Every cached logic is destroyed, not only the running ones.
            int len = mTotalLogics.size();
            for (int i = 0; i < len; i++) {
                mTotalLogics.get(i).onDestroy();
            }

            mTotalLogics.clear();
            mTotalLogics = null;
        }
        if (mDrawList != null) {
            for (int i = 0; i < mDrawList.length; i++) {
                mDrawList[i].onDestroy();
                mDrawList[i] = null;
            }

            mDrawList = null;
        }
        if (mStateList != null) {
            for (int i = 0; i < mStateList.length; i++) {
                mStateList[i].onDestroy();
                mStateList[i] = null;
            }

            mStateList = null;
        }
        if (mTarget != null) {
            mTarget.clear();
            mTarget = null;
        }
        if (mExtendsData != null) {
            mExtendsData.onDestroy();
            mExtendsData = null;
        }
        if (mAreaList != null) {
            for (int i = 0; i < mAreaList.size(); i++) {
                mAreaList.get(i).onDestroy();
            }
            mAreaList.clear();
            mAreaList = null;
        }
        mCollideObj = null;
        if (mAttackObjList != null) {
            mAttackObjList.clear();
            mAttackObjList = null;
        }
        if (mTargetXYList != null) {
            mTargetXYList = null;
        }
        if (mDisXY != null) {
            mDisXY = null;
        }
        if (mFirstExtendsDataPageAndRowId != null) {
            mFirstExtendsDataPageAndRowId = null;
        }
        if (mPointWhenPressDown != null) {
            mPointWhenPressDown = null;
        }
        if (mMatrix != null) {
            mMatrix = null;
        }
        if (mTotalInput != null) {
            int len = mTotalInput.size();
            for (int i = 0; i < len; i++) {
                mTotalInput.get(i).onDestroy();
            }
            mTotalInput.clear();
            mTotalInput = null;
        }
        if (mFirstEvents != null) {
            for (int i = 0; i < mFirstEvents.length; i++) {
                mFirstEvents[i] = null;
            }
            mFirstEvents = null;
        }
        if (mOutEvents != null) {
            for (int i = 0; i < mOutEvents.length; i++) {
                mOutEvents[i] = null;
            }
            mOutEvents = null;
        }
        if (mClipArea != null) {
            mClipArea = null;
        }
        if (mPreClipArea != null) {
            mPreClipArea = null;
        }
        if (mViewArea != null) {
            mViewArea = null;
        }
        if (mAlpha != null) {
            mAlpha = null;
        }
        if (mCamera != null) {
            mCamera = null;
        }
        if (mTileData != null) {
            for (int i = 0; i < mTileData.length; i++) {
                if (mTileData[i] != null) {
                    mTileData[i].onDestroy();
                    mTileData[i] = null;
                }
            }
            mTileData = null;
        }
        super.onDestroy();
    }

}
