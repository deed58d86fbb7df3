package cn.uc.gamesdk;

/** 替身：UC 游戏 SDK 在悬浮按钮建不成时抛出的异常。 */
public class UCFloatButtonCreateException extends Exception {
}
