package cn.uc.gamesdk.info;

/** 替身：UC 游戏 SDK 的功能开关。 */
public class FeatureSwitch {

	public FeatureSwitch(boolean first, boolean second) {
	}
}
