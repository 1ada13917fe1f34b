// Stand-in for the Facebook Android SDK 3 class AppEventsLogger: events go to the log.
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	AppEventsLogger() {}

	public static void activateApp(Context context) {
		Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
		Log.i("AppEventsLogger", "purchase " + amount + " " + currency.getCurrencyCode());
	}
}
