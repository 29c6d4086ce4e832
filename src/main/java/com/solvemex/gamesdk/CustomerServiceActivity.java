package com.solvemex.gamesdk;

import android.app.Activity;

/**
 * The platform's customer-service page, shown like the deposit page.
 */
public class CustomerServiceActivity extends DepositsActivity {

	/**
	 * Uses the same web screen as deposits, with the customer-service URL and no extra parameters.
	 */
	public static void customer(Activity activity) {
		open(activity, CustomerServiceActivity.class, "p7725_customer_url");
	}
}
