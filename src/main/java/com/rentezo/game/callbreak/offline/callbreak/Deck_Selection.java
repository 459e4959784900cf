/*
 * Runs the screen where the player picks a game table and earns free chips from a timed bonus box,
 * a share button and a rewarded video. onCreate wires the views, creates hidden chip images inside
 * each reward source and records where those sources and the chip counter sit on screen, then
 * resumes both countdowns from the times saved in PreferenceManager. Each countdown ticks on a
 * Timer thread, hops to the UI thread, and saves the remaining seconds every tick. Collecting a
 * reward adds to the stored chip total, flies 13 chips toward the counter, and then restarts that
 * countdown.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.utils.AppData;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is both the click listener for every button and the listener for the rewarded video
 * ad, so all taps and ad callbacks end up in this one class.
 */
public class Deck_Selection extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    TextView userChips,txtWhatsAppTime,txtMagicBoxTime,txtGet,txtFreeChipsAmount;
    ImageView play_game,deck_1;
    RelativeLayout btn_share;
    ImageView deck_2,chips_lay;
    ImageView deck_3;
    ImageView btn_gift;
    ImageView imgMindiAd;
    ImageView imgTinpattiAd,imgMagicBox;
    RelativeLayout chips;
    FrameLayout bootAnimationChipsLayout;
    RelativeLayout magicBoxLayout,whats_chips;
    private Button btnSettings,btn_watchAd;
    private Button btn_rate;
    private AppData myData;
    private SettingsLayout settingsLayout;

    private Timer magicBoxTimer,whatsappTimer;
    /**
     * Remaining seconds of each countdown, shared by the timer ticks and the collect handlers and
     * mirrored to preferences so a new instance can resume them.
     */
    private long magicBoxTime = 0,whatsappTime = 0;
    /**
     * Both durations are in seconds, because the timers tick once every 1000 ms; 300 shows as
     * 05:00.
     */
    private final long MAGIC_BOX_TIME_DURATION = 300;
    /**
     * 1800 seconds shows as 30:00 on the share countdown.
     */
    private final long WHATS_APP_TIME_DURATION = 1800;
    /**
     * Each array holds 13 chip images; the flight animations stagger them by index.
     */
    private ImageView[] magicBoxAnimationChips = new ImageView[13];
    private ImageView[] whatsAppAnimationChips = new ImageView[13];
    private ImageView[] bootAnimationChips = new ImageView[13];
    /**
     * Window positions as [x, y], filled on every layout pass and used to work out how far the
     * chips fly.
     */
    private int[] userChipsCoordinates = new int[2];
    private int[] magicBoxCoordinates = new int[2];
    private int[] whatsappCoordinates = new int[2];

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set in onRewarded and read and cleared in onRewardedVideoAdClosed, so the toast shows only
     * after a reward was granted.
     */
    private boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deck_select_screen);
        btn_watchAd = findViewById(R.id.btn_watchAd);
        play_game = findViewById(R.id.play_game);
        deck_1 = findViewById(R.id.deck_1);
        deck_2 = findViewById(R.id.deck_2);
        deck_3 = findViewById(R.id.deck_3);
        btnSettings   = findViewById(R.id.btnSettings);
        btn_share    = findViewById(R.id.btn_share);
        btn_rate     = findViewById(R.id.btn_rate);
        btn_gift     = findViewById(R.id.btn_gift);
        imgTinpattiAd = findViewById(R.id.imgTinpattiAd);
        imgMindiAd = findViewById(R.id.imgMindiAd);
        txtGet = findViewById(R.id.txtGet);
        txtMagicBoxTime = findViewById(R.id.txtMagicBoxTime);
        txtWhatsAppTime = findViewById(R.id.txtWhatsAppTime);
        // Looks up the same id as btn_gift, so imgMagicBox and btn_gift are the same view.
        imgMagicBox = findViewById(R.id.btn_gift);
        txtFreeChipsAmount = findViewById(R.id.txtFreeChipsAmount);
        magicBoxLayout = findViewById(R.id.magicBoxLayout);
        chips = findViewById(R.id.chips);
        chips_lay = findViewById(R.id.chips_lay);
        bootAnimationChipsLayout = findViewById(R.id.bootAnimationChipsLayout);
        myData = AppData.getInstance();
        userChips = findViewById(R.id.txtUserChipsMain);
        userChips.setTypeface(PreferenceManager.game_fonts);
        userChips.setText(myData.getFormattedChips(PreferenceManager.getUserChips()));

        // The listener is set before the first load so the load and reward callbacks reach this
        // activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        txtGet.setTypeface(PreferenceManager.game_fonts);
        txtFreeChipsAmount.setTypeface(PreferenceManager.game_fonts);
        txtMagicBoxTime.setTypeface(PreferenceManager.game_fonts);
        txtWhatsAppTime.setTypeface(PreferenceManager.game_fonts);
        settingsLayout = new SettingsLayout(Deck_Selection.this);

        // All three arrays have length 13, so the boot array's length bounds the loop for each.
        // Each chip is added to its source layout at the layout's origin and hidden until an
        // animation shows it.
        for(int i = 0; i < bootAnimationChips.length; i++)
        {
            whatsAppAnimationChips[i] = new ImageView(this);
            whatsAppAnimationChips[i].setImageResource(R.drawable.ic_chips);
            btn_share.addView(whatsAppAnimationChips[i]);
            whatsAppAnimationChips[i].setVisibility(View.GONE);


            magicBoxAnimationChips[i] = new ImageView(this);
            magicBoxAnimationChips[i].setImageResource(R.drawable.ic_chips);
            chips.addView(magicBoxAnimationChips[i]);
            magicBoxAnimationChips[i].setVisibility(View.GONE);


            bootAnimationChips[i] = new ImageView(this);
            bootAnimationChips[i].setImageResource(R.drawable.ic_chips);
            bootAnimationChipsLayout.addView(bootAnimationChips[i]);
            bootAnimationChips[i].setVisibility(View.GONE);
        }

        // Positions are not known until layout, so they are read in this listener; it stays
        // registered and refreshes them on each layout pass.
        chips_lay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chips_lay.getLocationInWindow(userChipsCoordinates);
                chips.getLocationInWindow(magicBoxCoordinates);
                btn_share.getLocationInWindow(whatsappCoordinates);
            }
        });

        // setMagicBoxTime must run before the timer starts, because the timer counts down from the
        // magicBoxTime it sets.
        setMagicBoxTime();
        startMagicBoxTimer();

        // The share countdown resumes only once the stored share flag is 1, which the share branch
        // sets on the first share.
        if (PreferenceManager.getWhatsAppshare()==1) {
            setWhatsappTime();
            startWhatsAppTimer();
        }


        play_game.setOnClickListener(this);
        deck_1.setOnClickListener(this);
        deck_2.setOnClickListener(this);
        deck_3.setOnClickListener(this);
        btnSettings.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_rate.setOnClickListener(this);
        btn_gift.setOnClickListener(this);
        magicBoxLayout.setOnClickListener(this);
        imgTinpattiAd.setOnClickListener(this);
        imgMindiAd.setOnClickListener(this);
        btn_watchAd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the tapped view by identity; after any branch the button click
        // sound plays.
        if (v == play_game) {
            PreferenceManager.set_selectedDeck(1);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));

        }else if(v == btn_watchAd){
            // If no video has finished loading, a toast is shown instead and no new load is
            // requested here.
            if(mRewardedVideoAd.isLoaded()){
                mRewardedVideoAd.show();
            } else{
                Toast.makeText(this, "Currently no video available, Try again later.",Toast.LENGTH_LONG).show();
            }
        }
        else if (v == deck_1) {

            startActivity(new Intent(getApplicationContext(), PlayOnTable.class));
        }else if (v == deck_2) {
            PreferenceManager.set_selectedDeck(2);
            startActivity(new Intent(getApplicationContext(), PlayingScreen2Deck.class));

        }else if (v == deck_3) {
            PreferenceManager.set_selectedDeck(3);
            startActivity(new Intent(getApplicationContext(), PlayingScreen3Deck.class));
        }else if(v == imgTinpattiAd){

            redirectToAd(getResources().getString(R.string.tinpatti_ad_package));

        }else if(v == imgMindiAd){

            redirectToAd(getResources().getString(R.string.mindi_ad_package));

        }
        else if(v == btnSettings){

            settingsLayout.setVisibility(View.VISIBLE);

        }else if(v == btn_share){

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Check Out this Lovely Card Game Callbreak and experinence real fun of playing any card game." +"\n https://play.google.com/store/apps/details?id="+getPackageName());
            whatsappIntent.setType("text/plain");
            whatsappIntent.setPackage("com.whatsapp");

            // resolveActivity returns null when no installed activity handles this package and
            // type, which leads to the toast below.
            if (whatsappIntent.resolveActivity(getPackageManager()) != null) {
                // The button stays disabled until the share countdown reaches zero and turns it
                // back on.
                btn_share.setEnabled(false);
                if(PreferenceManager.getWhatsAppshare()==0){
                    PreferenceManager.setWhatsAppshare(1);
                }

                // The 5000 chips are granted 40000 ms (40 seconds) after the tap, whatever happens
                // in the share screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startWhatsAppAnimation();
                        // The counter shows the new total, the total is saved, and then
                        // animateValue counts up to it; for example 12,000 stored gives 17,000
                        // shown and saved.
                        userChips.setText("" + myData.getFormattedChips(PreferenceManager.getUserChips() + 5000));
                        PreferenceManager.setUserChips(PreferenceManager.getUserChips() + 5000);
                        animateValue((int) PreferenceManager.getUserChips());
                    }
                },40000);


                startActivity(whatsappIntent);
            }
            else
            {
                Toast.makeText(getApplicationContext(),"Please install whats app !!",Toast.LENGTH_LONG).show();
            }
        }else if(v == btn_rate){
            // Uses the market scheme for this app's own package; without an activity that handles
            // it, startActivity throws, and the tap does nothing.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) { }

        }else if(v == magicBoxLayout){

            // The bonus grows with the boxes already collected: 0 collected gives 250, 3 collected
            // gives 1000.
            long bonus = (PreferenceManager.getCollectedMagicBoxCount() + 1) * 250;
            animateValue((int) (PreferenceManager.getUserChips() + bonus));
            userChips.setText("" + myData.getFormattedChips(PreferenceManager.getUserChips() + bonus));
            PreferenceManager.setUserChips(PreferenceManager.getUserChips() + bonus);
            startMagicBoxAnimation();

            // Disabled right away so a second tap during the flight cannot collect the same box
            // twice; it is enabled again only when the countdown reaches zero.
            magicBoxLayout.setEnabled(false);
        }

        // Exceptions from the sound player are printed and swallowed, so a sound failure never
        // blocks the action of the tap.
        try{
            PreferenceManager.playSound.playSoundButtonClick();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The ad unit id comes from string resources; the result arrives through
     * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewardedvideo_ad),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward)
    {
        // Adds a fixed 250 chips to the stored total and refreshes the counter at once; the toast
        // waits until the ad closes.
        rewarded = true;
        PreferenceManager.setUserChips(PreferenceManager.getUserChips() + 250);
        userChips.setText(myData.getFormattedChips(PreferenceManager.getUserChips()));
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {

    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        // The next ad is requested on close so the watch button has a video ready the next time it
        // is tapped. The credit is told only when the video was watched to its reward.
        if (rewarded)
            Toast.makeText(getApplicationContext(), "Congratulations!!" + "250 " + "chips are credited to your account.", Toast.LENGTH_SHORT).show();
        rewarded = false;
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load is only logged; the next request comes from onCreate of a new screen or
        // from an ad close.
        System.out.println(">>>> error failed code::::" + i);
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Opens the store web page for the given package with a view intent, leaving the choice of app
     * that shows it to the system.
     */
    public void redirectToAd(String apppackage)
    {
        String uri = "https://play.google.com/store/apps/details?id="+apppackage;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(uri));
        startActivity(i);
    }


    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Runs an int from 0 up to endValue over 400 ms, so each reward display counts up from zero
     * and not from the previous total.
     */
    private void animateValue(final int endValue)
    {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, endValue);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame's value is posted to the UI thread before it touches the text view;
                // the same value is also written with setBetCoins.
                final long currentValue = (Integer)animator.getAnimatedValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        userChips.setText("" + myData.getFormattedChips(currentValue));
                        PreferenceManager.setBetCoins(currentValue);
                    }
                });

            }
        });
        valueAnimator.start();
    }

    /**
     * Restores the bonus box state from preferences. It either shows the box as ready to collect
     * or shows the time left and keeps the box disabled.
     */
    private void setMagicBoxTime()
    {
        magicBoxTime = PreferenceManager.getRunningMagicBoxTime();

        // A box is waiting when no time is left and more boxes have timed out than were collected;
        // for example 1 collected and 2 timed out.
        if(magicBoxTime <= 0 && PreferenceManager.getCollectedMagicBoxCount() < PreferenceManager.getTimedOutMagicBoxCount())
        {
            magicBoxLayout.setEnabled(true);
            txtMagicBoxTime.setText("Collect\nBonus");
            imgMagicBox.setImageResource(R.drawable.icon_game_gift);
        }
        else
        {
            // A saved time of exactly zero with no box waiting gets a fresh duration: 300 seconds
            // before any collection, or the collected count times 300, so 2 collected gives 600.
            if(magicBoxTime == 0)
            {
                if(PreferenceManager.getCollectedMagicBoxCount() > 0)
                    magicBoxTime = (PreferenceManager.getCollectedMagicBoxCount()) * MAGIC_BOX_TIME_DURATION;
                else
                    magicBoxTime = MAGIC_BOX_TIME_DURATION;
            }

            // The cast applies to magicBoxTime before the division; 600 seconds gives 10 minutes
            // and 0 seconds, shown as 10:00.
            int minutes = (int) magicBoxTime / 60;
            int seconds = (int) magicBoxTime % 60;
            txtMagicBoxTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            magicBoxLayout.setEnabled(false);
        }
    }

    /**
     * Starts a once-a-second countdown over magicBoxTime and also tidies up the chips left over
     * from the last collect animation.
     */
    private void startMagicBoxTimer()
    {
        // Any running timer is cancelled first so two timers never decrement the same field.
        if (magicBoxTimer != null) {
            magicBoxTimer.cancel();
            magicBoxTimer = null;
        }
        // A collect animation that ends after this screen is gone starts no timer for it.
        if (isDestroyed())
            return;

        magicBoxTimer =  new Timer();

        // After a flight the chips would otherwise stay visible at the box, so each one has its
        // animation cleared and is hidden.
        for(int i = 0; i < magicBoxAnimationChips.length; i++)
        {
            if(magicBoxAnimationChips[i].getAnimation() != null)
                magicBoxAnimationChips[i].clearAnimation();

            magicBoxAnimationChips[i].setVisibility(View.GONE);
        }

        // The first tick runs at once (delay 0) and then every 1000 ms, on the Timer thread.
        magicBoxTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the box is enabled, the timer stops itself, and the timed-out
                        // count rises so setMagicBoxTime sees a waiting box after a restart.
                        if (magicBoxTime <= 0) {
                            magicBoxLayout.setEnabled(true);
                            imgMagicBox.setImageResource(R.drawable.icon_game_gift);
                            txtMagicBoxTime.setText("Collect\nBonus");
                            try
                            {
                                PreferenceManager.playSound.magicBoxFull();
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            if (magicBoxTimer != null) {
                                magicBoxTimer.cancel();
                                magicBoxTimer = null;
                            }

                            PreferenceManager.setTimedOutMagicBoxCount(PreferenceManager.getTimedOutMagicBoxCount() + 1);
                        }
                        else
                        {
                            // The current value is shown before the decrement, so a start of 300
                            // shows 05:00 and then 04:59 on the next tick.
                            int minutes = (int) magicBoxTime / 60;
                            int seconds = (int) magicBoxTime % 60;
                            txtMagicBoxTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                            magicBoxTime--;
                        }

                        // Saved on every tick, including the final zero, so reopening the screen
                        // resumes from the last shown second.
                        PreferenceManager.setRunningMagicBoxTime(magicBoxTime);
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Flies the 13 box chips to the chip counter and then starts the next, longer countdown.
     */
    private void startMagicBoxAnimation()
    {
        // The offset is the counter position minus the box position in window pixels; a counter at
        // (40, 30) and a box at (600, 30) gives toX -560 and toY 0, so the chips fly left.
        final int toX = userChipsCoordinates[0] - magicBoxCoordinates[0];
        final int toY = userChipsCoordinates[1] - magicBoxCoordinates[1];

        try
        {
            PreferenceManager.playSound.magicBoxCollect();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        for(int i = 0; i < magicBoxAnimationChips.length; i++)
        {
            final int index = i;

            // Chips start 80 ms apart, so the last one starts 960 ms after the first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation chipAnimation = new TranslateAnimation(0, toX,
                            0, toY);
                    chipAnimation.setDuration(1000);
                    magicBoxAnimationChips[index].setVisibility(View.VISIBLE);
                    magicBoxAnimationChips[index].startAnimation(chipAnimation);

                    // After the last chip, restart the countdown
                    if(index == magicBoxAnimationChips.length - 1)
                    {
                        // The restart waits 1000 ms after the last chip starts, matching the chip
                        // flight time, so the chips land before startMagicBoxTimer hides them.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PreferenceManager.setCollectedMagicBoxCount(PreferenceManager.getCollectedMagicBoxCount() + 1);
                                // The count is raised first, so the first collection sets 2 × 300
                                // = 600 seconds, shown as 10:00.
                                magicBoxTime = (PreferenceManager.getCollectedMagicBoxCount() + 1) * MAGIC_BOX_TIME_DURATION;
                                int minutes = (int) magicBoxTime / 60;
                                int seconds = (int) magicBoxTime % 60;
                                txtMagicBoxTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                                // Decremented here because this call has already shown 10:00; the
                                // restarted timer's first tick then shows 09:59.
                                magicBoxTime--;
                                magicBoxLayout.setEnabled(false);
                                PreferenceManager.setRunningMagicBoxTime(magicBoxTime);
                                startMagicBoxTimer();
                            }
                        }, 1000);
                    }
                }
            }, i * 80);
        }
    }

    /**
     * Works like setMagicBoxTime but for the share button. A waiting reward shows 00:00 and
     * enables the button; otherwise the time left is shown and the button is disabled.
     */
    private void setWhatsappTime()
    {

        whatsappTime = PreferenceManager.getRunningwhatsAppTime();

        // Ready when no time is left and more share countdowns have timed out than shares were
        // collected.
        if(whatsappTime <= 0 && PreferenceManager.getCollectedwhatsappCount() < PreferenceManager.getTimedOutWhatsAppCount())
        {

            txtWhatsAppTime.setText("00:00");
            btn_share.setEnabled(true);
        }
        else
        {
            // A saved zero with nothing waiting gets 1800 seconds, or the collected share count
            // times 1800.
            if(whatsappTime == 0)
            {
                if(PreferenceManager.getCollectedwhatsappCount() > 0)
                    whatsappTime = (PreferenceManager.getCollectedwhatsappCount()) * WHATS_APP_TIME_DURATION;
                else
                    whatsappTime = WHATS_APP_TIME_DURATION;
            }

            int minutes = (int) whatsappTime / 60;
            int seconds = (int) whatsappTime % 60;
            txtWhatsAppTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            btn_share.setEnabled(false);
        }

    }


    /**
     * Same countdown as startMagicBoxTimer, driving whatsappTime and the share button instead of
     * the box.
     */
    private void startWhatsAppTimer()
    {

        if (whatsappTimer != null) {
            whatsappTimer.cancel();
            whatsappTimer = null;
        }
        if (isDestroyed())
            return;

        whatsappTimer =  new Timer();

        for(int i = 0; i < whatsAppAnimationChips.length; i++)
        {
            if(whatsAppAnimationChips[i].getAnimation() != null)
                whatsAppAnimationChips[i].clearAnimation();

            whatsAppAnimationChips[i].setVisibility(View.GONE);
        }

        whatsappTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the share button is enabled, the timer cancels itself and the
                        // timed-out share count rises.
                        if (whatsappTime <= 0) {
                            txtWhatsAppTime.setText("00:00");
                            btn_share.setEnabled(true);
                            try
                            {
                                PreferenceManager.playSound.magicBoxFull();
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            if (whatsappTimer != null) {
                                whatsappTimer.cancel();
                                whatsappTimer = null;
                            }

                            // Counting timeouts lets setWhatsappTime tell a waiting share reward
                            // apart from a countdown that has not started.
                            PreferenceManager.setTimedOutWhatsAppCount(PreferenceManager.getTimedOutWhatsAppCount() + 1);
                        }
                        else
                        {
                            int minutes = (int) whatsappTime / 60;
                            int seconds = (int) whatsappTime % 60;
                            txtWhatsAppTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                            whatsappTime--;
                        }

                        // Saved every tick so the next onCreate resumes the share countdown where
                        // it stopped.
                        PreferenceManager.setRunningWhatsAppTime(whatsappTime);
                    }
                });
            }
        }, 0, 1000);
    }

    private void startWhatsAppAnimation()
    {
        // Same offset as the box flight, measured from the share button to the chip counter.
        final int toX = userChipsCoordinates[0] - whatsappCoordinates[0];
        final int toY = userChipsCoordinates[1] - whatsappCoordinates[1];

        try
        {
            PreferenceManager.playSound.magicBoxCollect();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        for(int i = 0; i < whatsAppAnimationChips.length; i++)
        {
            final int index = i;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    TranslateAnimation chipAnimation = new TranslateAnimation(0, toX,
                            0, toY);
                    chipAnimation.setDuration(1000);
                    whatsAppAnimationChips[index].setVisibility(View.VISIBLE);
                    whatsAppAnimationChips[index].startAnimation(chipAnimation);

                    // After the last chip, restart the countdown
                    if(index == whatsAppAnimationChips.length - 1)
                    {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the bonus box, the share countdown always restarts at the
                                // fixed 1800 seconds, whatever the count of shares.
                                whatsappTime = WHATS_APP_TIME_DURATION;
                                int minutes = (int) whatsappTime / 60;
                                int seconds = (int) whatsappTime % 60;
                                txtWhatsAppTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                                whatsappTime--;
                                // Kept disabled until this countdown reaches zero, which blocks
                                // another share reward before then.
                                btn_share.setEnabled(false);
                                PreferenceManager.setRunningWhatsAppTime(whatsappTime);
                                startWhatsAppTimer();
                            }
                        }, 1000);
                    }
                }
            }, i * 80);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes the counter on return, because the game screens started from here can change
        // the stored chip total.
        userChips.setText(myData.getFormattedChips(PreferenceManager.getUserChips()));
    }

    /**
     * Stops both countdowns, so a screen that is gone no longer writes the saved times; the next
     * instance reads them back in onCreate.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (magicBoxTimer != null)
            magicBoxTimer.cancel();
        if (whatsappTimer != null)
            whatsappTimer.cancel();
    }

}
