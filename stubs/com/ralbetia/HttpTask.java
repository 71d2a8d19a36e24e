// Stand-in for the Ralbetia SDK's HTTP request: a real GET off the main thread, answered on the
// main thread. The system property ralbetia.server (scheme://host:port) replaces the URL's scheme
// and host, so that runs and tests reach a server on this machine.
package com.ralbetia;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

class HttpTask {

    interface HttpCallback {
        void onResponse(JSONObject result);

        /** @param status the HTTP status, 0 when no answer came */
        void onError(int status);
    }

    private final String name;

    HttpTask(String name) {
        this.name = name;
    }

    static String buildUrl(String base, List<BasicNameValuePair> params) {
        StringBuilder url = new StringBuilder(base);
        try {
            for (int i = 0; i < params.size(); i++) {
                url.append(i == 0 ? '?' : '&').append(URLEncoder.encode(params.get(i).getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(params.get(i).getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }

    void execute(final String url, final List<BasicNameValuePair> headers, final HttpCallback callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                int status = 0;
                JSONObject body = null;
                try {
                    String server = System.getProperty("ralbetia.server");
                    String target = server == null ? url : server + url.replaceFirst("^[a-z]+://[^/]+", "");
                    HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                    for (BasicNameValuePair header : headers) {
                        connection.setRequestProperty(header.getName(), header.getValue());
                    }
                    status = connection.getResponseCode();
                    if (status / 100 == 2) {
                        body = new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
                    }
                } catch (Exception e) {
                    Log.w("HttpTask", name + ": " + e);
                }
                final int finalStatus = status;
                final JSONObject finalBody = body;
                mainThread.post(new Runnable() {
                    public void run() {
                        if (finalBody != null) {
                            callback.onResponse(finalBody);
                        } else {
                            callback.onError(finalStatus);
                        }
                    }
                });
            }
        }).start();
    }
}
