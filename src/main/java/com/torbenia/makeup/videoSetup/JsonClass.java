/*
 * Fetches a URL with a blocking HTTP GET through Apache HttpClient and parses the whole response
 * body as one JSON object, returning null when either the request or the parse fails.
 */
package com.torbenia.makeup.videoSetup;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JsonClass {
	/**
	 * Runs on the calling thread, so callers such as the AsyncTasks in Video_List call it from a
	 * background thread.
	 */
	public JSONObject getResponse(String url) {
		JSONObject jObj = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			HttpResponse httpResponse = httpclient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			try {

				jObj = new JSONObject(result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		
		// A null result does not say whether the network call or the JSON parse failed, because
		// both only print their stack trace.
		return jObj;
	}
}
