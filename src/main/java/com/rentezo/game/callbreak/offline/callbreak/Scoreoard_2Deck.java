/*
 * Shows a four-seat, five-round score board between rounds of the two-deck game and, on the last
 * board, pays the pot to the winner. onCreate opens the database, binds the views through
 * defineIds, reads roundNo from the intent and then runs setData, which turns each seat's bid and
 * captured hands from the static allSeatData map into per-round scores and totals. When roundNo is
 * 6 the board waits for the continue or cancel button; otherwise startGameTimer closes it after a
 * countdown. Each button or timer exit finishes the activity and posts a message to
 * PlayingScreen2Deck.handler, code 1 when roundNo is 6 and 2 otherwise, and finish clears each
 * seat's round data after the last board.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.advertise.LoadAds;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.model.SeatData;
import com.rentezo.game.callbreak.offline.utils.AppData;
import com.rentezo.game.callbreak.offline.utils.LayoutAdjustment;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Scoreoard_2Deck extends AppCompatActivity {
    ImageView btn_continue;
    private LoadAds loadAds;
    private LinearLayout scoreBoardMainLayout;
    private TextView txtGameStartTimer;
    private ImageView imgCancel;
    /**
     * These two sizes sets the view arrays and the loops, and must match the layout ids
     * seatLayout0..3, row0..4 and scoreColumn0..3 looked up by name in defineIds.
     */
    private final int MAX_PLAYERS = 4;
    private final int MAX_ROUNDS = 5;
    private LayoutAdjustment layoutAdjustment;
    private RelativeLayout[] userInfoSeatsLayout = new RelativeLayout[MAX_PLAYERS];
    private TextView[][] txtScores = new TextView[MAX_ROUNDS][MAX_PLAYERS];
    TextView txtUserName;
    private TextView[] txtTotalScores = new TextView[MAX_PLAYERS];
    private TextView[] txtRounds = new TextView[MAX_ROUNDS];
    private CircleImageView[] imgUserProfile = new CircleImageView[MAX_PLAYERS];
    private ImageView[] imgUserGlow = new ImageView[MAX_PLAYERS];
    private Timer gameStartTimer;
    int roundNo;
    private AppData myData = AppData.getInstance();
    /**
     * Filled by setData with one total per seat, in seat order, when the fifth round row is
     * handled; the winner is picked from it by index.
     */
    ArrayList<Float> seatTotals = new ArrayList<>();
    Drawable drawable;
    /**
     * Seconds left on the countdown; it is only read and decremented inside runOnUiThread, so the
     * timer thread never touches it directly.
     */
    private int gameStartTime = 0;
    private DBManager dbManager;
    /**
     * True when the board is made again, e.g. after a configuration change: the scores show again
     * but the pot was already paid.
     */
    private boolean recreated;


    /**
     * Keyed by seat number 0 to 3 and expected to be filled before this activity starts, since
     * defineIds and setData read every seat from it without a null check.
     */
    public static HashMap<Integer, SeatData> allSeatData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_board);
        loadAds = LoadAds.getInstance(this);

        dbManager = new DBManager(this);
        dbManager.open();
        layoutAdjustment = LayoutAdjustment.getInstance();
        defineIds();
        // Defaults to 0 when the extra is missing; only the value 6 is treated as the final board.
        roundNo = getIntent().getIntExtra("roundNo", 0);
        // Must be set before setData, which uses it to skip paying the pot a second time.
        recreated = savedInstanceState != null;
        setData();
    }

    private void defineIds() {
        scoreBoardMainLayout = findViewById(R.id.scoreBoardMainLayout);
        txtGameStartTimer = findViewById(R.id.txtGameStartTimer);
        imgCancel = findViewById(R.id.imgCancel);
        btn_continue = findViewById(R.id.imgContinue);
        layoutAdjustment.setLayoutParams(scoreBoardMainLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(140), PreferenceManager.getHeight(40), PreferenceManager.getWidth(140), PreferenceManager.getHeight(40));

        String userprofile = PreferenceManager.getProfilePic_path();

        // Default avatar for the local player, found by building the resource name from the stored
        // position.
        drawable = getResources().getDrawable(getResources().getIdentifier("avatar_" + PreferenceManager.getPosition(), "drawable", getPackageName()));

        for (int i = 0; i < MAX_PLAYERS; i++) {

            // Only seats 1 to 3 use this entry for name and picture; seat 0 takes both from
            // PreferenceManager.
            SeatData seatData = allSeatData.get(i);

            int layoutId = getResources().getIdentifier("seatLayout" + i, "id", getPackageName());
            int txtTotalScoreId = getResources().getIdentifier("txtTotalScore" + i, "id", getPackageName());
            int imgUserProfileId = getResources().getIdentifier("imgUserProfile" + i, "id", getPackageName());
            int imgUserGlowId = getResources().getIdentifier("imgUserGlow" + i, "id", getPackageName());
            userInfoSeatsLayout[i] = findViewById(layoutId);
            imgUserProfile[i] = findViewById(imgUserProfileId);
            imgUserGlow[i] = findViewById(imgUserGlowId);

            txtUserName = userInfoSeatsLayout[i].findViewById(R.id.txtUserName);
            txtTotalScores[i] = findViewById(txtTotalScoreId);

            txtUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
            txtTotalScores[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
            txtTotalScores[i].setTypeface(PreferenceManager.game_fonts);
            txtUserName.setTypeface(PreferenceManager.game_fonts);

            if (i == 0) {
                txtUserName.setText(PreferenceManager.getUserName());
                // An empty stored path falls back to the default avatar; any other value is loaded
                // as a URI.
                if (!(userprofile.equalsIgnoreCase(""))) {
                    imgUserProfile[0].setImageURI(Uri.parse(PreferenceManager.getProfilePic_path()));
                } else {
                    imgUserProfile[0].setImageDrawable(drawable);
                }
            } else {
                txtUserName.setText(allSeatData.get(i).getUserName());
                imgUserProfile[i].setImageResource(seatData.getProfilePic());

            }

        }


        for (int j = 0; j < MAX_ROUNDS; j++) {


            View roundRow = findViewById(getResources().getIdentifier("row" + j, "id", getPackageName()));
            LinearLayout rowLayout = roundRow.findViewById(R.id.row);
            RelativeLayout roundLayout = rowLayout.findViewById(R.id.roundLayout);
            txtRounds[j] = roundLayout.findViewById(R.id.txtRound);
            txtRounds[j].setText("Round " + (j + 1));
            txtRounds[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
            txtRounds[j].setTypeface(PreferenceManager.game_fonts);
            for (int i = 0; i < MAX_PLAYERS; i++) {

                RelativeLayout scoreColumn = rowLayout.findViewById(getResources().getIdentifier("scoreColumn" + i, "id", getPackageName()));
                txtScores[j][i] = scoreColumn.findViewById(R.id.txtScore);
                txtScores[j][i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
                layoutAdjustment.setLayoutParams(txtScores[j][i], PreferenceManager.getWidth(45), PreferenceManager.getWidth(50));
                txtScores[j][i].setTypeface(PreferenceManager.game_fonts);
                // Every score cell starts hidden; setData shows only those that have round data.
                txtScores[j][i].setVisibility(View.GONE);
            }
        }


        layoutAdjustment.setLayoutParams(imgCancel, PreferenceManager.getWidth(80), PreferenceManager.getWidth(80), 0, PreferenceManager.getHeight(15), PreferenceManager.getHeight(15), 0);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last board the cancel button sends code 1, otherwise code 2, and closes
                // the board either way, matching the continue button and the timer.
                if (roundNo == 6) {
                    Message message = new Message();
                    message.what = 1;
                    PlayingScreen2Deck.handler.sendMessage(message);
                    finish();
                } else {
                    Message message = new Message();
                    message.what = 2;
                    PlayingScreen2Deck.handler.sendMessage(message);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the glow behind the given seat at 2.5 times its size, turning one full circle every
     * five seconds at a steady speed until the view is gone.
     */
    private void startWinnerAnimation(int seatNo) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(5000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        imgUserGlow[seatNo].setVisibility(View.VISIBLE);
        imgUserGlow[seatNo].setScaleX(2.5f);
        imgUserGlow[seatNo].setScaleY(2.5f);
        imgUserGlow[seatNo].startAnimation(rotate);
    }

    // set data on score board of current round scores and total scores
    private void setData() {
        // Per-seat sums built up round by round; a seat or round without data adds nothing.
        float totalScore[] = new float[MAX_PLAYERS];
        System.out.println("===>> :: >> " + PreferenceManager.getUserChips() + "==>> " + PreferenceManager.getBetCoins());
        for (int i = 0; i < MAX_ROUNDS; i++) {
            // Round labels are always shown, even for rounds with no scores yet.
            txtRounds[i].setVisibility(View.VISIBLE);
            for (int j = 0; j < MAX_PLAYERS; j++) {
                // A missing seat or a round not yet played leaves the cell hidden and adds nothing
                // to the total.
                if (allSeatData.containsKey(j) && allSeatData.get(j).getRoindInfo().containsKey(i)) {
                    System.out.println(">>>> round data 00:::" + i + "::" + j);
                    // Capturing more hands than bid scores the bid plus a tenth per extra hand.
                    // For example, bid 3 with 5 captured shows "3.2" and adds 3.2 to the total,
                    // and bid 3 with 13 captured shows "4.0".
                    if ((allSeatData.get(j).getRoindInfo().get(i).getCapturedHands()) > allSeatData.get(j).getRoindInfo().get(i).getUserBid()) {
                        txtScores[i][j].setText((allSeatData.get(j).getRoindInfo().get(i).getUserBid() + (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands() - allSeatData.get(j).getRoindInfo().get(i).getUserBid()) / 10) + "." + (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands() - allSeatData.get(j).getRoindInfo().get(i).getUserBid()) % 10);
                        // The total is taken by parsing the shown text, so it always equals the
                        // sum of the visible cells; for example 3.2, then -4, then 5 gives 4.2.
                        totalScore[j] += Float.parseFloat(txtScores[i][j].getText().toString());
                    } else if (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands() == allSeatData.get(j).getRoindInfo().get(i).getUserBid()) {
                        // Making the bid exactly scores the bid as a whole number, e.g. bid 4 with
                        // 4 captured shows "4".
                        txtScores[i][j].setText("" + allSeatData.get(j).getRoindInfo().get(i).getCapturedHands());
                        totalScore[j] += Float.parseFloat(txtScores[i][j].getText().toString());
                    } else if (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands() < allSeatData.get(j).getRoindInfo().get(i).getUserBid()) {
                        // Falling short scores minus the bid, whatever was captured: bid 4 with 2
                        // captured shows "-4" and takes 4 off the total, drawn in gold over the
                        // minus ring.
                        txtScores[i][j].setText("-" + allSeatData.get(j).getRoindInfo().get(i).getUserBid());
                        txtScores[i][j].setBackgroundResource(R.drawable.minus_ring);
                        txtScores[i][j].setTextColor(getResources().getColor(R.color.gold));
                        totalScore[j] += Float.parseFloat(txtScores[i][j].getText().toString());

                    }
                    txtScores[i][j].setVisibility(View.VISIBLE);

                } else {
                    txtScores[i][j].setVisibility(View.GONE);
                    System.out.println(">>>> round data 11:::" + i + "::" + j);
                }
                // Totals are final only after the fifth round has been added. Because j runs from
                // 0, seatTotals ends up holding one total per seat in seat order.
                if (i == 4) {
                    // Two decimals, so a total of 7.2 shows as "7.20".
                    txtTotalScores[j].setText(String.format("%.2f", totalScore[j]));
                    seatTotals.add(totalScore[j]);
                    // The last board waits for the player with a continue button and no countdown;
                    // earlier boards start the countdown, which runs once per seat here but keeps
                    // only the latest timer.
                    if (roundNo == 6) {
                        btn_continue.setVisibility(View.VISIBLE);
                        txtGameStartTimer.setText("");
                        btn_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Message message = new Message();
                                message.what = 1;
                                PlayingScreen2Deck.handler.sendMessage(message);
                            }
                        });
                    } else {
                        startGameTimer(1000 * 5);
                    }
                }
            }
        }

        if (roundNo == 6) {
            // Relies on seatTotals being indexed by seat number. On a tie, indexOf returns the lowest
            // seat, which favours the local player at seat 0.
            Float max = Collections.max(seatTotals);
            int WinSeatNo = seatTotals.indexOf(max);
            // A board made again only shows the winner glow; the win count, chips and database are
            // left as they are.
            if (recreated) {
                startWinnerAnimation(WinSeatNo);
            } else if (WinSeatNo == 0) {
                // The local player winning adds one to the two-deck win count, moves the bet coins
                // into the player's chips and zeroes the bet.
                PreferenceManager.set_UserWin_Game_2Deck(PreferenceManager.get_UserWin_Game_2Deck() + 1);
                startWinnerAnimation(0);
                PreferenceManager.setUserChips(PreferenceManager.getUserChips() + PreferenceManager.getBetCoins());
                PreferenceManager.setBetCoins(0);
                System.out.println("===>> :: >> " + PreferenceManager.getUserChips());
            } else {
                // A computer seat winning gets the bet coins added to its chips, and the new
                // amount is written to the database under that seat's user id.
                allSeatData.get(WinSeatNo).setUserChips(allSeatData.get(WinSeatNo).getUserChips() + PreferenceManager.getBetCoins());
                startWinnerAnimation(WinSeatNo);
                dbManager.update(allSeatData.get(WinSeatNo).getUserId(), allSeatData.get(WinSeatNo).getUserName(), allSeatData.get(WinSeatNo).getUserChips());
            }
        }
    }

    /**
     * The first tick comes after one second and one follows every second. With 5000 ms the text
     * counts 5 down to 1, and the screen closes on the next tick, about six seconds after the
     * start.
     */
    private void startGameTimer(int millis) {
        // setData calls this once per seat, so each call cancels the earlier timer and only the
        // last one keeps running.
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
            gameStartTimer = null;
        }
        // Whole seconds for the countdown text, e.g. 5000 ms gives 5.
        gameStartTime = millis / 1000;
        gameStartTimer = new Timer();
        gameStartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the timer is stopped first so no later tick can close the board
                        // or post the message again.
                        if (gameStartTime <= 0) {
                            try {
                                if (gameStartTimer != null) {
                                    gameStartTimer.cancel();
                                    gameStartTimer = null;
                                }
                                txtGameStartTimer.setText("");
                                finish();
                                Message message = new Message();
                                message.what = 2;
                                PlayingScreen2Deck.handler.sendMessage(message);
                                // Slides the board out to the right with no enter animation for
                                // the screen below.
                                overridePendingTransition(0, android.R.anim.slide_out_right);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            txtGameStartTimer.setVisibility(View.VISIBLE);
                            txtGameStartTimer.setText("New game will start in " + gameStartTime + " second(s)");

                        }

                        // Decrementing after showing the text is what makes the last shown number
                        // 1 and the tick after it close the board.
                        gameStartTime--;
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Leaving the last board clears each seat's rounds, hands and bid for the next game. A board
     * made again while it shows (a configuration change) still reads them.
     */
    @Override
    public void finish() {
        super.finish();
        // Only the final board resets seats; after earlier rounds the data must stay so the next
        // board can still add up the earlier rounds.
        if (roundNo == 6) {
            for (SeatData seatData : allSeatData.values()) {
                // The round map is set to null, not emptied, so it must be set again before
                // setData reads it.
                seatData.setRoindInfo(null);
                seatData.setUserHands(0);
                seatData.setUserBid(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so no tick calls finish or posts a message after the activity is
        // gone.
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
            gameStartTimer = null;
        }
        // Closes the connection that onCreate opened.
        dbManager.close();

    }

    /**
     * The back key does nothing, so the board can only be left by the cancel or continue button or
     * the countdown.
     */
    @Override
    public void onBackPressed() {
    }

}
