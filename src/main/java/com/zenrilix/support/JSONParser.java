package com.zenrilix.support;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Holds a shared static stream and JSON text, the string starting empty.
 */
public class JSONParser {
	
	static InputStream is = null;
	static String json = "";

	/**
	 * GETs the URL and parses the reply as a JSON object, leaving the stream in is and the text in
	 * json. Returns null, after logging, when the request or the parse fails.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			is = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
			reader.close();
			json = sb.toString();
			return new JSONObject(json);
		} catch (IOException | JSONException e) {
			Log.e("JSONParser", "Could not get JSON from " + url, e);
			return null;
		}
	}
}
