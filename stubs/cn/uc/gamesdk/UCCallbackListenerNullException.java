package cn.uc.gamesdk;

/** 替身：UC 游戏 SDK 在回调为空时抛出的异常。 */
public class UCCallbackListenerNullException extends Exception {
}
