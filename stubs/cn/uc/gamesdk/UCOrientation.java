package cn.uc.gamesdk;

/** 替身：UC 游戏 SDK 的屏幕方向。 */
public enum UCOrientation {
	PORTRAIT
}
