/*
 * Finds matches on the Mapobj grid held by Eliminationgame. It scans every row and every column,
 * groups neighbouring cells of equal type into EliminationObjContainer runs, and keeps only runs
 * of three or more. DetectionMapobj first wipes the containers and checks the last swap in the
 * shared TouchMessage for special-sprite pairings. It then runs both scans, re-arms leftover area
 * sprites and, when gathering is enabled, queues gatherable cells on the GatherControler.
 * BonusDetection runs the same scans without the swap check.
 */
package base.obj.eliminationgame;

/**
 * 游戏消除检测类，主要通过容器进行检测
 */
public class GameDetection {

	/* 地图obj */
	private Mapobj mMapObj[][];

	/* 每一行的容器，放有一堆连接在一块的obj */
	public EliminationObjContainer mRObjContainers[];

	/* 最后一个有值得每一行的容器,用于标记循环次数 */
	public int mRObjContainersIndex;

	/* 每一列的容器，放有一堆连接在一块的obj */
	public EliminationObjContainer mCObjContainers[];

	/* 最后一个有值得每一列的容器标示 */
	public int mCObjContainersIndex;

	private Eliminationgame mEliminationGame;

	/**
	 * Fetched once in the constructor, so every DetectionMapobj call reads the latest swap from
	 * this same object.
	 */
	private TouchMessage mTouchMessage;

	public GameDetection(Eliminationgame eliminatgame) {
		mEliminationGame = eliminatgame;
		mMapObj = eliminatgame.GetMapObjArray();
		// Row containers get capacity COL because a run inside one row spans at most COL cells;
		// column containers below get ROW for the same reason.
		mRObjContainers = new EliminationObjContainer[mEliminationGame.ROW];
		// 初始化
		for (int i = 0; i < mEliminationGame.ROW; i++)
			mRObjContainers[i] = new EliminationObjContainer(
					mEliminationGame.COL);

		mRObjContainersIndex = 0;
		mCObjContainers = new EliminationObjContainer[mEliminationGame.COL];
		for (int i = 0; i < mEliminationGame.COL; i++)
			mCObjContainers[i] = new EliminationObjContainer(
					mEliminationGame.ROW);

		// 获取触屏控制器的信息
		mTouchMessage = mEliminationGame.GetTouchController().getTouchMessage();
		mRObjContainersIndex = 0;
	}

	/**
	 * 公用的检测方法
	 * 
	 * return ishave 是否有消除元素
	 * */

	public boolean DetectionMapobj() {
		boolean hasCrush = false;
		/* 清空容器 */
		wipeContainers();
		// The swap is examined only while the message is still unused; a used message goes
		// straight to the board scans.
		if (!mTouchMessage.GetIsUsed()) {// 如果为有效参数则进行检测
			int mTouchMessageRow = mTouchMessage.GetTargetObjR();
			int mTouchMessageCol = mTouchMessage.GetTargetObjC();
			int mTouchMessageRow2 = mTouchMessage.GetTouchObjR();
			int mTouchMessageCol2 = mTouchMessage.GetTouchObjC();
			// Both cells must lie inside the grid before mMapObj is indexed; any out-of-range
			// coordinate skips the swap checks entirely.
			if (mTouchMessageRow >= 0 && mTouchMessageRow < mEliminationGame.ROW
					&& mTouchMessageCol >= 0
					&& mTouchMessageCol < mEliminationGame.COL
					&& mTouchMessageRow2 >= 0
					&& mTouchMessageRow2 < mEliminationGame.ROW
					&& mTouchMessageCol2 >= 0
					&& mTouchMessageCol2 < mEliminationGame.COL) {
				IntelligentObj intellgentobj1 = mMapObj[mTouchMessageRow][mTouchMessageCol]
						.GetIntelliObj();
				IntelligentObj intellgentobj2 = mMapObj[mTouchMessageRow2][mTouchMessageCol2]
						.GetIntelliObj();
				// Both swapped cells must hold an IntelligentObj here, because the results of
				// GetIntelliObj are used without a null check.
				int intellgentObj1Action = intellgentobj1.GetSpriteAction();
				int intellgentObj2Action = intellgentobj2.GetSpriteAction();
				// A species candy (action 6) paired with an ordinary type (0 to 4; collectable
				// types start at 5) counts as a match in either order.
				if (intellgentObj1Action == IntelligentObjSpriteAction.actionSpecies
						&& intellgentobj2.getType() <= 4)
					hasCrush = true;
				if (intellgentObj2Action == IntelligentObjSpriteAction.actionSpecies
						&& intellgentobj1.getType() <= 4)
					hasCrush = true;
				// Two swapped sprites whose actions both fall between actionUpDwon and actionArea
				// count as a match whatever their types.
				if (intellgentObj1Action >= IntelligentObjSpriteAction.actionUpDwon
						&& intellgentObj1Action <= IntelligentObjSpriteAction.actionArea
						&& intellgentObj2Action >= IntelligentObjSpriteAction.actionUpDwon
						&& intellgentObj2Action <= IntelligentObjSpriteAction.actionArea)
					// 区域和范围消除
					hasCrush = true;
			}
		}
		// Both scans rely on wipeContainers having just run, so each starts from index 0 over
		// empty containers.
		DetectionEachRow();// 检测每一行
		DetectionEachCol();// 检测每一列
		boolean ishave = DetectHasAreaCrush();// 检测地图中是否有范围和区域消除(可能是没释放成功的)
		if (ishave)
			hasCrush = true;
		// Cells are queued for gathering only while the controller reports collection enabled,
		// which needs both the level flag and canGather.
		if (mEliminationGame.GetGatherControler().GetCanGather()) {
			boolean gather = DetectHaveGatherObj();// 检测地图中是否有可以汇集的元素
			if (gather)
				hasCrush = true;
		}
		// Each kept run of three or more moves its index forward, so a nonzero index means at
		// least one line match was found.
		if (mRObjContainersIndex > 0 || mCObjContainersIndex > 0)
			hasCrush = true;
		return hasCrush;
	}

	/**
	 * 检测屏幕中是否有可以被收集的元素
	 * */
	public boolean DetectHaveGatherObj() {
		boolean havegahter = false;
		for (int i = 0; i < mEliminationGame.ROW; i++) {
			for (int m = 0; m < mEliminationGame.COL; m++) {
				Mapobj tempMapobj1 = mMapObj[i][m];
				IntelligentObj tempIntelligen = tempMapobj1.GetIntelliObj();
				if (tempIntelligen != null) {
					// A cell qualifies when its status allows gathering and its type is gather1 or
					// above. This method never clears the controller's list, so a cell found again
					// is appended again until CleanArrayList or SetArrayListOfIntellNull empties
					// the list.
					if (tempMapobj1.getStatus().GetCanGather()
							&& tempIntelligen.getType() >= CandyType.gather1) {
						mEliminationGame.GetGatherControler()
								.AddOjbToContainer(tempMapobj1);
						havegahter = true;
					}
				}
			}
		}
		return havegahter;
	}

	/**
	 * 检测是否有需要补充检测消除的消除类型（可能是连发技能造成地图中游离的消除）
	 * */
	public boolean DetectHasAreaCrush() {
		boolean hasAreaCrush = false;
		for (int i = 0; i < mEliminationGame.ROW; i++) {
			for (int m = 0; m < mEliminationGame.COL; m++) {
				Mapobj tempMapobj1 = mMapObj[i][m];
				IntelligentObj tempIntelligen = tempMapobj1.GetIntelliObj();
				if (tempIntelligen != null) {
					// Only area sprites not flagged as first crush are affected. Their crush flag
					// is cleared and true is returned, so the caller treats the board as still
					// having eliminations.
					if (!tempIntelligen.GetIsAreaFirstCrush()
							&& tempIntelligen.GetSpriteAction() == IntelligentObjSpriteAction.actionArea) {// 如果是区域消除的一堆图片
						tempIntelligen.SetIsCrush(false);// 则为每一个sprite都自动检测释放
						hasAreaCrush = true;
					}
				}
			}
		}
		return hasAreaCrush;
	}

	/**
	 * 免费赠送给用户的判断是否连成三个的方法
	 * */
	public boolean BonusDetection() {
		// Unlike DetectionMapobj, this ignores the touch message and queues gatherable cells
		// without asking GetCanGather.
		boolean hasCrush = false;
		/* 清空容器 */
		wipeContainers();
		DetectionEachRow();// 检测每一行
		DetectionEachCol();// 检测每一列
		boolean ishave = DetectHasAreaCrush();// 检测地图中是否有范围和区域消除(可能是没释放成功的)
		if (ishave) {
			hasCrush = true;
		}
		if (DetectHaveGatherObj())// 检测地图中是否有可以汇集的元素
			hasCrush = true;
		if (mRObjContainersIndex > 0 || mCObjContainersIndex > 0)
			hasCrush = true;
		return hasCrush;
	}

	/**
	 * 检测所有列
	 * */
	public void DetectionEachCol() {
		// Columns have no species case, unlike rows, so such a sprite can join a vertical
		// run of its type.
		for (int m = 0; m < mEliminationGame.COL; m++) {// 纵坐标循环
			for (int i = 0; i < mEliminationGame.ROW; i++) {// 横坐标循环
				Mapobj tempMapobj1 = mMapObj[i][m];
				// The previous column's last run was already closed at the column end, so this
				// call only wipes an empty or short container before the new column starts.
				if (i == 0) {// 首次循环的话，容器是空的就直接往新容器里面填充数据
					GetNewCContainer();
					// 开始往容器里添加Obj
					mCObjContainers[mCObjContainersIndex]
							.AddObjToContainer(tempMapobj1);
				} else {// 非首次循环的话则需判断是不是
					if (mCObjContainers[mCObjContainersIndex].mContainNumb == 0) {// 如果新容器是空的则填充内容
						mCObjContainers[mCObjContainersIndex]
								.AddObjToContainer(tempMapobj1);
					} else {// 如果是非空的就做类型判断
						Mapobj tempMapobj2 = mCObjContainers[mCObjContainersIndex]
								.GetTopObj();
						// A cell with no IntelligentObj never compares equal, so an empty cell
						// always ends the current run and stands alone in a run of one.
						boolean isSame = CompareMapObjIntellgentType(
								tempMapobj1, tempMapobj2);
						if (isSame) {// 如果类型是一样的则放进去
							mCObjContainers[mCObjContainersIndex]
									.AddObjToContainer(tempMapobj1);
						} else {// 如果类型不一样则需要放入新的容器之中
							GetNewCContainer();
							mCObjContainers[mCObjContainersIndex]
									.AddObjToContainer(tempMapobj1);
						}
					}
				}
			}// ROW END
			// Closing the run after the last row keeps a bottom-edge run of three or more and
			// stops runs spilling into the next column.
			GetNewCContainer();// 一个容器添加完一列后获取新的容器
		}// COL END
	}

	/**
	 * 检测所有行,不论容器中现在有多少数据，都需要先往容器中添加obj。如果此obj是发射性技能的话则在检测此技能后清空容器moveIndex
	 * 
	 * note: 在为每一行添加数据前必须要先get一个新容器
	 * */

	public void DetectionEachRow() {
		for (int i = 0; i < mEliminationGame.ROW; i++) {// 横坐标循环
			for (int m = 0; m < mEliminationGame.COL; m++) {// 纵坐标循环
				Mapobj tempMapobj1 = mMapObj[i][m];
				// An empty cell takes the else branch below, which applies the same run logic as
				// an ordinary sprite.
				IntelligentObj intelligent = tempMapobj1.GetIntelliObj();

				/* 不管是不是发射性技能都需要直接得到一个新的容器 */
				if (intelligent != null) {// 发射性技能判断
					// A species sprite closes the current run and is never added, so it
					// splits runs on both sides; the next cell lands in an empty container.
					if (intelligent.GetSpriteAction() == IntelligentObjSpriteAction.actionSpecies) {// 如果此obj是发射性技能的话则在检测此技能后清空容器moveIndex
						// Example: a row of types A A, species, A A yields two runs of two, and
						// both are wiped, so the row gives no match even though it holds four A
						// cells.
						GetNewRContainer();
					} else {
						if (m == 0) {// 首次循环的话，容器是空的就直接往新容器里面填充数据
							GetNewRContainer();
							// 开始往容器里添加Obj
							mRObjContainers[mRObjContainersIndex]
									.AddObjToContainer(tempMapobj1);
						} else {// 非首次循环的话则需判断是不是
							if (mRObjContainers[mRObjContainersIndex].mContainNumb == 0) {// 如果新容器是空的则填充内容
								mRObjContainers[mRObjContainersIndex]
										.AddObjToContainer(tempMapobj1);
							} else {// 如果是非空的就做类型判断
								Mapobj tempMapobj2 = mRObjContainers[mRObjContainersIndex]
										.GetTopObj();
								boolean isSame = CompareMapObjIntellgentType(
										tempMapobj1, tempMapobj2);
								// Example: in a row A A A B B, the first B closes the A run, which
								// is kept because it has three cells, and the index moves on; the
								// B run of two is wiped at the row end.
								if (isSame) {// 如果类型是一样的则放进去
									mRObjContainers[mRObjContainersIndex]
											.AddObjToContainer(tempMapobj1);
								} else {// 如果类型不一样则需要放入新的容器之中
									GetNewRContainer();
									mRObjContainers[mRObjContainersIndex]
											.AddObjToContainer(tempMapobj1);
								}
							}
						}
					}
				} else {
					if (m == 0) {// 首次循环的话，容器是空的就直接往新容器里面填充数据
						GetNewRContainer();
						// 开始往容器里添加Obj
						mRObjContainers[mRObjContainersIndex]
								.AddObjToContainer(tempMapobj1);
					} else {// 非首次循环的话则需判断是不是
						if (mRObjContainers[mRObjContainersIndex].mContainNumb == 0) {// 如果新容器是空的则填充内容
							mRObjContainers[mRObjContainersIndex]
									.AddObjToContainer(tempMapobj1);
						} else {// 如果是非空的就做类型判断
							Mapobj tempMapobj2 = mRObjContainers[mRObjContainersIndex]
									.GetTopObj();
							boolean isSame = CompareMapObjIntellgentType(
									tempMapobj1, tempMapobj2);
							if (isSame) {// 如果类型是一样的则放进去
								mRObjContainers[mRObjContainersIndex]
										.AddObjToContainer(tempMapobj1);
							} else {// 如果类型不一样则需要放入新的容器之中
								GetNewRContainer();
								mRObjContainers[mRObjContainersIndex]
										.AddObjToContainer(tempMapobj1);
							}
						}
					}
				}
			}// COL END
			// Closing the run here keeps a right-edge run and stops it joining the first cells of
			// the next row.
			GetNewRContainer();// 一个容器添加完一行后获取新的容器
		}// ROW END
	}

	/**
	 * Closes the current run. A run of three or more cells is kept and the index moves to the next
	 * container; a shorter run is wiped in place so the same slot is reused. The index therefore
	 * points at the run being built, and its value equals the number of kept runs.
	 */
	private void GetNewRContainer() {
		if (mRObjContainers[mRObjContainersIndex].mContainNumb > 2)
			mRObjContainersIndex++;
		else
			/* 假如obj是小于3个的则清空容器 */
			mRObjContainers[mRObjContainersIndex].WipeContainerObj();
	}

	/**
	 * Column counterpart of GetNewRContainer, with the same three-cell threshold.
	 */
	private void GetNewCContainer() {
		if (mCObjContainers[mCObjContainersIndex].mContainNumb > 2)
			mCObjContainersIndex++;
		else
			/* 假如obj是小于3个的则清空容器 */
			mCObjContainers[mCObjContainersIndex].WipeContainerObj();
	}

	/**
	 * 比较两个Mapobj的类型
	 * */

	public boolean CompareMapObjIntellgentType(Mapobj mapobj1, Mapobj mapobj2) {
		IntelligentObj intelligentobj1 = mapobj1.GetIntelliObj();
		IntelligentObj intelligentobj2 = mapobj2.GetIntelliObj();
		// Only getType is compared, not the sprite action, so a special sprite can join a run of
		// its base type.
		if (intelligentobj1 != null && intelligentobj2 != null) {
			if (intelligentobj1.getType() == intelligentobj2.getType()) {
				return true;
			}

		}
		return false;
	}

	/**
	 * 清理容器
	 * */
	public void wipeContainers() {
		// Must run before each scan: the run logic assumes both indices start at 0, and runs kept
		// from an earlier scan would otherwise be counted again.
		for (int i = 0; i < mEliminationGame.ROW; i++) {// 清空行列容器
			mRObjContainers[i].WipeContainerObj();
		}
		mRObjContainersIndex = 0;
		for (int i = 0; i < mEliminationGame.COL; i++) {
			mCObjContainers[i].WipeContainerObj();
		}
		mCObjContainersIndex = 0;
	}

	/**
	 * Releases the containers and references; the scans index these arrays, so the detector cannot
	 * be used after this call.
	 */
	public void onDestroy() {
		if (mMapObj != null)
			mMapObj = null;
		for (int i = 0; i < mEliminationGame.ROW; i++) {
			mRObjContainers[i].onDestroy();
			mRObjContainers[i] = null;
		}
		mRObjContainers = null;
		for (int i = 0; i < mEliminationGame.COL; i++) {
			mCObjContainers[i].onDestroy();
			mCObjContainers[i] = null;
		}
		mCObjContainers = null;
		if (mEliminationGame != null)
			mEliminationGame = null;
		mTouchMessage = null;
	}

}
