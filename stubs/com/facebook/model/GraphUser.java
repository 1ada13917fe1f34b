// Stand-in for the Facebook Android SDK 3 type GraphUser.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {
	public GraphUser(JSONObject json) { super(json); }
	public String getId() { return (String) getProperty("id"); }
	public String getName() { return (String) getProperty("name"); }
}
