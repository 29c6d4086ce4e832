// Stand-in for the Facebook SDK (its services can't be reached in this build): a link to share.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

/**
 * A null URL passed to setContentUrl or setImageUrl throws here, whereas the Facebook SDK's
 * builder simply stores it.
 */
public class ShareLinkContent extends ShareContent {
	private ShareLinkContent(Bundle extras) {
		super(extras);
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder setContentUrl(Uri contentUrl) {
			extras.putString("contentUrl", contentUrl.toString());
			return this;
		}

		public Builder setContentTitle(String contentTitle) {
			extras.putString("contentTitle", contentTitle);
			return this;
		}

		public Builder setContentDescription(String contentDescription) {
			extras.putString("contentDescription", contentDescription);
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			extras.putString("imageUrl", imageUrl.toString());
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(extras);
		}
	}
}
