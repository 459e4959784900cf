/*
 * Runs a settings panel that lives inside the host activity's own layout. The constructor looks up
 * the panel's views once, applies the game font to their labels and sends every row click and
 * switch toggle back to this object. Showing the panel slides it in and loads the two switches
 * from stored preferences. Hiding slides it out and marks it gone only when the animation ends. A
 * row click closes the panel, opens a play-history dialog filled from PreferenceManager counters,
 * opens a web page or builds a send-email intent that prefers a Gmail handler.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import java.util.List;

/**
 * One object serves as both the click listener and the checked-change listener for every view it
 * wires, and it tells the sources apart by comparing view references.
 */
public class SettingsLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The host activity's current content view must already contain all the ids looked up below.
     * findViewById returns null for a missing id, and initViews would then throw on the first
     * method call on that view.
     */
    private Activity activity;
    private RelativeLayout mainSettingsLayout;
    private LinearLayout vibrateLayout, soundLayout, historyLayout, helpLayout, feedbackLayout, privacyLayout;
    private ImageView imgCancel;
    private SwitchCompat switchVibrate, switchSounds;


    /**
     * Create this only after the activity has called setContentView with the layout that holds the
     * settings panel.
     */
    public SettingsLayout(Activity activity) {
        this.activity = activity;
        initViews();
    }




    /**
     * Local views such as the scroll view and header are only looked up here and are not kept. The
     * text views are used once, to set the shared game font.
     */
    private void initViews() {
        mainSettingsLayout = activity.findViewById(R.id.mainSettingsLayout);
        ScrollView settingsScroll = activity.findViewById(R.id.settingsMainScroll);
        RelativeLayout headerLayout = activity.findViewById(R.id.headerSettings);
        vibrateLayout = activity.findViewById(R.id.vibrateLayout);
        soundLayout = activity.findViewById(R.id.soundLayout);
        historyLayout = activity. findViewById(R.id.historyLayout);
        helpLayout = activity.findViewById(R.id.helpLayout);
        feedbackLayout = activity. findViewById(R.id.feedbackLayout);
        privacyLayout = activity.findViewById(R.id.privacyLayout);


        TextView titleSettings = activity.findViewById(R.id.txtSettings);
        TextView titleVibrate = activity.findViewById(R.id.txtVibrate);
        TextView titleSound = activity.findViewById(R.id.txtSound);
        TextView titleHelp = activity.findViewById(R.id.txtHelp);
        TextView titleFeedback = activity.findViewById(R.id.txtFeedback);
        TextView titlePrivacy = activity.findViewById(R.id.txtPrivacy);
        switchVibrate = activity.findViewById(R.id.switchVibrate);
        switchSounds = activity.findViewById(R.id.switchSound);
        imgCancel = activity.findViewById(R.id.imgCancel);


        titleSettings.setTypeface(PreferenceManager.game_fonts);
        titleVibrate.setTypeface(PreferenceManager.game_fonts);
        titleSound.setTypeface(PreferenceManager.game_fonts);
        titleHelp.setTypeface(PreferenceManager.game_fonts);
        titleFeedback.setTypeface(PreferenceManager.game_fonts);
        titlePrivacy.setTypeface(PreferenceManager.game_fonts);
        // The panel starts hidden, so only setVisibility(View.VISIBLE) makes it appear.
        mainSettingsLayout.setVisibility(View.GONE);

        // The panel's root view is also a click target, so a tap on its background closes the
        // panel just as the cancel icon does. Rows with their own listeners take their own taps.
        mainSettingsLayout.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        switchVibrate.setOnCheckedChangeListener(this);
        switchSounds.setOnCheckedChangeListener(this);
    }

    public void setVisibility(int visible) {
        if (visible == View.VISIBLE) {
            // The slide-in starts offset to the right by PreferenceManager.getWidth(400) and moves
            // to zero over 200 ms. The view is made visible first so the animation can be seen.
            TranslateAnimation anim = new TranslateAnimation(PreferenceManager.getWidth(400), 0, 0, 0);
            anim.setDuration(200);
            mainSettingsLayout.setVisibility(View.VISIBLE);
            mainSettingsLayout.startAnimation(anim);
            // The switches are refreshed on every show. If setChecked changes a switch's state,
            // onCheckedChanged fires and writes the same value back to PreferenceManager, which
            // does no harm.
            switchSounds.setChecked(PreferenceManager.isSound());
            switchVibrate.setChecked(PreferenceManager.isVibrate());
        } else {
            // On hide, the view stays visible while it slides out to the same offset. It is set to
            // GONE only in onAnimationEnd; doing that now would make the panel vanish before it
            // moved.
            TranslateAnimation anim = new TranslateAnimation(0, PreferenceManager.getWidth(400), 0, 0);
            anim.setDuration(200);

            mainSettingsLayout.startAnimation(anim);
            // The listener is attached after startAnimation. It is still in place before the end
            // callback, because the animation runs on later frames of the UI thread.
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // The finished animation is removed before the view is hidden, so no leftover
                    // animation stays on the panel.
                    if (mainSettingsLayout.getAnimation() != null) {
                        mainSettingsLayout.clearAnimation();
                    }
                    mainSettingsLayout.setVisibility(View.GONE);
                }
            });
        }

    }
    /**
     * Builds a new history dialog on every call, and nothing keeps it afterwards. It uses the
     * full-screen theme and a black backdrop at alpha 150 out of 255, about 59% opacity, so the
     * game shows through dimly.
     */
    private void User_history() {
        final Dialog dialog = new Dialog(activity, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable cd = new ColorDrawable(android.graphics.Color.BLACK);
        cd.setAlpha(150);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.setContentView(R.layout.activity_history);
        dialog.setCancelable(true);

        TextView textView = dialog.findViewById(R.id.history);
        TextView mode = dialog.findViewById(R.id.mode);
        TextView total = dialog.findViewById(R.id.total);
        TextView win = dialog.findViewById(R.id.win);
        TextView Percentage = dialog.findViewById(R.id.percentange);



        TextView DECK_1 = dialog.findViewById(R.id.deck_1);
        TextView DECK_2 = dialog.findViewById(R.id.deck_2);
        TextView DECK_3 = dialog.findViewById(R.id.deck_3);

        TextView totalPlayGame = dialog.findViewById(R.id.total_play_game);
        TextView totalWinGame = dialog.findViewById(R.id.total_win_game);
        TextView PercentageGame = dialog.findViewById(R.id.count_percentage);

        TextView totalPlayGame2Deck = dialog.findViewById(R.id.totalplay_2deck);
        TextView totalWinGame2Deck = dialog.findViewById(R.id.total_win_2deck);
        TextView Percentage2deck = dialog.findViewById(R.id.percentange_2deck);

        TextView totalPlayGame3Deck = dialog.findViewById(R.id.totalplay_3deck);
        TextView totalWinGame3Deck = dialog.findViewById(R.id.totalwin_3deck);
        TextView Percentage3Deck = dialog.findViewById(R.id.percentange_3deck);


        Button btnclose = dialog.findViewById(R.id.btnclose);




        textView.setTypeface(PreferenceManager.game_fonts);
        mode.setTypeface(PreferenceManager.game_fonts);
        total.setTypeface(PreferenceManager.game_fonts);
        win.setTypeface(PreferenceManager.game_fonts);
        Percentage.setTypeface(PreferenceManager.game_fonts);


        DECK_1.setTypeface(PreferenceManager.game_fonts);
        DECK_2.setTypeface(PreferenceManager.game_fonts);
        DECK_3.setTypeface(PreferenceManager.game_fonts);

        totalPlayGame.setTypeface(PreferenceManager.game_fonts);
        totalWinGame.setTypeface(PreferenceManager.game_fonts);

        PercentageGame.setTypeface(PreferenceManager.game_fonts);

        totalPlayGame2Deck.setTypeface(PreferenceManager.game_fonts);
        totalWinGame2Deck.setTypeface(PreferenceManager.game_fonts);
        Percentage2deck.setTypeface(PreferenceManager.game_fonts);

        totalPlayGame3Deck.setTypeface(PreferenceManager.game_fonts);
        totalWinGame3Deck.setTypeface(PreferenceManager.game_fonts);
        Percentage3Deck.setTypeface(PreferenceManager.game_fonts);



        // The totals are set as text built from the stored counters. The percentage line then
        // parses the win count back from the text just set, so that label must hold a plain number
        // or Double.parseDouble throws; it is the share of games played, 0 before any game.
        totalPlayGame.setText("" + PreferenceManager.get_UserTotalGame_Play());
        totalWinGame.setText("" + PreferenceManager.get_UserWin_Game());
        PercentageGame.setText((Double.parseDouble(totalWinGame.getText().toString()) * 100 / Math.max(1, PreferenceManager.get_UserTotalGame_Play())) + "%");

        totalPlayGame2Deck.setText("" + PreferenceManager.get_UserTotalGame_Play_2Deck());
        totalWinGame2Deck.setText("" + PreferenceManager.get_UserWin_Game_2Deck());
        Percentage2deck.setText((Double.parseDouble(totalWinGame2Deck.getText().toString()) * 100 / Math.max(1, PreferenceManager.get_UserTotalGame_Play_2Deck())) + "%");

        totalPlayGame3Deck.setText("" + PreferenceManager.get_UserTotalGame_Play_3Deck());
        totalWinGame3Deck.setText("" + PreferenceManager.get_UserWin_Game_3Deck());
        Percentage3Deck.setText((Double.parseDouble(totalWinGame3Deck.getText().toString()) * 100 / Math.max(1, PreferenceManager.get_UserTotalGame_Play_3Deck())) + "%");


        // The dialog is dismissed before the click sound plays. Any exception from the sound
        // player is caught and printed, so it cannot stop the close.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try{
                    PreferenceManager.playSound.playSoundButtonClick();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // Because setCancelable(true) was set, the back key and outside taps also close the
        // dialog, besides the close button.
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every tap plays the click sound first, before the branches below. Failures are only
        // printed, so a missing sound player never blocks the action.
        try{
            PreferenceManager.playSound.playSoundButtonClick();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Each branch matches by reference against the views stored in initViews. A view with no
        // branch still gets the click sound.
        if (v == mainSettingsLayout || v == imgCancel) {
            setVisibility(View.GONE);
        }
        else if (v == historyLayout) {
            // The history dialog opens on top while the settings panel slides away behind it, so
            // closing the dialog returns to the game, not to settings.
            User_history();
            setVisibility(View.GONE);
        }

        else if (v == privacyLayout) {
            // Opens the policy page through an ACTION_VIEW intent with an http URI, leaving the
            // browser choice to the system.
            Intent privacy = new Intent(Intent.ACTION_VIEW ,Uri.parse("https://privacy.example/privacy-policy/"));
            activity.startActivity(privacy);
        } else
         if (v==feedbackLayout){

            try {

               // Subject and body are empty strings, so only the recipient is filled in. If no app
               // can take the intent, startActivity throws ActivityNotFoundException, which is
               // ignored here, so the tap just does nothing.
               shareToGMail(new String[]{"feedback@mail.example"},"","");
            } catch (ActivityNotFoundException e) { }


        }

    }




    /**
     * Builds a plain-text ACTION_SEND intent with recipients, subject and body. It then pins that
     * intent to a Gmail-looking handler when one is found, and otherwise leaves it implicit.
     */
    public void shareToGMail(String[] email, String subject, String emailtext) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailtext);

        // prefer the Gmail app when it is installed
        final PackageManager pm = activity.getPackageManager();
        // Flag 0 asks the package manager for every activity that can handle this exact send
        // intent, text/plain type included.
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);

        ResolveInfo best = null;
        // The loop keeps no early exit, so the last match wins. For example, if handlers A and B
        // both have package names ending in ".gm", B is chosen.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // With no match the intent stays implicit, and the system picks a default handler or shows
        // a chooser.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        activity.startActivity(emailIntent);

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two switches are registered for this callback, and each writes its new state
        // straight to its own preference.
        if (buttonView == switchSounds)
            PreferenceManager.setSound(isChecked);
        else if (buttonView == switchVibrate)
            PreferenceManager.setVibrate(isChecked);
    }
}
