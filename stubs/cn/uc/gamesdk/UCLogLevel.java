package cn.uc.gamesdk;

/** 替身：UC 游戏 SDK 的日志级别。 */
public enum UCLogLevel {
	ERROR
}
