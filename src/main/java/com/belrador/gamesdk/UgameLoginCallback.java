/*
 * Receives the backend user id when Function completes a login.
 */
package com.belrador.gamesdk;

public interface UgameLoginCallback {
	 public void LoginSuccess(String UID);
}
