/*
 * Drives a rainbow sweep across one row or column and crushes its cells as the sweep passes them.
 * RefreshControler resets the state and picks the horizontal or vertical rainbow sprite. The
 * manager then adds the cells with AddMapObjToContainer. Logic moves through steps 0, 1 and 2: it
 * starts the sweep, waits for the move to end, then plays sprite action 1. Draw moves and draws
 * the sprite, crushes the cells the rainbow has reached, spawns trailing stars during step 1, and
 * sets the flag Logic needs to finish, so Draw must run between Logic calls.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class CrushRowControler {
		//彩虹移动速度
		private static int RainbowMoveSpeed ;
		//行和列的彩虹动画
		private RainbowMoveLine mRainbowh;
		private RainbowMoveLine mRainbowShu;
		private static int RainbowMoveStep = 1;
		//是否是垂直运动
		private boolean misVertical;
		//当地指指针
		private Eliminationgame mGame;
		//彩虹移动的步骤
		private byte mTotalStep;
		/**
		 * Cells still waiting to be crushed; each is removed as the rainbow reaches it.
		 */
		private ArrayList<Mapobj> mRrushObjContainer;
		//第二次彩虹表现动画是否播放完毕
		private boolean mIsSecondActionOver;
		public CrushRowControler(Eliminationgame game)
		{
			mGame = game;
			mRainbowh = new RainbowMoveLine((short)52,
					BaseSpriteId.CrushRowControlerRainbowRow,(short)RainbowMoveStep);
			mRainbowShu = new RainbowMoveLine((short)52,
					BaseSpriteId.CrushRowControlerRainbowCol,(short)RainbowMoveStep);
			mRrushObjContainer = new ArrayList<Mapobj>();
			// RainbowMoveSpeed is static, so every constructor recomputes it for all instances: 50
			// divided by 1 is 50, then scaled; e.g. with scale 2 it becomes 100 pixels per step.
			RainbowMoveSpeed = 50 / RainbowMoveStep;
			RainbowMoveSpeed = (int)(RainbowMoveSpeed * (Tools.getScale()));
		}
		//设置控制器的数据
		public void RefreshControler(boolean isVertical)
		{
			mRrushObjContainer.clear();
			mTotalStep = 0;
			mIsSecondActionOver = false;
			misVertical = isVertical;
			//清理画面 然后进行表现
			int x = (int) (-30*Tools.getScale());
			int y = (int) (-30*Tools.getScale());
			if(misVertical)
			{
				mRainbowShu.SetVisible(false);
				mRainbowShu.SetIsMoveOver(true);
				mRainbowShu.SetSpriteAction(0, true);
				mRainbowShu.SetXY(x, y);
				mRainbowh.SetVisible(false);
				mRainbowh.SetIsMoveOver(true);
			}else
			{
				mRainbowh.SetVisible(false);
				mRainbowh.SetIsMoveOver(true);
				mRainbowh.SetSpriteAction(0, true);
				mRainbowh.SetXY(x, y);
				mRainbowShu.SetVisible(false);
				mRainbowShu.SetIsMoveOver(true);
			}
		}
		//设置彩虹每一步走的位置
		public void SetRainbowMove(int starX,int starY,int endX,int endY)
		{
			if(misVertical)
			{
				// Step count is distance divided by speed, at least 1; e.g. a distance of 790 at
				// speed 50 gives 15 steps, and a distance shorter than the speed or negative gives
				// 1.
				int step = (endY - starY) / RainbowMoveSpeed;
				if(step < 1)
					step = 1;
				((MoveLine)mRainbowShu.GetLogic()).SetTotalStep(step);
				mRainbowShu.SetMoveDate(starX, starY, endX, endY);
			}else
			{
				int step = (endX - starX) / RainbowMoveSpeed;
				if(step < 1)
					step = 1;
				((MoveLine)mRainbowh.GetLogic()).SetTotalStep(step);
				mRainbowh.SetMoveDate(starX, starY, endX, endY);
			}
		}
		//设置彩虹是否可以看见
		public void SetVisable(boolean isvisable)
		{
			if(misVertical)
				mRainbowShu.SetVisible(isvisable);
			else
				mRainbowh.SetVisible(isvisable);
		}
		//将一个被炸掉的元素放入此控制器执行彩虹动画
		public void AddMapObjToContainer(Mapobj tempobj)
		{
			mRrushObjContainer.add(tempobj);
		}
		//重置彩虹移动的总步数
		public void RefreshInitializerStep()
		{
			if(misVertical)
				((MoveLine)mRainbowShu.GetLogic()).SetTotalStep(RainbowMoveStep);
			else
				((MoveLine)mRainbowh.GetLogic()).SetTotalStep(RainbowMoveStep);
		}
		//逻辑处理第一步是播放第一次 走出彩虹动画后 进行暂停运动目标
		public boolean Logic()
		{
			//开始彩虹移动
			if(mTotalStep == 0)
			{
				// At step 0 the container must hold at least one cell; the first cell supplies the
				// row's y or the column's x.
				Mapobj tempobj = mRrushObjContainer.get(0);
				int endx = tempobj.getX();
				int endy = tempobj.getY();
				if(misVertical)
				{
					// A vertical sweep runs from y 0 to the effect screen height minus 10 at the
					// column's x; a horizontal one runs across the width in the same way.
					SetRainbowMove(endx,0,endx,Tools.getEffectScreenH()-10);
				}else
				{
					SetRainbowMove(0,endy,Tools.getEffectScreenW()-10,endy);
				}
				mTotalStep = 1;
			}//等待彩虹移动结束
			else if(mTotalStep == 1){
				boolean isover ;
				if(misVertical)
					isover = mRainbowShu.GetIsMoveOver();
				else
					isover = mRainbowh.GetIsMoveOver();
				//代表第一次炫耀彩虹动画放完了准备爆炸
				if(isover)
				{
					if(misVertical)
						mRainbowShu.SetSpriteAction(1, true);
					else
						mRainbowh.SetSpriteAction(1, true);
					mTotalStep = 2;
				}
			}
			// Returns true only at step 2, once Draw has seen the second action end; Logic never
			// moves past step 2 by itself.
			return mTotalStep == 2?mIsSecondActionOver:false;
		}
		//显示特效
		public void Draw(MyGraphics g,int x,int y)
		{
			if(misVertical)
			{
				mRainbowShu.MoveLogic();
				mRainbowShu.draw(g, x, y);
				mRainbowShu.UpdateSprite();
				// mIsSecondActionOver is set only here, so Logic cannot complete without Draw
				// being called.
				if(mTotalStep == 2 && mRainbowShu.IsActonOver())
					mIsSecondActionOver = true;
			}else
			{
				mRainbowh.MoveLogic();
				mRainbowh.draw(g, x, y);
				mRainbowh.UpdateSprite();
				if(mTotalStep == 2 && mRainbowh.IsActonOver())
					mIsSecondActionOver = true;
			}
			// Crushing is checked on every draw, against the rainbow's current position.
			SetMapObjCrush();
			if(mTotalStep == 1)
			{
				//爆星星动画效果
				SetStarMove();
			}
		}
		//设置彩虹扫过之后的元素 参数用于指定 是横向还是竖向扫描
		public void SetMapObjCrush()
		{
			if(misVertical)
				SetLessThanYObjCrush();
			else
				SetLessThanXObjCrush();
		}
		//横
		public void SetLessThanXObjCrush()
		{
			Mapobj tempObj;
			int rainbowX = mRainbowh.GetX();
			int length = mRrushObjContainer.size();
			for(int i=0;i<length;i++)
			{
				tempObj = mRrushObjContainer.get(i);
				// Each cell at or before the rainbow's x is crushed once and removed; e.g. with
				// the rainbow at 200, cells at 150 and 200 are crushed and a cell at 250 waits.
				if(tempObj.getX()<= rainbowX)
				{
					mGame.GetElimination().SetMapObjCrush(tempObj);
					mRrushObjContainer.remove(i);
					i--;
					length--;
				}
			}
		}
		//竖
		public void SetLessThanYObjCrush()
		{
			Mapobj tempObj;
			int rainbowY = mRainbowShu.GetY();
			int length = mRrushObjContainer.size();
			for(int i=0;i<length;i++)
			{
				tempObj = mRrushObjContainer.get(i);
				if(tempObj.getY() <= rainbowY)
				{
					mGame.GetElimination().SetMapObjCrush(tempObj);
					mRrushObjContainer.remove(i);
					i--;
					length--;
				}
			}
		}
		//设置彩虹行列消除的拖尾元素
		public void SetStarMove()
		{
			// The stars move across the sweep direction: a horizontal sweep sends them up and
			// down, a vertical one left and right.
			if(!misVertical){
				SetTinyStarMoveVertical();
			}else{
				SetTinyStarMoveHorizontal();
			}
		}
		
		public void SetTinyStarMoveVertical()
		{
			// The random offset from BaseMath.getRandom(-30, -15), scaled, places the stars
			// slightly before the rainbow's x, on the side it has already passed.
			int tDistance = BaseMath.getRandom(-30, -15);
			tDistance = (int) (tDistance*Tools.getScale());
			int rainbowX = mRainbowh.GetX()+tDistance;
			
			int rainbowY = mRainbowh.GetY();
			int movedistance = (int) (75*Tools.getScale());
			// The two tiny-star managers send stars 75 scaled pixels in opposite directions from
			// the same point.
			mGame.GetTinyStarManger1().SetObjMoveDate(rainbowX, rainbowY, rainbowX, rainbowY - movedistance);
			mGame.GetTinyStarManger2().SetObjMoveDate(rainbowX, rainbowY, rainbowX, rainbowY + movedistance);
			mGame.GetCrushEffection().RainbowGeneratStar(misVertical,rainbowX, rainbowY);
		}
		
		public void SetTinyStarMoveHorizontal()
		{
			int tDistance = BaseMath.getRandom(-30, -15);
			tDistance = (int) (tDistance*Tools.getScale());
			int rainbowX = mRainbowShu.GetX();
			int rainbowY = mRainbowShu.GetY()+tDistance;
			int movedistance = (int) (75*Tools.getScale());
			
			mGame.GetTinyStarManger1().SetObjMoveDate(rainbowX, rainbowY, rainbowX - movedistance, rainbowY);
			mGame.GetTinyStarManger2().SetObjMoveDate(rainbowX, rainbowY, rainbowX + movedistance, rainbowY);
			mGame.GetCrushEffection().RainbowGeneratStar(misVertical,rainbowX, rainbowY);
		}
		
		//伸缩时释放
		public void onDestroy(){
			mRainbowh.onDestroy();
			mRainbowh = null;
			mRainbowShu.onDestroy();
			mRainbowShu = null;
			int size = mRrushObjContainer.size();
			for(int i=0;i<size;i++){
				Mapobj mapobj = mRrushObjContainer.get(i);
			}
			// The cells are only released from the list, not destroyed here.
			mRrushObjContainer.clear();
			mRrushObjContainer  = null;
			mGame = null;
		}
}
