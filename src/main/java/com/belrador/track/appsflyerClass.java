/*
 * Starts AppsFlyerLib tracking and sends registration and purchase events through a lazily created
 * singleton. setAppsflyer stores the context that Track needs. Events requested before it runs are
 * dropped without notice, because Track checks mContext for null.
 */
package com.belrador.track;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public class appsflyerClass {
	private static appsflyerClass instance;
	Context mContext;
	
	public static appsflyerClass getInstance(){
		if( instance == null ) instance = new appsflyerClass();
		return instance;
	}
	
	
	/**
	 * mContext 取自 activity 的 ApplicationContext
	 * @param activity
	 * @param key AppsFlyer key
	 */
	public void setAppsflyer( Activity activity,String key ){
		// Holding the application context rather than the activity keeps the singleton from
		// referencing the activity after it is destroyed.
		mContext = activity.getApplicationContext();
		AppsFlyerLib.setAppsFlyerKey(key);
		AppsFlyerLib.setCurrencyCode("USD");
		AppsFlyerLib.sendTracking(mContext);
	}
	
	/**
	 * 设置uid 关联性
	 */
	public void setAppUserId( String userId ){
		AppsFlyerLib.setAppUserId(userId);
	}
	
	/**
	 * 已注册
	 */
	public void TrackRegistration(){
		// A registration event carries an empty event value.
		Track( "registration" ,"");
	}
	
	/**
	 * 已充值
	 */
	public void TrackPurchase( String value ){
		Track( "purchase" , value);
	}
	
	
	private void Track( String ereventeName,String eventValue ){
		if( mContext != null ) AppsFlyerLib.sendTrackingWithEvent( mContext, ereventeName , eventValue);
	}
	
}
