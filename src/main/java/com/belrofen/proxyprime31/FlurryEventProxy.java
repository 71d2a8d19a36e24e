/*
 * Parses a JSON array of event descriptions that arrives as one string and replays each event to
 * the Flurry plugin. For each element, the isTimed flag and whether a parameters object is present
 * choose one of four FlurryPlugin logging calls. Parameter values are put into a string-to-string
 * HashMap.
 */
package com.belrofen.proxyprime31;

import com.belrofen.flap.util.FLAPLog;
import com.prime31.FlurryPlugin;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlurryEventProxy {

	public static void batchFlurryEvents(String json) {
		JSONArray jsonEvents;
		try {
			FLAPLog.verbose(FlurryEventProxy.class, "recieved JSON "+json);
			jsonEvents = new JSONArray(json);
			for (int i= 0; i < jsonEvents.length(); i++) {
				final JSONObject jsonRef = jsonEvents.getJSONObject(i);
				final boolean isTimed = jsonRef.getBoolean("isTimed");
				final String eventName = jsonRef.getString("eventName");
				
				// A new map is made for each event, so parameters never carry over from one event
				// to the next.
				HashMap<String, String> map = new HashMap<String, String>();
				
				if (jsonRef.has("parameters")) {
					JSONObject jsonParams = jsonRef.getJSONObject("parameters");
					
					Iterator<String> jsonIter = jsonParams.keys();
					while (jsonIter.hasNext()) {
						String key = jsonIter.next();
						// On Android, getString converts values that are not strings, so a
						// parameter of 5 arrives as "5".
						map.put(key, jsonParams.getString(key));
					}
					if (isTimed) {
						FLAPLog.verbose(FlurryEventProxy.class, "calling logTimedEventWithParams(" + eventName + ")");
						FlurryPlugin.instance().logTimedEventWithParams(eventName, 
									map);						
					}else {
						FLAPLog.verbose(FlurryEventProxy.class, "calling logEventWithParams(" + eventName + ")");
						FlurryPlugin.instance().logEventWithParams(eventName, 
									map);						
					}
				}else {
					if (isTimed) {
						FLAPLog.verbose(FlurryEventProxy.class, "calling logTimedEvent(" + eventName + ")");
						FlurryPlugin.instance().logTimedEvent(eventName); 
					}else {
						FLAPLog.verbose(FlurryEventProxy.class, "calling logEvent(" + eventName + ")");
						FlurryPlugin.instance().logEvent(eventName); 
					}
				}
				FLAPLog.verbose(FlurryEventProxy.class, "...OK");
			}
			
		} catch (JSONException e) {
			// A single JSONException, such as a missing isTimed or eventName key, ends the whole
			// loop. Events already logged stay logged, the remaining events are skipped, and only
			// a stack trace is printed.
			e.printStackTrace();
		}
	}	
}
