package base.platform;

import base.obj.BaseObj;

/**
 * <b>名&#160;称：</b>LoveGamePayMsg<br/>
 * <b>描&#160;述：</b>支付消息，由EventSystem(TYPE_PAY)从游戏线程交给LoveGamePayHandler<br/>
 */
public class LoveGamePayMsg {
	/** 发起支付的对象，结果事件在它身上执行 */
	public BaseObj mSource;
	/** 支付参数，格式见LoveGamePayHandler */
	public short[] mParams;
}
