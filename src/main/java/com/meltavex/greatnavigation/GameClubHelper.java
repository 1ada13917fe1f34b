/*
 * Keeps the activity given to GameClubInit so later login calls can open the SDK's login screen on
 * it. A successful login is passed to the game as message 1 with the uid.
 */
package com.meltavex.greatnavigation;

import android.app.Activity;

import com.belrador.gamesdk.Function;
import com.belrador.gamesdk.UgameLoginCallback;

/** The game's account ("GameClub") screens, through the SDK. */
public class GameClubHelper {
    static Activity activity;

    public static void GameClubInit(Activity act) {
        activity = act;
        Function.getInstance().SetLoginCallback(new UgameLoginCallback() {
            @Override
            public void LoginSuccess(String uid) {
                GreatNavigation.sendIntStringToGame(1, uid);
            }
        });
    }

    public static void GameClubShow() {
        Function.getInstance().ugameLogin(activity);
    }

    /**
     * Logs out before logging in again, so the login screen opens for a possibly different
     * account.
     */
    public static void ChangeUser() {
        Function.getInstance().ugameLogout();
        Function.getInstance().ugameLogin(activity);
    }
}
