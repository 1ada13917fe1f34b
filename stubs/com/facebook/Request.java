// Stand-in for the Facebook Android SDK 3 class Request: graph requests answer from LocalProfile.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collection;

public class Request {
	public interface Callback { void onCompleted(Response response); }
	public interface GraphUserCallback { void onCompleted(GraphUser user, Response response); }

	private final Session session;
	private final String path;
	private final Bundle params;
	private final boolean post;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		path = graphPath.replaceFirst("^/", "");
		params = parameters;
		post = httpMethod == HttpMethod.POST;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, "me", null, null, r -> callback.onCompleted(
				r.getGraphObject() == null ? null : new GraphUser(r.getGraphObject().getInnerJSONObject()), r));
	}

	public static void executeBatchAndWait(Request... requests) { executeBatchAndWait(Arrays.asList(requests)); }

	/**
	 * Returns nothing, unlike the SDK, which returns the list of responses; here each callback
	 * runs in turn on the calling thread.
	 */
	public static void executeBatchAndWait(Collection<Request> requests) {
		for (Request r : requests) r.callback.onCompleted(r.answer());
	}

	/** Answers on a background thread and calls back on the main looper. */
	public void executeAsync() {
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Response r = answer();
			main.post(() -> callback.onCompleted(r));
		}).start();
	}

	/**
	 * Only me, fql and posts to me/photos get an answer, and any other path gets an error
	 * response, where the SDK would make a network call.
	 */
	private Response answer() {
		if (session == null || !session.isOpened()) return error("No open session");
		JSONObject o = new JSONObject();
		try {
			if (post && path.equals("me/photos")) {
				LocalProfile.posts.add(params);
				o.put("id", LocalProfile.newId());
			} else if (post) {
				return error("Cannot post to " + path);
			} else if (path.equals("me")) {
				if (LocalProfile.userId == null) return error("No user is signed in");
				o.put("id", LocalProfile.userId).put("name", LocalProfile.userName);
			} else if (path.equals("fql")) {
				JSONArray data = new JSONArray();
				for (String[] f : LocalProfile.friends) data.put(new JSONObject().put("uid", f[0]).put("name", f[1]));
				o.put("data", data);
			} else {
				return error("Unknown path " + path);
			}
		} catch (JSONException e) {
			return error(e.getMessage());
		}
		return new Response(new GraphObject(o), null);
	}

	private static Response error(String message) { return new Response(null, new FacebookRequestError(message)); }
}
