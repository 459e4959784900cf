/*
 * Shows a splash screen with a rotating rays image while crash reporting, the ad loader and the
 * local database are set up. When the table checked through fetch2 is empty, which marks a first
 * launch, it seeds it with one insert. After 3000 ms a main-thread handler opens Play_Now_Screen,
 * stops the animation and finishes this activity, so back does not return to the splash.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.advertise.LoadAds;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Splash_Screen extends AppCompatActivity {
    /**
     * The delay before leaving the splash, in milliseconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    ImageView rays;
    Animation rotation;
    private LoadAds loadAds;
    DBManager dbManager;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before the layout, ads and database work, so failures in those
        // steps can be reported.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.splash_screen);
        loadAds = LoadAds.getInstance(this);
        rays = findViewById(R.id.rays);
        rotation = AnimationUtils.loadAnimation(this, R.anim.rotetion);
        // The duration set here overrides the one in the animation resource, making one rotation
        // take 5000 ms.
        rotation.setDuration(5000);
        rays.startAnimation(rotation);

        dbManager = new DBManager(Splash_Screen.this);
        dbManager.open();
        Cursor cursor = dbManager.fetch2();

        // A zero count is the only case that triggers the seed insert, so later launches leave
        // existing rows alone.
        if (cursor.getCount() == 0) {
            System.out.println("====>>>+++11");
            dbManager.insert();
        }
        cursor.close();

        // A Handler made with no Looper argument uses the looper of the current thread, here the
        // main thread, so run() can start an activity and touch views.
        handler.postDelayed(new Runnable() {

            /*
             * Opens the main screen once the splash delay has passed.
             */

            @Override
            public void run() {
                    Intent i = new Intent(Splash_Screen.this, Play_Now_Screen.class);

                    startActivity(i);
                    // The rotation is stopped before finish() so the animation does not keep
                    // running on a screen that is being torn down.
                    rays.clearAnimation();
                    rotation.cancel();
                    finish();

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Leaving the splash before the delay ends cancels the switch to the main screen. The database
     * opened for the seed check is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        dbManager.close();
    }

}
