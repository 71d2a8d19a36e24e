// Stand-in for the Ralbetia SDK's request parameters: the ids that Ralbetia keeps.
package com.ralbetia;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

class ParamsBuilder {

    static void addDefaults(List<BasicNameValuePair> params) {
        add(params, "app_key", Ralbetia.appKey);
        add(params, "user_id", Ralbetia.userId);
        if (Ralbetia.advertisingId != null) {
            params.add(new BasicNameValuePair("advertising_id", Ralbetia.advertisingId));
            params.add(new BasicNameValuePair("limit_ad_tracking", String.valueOf(Ralbetia.limitAdTracking)));
        }
    }

    private static void add(List<BasicNameValuePair> params, String name, String value) {
        if (value != null) {
            params.add(new BasicNameValuePair(name, value));
        }
    }
}
