// Stand-in for Play Games: Play services are missing, so no screen can show these intents.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            Log.i("Games", "unlock " + id);
        }

        /**
         * Returns an empty Intent, unlike Play Games, whose intent opens the achievements screen.
         */
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent();
        }
    }

    public static class Leaderboards {
        public static void submitScore(GoogleApiClient client, String id, long score) {
            Log.i("Games", "score " + score + " to " + id);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String id) {
            return new Intent().putExtra("leaderboardId", id);
        }
    }
}
