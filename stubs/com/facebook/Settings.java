// Stand-in for the Facebook Android SDK 3 class Settings.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class Settings {
	static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

	public static void addLoggingBehavior(LoggingBehavior behavior) { loggingBehaviors.add(behavior); }
}
