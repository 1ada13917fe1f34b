package com.belrador.fb;

/*
 * facebook登入回调
 */
public interface FacebookLoginCallback {


	/**
	 * 登入成功
	 * @param FacebookID facebookid
	 * @param FacebookName facebook用户名
	 */
	public void LoginSuccess(String FacebookID, String FacebookName);

	/**
	 * 登入失败
	 */
	public void LoginFail();
}
