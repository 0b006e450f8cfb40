/*
 * Starts the interstitial load only when FbAd's shared instance has none yet, so returning to this
 * screen does not start a second load. Both buttons start their screen without finishing this one.
 */
package com.ad.rakshabandhanphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The start: begins loading the interstitial once, then opens the frame list or the saved
 * pictures.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (FbAd.getInstance().interstitial == null) {
            FbAd.getInstance().loadintertialads(getApplicationContext());
        }
        findViewById(R.id.btnStart).setOnClickListener(v -> startActivity(new Intent(this, FrameListActivity.class)));
        findViewById(R.id.btnCreation).setOnClickListener(v -> startActivity(new Intent(this, CreationActivity.class)));
    }
}
