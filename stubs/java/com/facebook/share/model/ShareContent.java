// Stand-in for the Facebook SDK (its services can't be reached in this build): content whose fields become the dialog intent's extras.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
	private final Bundle extras;

	ShareContent(Bundle extras) {
		this.extras = extras;
	}

	public Bundle toBundle() {
		return extras;
	}
}
