// Stand-in for the Facebook SDK (its services can't be reached in this build): the parsed body of a Graph request, null on failure.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject json;

	public GraphResponse(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJSONObject() {
		return json;
	}
}
