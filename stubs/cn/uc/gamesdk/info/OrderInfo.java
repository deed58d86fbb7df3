package cn.uc.gamesdk.info;

/** 替身：UC 游戏 SDK 的订单信息（替身从不下单）。 */
public class OrderInfo {
}
