// Stand-in for the Facebook SDK (its services can't be reached in this build): an app invite.
package com.facebook.share.model;

import android.os.Bundle;

public class AppInviteContent extends ShareContent {
	private AppInviteContent(Bundle extras) {
		super(extras);
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder setApplinkUrl(String applinkUrl) {
			extras.putString("applinkUrl", applinkUrl);
			return this;
		}

		public AppInviteContent build() {
			return new AppInviteContent(extras);
		}
	}
}
