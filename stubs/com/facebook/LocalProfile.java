// Stand-in for the Facebook Android SDK 3: the local profile that graph requests answer from.
// It starts empty. Tests or the program's start set userId and userName (the signed-in user) and
// call addFriend; posts holds the params of every photo posted to me/photos.
package com.facebook;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalProfile {
	public static String userId, userName;
	/** Friends as {id, name} pairs. */
	public static final List<String[]> friends = new CopyOnWriteArrayList<>();
	public static final List<Bundle> posts = new CopyOnWriteArrayList<>();
	private static long lastId = 100000;

	public static void addFriend(String id, String name) { friends.add(new String[] {id, name}); }

	/** A new id for a post or an app request. */
	public static synchronized String newId() { return String.valueOf(++lastId); }
}
