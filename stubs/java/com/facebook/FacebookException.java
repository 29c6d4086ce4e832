// Stand-in for the Facebook SDK (its services can't be reached in this build): an error reported by a dialog or login.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
