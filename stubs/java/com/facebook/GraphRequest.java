// Stand-in for the Facebook SDK (its services can't be reached in this build): a Graph API GET run on a background thread, answered on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Ignores the HTTP method argument and always sends a GET, with the parameters and the token in
 * the query string, unlike the Facebook SDK, which uses the method it is given; any failure yields
 * a response whose JSON is null and which carries no error.
 */
public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final Bundle parameters;
	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	public void executeAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject json = fetch();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onCompleted(new GraphResponse(json));
					}
				});
			}
		}).start();
	}

	private static void append(StringBuilder query, String key, String value) throws Exception {
		if (query.length() > 0) {
			query.append('&');
		}
		query.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}

	private JSONObject fetch() {
		try {
			StringBuilder query = new StringBuilder();
			for (String key : parameters.keySet()) {
				append(query, key, String.valueOf(parameters.get(key)));
			}
			if (accessToken != null && accessToken.getToken() != null) {
				append(query, "access_token", accessToken.getToken());
			}
			String base = System.getProperty("facebook.graph.url", "https://graph.facebook.com");
			HttpURLConnection connection = (HttpURLConnection) new URL(base + graphPath + "?" + query).openConnection();
			try {
				if (connection.getResponseCode() / 100 != 2) {
					return null;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line).append('\n');
				}
				reader.close();
				return new JSONObject(body.toString());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
