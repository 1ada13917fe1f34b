/*
 * Reports Google game sign-in outcome; success carries the account name.
 */
package com.belrador.googlegame;

public interface googleGameLoginCallback{
	public void onLoginSuccess(String gmail);
	public void onLoginFail();
}
