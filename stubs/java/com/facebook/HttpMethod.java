// Stand-in for the Facebook SDK (its services can't be reached in this build): the HTTP method of a Graph request.
package com.facebook;

public enum HttpMethod {
	/**
	 * Only GET; the SDK also has POST and DELETE.
	 */
	GET
}
