/*
 * Receives purchase outcomes and setup failures from GooglePay, with error text from
 * GetErrorMessage.
 */
package com.belrador.gg.pay;

import com.belrador.gg.pay.util.Purchase;

public interface GooglePayCallback {
	public void PaySuccess(String orderId, String productId, long purchaseTime,
			Purchase p);

	public void PayError(String statue);

	public void initGooglePayError(String statue);
}
