// Stand-in for the Facebook SDK (its services can't be reached in this build): hands activity results to the callback registered for their request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	public interface ResultReader<R> {
		R read(Intent data);
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private static class Entry<R> {
		final FacebookCallback<R> callback;
		final ResultReader<R> reader;

		Entry(FacebookCallback<R> callback, ResultReader<R> reader) {
			this.callback = callback;
			this.reader = reader;
		}

		/**
		 * The stub picks the outcome: an error extra wins, RESULT_OK means success, else cancel;
		 * the Facebook SDK parses each feature's result itself.
		 */
		void deliver(int resultCode, Intent data) {
			if (data.hasExtra("error")) {
				callback.onError(new FacebookException(data.getStringExtra("error")));
			} else if (resultCode == Activity.RESULT_OK) {
				callback.onSuccess(reader.read(data));
			} else {
				callback.onCancel();
			}
		}
	}

	private final Map<Integer, Entry<?>> entries = new HashMap<Integer, Entry<?>>();

	public <R> void register(int requestCode, FacebookCallback<R> callback, ResultReader<R> reader) {
		entries.put(requestCode, new Entry<R>(callback, reader));
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Entry<?> entry = entries.get(requestCode);
		if (entry == null) {
			return false;
		}
		entry.deliver(resultCode, data == null ? new Intent() : data);
		return true;
	}
}
