/*
 * Plays the game's short sound effects through one shared SoundPool, built once and preloaded with
 * nine clips, each kept at a fixed slot of soundIds. Most play methods check the sound setting in
 * PreferenceManager on each call, so muting takes effect at once. The countdown clip's stream id
 * is remembered so it can be stopped early, and cleanUpIfEnd releases the pool.
 */
package com.rentezo.game.callbreak.offline.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.rentezo.game.callbreak.offline.R;

public class PlaySound {

    private static PlaySound playSound;
    private SoundPool soundPool;
    private int[] soundIds;
    private int lastSecStreamId = 0;

    private PlaySound(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            SoundPool.Builder builder = new SoundPool.Builder();
            // At most two streams play at once; older API levels get the same limit through the
            // constructor, on the music stream.
            builder.setMaxStreams(2);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }

        // Slots: 0 click, 1 deal, 2 card throw, 3 clock, 4 win, 5 and 6 magic box collect and
        // full, 7 hand collection, 8 user turn.
        soundIds = new int[9];
        soundIds[0] = soundPool.load(context, R.raw.button_click1, 1);
        soundIds[1] = soundPool.load(context, R.raw.card_dis, 1);
        soundIds[2] = soundPool.load(context, R.raw.cardsound, 1);
        soundIds[3] = soundPool.load(context, R.raw.clock, 1);
        soundIds[4] = soundPool.load(context, R.raw.win_sound, 1);
        soundIds[5] = soundPool.load(context, R.raw.magic_collect, 1);
        soundIds[6] = soundPool.load(context, R.raw.magic_full, 1);
        soundIds[7] = soundPool.load(context, R.raw.hath_coming, 1);
        soundIds[8] = soundPool.load(context, R.raw.user_turns_come, 1);
    }

    public static PlaySound getInstance(Context context) {
        if (playSound == null) {
            playSound = new PlaySound(context);
        }
        return playSound;
    }

    public void playSoundButtonClick() {
        if (PreferenceManager.isSound()) {
            soundPool.play(soundIds[0], 1, 1, 1, 0, 1.0f);
        }
    }

    public void playSoundCardDistribute() {
        if (PreferenceManager.isSound()) {
            soundPool.play(soundIds[1], 1, 1, 1, 0, 1.0f);
        }
    }

    public void playSoundCardThrow() {
        if (PreferenceManager.isSound()) {
            soundPool.play(soundIds[2], 1, 1, 1, 0, 1.0f);
        }
    }

    public void magicBoxCollect() {
        if (PreferenceManager.isSound()) {
            soundPool.play(soundIds[5], 1, 1, 1, 0, 1.0f);
        }
    }

    public void magicBoxFull() {
        if (PreferenceManager.isSound()) {
            soundPool.play(soundIds[6], 1, 1, 1, 0, 1.0f);
        }
    }

    public void collectHand() {
        if (PreferenceManager.isSound()) {
            soundPool.play(soundIds[7], 1, 1, 1, 0, 1.0f);
        }
    }

    public void userTurn() {
        if (PreferenceManager.isSound()) {
            soundPool.play(soundIds[8], 1, 1, 1, 0, 1.0f);
        }
    }

    public void playSoundLastSeconds(int play_count) {
        if (PreferenceManager.isSound()) {
            // play_count is SoundPool's loop count, so 2 plays the clock three times; when sound
            // is off the stored stream id is left unchanged.
            lastSecStreamId = soundPool.play(soundIds[3], 1, 1, 1, play_count, 1.0f);
        }
    }

    public void stopLastSeconds() {
        try {
            // Zero is both SoundPool's failed-play result and the marker for no running countdown,
            // so resetting it keeps a later call from stopping the same stream again.
            if (lastSecStreamId != 0) {
                soundPool.stop(lastSecStreamId);
                lastSecStreamId = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void playSoundWinSound() {
        // Plays whatever the sound setting is.
        soundPool.play(soundIds[4], 1, 1, 1, 0, 1.0f);
    }

    public final void cleanUpIfEnd() {
        // After this the pool is gone while getInstance still returns this object, so no play
        // method may be called afterward.
        soundIds = null;
        soundPool.release();
        soundPool = null;
    }

}
