// Stand-in for the Facebook SDK (its services can't be reached in this build): an access token and the current one.
package com.facebook;

public class AccessToken {
	private static AccessToken current;
	private final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}
}
