// Stand-in for the Facebook SDK (its services can't be reached in this build): the result of a share dialog.
package com.facebook.share;

public interface Sharer {
	class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		public String getPostId() {
			return postId;
		}
	}
}
