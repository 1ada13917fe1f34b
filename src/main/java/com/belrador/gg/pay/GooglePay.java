/*
 * Runs in-app purchases through one shared IabHelper and reports each stage to a server and to the
 * game. InitGooglePay stores the activity and callback and starts helper setup, which queries
 * inventory on success. buySth saves the order details in the temp fields, posts a started status
 * and launches the purchase flow. The host activity must pass results to onActivityResult, which
 * hands them to the helper so the purchase listener fires, posts the outcome, calls the callback
 * and, on success, sends the saved price to tracking.
 */
package com.belrador.gg.pay;

import android.app.Activity;
import android.content.Intent;

import com.belrador.fb.FacebookClass;
import com.belrador.gamesdk.HttpUtils;
import com.belrador.gamesdk.UgameLog;
import com.belrador.gg.pay.util.IabHelper;
import com.belrador.gg.pay.util.IabResult;
import com.belrador.gg.pay.util.Inventory;
import com.belrador.gg.pay.util.Purchase;
import com.belrador.track.UMGameClass;
import com.belrador.track.appsflyerClass;

public class GooglePay {
	/**
	 * Lazily created by getInstance; every caller shares this one object and so one set of
	 * pending-order fields.
	 */
	private static GooglePay instance;
	Activity act;
	GooglePayCallback callback;
	IabHelper mHelper;
	/**
	 * Details of the latest buySth call; each call overwrites them and http_buy and the purchase
	 * listener read them later, so only one order is tracked at a time.
	 */
	String temp_uid;
	String temp_sku;
	String temp_price;
	String temp_rolename;
	String temp_sid;
	/**
	 * Request code given to launchPurchaseFlow; onActivityResult forwards only results that carry
	 * this same code.
	 */
	int requset_googlepay;

	public static GooglePay getInstance() {
		if (instance == null) {
			instance = new GooglePay();
		}
		return instance;
	}

	/**
	 * Maps the helper's response code to fixed text, e.g. a result with response 7 yields "Item
	 * Already Owned"; any code not listed yields "Unknown IAB Helper Error".
	 */
	String GetErrorMessage(IabResult result) {
		String message = "";
		switch (result.getResponse()) {
		case 6:
			message = "Error";
			break;
		case 1:
			message = "User Canceled";
			break;
		case 2:
			message = "Unknown";
			break;
		case 3:
			message = "Billing Unavailable";
			break;
		case 5:
			message = "Developer Error";
			break;
		case 0:
			message = "OK";
			break;
		case 4:
			message = "Item unavailable";
			break;
		case 7:
			message = "Item Already Owned";
			break;
		case -1002:
			message = "Bad response received";
			break;
		case -1004:
			message = "Send intent failed";
			break;
		case -1009:
			message = "Subscriptions not available";
			break;
		case -1008:
			message = "Unknown error";
			break;
		case -1006:
			message = "Unknown purchase response";
			break;
		case -1010:
			message = "Invalid consumption attempt";
			break;
		case -1005:
			message = "User cancelled";
			break;
		case -1003:
			message = "Purchase signature verification failed";
			break;
		case -1007:
			message = "Missing token";
			break;
		case -1001:
			message = "Remote exception during initialization";
			break;
		default:
			message = "Unknown IAB Helper Error";
		}

		return message;
	}

	/**
	 * Must run before buySth, since it sets act, callback and mHelper. A failed setup is reported
	 * through initGooglePayError, and exceptions thrown while starting setup are discarded.
	 */
	public void InitGooglePay(Activity act, String Base64_KEY,
			GooglePayCallback callback) {
		this.act = act;
		this.callback = callback;
		mHelper = new IabHelper(this.act, Base64_KEY);
		mHelper.enableDebugLogging(true);

		logSth("Starting setup.");
		try {
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					logSth("Setup finished.");

					if (!result.isSuccess()) {
						logSth("initGooglePayError" + result);
						GooglePay.this.callback.initGooglePayError(GetErrorMessage(result));
						return;
					}

					// Stops here if the helper has been cleared before this asynchronous callback
					// runs.
					if (mHelper == null)
						return;

					logSth("Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Only logs the outcome; the inventory contents are not read, so owned items are not consumed
	 * here.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			logSth("Query inventory finished.");

			if (mHelper == null)
				return;

			if (result.isFailure()) {
				logSth("Failed to query inventory: " + result);
				return;
			}

			logSth("Query inventory was successful.");
		}
	};

	/**
	 * Reached through handleActivityResult. Failure posts status -1 with the error text; success
	 * posts status 1 with the order id, hands the Purchase to the game, then reports temp_price to
	 * the tracking classes.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				logSth("Error purchasing11: " + result.getMessage());
				http_buy(-1, "", GetErrorMessage(result));
				callback.PayError(GetErrorMessage(result));
				return;
			} else {
				logSth("Purchase successful.");
				String orderId = purchase.getOrderId();
				String productId = purchase.getSku();
				long purchaseTime = purchase.getPurchaseTime();
				http_buy(1, orderId, "");
				callback.PaySuccess(orderId, productId, purchaseTime, purchase);
				appsflyerClass.getInstance().TrackPurchase(temp_price);
				// Double.parseDouble throws NumberFormatException when temp_price is not numeric,
				// so the price given to buySth must be a number for tracking to complete.
				UMGameClass.getInstance().pay(Double.parseDouble(temp_price));
				FacebookClass.getInstance().EVENT_NAME_PURCHASED(Double.parseDouble(temp_price));
			}

		}
	};

	/**
	 * Starts consumption of a finished purchase; the result only reaches mConsumeFinishedListener,
	 * which logs it and does not notify the game.
	 */
	public void buySkuConsumeAysc(Purchase p) {
		mHelper.consumeAsync(p, mConsumeFinishedListener);
	}

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			logSth("Consumption finished. Purchase: " + purchase + ", result: "
					+ result);
			if (mHelper == null)
				return;

			if (result.isSuccess()) {
				logSth("Consumption successful. Provisioning.");
			} else {
				logSth("Error while consuming: " + result);
			}
			logSth("End consumption flow.");
		}
	};

	public void buySth(String uid, String sku, String price, int requset,
			String rolename, String sid) {
		this.temp_uid = uid;
		this.temp_sku = sku;
		this.temp_price = price;
		this.temp_rolename = rolename;
		this.temp_sid = sid;
		this.requset_googlepay = requset;
		// If the helper is missing or reports no subscription support, the purchase is refused
		// with status -2 and PayError instead of launching.
		if (mHelper != null && mHelper.subscriptionsSupported()) {
			logSth("buy:" + sku + " price:" + price);
			// Status 0 records that the purchase flow is about to start.
			http_buy(0, "", "");
			mHelper.launchPurchaseFlow(act, sku, requset, mPurchaseFinishedListener);
		} else {
			http_buy(-2, "", "Error checking for billing v3 support");
			callback.PayError("Error checking for billing v3 support");
			logSth("mHelper==null cannot buy");
		}
	}

	/**
	 * Posts on a new thread so the network call stays off the calling thread. The temp fields are
	 * read when the thread runs, not when http_buy is called; exceptions are printed and dropped.
	 */
	public void http_buy(final int payStatus, final String orderId,
			final String failReason) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpUtils.http_pay(temp_uid, temp_rolename, temp_sid,
							temp_sku, temp_price, orderId, failReason,
							payStatus);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void logSth(String sth) {
		UgameLog.UgameSDKLog(sth);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		logSth("GooglePayonActivityResult" + "(" + requestCode + ","
				+ resultCode + "," + data);
		if (mHelper == null)
			return;
		// Before any buySth call this field is 0, so only a result with request code 0 would be
		// forwarded then.
		if (requset_googlepay == requestCode) {
			mHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();
		return true;
	}

}
