/*
 * Callback that the ad wrapper calls once to close the game.
 */
package com.belrador.ad.chartboost;

public interface chartboostExitInterface {
	/** 需要退出游戏时通知调用 **/
	public void ExitApp();
}
