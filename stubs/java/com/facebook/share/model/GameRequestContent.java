// Stand-in for the Facebook SDK (its services can't be reached in this build): a game request to some recipients.
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GameRequestContent extends ShareContent {
	private GameRequestContent(Bundle extras) {
		super(extras);
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder setTitle(String title) {
			extras.putString("title", title);
			return this;
		}

		public Builder setMessage(String message) {
			extras.putString("message", message);
			return this;
		}

		public Builder setRecipients(List<String> recipients) {
			extras.putStringArrayList("recipients", new ArrayList<String>(recipients));
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(extras);
		}
	}
}
