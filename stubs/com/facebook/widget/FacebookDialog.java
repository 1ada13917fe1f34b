// Stand-in for the Facebook Android SDK 3 class FacebookDialog: the Facebook app is absent, so the
// native share dialog can never be presented.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.Collection;

public class FacebookDialog {
	public enum ShareDialogFeature { SHARE_DIALOG, PHOTOS }

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);
		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {}

	/**
	 * Setters ignore their arguments, and build gives a dialog that shows nothing.
	 */
	public static class ShareDialogBuilder {
		public ShareDialogBuilder(Activity activity) {}
		public ShareDialogBuilder setCaption(String caption) { return this; }
		public ShareDialogBuilder setDescription(String description) { return this; }
		public ShareDialogBuilder setLink(String link) { return this; }
		public ShareDialogBuilder setName(String name) { return this; }
		public ShareDialogBuilder setPicture(String picture) { return this; }
		public FacebookDialog build() { return new FacebookDialog(); }
	}

	public static class PhotoShareDialogBuilder {
		public PhotoShareDialogBuilder(Activity activity) {}
		public PhotoShareDialogBuilder addPhotos(Collection<Bitmap> photos) { return this; }
		public FacebookDialog build() { return new FacebookDialog(); }
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) { return false; }
	/**
	 * Starts no activity, unlike the SDK, which opens the Facebook app's share dialog.
	 */
	public PendingCall present() { return new PendingCall(); }
	public static String getNativeDialogPostId(Bundle result) { return result.getString("post_id"); }
	public static String getNativeDialogCompletionGesture(Bundle result) { return result.getString("completion_gesture"); }
	public static boolean getNativeDialogDidComplete(Bundle result) { return result.getBoolean("did_complete"); }
}
