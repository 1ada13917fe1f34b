/*
 * Wraps UMGameAgent calls behind a lazily created singleton, so that screens can report session
 * pause and resume, level start, finish and failure, and payments through one shared object.
 * initUMGame turns on debug mode and initialises the agent with the given activity, and logSth
 * forwards text to UgameLog.
 */
package com.belrador.track;

import android.app.Activity;

import com.belrador.gamesdk.UgameLog;
import com.umeng.analytics.game.UMGameAgent;

public class UMGameClass {
	private static UMGameClass instance;
	
	/**
	 * Creates the shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static UMGameClass getInstance(){
		if(instance == null) instance = new UMGameClass();
		return instance;
	}
	
	/**
	 * 初始化 UMGame
	 */
	public void initUMGame( Activity activity ){
		//加载 UMGame参数
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(activity);
	}
	
	public void logSth(String s){
		UgameLog.UgameSDKLog(s);
	}
	
	public void onPause( Activity activity ){
		UMGameAgent.onPause(activity);
	}
	
	public void onResume( Activity activity ){
		UMGameAgent.onResume(activity);
	}
	
	/**
	 * 开始关卡
	 */
	public void startLevel( String level ){
		UMGameAgent.startLevel(level);
	}
	
	
	/**
	 * 完成关卡
	 */
	public void finishLevel( String level ){
		UMGameAgent.finishLevel(level);
	}
	
	/**
	 * 关卡失败
	 */
	public void failLevel( String level ){
		UMGameAgent.failLevel(level);
	}
	
	/**
	 * 购买物品
	 */
	public void buy(){
	}
	
	
	/**
	 * 充值
	 * @param cash 充值金额
	 */
	public void pay( double cash ){
		logSth("充值" +cash);
		// The amount is logged first and then reported, with the two trailing integer arguments
		// fixed at 1.
		UMGameAgent.pay(cash, 1, 1);
	}
	
}
