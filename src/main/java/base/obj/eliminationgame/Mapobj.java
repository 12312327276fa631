/*
 * Represents one board cell: the sprites for its ground tile, ice, snow, binding, gift seal and
 * portals, plus the piece (IntelligentObj) sitting on it. The owning game drives several per-cell
 * state machines from outside: swaps go through SetTouchMoveTargetObj, then MovLogic1 and then
 * MovLogic2; drops go through SetDrop and then repeated DropLogic; neighbour checks step
 * mDetectionControl via DetectionBelowLogic. Every move computes a per-frame speed from the
 * piece's position to this cell's place, adds it for a fixed number of steps, then snaps the piece
 * onto the place. mIntelliObjBuffer lets two cells swap pieces, each reading the other's buffer.
 * Draw and Draw2 paint the layers, while DetectionCurrentAction advances crush animations and
 * lowers status values once they finish.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class Mapobj {
	/** 传送步数**/
	static final byte TransmitStep = 3;
	/**效果动画播放速度**/
	static final int mEffectAction = 3;
	
	/**等待帧数**/
	static final int mMaxWaitFrame = 1;
	
	/**
	 * Vertical offset applied to the gift seal and its snow cover in Draw. If scaling truncates to
	 * 0 it falls back to 55; for example, a scale of 0.01 gives 0, so 55 is used.
	 */
	static int ornamentdistence = (int) (55 * Tools.getScale()) == 0 ? 55
			: (int) (55 * Tools.getScale());// 地图对象地面物件纵向坐标偏移量 如果想调偏移量只要调整这个就好

	// touchMove 移动步数
	static int MoveTotallStep = 5;

	// 左右下落步数
	static int DropLeftOrRightTotallStep = 8;

	// 最小下落速度
	static int LimitSpeedY = (int) (15 * Tools.getScale());

	//实际总步骤
	private int DropDownTotallStep = 10;

	// 传送门Y轴偏移量
	static int PortalYDistence = (int) (15 * Tools.getScale());
	
	// 下落结束时的缓冲步数
	static int bufferStep = 6;
	// 下落总步数
	static int backupDownTotallStep = bufferStep + 7;
	// 所属游戏对象
	private Eliminationgame mElininationgame;

	// 交换目标对象
	private Mapobj moveTargetObj;

	// 探测控制状态
	private int mDetectionControl;

	// 地图坐标轴
	private int mPlaceX, mPlaceY;

	// IntelligentObj 存在着智能对象
	private IntelligentObj mIntelliObj;

	// IntelligentObj Buffer 智能对象
	private IntelligentObj mIntelliObjBuffer;

	// MapObjStatuts 位置状态对象
	private MapObjStatuts mStatus;

	// 等待帧计数
	private int mWaitFrame;

	// 传送门1 id
	private byte mPortalId1;

	// 传送门2 id
	private byte mPortalId2;

	// 传送门1 Y轴
	private int mPortalY1;

	// 传送门2 Y轴
	private int mPortalY2;

	// 传送门1 精灵
	private EliminationSpriteX mPortalSprite1;

	// 传送门2 精灵
	private EliminationSpriteX mPortalSprite2;

	// 传送门指向 对象
	private Mapobj mPortalNextObj;

	// 地图对象 图层 精灵
	private EliminationSpriteX mMapSprite;

	// 礼物收集封条 精灵
	private EliminationSpriteX mCanGatherSprite;

	// 雪地效果掩盖地面障碍物 精灵
	private EliminationSpriteX mCanGatherSnow;

	// 冰块 精灵
	private EliminationSpriteX mFrozenSprite;

	// 雪球 精灵
	private EliminationSpriteX mSnowSprite;

	// 四边形绑定的对象
	private MultilateralDrawerObj mBingdingObj;

	// move 速度
	private int mSpeedX, mSpeedY;

	// 地面物件种类
	private int mOrnamentType;
	// 交换移动阶段 1=第一阶段 2=第二阶段 -1=无
	private int moveRepresent;

	// 是否设置了交换对象
	private boolean isSetchangObj;

	// 是否能够进行探测
	private boolean isCanDetect;

	// 是否已经在掉落
	private boolean isDrop;

	// 所在行列
	private int mRow, mCol;

	// 掉落类型 0=垂直下落 1=左右下落 2=传送门
	private int mDropType;

	// 是否显示拖尾
	private boolean mIsShowEffect;

	// 当前步数
	private int nowStep;

	// 皮球移动到新对象附近后是否设置完毕移动对象
	private boolean isSetMoveDate;

	// 智能对象移动是否完成
	private boolean isMoveOver;

	// 因为下面的移动必须是错位的 所以用来标记 : 先交换智能对象 再计算移动数据
	private int moveWaitStep;

	/**
	 * Starts with no piece, no portals (ids and Y at -1), row and column at -1, detection enabled
	 * and vertical drop type. Each sprite's view area gets origin 0,0 and its frame size here, so
	 * the refresh methods later move only the corner.
	 */
	public Mapobj(Eliminationgame parent, int x, int y) {
		mElininationgame = parent;

		mIntelliObj = null;
		mIntelliObjBuffer = null;
		this.moveTargetObj = null;

		mPlaceX = x;
		mPlaceY = y;

		mStatus = new MapObjStatuts();

		this.mPortalId1 = -1;
		this.mPortalId2 = -1;
		this.mPortalY1 = -1;
		this.mPortalY2 = -1;

		this.mPortalSprite1 = null;
		this.mPortalSprite2 = null;

		this.mPortalNextObj = null;

		this.mIsShowEffect = false;

		this.isSetMoveDate = false;

		this.moveWaitStep = 0;
		this.isMoveOver = false;

		this.mRow = -1;
		this.mCol = -1;

		this.isDrop = false;
		
		isCanDetect = true;

		mDropType = DropType.DropDown;

		mMapSprite = new EliminationSpriteX(null, (short) 52, BaseSpriteId.MapObjMapSprite);
		mMapSprite.init();
		this.mMapSprite.mViewArea[0] = 0;
		this.mMapSprite.mViewArea[1] = 0;
		this.mMapSprite.mViewArea[2] = this.mMapSprite.getSprite()
				.getFrameWidth();
		this.mMapSprite.mViewArea[3] = this.mMapSprite.getSprite()
				.getFrameHeight();

		mCanGatherSprite = new EliminationSpriteX(null, (short) 52, BaseSpriteId.MapObjCanGatherSprite);
		mCanGatherSprite.init();
		this.mCanGatherSprite.mViewArea[0] = 0;
		this.mCanGatherSprite.mViewArea[1] = 0;
		this.mCanGatherSprite.mViewArea[2] = this.mCanGatherSprite.getSprite()
				.getFrameWidth();
		this.mCanGatherSprite.mViewArea[3] = this.mCanGatherSprite.getSprite()
				.getFrameHeight();

		mCanGatherSnow = new EliminationSpriteX(null, (short) 52, BaseSpriteId.MapObjCanGatherSnow);
		mCanGatherSnow.init();
		this.mCanGatherSnow.mViewArea[0] = 0;
		this.mCanGatherSnow.mViewArea[1] = 0;
		this.mCanGatherSnow.mViewArea[2] = this.mCanGatherSnow.getSprite()
				.getFrameWidth();
		this.mCanGatherSnow.mViewArea[3] = this.mCanGatherSnow.getSprite()
				.getFrameHeight();
		// The snow cover over the gift seal is the only sprite started on an action here, with the
		// true flag that the later setAction calls do not pass.
		this.mCanGatherSnow.setAction(1, true);

		mFrozenSprite = new EliminationSpriteX(null, (short) 52, BaseSpriteId.MapObjFrozenSprite);
		mFrozenSprite.init();
		this.mFrozenSprite.mViewArea[0] = 0;
		this.mFrozenSprite.mViewArea[1] = 0;
		this.mFrozenSprite.mViewArea[2] = this.mFrozenSprite.getSprite()
				.getFrameWidth();
		this.mFrozenSprite.mViewArea[3] = this.mFrozenSprite.getSprite()
				.getFrameHeight();

		mSnowSprite = new EliminationSpriteX(null, (short) 52, BaseSpriteId.MapObjSnowSprite);
		mSnowSprite.init();
		this.mSnowSprite.mViewArea[0] = 0;
		this.mSnowSprite.mViewArea[1] = 0;
		this.mSnowSprite.mViewArea[2] = this.mSnowSprite.getSprite()
				.getFrameWidth();
		this.mSnowSprite.mViewArea[3] = this.mSnowSprite.getSprite()
				.getFrameHeight();

		mBingdingObj = new MultilateralDrawerObj();
		mOrnamentType = 0;
	}

	/**
	 * 设置地面物体种类
	 * 
	 * @param type
	 */
	public void SetOrnamentType(int type) {
		this.mOrnamentType = type;
	}

	public void SetIsShowEffect() {
		this.mIsShowEffect = true;
	}

	/**
	 * 是否播放拖尾动画 必须调用才改变状态
	 */
	public boolean GetIsShowEffect() {
		// Reads and clears the flag: after SetIsShowEffect it returns true once, then false until
		// the flag is set again.
		boolean iseffect = this.mIsShowEffect;
		this.mIsShowEffect = false;
		return iseffect;
	}

	/**
	 * 初始化传送门精灵
	 */
	public void InitPortalSprite(byte id) {
		// Id 1 builds the PortalSprite1End sprite and id 2 builds PortalSprite2Start; any other id
		// changes nothing.
		if (id == 1) {
			this.mPortalSprite1 = new EliminationSpriteX(null, (short) 52, BaseSpriteId.PortalSprite1End);
			this.mPortalSprite1.init();
			this.mPortalSprite1.mViewArea[0] = 0;
			this.mPortalSprite1.mViewArea[1] = 0;
			this.mPortalSprite1.mViewArea[2] = this.mPortalSprite1.getSprite()
					.getFrameWidth();
			this.mPortalSprite1.mViewArea[3] = this.mPortalSprite1.getSprite()
					.getFrameHeight();
		} else if (id == 2) {
			this.mPortalSprite2 = new EliminationSpriteX(null, (short) 52, BaseSpriteId.PortalSprite2Start);
			this.mPortalSprite2.init();
			this.mPortalSprite2.mViewArea[0] = 0;
			this.mPortalSprite2.mViewArea[1] = 0;
			this.mPortalSprite2.mViewArea[2] = this.mPortalSprite2.getSprite()
					.getFrameWidth();
			this.mPortalSprite2.mViewArea[3] = this.mPortalSprite2.getSprite()
					.getFrameHeight();
		}

	}

	/**
	 * 设置传送门指向
	 * 
	 * @param nextobj
	 */
	public void SetPortalNext(Mapobj nextobj) {
		this.mPortalNextObj = nextobj;
	}

	/**
	 * 设置传送门显示的Y轴位置
	 * 
	 * @param id
	 * @param y
	 */
	public void SetPortalY(byte id, int y) {
		if (id == 1) {
			this.mPortalY1 = y;
		} else if (id == 2) {
			this.mPortalY2 = y;
		}
	}

	/** 设置id 并初始化精灵和Y轴位置 */
	public void SetPortalId(byte id) {
		// Parity picks the slot. For example, id 3 leaves remainder 1, so it goes to slot 1 drawn
		// PortalYDistence below mPlaceY, while id 4 goes to slot 2 drawn the same distance above
		// it.
		byte mremainder = (byte) (id % 2);
		if (mremainder == 0) {
			this.mPortalId2 = id;
			InitPortalSprite((byte) 2);
			SetPortalY((byte) 2, mPlaceY - PortalYDistence);
		} else {
			this.mPortalId1 = id;
			InitPortalSprite((byte) 1);
			SetPortalY((byte) 1, mPlaceY + PortalYDistence);
		}
	}

	/** 获得传送门id */
	public byte GetPortalId1() {
		return this.mPortalId1;
	}

	/** 获得传送门id 这里区别只是Y不同 坐标轴一样*/
	public byte GetPortalId2() {
		return this.mPortalId2;
	}

	/** 获得传送点指向 */
	public Mapobj GetPortalNext() {
		return this.mPortalNextObj;
	}

	/**
	 * 获得所属游戏对象
	 * 
	 * @return
	 */
	public Eliminationgame GetEliminationGame() {
		return this.mElininationgame;
	}

	/**
	 * 获得视图边界
	 * @return
	 */
	public int[] getViewArea() {
		// Returns the map sprite's own array, so writes to it move that sprite's view area.
		return this.mMapSprite.mViewArea;
	}

	/**
	 * 获得视图高度
	 * @return
	 */
	public int GetViewArea3() {
		return this.mMapSprite.mViewArea[3];
	}

	/** 获取移动目标对象 */
	public Mapobj GetTouchMoveTargetObj() {
		return moveTargetObj;
	}

	/** 清理移动数据 */
	public void CleanTouchMove() {
		// Clears the swap target and phase but leaves isSetMoveDate and isSetchangObj as they are.
		isMoveOver = false;
		moveWaitStep = 0;
		moveTargetObj = null;
		moveRepresent = -1;
	}

	/**
	 * 设置要交换的目标物件
	 * 
	 * @param targetObj
	 */
	public void SetTouchMoveTargetObj(Mapobj targetObj) {
		// Starts phase 1 of a swap with a fresh exchange counter, so the first MovLogic1 call
		// performs the exchange.
		this.moveRepresent = 1;
		this.moveTargetObj = targetObj;
		this.isSetMoveDate = false;
		this.moveWaitStep = 0;
		this.isMoveOver = false;
		this.isSetchangObj = true;
	}

	public boolean GetIsSetchangObj() {
		return this.isSetchangObj;
	}

	/** 刷新isSetchangObj为false */
	public void refreshIsSetchangObj() {
		this.isSetchangObj = false;
	}

	/**
	 * 获得行
	 * 
	 * @return
	 */
	public int getRow() {
		return this.mRow;
	}

	/**
	 * 获得列
	 * 
	 * @return
	 */
	public int getCol() {
		return this.mCol;
	}

	/** 获得是否在掉落 */
	public boolean GetIsDrop() {
		return this.isDrop;
	}

	/** 设置是否在掉落 */
	public void SetIsDrop(boolean drop) {
		this.isDrop = drop;
	}

	/** 获得是否可检测属性 */
	public boolean GetIsCanDetect() {
		return this.isCanDetect;
	}

	/**
	 * 设置开始掉落 0=下落 1=左右下落 2=传送门
	 */
	public void SetDrop(int droptye) {
		// Detection stays off until the piece reaches its first bounce step, or the second
		// transmit step, where it is turned back on.
		this.mDropType = droptye;
		this.isDrop = true;
		this.isCanDetect = false;
		this.isSetMoveDate = false;
		this.moveWaitStep = 0;
		this.isMoveOver = false;
		mDetectionControl = DetectonStep.DetectonOriginalState;

	}

	/**
	 * 设置转移动画
	 */
	public void SetTransmit() {
		// Requires a piece to be present. It lifts the piece to half the view height above
		// mPlaceY, so the three transmit steps show it dropping into place.
		this.mDropType = DropType.DropTransmit;
		this.isDrop = true;
		this.isCanDetect = false;
		this.isSetMoveDate = false;
		this.mIntelliObj.setX(mPlaceX);
		this.mIntelliObj.setY(mPlaceY - this.GetViewArea3() / 2);
		mDetectionControl = DetectonStep.DetectonOriginalState;

	}

	/**
	 * 若没有 则返回空
	 */
	public IntelligentObj GetIntelliObj() {
		return this.mIntelliObj;
	}

	/**
	 * 若没有 则返回null
	 */
	public IntelligentObj GetIntelliObjBuffer() {
		return this.mIntelliObjBuffer;
	}

	/** 拷贝智能对象到Buffer */
	public void CopeIntelligentToBuffer() {
		// Copies the reference, so both fields name the same piece until one of them is cleared.
		this.mIntelliObjBuffer = this.mIntelliObj;
	}

	/** 清理掉Buffer 智能对象 */
	public void cleanIntelligentObjBuffer() {
		if (this.mIntelliObjBuffer != null) {
			this.mIntelliObjBuffer = null;
		}
	}

	/**
	 * 清理掉 对象
	 */
	public void cleanIntelligenObj() {
		this.mIntelliObj = null;
	}

	/** 交换智能对象 */
	public void ExchangIntelligentObj() {
		// Buffers this cell's own piece, then takes whatever the partner holds in its buffer. That
		// is null unless the partner already buffered its piece, and SetMoveDate clears the
		// partner's buffer once it has been taken. A null result makes TouchMove1 or TouchMove2
		// return false and try again on the next call.
		CopeIntelligentToBuffer();
		if (this.moveTargetObj == null) {
			Tools.printError("Mapobj ExchangIntelligentObj moveTargetObj= null");
		} else {
			this.mIntelliObj = this.moveTargetObj.GetIntelliObjBuffer();
			this.moveWaitStep += 1;
		}
	}

	/**
	 * 若没有 则返回null
	 */
	public MapObjStatuts getStatus() {
		return mStatus;
	}

	public int getX() {
		return this.mPlaceX;
	}

	public int getY() {
		return this.mPlaceY;
	}

	/**
	 * 返回地图对象视图区域X起点
	 * 
	 * @return
	 */
	public int getViewAreaX() {
		return mMapSprite.mViewArea[0];
	}

	/**
	 * 返回地图对象视图区域Y起点
	 * 
	 * @return
	 */
	public int getViewAreaY() {
		return mMapSprite.mViewArea[1];
	}

	/**
	 * 返回地图精灵宽度
	 * 
	 * @return
	 */
	public int getSpriteWith() {
		return mMapSprite.getSprite().getFrameWidth();
	}

	/**
	 * 返回地图对象高度
	 * 
	 * @return
	 */
	public int getSpriteHight() {
		return mMapSprite.getSprite().getFrameHeight();
	}

	/**
	 * 设置mapSprite动画
	 * 
	 * @param action
	 */
	public void setMapSpriteAction(int action) {
		mMapSprite.setAction(action, false);
	}

	/**
	 * 设置冰块动画
	 * 
	 * @param action
	 */
	public void SetFrozenAction(int action) {
		mFrozenSprite.setAction(action, false);
	}

	/**
	 * 设置Snow动画
	 * 
	 * @param action
	 */
	public void SetSnowSpriteAction(int action) {
		mSnowSprite.setAction(action, false);
	}

	/**
	 * 设置Bingding动画
	 * 
	 * @param action
	 */
	public void SetBingdingSpriteAction(int action) {
		mBingdingObj.SetSpriteAction(action, false);
	}

	/**
	 * 检测地图对象 和智能对象和精灵动画是否已经播放完毕
	 * 
	 * @return
	 */
	public boolean DetectionCurrentAction() {
		// Advances at most one overlay per call, checked in the order snow, ice, binding. When
		// that overlay's crush animation is over, its status drops by 4 (2 for binding), and the
		// next call re-tests that lowered status against the crush thresholds.
		boolean mapSpritIsOver = true;
		if (mStatus.GetSnowStatut() >= SnowStatus.SnowPly1Crush) {
			mapSpritIsOver = mSnowSprite.isActionOver();
			if (!mapSpritIsOver) {
				mSnowSprite.updateSpx();
			} else {
				mStatus.SetSnowStatut((byte) (mStatus.GetSnowStatut() - 4));
			}
		} else if (mStatus.GetFrozenStatut() >= FrozenStatus.FrozenPly1Crush) {
			mapSpritIsOver = mFrozenSprite.isActionOver();
			if (!mapSpritIsOver) {
				mFrozenSprite.updateSpx();
			} else {
				mStatus.SetFrozenStatut((byte) (mStatus.GetFrozenStatut() - 4));
			}
		} else if (mStatus.GetBingStatut() >= BingdingStatus.Bing1Crush) {
			mapSpritIsOver = mBingdingObj.IsSpriteActionOver();
			if (!mapSpritIsOver) {
				mBingdingObj.SpriteUpDate();
			} else {
				mStatus.SetBingStatut((byte) (mStatus.GetBingStatut() - 2));
			}
		}
		boolean intellgentObjIsOver = true;
		if (this.mIntelliObj == null) {
			intellgentObjIsOver = true;
		} else {
			// When the piece reaches a crush action, a pending bomb is turned into the bombed
			// state. If the game allows lighting, the cell is also marked crushed, once.
			intellgentObjIsOver = mIntelliObj.GetActionIsOver();
			if (!intellgentObjIsOver) {
				mIntelliObj.UpSpriteAction();
			}
			if (mIntelliObj.GetSpriteAction() >= IntelligentObjSpriteAction.actionNomalCrush) {
				if (this.mStatus.GetWillBomb()) {
					this.mStatus.SetIsbombed(true);
				}
				if (this.mElininationgame.GetCanLight()) {
					if (!this.mStatus.GetIsCrushed()) {
						if (mIntelliObj.GetSpriteAction() >= IntelligentObjSpriteAction.actionNomalCrush) {
							this.mStatus.SetIsCrushed(true);
						}
					}
				}
			}

		}
		// Both flags are already computed, so the result is true only when the overlay animation
		// and the piece animation have both finished.
		if (mapSpritIsOver & intellgentObjIsOver) {
			return true;
		}
		return false;
	}

	/**
	 * 画地面物件块
	 */
	public void Draw(MyGraphics g, int x, int y) {
		// Screen position is the origin plus the cell's place. The same map sprite is drawn a
		// second time with LightAction for crushed cells.
		int mTX = x;
		int mTY = y;

		mTX += mPlaceX;
		mTY += mPlaceY;
		if (mStatus.GetCanSee()) {
			refreshMapViewAreaXY(mTX, mTY);
			
			if (mStatus.GetIsbombed()) {
				this.setMapSpriteAction(MapObjAction.BrokenAction);
				mMapSprite.draw(g, mTX, mTY);
			} else {
				this.setMapSpriteAction(MapObjAction.NormalAction);//表示没有被爆炸,用来控制画面
				mMapSprite.draw(g, mTX, mTY);
				if (this.mElininationgame.GetCanLight()) {
					if (this.mStatus.GetIsCrushed()) {
						this.setMapSpriteAction(MapObjAction.LightAction);
						mMapSprite.draw(g, mTX, mTY);
					}
				}
				if (mStatus.GetFrozenStatut() > 0) {
					refreshFrozenViewAreaXY(mTX, mTY);
					switch (mStatus.GetFrozenStatut()) {
					case FrozenStatus.FrozenPly1:
						this.SetFrozenAction(FrozenAction.Frozen1Action);
						break;
					case FrozenStatus.FrozenPly2:
						this.SetFrozenAction(FrozenAction.Frozen2Action);
						break;
					case FrozenStatus.FrozenPly3:
						this.SetFrozenAction(FrozenAction.Frozen3Action);
						break;
					case FrozenStatus.FrozenPly1Crush:
						this.SetFrozenAction(FrozenAction.FrozenCrush);
						break;
					case FrozenStatus.FrozenPly2Crush:
						this.SetFrozenAction(FrozenAction.Frozen2Crush);
						break;
					case FrozenStatus.FrozenPly3Crush:
						this.SetFrozenAction(FrozenAction.Frozen3Crush);
						break;
					default:
						break;
					}
					mFrozenSprite.draw(g, mTX, mTY);
					// Only the non-crush ice states animate here; crush frames are advanced by
					// DetectionCurrentAction so their end can be detected.
					if (mStatus.GetFrozenStatut() < FrozenStatus.FrozenPly1Crush) {
						mFrozenSprite.updateSpx();
					}

				}
			}
			// 绘制礼物快
			if (mStatus.GetCanGather()) {
				int ty = mTY + ornamentdistence;
				refreshGatherAreaXY(mTX, ty);
				mCanGatherSprite.draw(g, mTX, ty);
				this.mCanGatherSprite.updateSpx();
				refreshGatherSnowAreaXY(mTX, ty);
				mCanGatherSnow.draw(g, mTX, ty);
				this.mCanGatherSnow.updateSpx();
			}
		}
		// 绘制传送门
		if (mPortalSprite1 != null) {

			int my = y + mPortalY1;
			mPortalSprite1.mViewArea[0] = mTX;
			mPortalSprite1.mViewArea[1] = my;
			mPortalSprite1.draw(g, mTX, my);
			this.mPortalSprite1.updateSpx();
		}
		if (mPortalSprite2 != null) {
			int my = y + mPortalY2;
			mPortalSprite2.mViewArea[0] = mTX;
			mPortalSprite2.mViewArea[1] = my;
			mPortalSprite2.draw(g, mTX, my);
			this.mPortalSprite2.updateSpx();
		}
	}

	/**
	 * 绘制雪球或绑定对象
	 */
	public void Draw2(MyGraphics g, int x, int y) {
		int mTX = x;
		int mTY = y;

		mTX += mPlaceX;
		mTY += mPlaceY;
		// Snow takes precedence: the binding overlay is drawn only when there is no snow.
		if (mStatus.GetSnowStatut() > 0) {
			refreshSnowViewAreaXY(mTX, mTY);
			switch (mStatus.GetSnowStatut()) {
			case SnowStatus.SnowPly1:
				this.SetSnowSpriteAction(SnowAction.Snow1Action);
				break;
			case SnowStatus.SnowPly2:
				this.SetSnowSpriteAction(SnowAction.Snow2Action);
				break;
			case SnowStatus.SnowPly3:
				this.SetSnowSpriteAction(SnowAction.Snow3Action);
				break;
			case SnowStatus.SnowPly1Crush:
				this.SetSnowSpriteAction(SnowAction.Snow1Crush);
				break;
			case SnowStatus.SnowPly2Crush:
				this.SetSnowSpriteAction(SnowAction.Snow2Crush);
				break;
			case SnowStatus.SnowPly3Crush:
				this.SetSnowSpriteAction(SnowAction.Snow3Crush);
				break;
			default:
				break;
			}
			mSnowSprite.draw(g, mTX, mTY);
			if (mStatus.GetSnowStatut() < SnowStatus.SnowPly1Crush) {
				mSnowSprite.updateSpx();
			}
		} else if (mStatus.GetBingStatut() > 0) {
			if (this.mIntelliObj != null) {
				mBingdingObj.SetDrawType(this.mIntelliObj.getType());
			}
			refreshBingdingViewAreaXY(mTX, mTY);
			// Any binding status above Bing1 shows the crush animation. As with snow, only the
			// non-crush state is animated here.
			if (mStatus.GetBingStatut() > BingdingStatus.Bing1) {
				this.SetBingdingSpriteAction(BingdingAction.Bingply1Crush);
			} else {
				this.SetBingdingSpriteAction(BingdingAction.Bingply1);
			}
			mBingdingObj.DrawSprite(g, mTX, mTY);
			if (mStatus.GetBingStatut() <= BingdingStatus.Bing1) {
				mBingdingObj.SpriteUpDate();
			}
		}

	}

	/** 下落逻辑 */
	public void DropLogic() {

		// A drop type other than these three makes this call do nothing.
		if (mDropType == DropType.DropDown) {
			DropDown();
		} else if (mDropType == DropType.DropLeftOrRight) {
			DropLeftOrRight();
		} else if (mDropType == DropType.DropTransmit) {
			TransmitMove();
		}
	}

	/** MapobjDropType para 传送门 */
	public void TransmitMove() {
		// While the cell is bombed or covered in snow, the piece stays where it is. The setup call
		// only computes speeds, so movement starts on the following call.
		if (!mStatus.GetIsbombed() && mStatus.GetSnowStatut() <= 0) {
			if (this.isSetMoveDate == false) {
				SetTransmitDate();
			} else {
				TransmitIntelligen();
			}
		}
	}

	/** MapobjDropType para 垂直下落 */
	public void DropDown() {
		// Unlike TransmitMove, the setup call also performs the first movement step in the same
		// call.
		if (!mStatus.GetIsbombed() && mStatus.GetSnowStatut() <= 0) {
			if (this.isSetMoveDate == false) {
				SetDropDownDate();
			}
			DropIntelligentObjDown();
		}
	}

	/** MapobjDropType para 左右掉落 */
	public void DropLeftOrRight() {
		if (!mStatus.GetIsbombed() && mStatus.GetSnowStatut() <= 0) {
			if (this.isSetMoveDate == false) {
				SetDropLeftOrRightDate();
			}
			DropIntelligentObjLeftOrRight();
		}
	}

	/** 探测垂直方向 0= 检查底 1= 等待 2=检测左 3检测右 4=等待 */
	public void DetectionBelowLogic() {
		// With mMaxWaitFrame at 1: the first call enters DetectionBelow, which holds for two
		// calls; DetectionLeft and DetectionRight hold for one call each; the fifth call reaches
		// DetectinEnd, which stays until something resets it. Each transition resets the counter
		// and then increments it, leaving it at 1.
		if (mDetectionControl == DetectonStep.DetectonOriginalState) {
			mDetectionControl = DetectonStep.DetectionBelow;
			mWaitFrame = 0;
		} else if (mDetectionControl == DetectonStep.DetectionBelow) {
			if (this.mWaitFrame >= mMaxWaitFrame) {
				mDetectionControl = DetectonStep.DetectionLeft;
				mWaitFrame = 0;
			}
			mWaitFrame++;
		} else if (mDetectionControl == DetectonStep.DetectionLeft) {
			if (this.mWaitFrame >= mMaxWaitFrame) {
				mDetectionControl = DetectonStep.DetectionRight;
				mWaitFrame = 0;
			}
			mWaitFrame++;
		} else if (mDetectionControl == DetectonStep.DetectionRight) {
			if (this.mWaitFrame >= mMaxWaitFrame) {
				mDetectionControl = DetectonStep.DetectinEnd;
				mWaitFrame = 0;
			}
			mWaitFrame++;
		}
	}

	/** 获取控制状态 */
	public int GetDectionControl() {
		return mDetectionControl;
	}

	/** 设定控制状态 */
	public void SetDetectionControl(int controlstep) {
		mDetectionControl = controlstep;
	}

	public boolean MovLogic1() {
		return this.TouchMove1();
	}

	public boolean MovLogic2() {
		return this.TouchMove2();
	}
	
	/**
	 * Acts only in phase 2. On entry, a finished phase-1 move with its target still set is
	 * re-armed, so the cell takes the partner's buffered piece again and moves it in. Clearing
	 * moveTargetObj after SetMoveDate stops this re-arming from happening twice. In every other
	 * case it returns true.
	 */
	public boolean TouchMove2() {
		if (this.moveRepresent == 2) {
			if (isSetMoveDate == true && moveTargetObj != null) {
				isSetMoveDate = false;
				isMoveOver = false;
			}
			if (!mStatus.GetIsbombed() && mStatus.GetSnowStatut() <= 0
					&& mStatus.GetBingStatut() <= 0) {
				if (this.isSetMoveDate == false) {
					ExchangIntelligentObj();
					// On the third exchange with no piece received, the move is declared over so
					// the swap cannot wait forever.
					if (this.moveWaitStep > 2) {
						this.isMoveOver = true;
						this.isSetMoveDate = true;
						moveWaitStep = 0;
					}
					if (this.mIntelliObj == null) {
						return false;
					}
					SetMoveDate();
					this.moveTargetObj = null;
				}
				if (this.isMoveOver == false) {
					this.isMoveOver = MoveIntelligentObj();
				}

				return this.isMoveOver;
			}
		}
		return true;
	}

	/**
	 * Returns true at once when there is no target, when the target is this cell, or when bombing,
	 * snow or binding blocks the cell. It returns false while waiting for the partner's piece, and
	 * otherwise returns the move's progress.
	 */
	public boolean TouchMove1() {
		if (this.moveTargetObj == null || this.moveTargetObj == this) {
			return true;
		} else {
			if (!mStatus.GetIsbombed() && mStatus.GetSnowStatut() <= 0
					&& mStatus.GetBingStatut() <= 0) {
				if (this.isSetMoveDate == false) {
					ExchangIntelligentObj();
					if (this.moveWaitStep > 2) {
						this.isMoveOver = true;
						this.isSetMoveDate = true;
						moveWaitStep = 0;
					}
					if (this.mIntelliObj == null) {
						return false;
					}
					SetMoveDate();
				}

				if (this.isMoveOver == false) {
					this.isMoveOver = MoveIntelligentObj();
				}
				if (this.isMoveOver) {
					this.moveRepresent = 2;
					this.moveWaitStep = 0;
				}
				return this.isMoveOver;
			} else {
				return true;
			}
		}
	}

	/** 获取交换速度 */
	public void SetMoveDate() {
		// Integer division can leave a remainder, which the final snap in MoveIntelligentObj makes
		// up. For example, 52 px over 5 steps gives 10 px per step, and the snap adds the last 2
		// px. The partner's buffer is cleared once its piece has been taken.
		if (moveTargetObj == null) {
			Tools.printError("Mapobj SetMoveDate moveTargetObj= null");
		} else {
			int objX = this.mIntelliObj.getX();
			int objY = this.mIntelliObj.getY();

			this.mSpeedX = (mPlaceX - objX) / MoveTotallStep;
			this.mSpeedY = (mPlaceY - objY) / MoveTotallStep;

			this.nowStep = 0;
			this.moveTargetObj.cleanIntelligentObjBuffer();
			this.isSetMoveDate = true;
		}
	}

	/** 获取传送门交换速度 */
	public void SetTransmitDate() {
		// Requires the piece that SetTransmit placed. For a view height of 60, the piece starts 30
		// px up, so it moves 10 px on each of the 3 steps.
		int objX = this.mIntelliObj.getX();
		int objY = this.mIntelliObj.getY();

		this.mSpeedX = (mPlaceX - objX) / TransmitStep;
		this.mSpeedY = (mPlaceY - objY) / TransmitStep;

		this.nowStep = 0;
		this.isSetMoveDate = true;
	}

	/** 获取下落速度 */
	public void SetDropDownDate() {
		// Worked at scale 1, where LimitSpeedY is 15. A fall of sy=140 gives 140/7=20, which is
		// not below 15, so it keeps 13 steps. A fall of sy=60 gives 8, which is below 15, so the
		// total becomes 60/15+6=10 with a speed of 15. A fall of sy=5 gives max(1,0)+6=7 steps at
		// 5 px.
		int objX = this.mIntelliObj.getX();
		int objY = this.mIntelliObj.getY();
		int sy = mPlaceY - objY;

		this.mSpeedX = (mPlaceX - objX) / (backupDownTotallStep - bufferStep);
		this.mSpeedY = sy / (backupDownTotallStep - bufferStep);

		if (this.mSpeedY < LimitSpeedY) {
			this.DropDownTotallStep = Math.max(1, sy / LimitSpeedY) + bufferStep;
			this.mSpeedY = sy / (DropDownTotallStep - bufferStep);
		} else {
			this.DropDownTotallStep = backupDownTotallStep;
		}

		this.nowStep = 0;
		this.isSetMoveDate = true;
	}

	/** 获取左右下落速度 */
	public void SetDropLeftOrRightDate() {
		int objX = this.mIntelliObj.getX();
		int objY = this.mIntelliObj.getY();

		// Uses 6 moving steps out of 8; the last two give a -3/+3 bounce.
		this.mSpeedX = (mPlaceX - objX) / (DropLeftOrRightTotallStep - 2);
		this.mSpeedY = (mPlaceY - objY) / (DropLeftOrRightTotallStep - 2);

		this.nowStep = 0;
		this.isSetMoveDate = true;

	}

	/**
	 * 移动智能对象到自身位置
	 * 
	 * @return 是否完成了移动
	 */
	public boolean MoveIntelligentObj() {

		// Moves for MoveTotallStep calls; the next call snaps the piece onto the place and returns
		// true. The default of 5 therefore takes 6 calls.
		boolean moveOver = false;
		if (this.nowStep < MoveTotallStep) {
			this.mIntelliObj.AddX(mSpeedX);
			this.mIntelliObj.AddY(mSpeedY);
			this.nowStep++;
		} else {
			this.mIntelliObj.setX(this.mPlaceX);
			this.mIntelliObj.setY(this.mPlaceY);
			moveOver = true;
		}
		return moveOver;
	}

	/**
	 * 移动传送门智能对象
	 */
	public void TransmitIntelligen() {
		// Detection is turned back on after the second step, before the piece has arrived. The
		// fourth call snaps the piece and ends the drop.
		if (this.nowStep < TransmitStep) {
			this.mIntelliObj.AddX(mSpeedX);
			this.mIntelliObj.AddY(mSpeedY);
			this.nowStep++;
			if (nowStep == 2) {
				this.isCanDetect = true;
			}
		} else {
			this.mIntelliObj.setX(this.mPlaceX);
			this.mIntelliObj.setY(this.mPlaceY);
			this.isDrop = false;
			this.mDetectionControl = DetectonStep.DetectonOriginalState;
		}
	}

	/**
	 * 移动下落智能对象
	 */
	public void DropIntelligentObjDown() {
		if (this.nowStep < this.DropDownTotallStep) {
			if (this.nowStep < this.DropDownTotallStep - bufferStep) {
				this.mIntelliObj.AddX(mSpeedX);
				this.mIntelliObj.AddY(mSpeedY);
				this.nowStep++;
			}

			else if (this.nowStep == this.DropDownTotallStep - bufferStep) {
				// At the first bounce step, the piece may be handed to the portal's destination.
				// On success this cell no longer holds a piece and is no longer dropping, so the
				// bounce is skipped.
				if (this.mPortalNextObj == null) {
					this.isCanDetect = true;
					this.mIntelliObj.AddY(-3);
					this.nowStep++;
				} else {
					if (this.SetMoveTransmit()) {
						// 已移交给传送门目标
					} else {
						this.isCanDetect = true;
						this.mIntelliObj.AddY(-3);
						this.nowStep++;
					}
				}

			} else if (this.nowStep == this.DropDownTotallStep - 5) {
				this.mIntelliObj.AddY(3);
				this.nowStep++;
			} else if (this.nowStep == this.DropDownTotallStep - 4) {
				this.mIntelliObj.AddY(-2);
				this.nowStep++;
			} else if (this.nowStep == this.DropDownTotallStep - 3) {
				this.mIntelliObj.AddY(2);
				this.nowStep++;
			} else if (this.nowStep == this.DropDownTotallStep - 2) {
				this.mIntelliObj.AddY(-1);
				this.nowStep++;
			} else {
				this.mIntelliObj.AddY(1);
				this.nowStep++;
			}
		} else {
			this.mIntelliObj.setX(this.mPlaceX);
			this.mIntelliObj.setY(this.mPlaceY);
			this.isDrop = false;
			this.mDetectionControl = DetectonStep.DetectonOriginalState;
		}
	}

	/**
	 * 移动左右下落智能对象
	 */
	public void DropIntelligentObjLeftOrRight() {
		// With 8 total steps: calls 1 to 6 move the piece, call 7 lifts it 3 px (or hands it off),
		// call 8 lowers it 3 px, and call 9 snaps it and ends the drop.
		if (this.nowStep < this.DropLeftOrRightTotallStep) {
			if (this.nowStep < this.DropLeftOrRightTotallStep - 2) {
				this.mIntelliObj.AddX(mSpeedX);
				this.mIntelliObj.AddY(mSpeedY);
				this.nowStep++;
			}

			else if (this.nowStep == this.DropLeftOrRightTotallStep - 2) {
				if (this.mPortalNextObj == null) {
					this.isCanDetect = true;
					this.mIntelliObj.AddY(-3);
					this.nowStep++;
				} else {
					if (this.SetMoveTransmit()) {
						// 已移交给传送门目标

					} else {
						this.isCanDetect = true;
						this.mIntelliObj.AddY(-3);
						this.nowStep++;
					}
				}
			} else {
				this.mIntelliObj.AddY(3);
				this.nowStep++;
			}
		} else {
			this.mIntelliObj.setX(this.mPlaceX);
			this.mIntelliObj.setY(this.mPlaceY);
			this.isDrop = false;
			this.mDetectionControl = DetectonStep.DetectonOriginalState;
		}
	}

	/**
	 * 移动智能对象到传送门
	 * 
	 * @return 是否移动成功
	 */
	public boolean SetMoveTransmit() {
		// Callers check mPortalNextObj for null first. The hand-off happens only if the
		// destination is not bombed, has no snow and holds no piece. The destination then starts
		// its own transmit, and this cell ends its drop with no piece and detection off.
		boolean isSet = false;
		MapObjStatuts tempStatus = this.mPortalNextObj.getStatus();
		if (tempStatus.GetIsbombed() == false && tempStatus.GetSnowStatut() <= 0
				&& this.mPortalNextObj.GetIntelliObj() == null) {
			this.mPortalNextObj.SetIntelliObj(this.mIntelliObj);
			this.mPortalNextObj.SetTransmit();
			this.isDrop = false;
			this.isCanDetect = false;

			this.mIntelliObj = null;
			this.mDetectionControl = DetectonStep.DetectonOriginalState;
			isSet = true;

		} else {
			isSet = false;
		}
		return isSet;
	}

	/**
	 * Mapobj 必须要调用此方法以保持资源不被占用
	 */
	public void onDestroy() {
		// The swap partner is destroyed too. The reference is cleared first, so the partner's
		// destruction cannot come back into this cell and recurse. The portal destination is only
		// unlinked, not destroyed.
		if (this.mIntelliObj != null) {
			this.mIntelliObj = null;
		}
		if (this.mIntelliObjBuffer != null) {
			this.mIntelliObjBuffer = null;
		}
		if (mMapSprite != null) {
			mMapSprite.onDestroy();
			mMapSprite = null;
		}
		if (mCanGatherSprite != null) {
			mCanGatherSprite.onDestroy();
			mCanGatherSprite = null;
		}
		if (this.mCanGatherSnow != null) {
			mCanGatherSnow.onDestroy();
			mCanGatherSnow = null;
		}
		if (this.mFrozenSprite != null) {
			mFrozenSprite.onDestroy();
			mFrozenSprite = null;
		}
		if (this.mSnowSprite != null) {
			mSnowSprite.onDestroy();
			mSnowSprite = null;
		}
		if (this.mBingdingObj != null) {
			mBingdingObj.onDestroy();
			mBingdingObj = null;
		}
		if (this.mElininationgame != null) {
			this.mElininationgame = null;
		}
		if (this.moveTargetObj != null) {
			Mapobj target = this.moveTargetObj;
			this.moveTargetObj = null;
			target.onDestroy();
		}
		if (this.mPortalSprite1 != null) {
			this.mPortalSprite1.onDestroy();
			this.mPortalSprite1 = null;
		}

		if (this.mPortalSprite2 != null) {
			this.mPortalSprite2.onDestroy();
			this.mPortalSprite2 = null;
		}
		if (this.mPortalNextObj != null) {
			this.mPortalNextObj = null;
		}
		if (this.mStatus != null) {
			this.mStatus = null;
		}

	}

	/**
	 * 刷新礼物精灵在窗口坐标
	 */
	public void refreshGatherAreaXY(int mTX, int mTY) {
		// The refresh methods move only the view area's corner; the width and height stay as the
		// constructor set them.
		mCanGatherSprite.mViewArea[0] = mTX;
		mCanGatherSprite.mViewArea[1] = mTY;
	}

	/**
	 * 刷新雪地精灵在窗口坐标
	 */
	public void refreshGatherSnowAreaXY(int mTX, int mTY) {
		mCanGatherSnow.mViewArea[0] = mTX;
		mCanGatherSnow.mViewArea[1] = mTY;
	}

	/**
	 * 刷新地图精灵在窗口坐标
	 */
	public void refreshMapViewAreaXY(int mTX, int mTY) {
		mMapSprite.mViewArea[0] = mTX;
		mMapSprite.mViewArea[1] = mTY;
	}

	/**
	 * 刷新冰冻精灵在窗口坐标
	 */
	public void refreshFrozenViewAreaXY(int tx, int ty) {
		mFrozenSprite.mViewArea[0] = tx;
		mFrozenSprite.mViewArea[1] = ty;
	}

	/**
	 * 刷新绑定对象在窗口坐标
	 */
	public void refreshBingdingViewAreaXY(int tx, int ty) {
		mBingdingObj.SetViewAreaXY(tx, ty);
	}

	/**
	 * 刷新雪球精灵在窗口坐标
	 */
	public void refreshSnowViewAreaXY(int tx, int ty) {
		mSnowSprite.mViewArea[0] = tx;
		mSnowSprite.mViewArea[1] = ty;
	}

	/** 设置横坐标 */
	public void setX(int x) {
		// Speeds computed after this call aim at the new place; a move already in progress keeps
		// its old speeds but still snaps to the new place.
		this.mPlaceX = x;
	}

	/** 设置纵坐标 */
	public void setY(int y) {
		this.mPlaceY = y;
	}

	/**
	 * 设置智能对象
	 */
	public void SetIntelliObj(IntelligentObj intelligentObj) {
		// Leaves the buffer and drop state unchanged. SetMoveTransmit calls this before
		// SetTransmit, which needs the piece to be present.
		mIntelliObj = intelligentObj;
	}

	/** 设置地图对象位于游戏主区域的行列 */
	public void setMyRC(int row, int col) {
		// Row and column stay at -1 until this is called; this class only stores them for getRow
		// and getCol.
		this.mRow = row;
		this.mCol = col;
	}

}
