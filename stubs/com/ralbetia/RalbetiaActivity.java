// Stand-in for the Ralbetia SDK's ad screen: a plain screen that names the ad's URL, and reports
// OK through Ralbetia.setStatus once it closes.
package com.ralbetia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class RalbetiaActivity extends Activity {

    static final String EXTRA_PLACEMENT_ID = "placementId";
    static final String EXTRA_URL = "url";

    static void launch(Activity activity, String placementId, boolean isInterstitial, String url) {
        Log.i("RalbetiaActivity", "launch " + placementId + " " + url);
        activity.startActivity(new Intent(activity, RalbetiaActivity.class)
                .putExtra(EXTRA_PLACEMENT_ID, placementId).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(EXTRA_URL));
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            Ralbetia.setStatus(Ralbetia.Status.OK);
        }
    }
}
