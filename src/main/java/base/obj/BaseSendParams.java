/*
 * Shared parameter slots passed between game objects: fixed-size arrays of ints, int arrays and
 * BaseObj references, each sized by a BaseConfig constant and written and read by index.
 * clearAllSendParams drops the array and object references between uses but keeps the int values,
 * and onDestroy releases every array.
 */
package base.obj;

import base.platform.BaseConstants;

/**
 * <b>名&#160;称：</b>BaseSendParams<br/>
 * <b>描&#160;述：</b>提供发送参数的保存以及相关方法<br/>
 */
public class BaseSendParams {

	/** mIntSendParams 发送Int型参数的值 */
	private int[] mSendIntParams;
	/** mIntArraySendParams 接收Int型数组参数 */
	private int[][] mSendIntArrayParams;
	/** mObjSendParams 接收带状态的对象 */
	private BaseObj[] mSendBaseObjParams;

	/**
	 * SendParams类的构造函数
	 */
	public BaseSendParams() {
		// A count of zero or less leaves that kind's array null, so its getters and setters then
		// throw NullPointerException. Otherwise an index must lie in 0..count-1.
		if (BaseConstants.BaseConfig.SEND_INT_PARAM_NUM > 0) {
			mSendIntParams = new int[BaseConstants.BaseConfig.SEND_INT_PARAM_NUM];

		} else {
			mSendIntParams = null;
		}

		if (BaseConstants.BaseConfig.SEND_INT_ARRAY_PARAM_NUM > 0) {
			mSendIntArrayParams = new int[BaseConstants.BaseConfig.SEND_INT_ARRAY_PARAM_NUM][];

			for (int i = 0; i < mSendIntArrayParams.length; i++) {
				mSendIntArrayParams[i] = null;
			}
		} else {
			mSendIntArrayParams = null;
		}

		if (BaseConstants.BaseConfig.SEND_OBJ_PARAM_NUM > 0) {
			mSendBaseObjParams = new BaseObj[BaseConstants.BaseConfig.SEND_OBJ_PARAM_NUM];

			for (int i = 0; i < mSendBaseObjParams.length; i++) {
				mSendBaseObjParams[i] = null;
			}
		} else {
			mSendBaseObjParams = null;
		}
	}

	/**
	 * 设置发送参数
	 * @param index mSendIntParams 列表数组的下标
	 * @param value 参数的值
	 */
	public final void setIntParam(int index, int value) {
		mSendIntParams[index] = value;
	}

	/**
	 * Adds to the value already in the slot: a slot holding 5 becomes 8 after adding 3.
	 */
	public final void addIntParam(int index, int value) {
		mSendIntParams[index] += value;
	}

	/**
	 * 获取发送参数
	 * @param index
	 * @return
	 */
	public final int getIntParam(int index) {
		return mSendIntParams[index];
	}

	/**
	 * 设置数组型的接收参数
	 * @param index mSendIntArrayParams列表的下标
	 * @param value 参数的值
	 */
	public final void setIntArrayParam(int index, int[] value) {
		// Stores the caller's array reference rather than a copy, so later changes to that array
		// are seen by readers.
		mSendIntArrayParams[index] = value;
	}

	/**
	 * 获取mSendIntArrayParams列表中下标的参数值
	 * @param index 列表的下标
	 * @return Int型数组
	 */
	public final int[] getIntArrayParam(int index) {
		return mSendIntArrayParams[index];
	}

	/**
	 * 设置有状态对象的接收参数
	 * @param index mSendBaseObjParams列表的下标
	 * @param obj 带有状态的对象实例
	 */
	public final void setObjParam(int index, BaseObj obj) {
		mSendBaseObjParams[index] = obj;
	}

	/**
	 * 获取mSendBaseObjParams列表的对象实例
	 * @param index 列表的下标
	 * @return BaseObj类型对象实例
	 */
	public final BaseObj getObjParam(int index) {
		return mSendBaseObjParams[index];
	}

	/**
	 * 清空各个接收参数的列表，防止内存泄露
	 */
	public final void clearAllSendParams() {
		// Int slots are not reset here, so they keep their last values until they are overwritten.
		if (mSendIntArrayParams != null) {
			for (int i = 0; i < mSendIntArrayParams.length; i++) {
				mSendIntArrayParams[i] = null;
			}
		}

		if (mSendBaseObjParams != null) {
			for (int i = 0; i < mSendBaseObjParams.length; i++) {
				mSendBaseObjParams[i] = null;
			}
		}
	}

	/**
	 * 释放对象的全部资源
	 */
	public final void onDestroy() {
		// After this every accessor throws NullPointerException, so the instance must not be used
		// again.
		mSendIntParams = null;

		if (mSendIntArrayParams != null) {
			for (int i = 0; i < mSendIntArrayParams.length; i++) {
				mSendIntArrayParams[i] = null;
			}
			mSendIntArrayParams = null;
		}

		if (mSendBaseObjParams != null) {
			for (int i = 0; i < mSendBaseObjParams.length; i++) {
				mSendBaseObjParams[i] = null;
			}
			mSendBaseObjParams = null;
		}
	}

}
