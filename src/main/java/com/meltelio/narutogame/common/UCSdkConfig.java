package com.meltelio.narutogame.common;

/**
 * UC 游戏 SDK 的参数。真实的 ID 不在本项目的文件里，这里是占位的值。
 */
public class UCSdkConfig {
	public static int cpId = 1;
	public static int gameId = 1;
	public static int serverId = 1;
	public static boolean debugMode = true;
}
