/*
 * Shows a start screen with a rays image spinning behind a play button. Tapping the button opens
 * Deck_Selection, stops the spin and plays the click sound.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.advertise.LoadAds;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

public class Play_Now_Screen extends AppCompatActivity {
    ImageView rays;
    ImageView play_now;
    Animation rotation;
    DBManager dbManager;
    private LoadAds loadAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_now_screen);
        loadAds = LoadAds.getInstance(Play_Now_Screen.this);
        rays = findViewById(R.id.rays);
        // The loaded rotation's duration is set to 5000 ms here, so one run takes five seconds
        // whatever the animation resource specifies.
        rotation = AnimationUtils.loadAnimation(Play_Now_Screen.this, R.anim.rotetion);
        // you can set the duration here
        rotation.setDuration(5000);

        // then you use the animation like this
        rays.startAnimation(rotation);
        play_now = findViewById(R.id._play_now);
        play_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Play_Now_Screen.this, Deck_Selection.class);
                startActivity(in);
                // The spin is stopped in two ways, by clearing the view's animation and by
                // cancelling the Animation, once the next screen has been started. The sound is
                // tried last, and a failure is only logged.
                rays.clearAnimation();
                rotation.cancel();
                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
