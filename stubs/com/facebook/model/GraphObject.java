// Stand-in for the Facebook Android SDK 3 type GraphObject: a JSON object from the graph.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
	private final JSONObject json;

	public GraphObject(JSONObject json) { this.json = json; }
	public Object getProperty(String name) { return json.opt(name); }
	public JSONObject getInnerJSONObject() { return json; }
}
