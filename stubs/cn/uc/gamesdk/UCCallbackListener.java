package cn.uc.gamesdk;

/** 替身：UC 游戏 SDK 的回调（外部的登录与支付服务）。 */
public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
