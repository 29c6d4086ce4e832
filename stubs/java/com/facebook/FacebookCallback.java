// Stand-in for the Facebook SDK (its services can't be reached in this build): receives the outcome of a dialog or login.
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
