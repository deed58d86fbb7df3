package cn.uc.gamesdk;

/** 替身：UC 游戏 SDK 的登录界面。 */
public enum UCLoginFaceType {
	USE_WIDGET
}
