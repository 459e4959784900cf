/*
 * Shows the end-of-round scoreboard. It turns each of four seats' bid and captured hands for up to
 * five rounds into round scores, then sums them into totals. onCreate binds every view in
 * defineIds and then fills them in setData, reading the static allSeatData map that must be filled
 * before the activity starts. On the final board (roundNo 6) the seat with the top total gets a
 * rotating glow and the bet pot, paid either to the user's stored chips or to that seat's database
 * row. The board closes through the cancel icon, the continue button or a five-second countdown,
 * each sending MainActivity.handler message code 1 after the final board and 2 otherwise.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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

public class ScoreBoard extends AppCompatActivity {


    private LoadAds loadAds;
    private LayoutAdjustment layoutAdjustment;
    private LinearLayout scoreBoardMainLayout;
    /**
     * These two sizes fix every array below and every loop bound. Seat 0 is the device user, whose
     * name and picture come from PreferenceManager instead of allSeatData.
     */
    private final int MAX_PLAYERS = 4;
    private final int MAX_ROUNDS = 5;

    private ImageView imgCancel;
    private RelativeLayout[] userInfoSeatsLayout = new RelativeLayout[MAX_PLAYERS];
    private TextView[][] txtScores = new TextView[MAX_ROUNDS][MAX_PLAYERS];
    private TextView[] txtTotalScores = new TextView[MAX_PLAYERS];
    private TextView txtGameStartTimer;
    private TextView[] txtRounds = new TextView[MAX_ROUNDS];
    private CircleImageView[] imgUserProfile = new CircleImageView[MAX_PLAYERS];
    private ImageView[] imgUserGlow = new ImageView[MAX_PLAYERS];
    private AppData myData = AppData.getInstance();
    /**
     * Keyed by seat index 0 to 3. defineIds reads an entry for every seat, and the profile picture
     * call for seats 1 to 3 throws a NullPointerException if one of those keys is absent.
     */
    public static HashMap<Integer, SeatData> allSeatData;
    Drawable drawable;
    private DBManager dbManager;
    /**
     * Filled with one total per seat, in seat order, during the last-round pass of setData, so a
     * list index equals a seat number when the winner is looked up.
     */
    ArrayList<Float> seatTotals = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_board);
        loadAds = LoadAds.getInstance(this);
        dbManager = new DBManager(this);
        dbManager.open();
        layoutAdjustment = LayoutAdjustment.getInstance();
        defineIds();
        // A missing extra gives 0; only the value 6 marks the final board, which changes the
        // cancel action, the continue button and the payout.
        roundNo = getIntent().getIntExtra("roundNo", 0);
        // Must be set before setData runs, because setData uses it to skip paying the pot a second
        // time when the activity is rebuilt.
        recreated = savedInstanceState != null;
        setData();


    }

    private void defineIds() {

        scoreBoardMainLayout = findViewById(R.id.scoreBoardMainLayout);
        txtGameStartTimer = findViewById(R.id.txtGameStartTimer);
        imgCancel = findViewById(R.id.imgCancel);
        btn_continue = findViewById(R.id.imgContinue);

        layoutAdjustment.setLayoutParams(scoreBoardMainLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(140), PreferenceManager.getHeight(40), PreferenceManager.getWidth(140), PreferenceManager.getHeight(40));
        String imgPath = PreferenceManager.getProfilePic_path();
        // Resolves the avatar by name from the stored position; it is shown for the user only when
        // no profile picture path is saved.
        drawable = getResources().getDrawable(getResources().getIdentifier("avatar_" + PreferenceManager.getPosition(), "drawable", getPackageName()));
        for (int i = 0; i < MAX_PLAYERS; i++) {
            SeatData currentUser = ScoreBoard.allSeatData.get(i);
            // Views are found by built names, so the layout must define seatLayout0 to
            // seatLayout3, txtTotalScore0 to 3, imgUserProfile0 to 3 and imgUserGlow0 to 3.
            int SeatLayoutID = getResources().getIdentifier("seatLayout" + i, "id", getPackageName());
            int scoreID = getResources().getIdentifier("txtTotalScore" + i, "id", getPackageName());
            int profileID = getResources().getIdentifier("imgUserProfile" + i, "id", getPackageName());
            int glowID = getResources().getIdentifier("imgUserGlow" + i, "id", getPackageName());
            userInfoSeatsLayout[i] = findViewById(SeatLayoutID);
            imgUserProfile[i] = findViewById(profileID);
            imgUserGlow[i] = findViewById(glowID);
            // txtUserName is one shared field reassigned on every pass, so after the loop it
            // points at seat 3's name view.
            txtUserName = userInfoSeatsLayout[i].findViewById(R.id.txtUserName);
            txtTotalScores[i] = findViewById(scoreID);
            txtUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
            txtTotalScores[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));

            txtTotalScores[i].setTypeface(PreferenceManager.game_fonts);
            txtUserName.setTypeface(PreferenceManager.game_fonts);
            if (i == 0) {
                txtUserName.setText(PreferenceManager.getUserName());
                // An empty saved path means the user chose no picture, so the avatar drawable is
                // used instead.
                if (!imgPath.equalsIgnoreCase(""))
                    imgUserProfile[i].setImageURI(Uri.parse(PreferenceManager.getProfilePic_path()));
                else imgUserProfile[i].setImageDrawable(drawable);
            } else {
                txtUserName.setText(allSeatData.get(i).getUserName());
                imgUserProfile[i].setImageResource(currentUser.getProfilePic());
            }
        }
        for (int i = 0; i < MAX_ROUNDS; i++) {
            // Each of row0 to row4 contains the same inner ids (row, roundLayout, txtRound,
            // scoreColumn0 to 3, txtScore), so every lookup is scoped to its row to reach that
            // row's own copy.
            int rowID = getResources().getIdentifier("row" + i, "id", getPackageName());
            LinearLayout row = findViewById(rowID);
            row = row.findViewById(R.id.row);
            RelativeLayout roundLayout = row.findViewById(R.id.roundLayout);
            txtRounds[i] = roundLayout.findViewById(R.id.txtRound);
            txtRounds[i].setText("Round " + (i + 1));
            txtRounds[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
            txtRounds[i].setTypeface(PreferenceManager.game_fonts);

            for (int j = 0; j < MAX_PLAYERS; j++) {
                int scoreColumnID = getResources().getIdentifier("scoreColumn" + j, "id", getPackageName());
                RelativeLayout scoreColumn = row.findViewById(scoreColumnID);
                txtScores[i][j] = scoreColumn.findViewById(R.id.txtScore);
                txtScores[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
                layoutAdjustment.setLayoutParams(txtScores[i][j], PreferenceManager.getWidth(45), PreferenceManager.getWidth(50));
                txtScores[i][j].setTypeface(PreferenceManager.game_fonts);
                // All score cells start hidden; setData makes visible only the cells of seats that
                // have data for that round.
                txtScores[i][j].setVisibility(View.GONE);
            }
        }

        layoutAdjustment.setLayoutParams(imgCancel, PreferenceManager.getWidth(80), PreferenceManager.getWidth(80), 0, PreferenceManager.getHeight(15), PreferenceManager.getHeight(15), 0);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the final board the handler gets code 1, otherwise code 2; finish then also
                // clears the seats' round data when roundNo is 6.
                if (roundNo == 6) {
                    Message message = new Message();
                    message.what = 1;
                    MainActivity.handler.sendMessage(message);
                    finish();
                } else {
                    Message message = new Message();
                    message.what = 2;
                    MainActivity.handler.sendMessage(message);
                    finish();
                }
            }
        });
    }

    /**
     * Spins the given seat's glow a full turn every five seconds, without end and at constant
     * speed, about its centre, after enlarging it 2.5 times.
     */
    private void startWinnerAnimation(int seatNo) {

        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imgUserGlow[seatNo].setVisibility(View.VISIBLE);
        imgUserGlow[seatNo].setScaleX(2.5f);
        imgUserGlow[seatNo].setScaleY(2.5f);
        imgUserGlow[seatNo].startAnimation(rotateAnimation);

    }

    ImageView btn_continue;
    int roundNo;
    /**
     * True when the board is made again, e.g. after a configuration change: the scores show again
     * but the pot was already paid.
     */
    private boolean recreated;
    TextView txtUserName;

    /**
     * Walks rounds 0 to 4 and, within each, seats 0 to 3. It writes each score as text and adds
     * the parsed value into a per-seat float total.
     */
    private void setData() {
        float[] totalScores = new float[MAX_PLAYERS];

        System.out.println("===>> :: >> " + PreferenceManager.getUserChips() + "==>> " + PreferenceManager.getBetCoins());

        for (int round = 0; round < MAX_ROUNDS; round++) {
            txtRounds[round].setVisibility(View.VISIBLE);
            for (int i = 0; i < MAX_PLAYERS; i++) {
                // A cell is filled only when the seat exists and its round map has an entry for
                // this round index.
                if (allSeatData.containsKey(i) && allSeatData.get(i).getRoindInfo().containsKey(round)) {
                    System.out.println(">>>> round data 00:::" + round + "::" + i);
                    if (allSeatData.get(i).getRoindInfo().get(round).getCapturedHands() > allSeatData.get(i).getRoindInfo().get(round).getUserBid()) {
                        txtScores[round][i].setText((allSeatData.get(i).getRoindInfo().get(round).getUserBid() + (allSeatData.get(i).getRoindInfo().get(round).getCapturedHands() - allSeatData.get(i).getRoindInfo().get(round).getUserBid()) / 10) + "." + (allSeatData.get(i).getRoindInfo().get(round).getCapturedHands() - allSeatData.get(i).getRoindInfo().get(round).getUserBid()) % 10);
                        // The score is built as text, the bid plus a tenth per extra hand, and
                        // parsed back as a float. For example, a bid of 3 with 5 hands captured
                        // shows "3.2" and adds 3.2; 10 extra hands add 1.0, shown as "4.0".
                        totalScores[i] = totalScores[i] + Float.parseFloat((txtScores[round][i].getText().toString()));
                    } else if (allSeatData.get(i).getRoindInfo().get(round).getCapturedHands() == allSeatData.get(i).getRoindInfo().get(round).getUserBid()) {
                        // Meeting the bid exactly scores the bid; for example, bid 4 with 4 hands
                        // shows "4" and adds 4.0.
                        txtScores[round][i].setText(allSeatData.get(i).getRoindInfo().get(round).getCapturedHands() + "");
                        totalScores[i] = totalScores[i] + Float.parseFloat((txtScores[round][i].getText().toString()));
                    } else if (allSeatData.get(i).getRoindInfo().get(round).getCapturedHands() < allSeatData.get(i).getRoindInfo().get(round).getUserBid()) {
                        // Falling short scores minus the bid, whatever was captured; for example,
                        // bid 5 with 3 hands shows "-5" and adds -5.0, drawn on the minus ring in
                        // gold.
                        txtScores[round][i].setText("-" + allSeatData.get(i).getRoindInfo().get(round).getUserBid());
                        txtScores[round][i].setBackgroundResource(R.drawable.minus_ring);
                        txtScores[round][i].setTextColor(getResources().getColor(R.color.gold));
                        totalScores[i] = totalScores[i] + Float.parseFloat((txtScores[round][i].getText().toString()));
                    }
                    txtScores[round][i].setVisibility(View.VISIBLE);
                } else {
                    txtScores[round][i].setVisibility(View.GONE);
                    System.out.println(">>>> round data 11:::" + round + "::" + i);
                }
                // Totals are complete only after the last round (index 4), so the total text,
                // seatTotals and the end-of-game handling are done once per seat on that pass.
                if (round == 4) {
                    // Shows two decimals; for example, rounds of 3.2, 4 and -5 give 2.2, shown as
                    // "2.20".
                    txtTotalScores[i].setText(String.format("%.2f", totalScores[i]));
                    seatTotals.add(totalScores[i]);
                    // This runs once per seat, so the listener is set four times and
                    // startGameTimer is called four times. Each timer call cancels the one before,
                    // leaving a single countdown.
                    if (roundNo == 6) {
                        btn_continue.setVisibility(View.VISIBLE);
                        txtGameStartTimer.setText("");
                        btn_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Message message = new Message();
                                message.what = 1;
                                MainActivity.handler.sendMessage(message);
                            }
                        });
                    } else
                        startGameTimer(5000);
                }
            }
        }
        // Collections.max finds the top total, and indexOf returns the first seat holding it, so a
        // tie goes to the lowest seat. For example, totals 5.1, 5.1, 3, 2 pick seat 0.
        if (roundNo == 6) {
            Float maxElement = Collections.max(seatTotals);
            int index = seatTotals.indexOf(maxElement);
            // A rebuilt board only replays the glow, because the win count and chips were already
            // updated when it was first shown.
            if (recreated) {
                startWinnerAnimation(index);
            } else if (index == 0) {
                // The user won: the win count rises by one, the bet pot is added to the user's
                // chips and the stored bet is set to 0.
                PreferenceManager.set_UserWin_Game(PreferenceManager.get_UserWin_Game() + 1);
                startWinnerAnimation(0);
                PreferenceManager.setUserChips(PreferenceManager.getUserChips()+PreferenceManager.getBetCoins());
                PreferenceManager.setBetCoins(0);
                System.out.println("===>> :: >> " + PreferenceManager.getUserChips());
            } else {
                //if user is not winner
                allSeatData.get(index).setUserChips(allSeatData.get(index).getUserChips() + PreferenceManager.getBetCoins());
                startWinnerAnimation(index);
                dbManager.update(allSeatData.get(index).getUserId(), allSeatData.get(index).getUserName(), allSeatData.get(index).getUserChips());
            }
        }
    }

    /**
     * Seconds left in the countdown; after scheduling it is read and changed only inside
     * runOnUiThread.
     */
    private int gameStartTime = 0;
    private Timer gameStartTimer;

    /**
     * The first tick comes after one second and then one every second. With 5000 ms the text shows
     * 5, 4, 3, 2 and 1, and on the sixth tick the value has reached 0, so the board finishes and
     * sends code 2.
     */
    private void startGameTimer(int millis) {
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
            gameStartTimer = null;
        }
        gameStartTime = millis / 1000;

        gameStartTimer = new Timer();
        gameStartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Reaching zero stops the timer first, so no further tick can call finish
                        // or send a second message.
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
                                MainActivity.handler.sendMessage(message);
                                // Replaces the default exit transition with a slide to the right.
                                overridePendingTransition(0, android.R.anim.slide_out_right);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            txtGameStartTimer.setVisibility(View.VISIBLE);
                            txtGameStartTimer.setText("New game will start in " + gameStartTime + " second(s)");
                        }
                        // Runs on every tick, the last included, after the value has been shown or
                        // tested.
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
        if (roundNo == 6) {
            for (SeatData seatData : allSeatData.values()) {
                seatData.setRoindInfo(null);
                seatData.setUserHands(0);
                seatData.setUserBid(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending tick from finishing the board or messaging the handler
        // after the activity is destroyed.
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
            gameStartTimer = null;
        }
        // Closes the database opened in onCreate, which the winner payout in setData writes
        // through.
        dbManager.close();
    }

    @Override
    public void onBackPressed() {
    }
}
