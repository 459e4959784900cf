/*
 * Shows a score table of five rounds by six seats, fills each cell from the shared seat data,
 * totals each seat, then either counts down to the next game or, at game end, pays the bet pot to
 * the top scorer. The static seat map must be set before launch; onCreate binds every view in
 * defineIds and only then fills them in setData. Leaving goes through the cancel button, the
 * continue button or the countdown, and each sends a message to PlayingScreen3Deck.handler: what 1
 * when roundNo is 6, what 2 otherwise. The back key is ignored, and finish clears the seats' round
 * data after the last board.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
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

public class Scoreboard_3Deck extends AppCompatActivity {

    /**
     * These bounds size every view array and drive the loops in defineIds and setData, so the
     * layout needs seatLayout0 to 5, row0 to 4 and scoreColumn0 to 5.
     */
    private final int MAX_PLAYERS = 6;
    private final int MAX_ROUNDS = 5;
    private LinearLayout scoreBoardMainLayout;
    private TextView txtGameStartTimer;
    private LayoutAdjustment layoutAdjustment;
    private RelativeLayout[] userInfoSeatsLayout = new RelativeLayout[MAX_PLAYERS];
    /**
     * Indexed as [round][seat], matching the table's rows and columns.
     */
    private TextView[][] txtScores=new TextView[MAX_ROUNDS][MAX_PLAYERS];
    private TextView[] txtTotalScores=new TextView[MAX_PLAYERS];
    private TextView[] txtRounds=new TextView[MAX_ROUNDS];
    private CircleImageView[] imgUserProfile = new CircleImageView[MAX_PLAYERS];
    private ImageView[] imgUserGlow = new ImageView[MAX_PLAYERS];
    TextView txtUserName;
    private ImageView imgCancel;
    private DBManager dbManager;
    private AppData myData = AppData.getInstance();
    Drawable drawable;
    ImageView btn_continue;
    private Timer gameStartTimer;
    /**
     * Keyed by seat number and read without a null check in defineIds for seats 1 to 5, so it must
     * be filled before this screen starts; seat 0 is the local player, whose name and picture come
     * from preferences.
     */
    public static HashMap<Integer, SeatData> allSeatData = null;
    /**
     * Taken from the launching intent, or 0 if missing; the value 6 switches the cancel button,
     * the last-round step, the payout and finish to their end-of-game paths.
     */
    int roundNo;
    /**
     * Filled in seat order by setData, so a list index is also a seat number.
     */
    ArrayList<Float> seatTotals = new ArrayList<>();
    /**
     * Seconds left in the countdown, read and changed only inside the runnable posted to the UI
     * thread.
     */
    private int gameStartTime = 0;
    private LoadAds loadAds;
    /**
     * True when the board is made again, e.g. after a configuration change: the scores show again
     * but the pot was already paid.
     */
    private boolean recreated;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_board_3deck);
        loadAds=LoadAds.getInstance(this);
        dbManager = new DBManager(this);
        dbManager.open();
        layoutAdjustment = LayoutAdjustment.getInstance();
        // Views are bound first because setData writes into the arrays that defineIds fills.
        defineIds();
        roundNo = getIntent().getIntExtra("roundNo", 0);
        // A non-null saved state marks a rebuilt board, which setData uses to skip the payout.
        recreated = savedInstanceState != null;
        setData();
    }

    private void defineIds() {

        scoreBoardMainLayout = findViewById(R.id.scoreBoardMainLayout);
        txtGameStartTimer = findViewById(R.id.txtGameStartTimer);
        imgCancel = findViewById(R.id.imgCancel);
        btn_continue = findViewById(R.id.imgContinue);

        layoutAdjustment.setLayoutParams(scoreBoardMainLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(140), PreferenceManager.getHeight(40), PreferenceManager.getWidth(140), PreferenceManager.getHeight(40));
        String userProfile=PreferenceManager.getProfilePic_path();

        // The default avatar is found by a name built from the stored position, so position 3
        // resolves drawable avatar_3; it is used when no profile picture path is saved.
        drawable=getResources().getDrawable(getResources().getIdentifier("avatar_"+PreferenceManager.getPosition(),"drawable",getPackageName()));

        // Ids are looked up by name with the seat index appended, so seat 2 uses seatLayout2,
        // txtTotalScore2, imgUserProfile2 and imgUserGlow2.
        for (int i = 0; i < MAX_PLAYERS; i++) {
            SeatData sd = allSeatData.get(i);
            int layoutId = this.getResources().getIdentifier("seatLayout" + i, "id", this.getPackageName());
            int txtTotalScoreId = this.getResources().getIdentifier("txtTotalScore" + i, "id", this.getPackageName());
            int imgUserProfileId = this.getResources().getIdentifier("imgUserProfile" + i, "id", this.getPackageName());
            int imgUserGlowId = this.getResources().getIdentifier("imgUserGlow" + i, "id", this.getPackageName());

            userInfoSeatsLayout[i] = findViewById(layoutId);
            imgUserProfile[i] = findViewById(imgUserProfileId);
            imgUserGlow[i] = findViewById(imgUserGlowId);
            // This shared field is reassigned on each pass, so after the loop it refers to seat
            // 5's name label.
            txtUserName = userInfoSeatsLayout[i].findViewById(R.id.txtUserName);

            txtTotalScores[i] = findViewById(txtTotalScoreId);

            txtUserName.setTextSize(COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
            txtTotalScores[i].setTextSize(COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
            txtTotalScores[i].setTypeface(PreferenceManager.game_fonts);
            txtUserName.setTypeface(PreferenceManager.game_fonts);

            if(i==0){
                txtUserName.setText(PreferenceManager.getUserName());
                // An empty saved path means there is no custom picture, so the avatar drawable is
                // shown instead.
                if(!userProfile.equalsIgnoreCase("")){
                    imgUserProfile[0].setImageURI(Uri.parse(PreferenceManager.getProfilePic_path()));

                }
                else{
                    imgUserProfile[0].setImageDrawable(drawable);
                }
            }
            else {
                txtUserName.setText(allSeatData.get(i).getUserName());
                imgUserProfile[i].setImageResource(sd.getProfilePic());
            }
        }

        // Rows are labelled Round 1 to Round 5; all score cells start hidden and setData shows
        // only those that have data.
        for (int j = 0; j < MAX_ROUNDS; j++) {
            View roundRow = findViewById(this.getResources().getIdentifier("row" + j, "id", this.getPackageName()));
            LinearLayout rowLayout = roundRow.findViewById(R.id.row);
            RelativeLayout roundLayout = rowLayout.findViewById(R.id.roundLayout);
            txtRounds[j] = roundLayout.findViewById(R.id.txtRound);
            txtRounds[j].setText("Round " + (j + 1));
            txtRounds[j].setTextSize(COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
            txtRounds[j].setTypeface(PreferenceManager.game_fonts);
            for (int k = 0; k < MAX_PLAYERS; k++) {
                RelativeLayout scoreColumn = rowLayout.findViewById(this.getResources().getIdentifier("scoreColumn" + k, "id", this.getPackageName()));
                txtScores[j][k] = scoreColumn.findViewById(R.id.txtScore);
                txtScores[j][k].setTextSize(COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
                layoutAdjustment.setLayoutParams(txtScores[j][k], PreferenceManager.getWidth(45), PreferenceManager.getWidth(50));
                txtScores[j][k].setTypeface(PreferenceManager.game_fonts);
                txtScores[j][k].setVisibility(View.GONE);
            }
        }

        layoutAdjustment.setLayoutParams(imgCancel, PreferenceManager.getWidth(80), PreferenceManager.getWidth(80), 0, PreferenceManager.getHeight(15), PreferenceManager.getHeight(15), 0);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches close the board, and the message code tells the playing screen
                // whether the game ended.
                if(roundNo==6)
                {
                    Message message=new Message();
                    message.what=1;
                    PlayingScreen3Deck.handler.sendMessage(message);
                    finish();
                }
                else {
                    Message message=new Message();
                    message.what=2;
                    PlayingScreen3Deck.handler.sendMessage(message);
                    finish();
                }

            }
        });

    }

    /**
     * The glow is shown, enlarged 2.5 times and spun a full turn every five seconds around its
     * centre, forever; the linear interpolator keeps the speed even.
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


    @SuppressLint("SetTextI18n")
    private void setData() {
        // Each seat's sum is built by parsing the text just written into its cells, so the total
        // always equals what the table shows.
        float[]totalScores=new float[MAX_PLAYERS];
            System.out.println("===>> :: >> "+PreferenceManager.getUserChips()+"==>> "+PreferenceManager.getBetCoins());
        for (int i = 0; i < MAX_ROUNDS; i++) {
                txtRounds[i].setVisibility(View.VISIBLE);

                for (int j = 0; j < MAX_PLAYERS; j++) {
                    // A cell is filled only if the seat exists and has a record for this round;
                    // otherwise it stays hidden and adds nothing to the total.
                    if (allSeatData.containsKey(j) && allSeatData.get(j).getRoindInfo().containsKey(i)) {
                        System.out.println(">>>> round data 00:::" + i + "::" + j);
                        // Over-captured hands add a tenth each to the bid, e.g. "3.2"
                        if (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands() > allSeatData.get(j).getRoindInfo().get(i).getUserBid()) {
                            // For example, a bid of 4 with 7 hands captured has an excess of 3 and
                            // shows "4.3", which adds 4.3 to the total.
                            txtScores[i][j].setText((allSeatData.get(j).getRoindInfo().get(i).getUserBid() + (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands() - allSeatData.get(j).getRoindInfo().get(i).getUserBid()) / 10) + "." + (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands() - allSeatData.get(j).getRoindInfo().get(i).getUserBid()) % 10);
                            totalScores[j]=totalScores[j]+Float.parseFloat(txtScores[i][j].getText().toString());
                        } else if (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands()==allSeatData.get(j).getRoindInfo().get(i).getUserBid()){
                            txtScores[i][j].setText(String.valueOf(allSeatData.get(j).getRoindInfo().get(i).getCapturedHands()));
                            totalScores[j]=totalScores[j]+Float.parseFloat(txtScores[i][j].getText().toString());
                        }
                        else if (allSeatData.get(j).getRoindInfo().get(i).getCapturedHands() < allSeatData.get(j).getRoindInfo().get(i).getUserBid()) {
                            // A missed bid scores minus the bid, however many hands were taken: a
                            // bid of 5 with 3 captured shows "-5" and subtracts 5, drawn on the
                            // minus ring in gold.
                            txtScores[i][j].setText("-" + allSeatData.get(j).getRoindInfo().get(i).getUserBid());
                            txtScores[i][j].setBackgroundResource(R.drawable.minus_ring);
                            txtScores[i][j].setTextColor(getResources().getColor(R.color.gold));
                            totalScores[j]=totalScores[j]+Float.parseFloat(txtScores[i][j].getText().toString());
                        }
                        txtScores[i][j].setVisibility(View.VISIBLE);
                    } else {
                        txtScores[i][j].setVisibility(View.GONE);
                        System.out.println(">>>> round data 11:::" + i + "::" + j);
                    }
                    // This runs once per seat in the last round, after that seat's last cell has
                    // been added. It fixes the total, appends it to seatTotals in seat order so a list
                    // index equals a seat index, and either ends the game or starts the countdown.
                    if(i==4){
                        txtTotalScores[j].setText(String.format("%.2f",totalScores[j]));
                        seatTotals.add(totalScores[j]);
                        if(roundNo==6){
                            btn_continue.setVisibility(View.VISIBLE);
                            txtGameStartTimer.setText("");
                            btn_continue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                    Message message=new Message();
                                    message.what=1;
                                    PlayingScreen3Deck.handler.sendMessage(message);

                                }
                            });

                        }
                        else {
                            // This runs once per seat, six times in all, and each call cancels the
                            // timer before it, so only one countdown remains.
                            startGameTimer(5 * 1000);

                        }
                    }

                }


        }

        if(roundNo==6){
            // indexOf returns the first match, so a tie goes to the lowest seat number: totals of
            // 4.3 on seats 0 and 2 make seat 0 the winner.
            Float maxScore = Collections.max(seatTotals);
            int winner = seatTotals.indexOf(maxScore);
            // On a rebuilt board only the glow is shown, so wins and chips are not counted a
            // second time.
            if(recreated)
                startWinnerAnimation(winner);
            else if(winner==0){
                // When the local player wins, the win count goes up by one, the pot moves into the
                // player's chips and the stored bet is reset to zero.
                PreferenceManager.set_UserWin_Game_3Deck(PreferenceManager.get_UserWin_Game_3Deck()+1);

                startWinnerAnimation(0);
                PreferenceManager.setUserChips(PreferenceManager.getUserChips()+PreferenceManager.getBetCoins());
                PreferenceManager.setBetCoins(0L);

                System.out.println("===>> :: >> "+PreferenceManager.getUserChips());

            }
            else{
                // When another seat wins, the pot is added to that seat's chips in memory and
                // saved through dbManager.update under the seat's id and name.
                allSeatData.get(winner).setUserChips(allSeatData.get(winner).getUserChips()+PreferenceManager.getBetCoins());
                startWinnerAnimation(winner);
                dbManager.update(allSeatData.get(winner).getUserId(),allSeatData.get(winner).getUserName(),allSeatData.get(winner).getUserChips());
            }

        }

    }


    /**
     * Left empty so the back key does nothing; the screen closes only through cancel, continue or
     * the countdown.
     */
    @Override
    public void onBackPressed() {
    }

    private void startGameTimer(long millis) {
        // Any timer already running is stopped first, so repeated calls leave just one countdown.
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
            gameStartTimer = null;
        }
        // For example, 5000 ms becomes 5 seconds.
        gameStartTime = (int) (millis / 1000);

        gameStartTimer = new Timer();
        // The first tick comes after one second and then every second: starting from 5, the text
        // shows 5, 4, 3, 2 and 1 over the first five seconds, and the sixth tick finds 0 and
        // closes the board.
        gameStartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so the view changes and finish are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gameStartTime <= 0) {
                            try {
                                // The timer is cancelled before closing so no later tick can send
                                // a second message.
                                if (gameStartTimer != null) {
                                    gameStartTimer.cancel();
                                    gameStartTimer = null;
                                }
                                txtGameStartTimer.setText("");
                                // After the board closes, the playing screen gets message 2, and
                                // the board slides out to the right with no enter animation.
                                finish();
                                Message message=new Message();
                                message.what=2;
                                PlayingScreen3Deck.handler.sendMessage(message);
                                overridePendingTransition(0, android.R.anim.slide_out_right);}
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        } else {
                            txtGameStartTimer.setVisibility(View.VISIBLE);
                            txtGameStartTimer.setText("New game will start in " + gameStartTime + " second(s)");
                        }
                        // The count drops after every tick, the closing one included.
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
        // The reset runs only after the last board, so the seats keep their round data between
        // boards within one game.
        if (roundNo == 6) {
            for (SeatData seatData : allSeatData.values()) {
                seatData.setRoindInfo(null);
                seatData.setUserHands(0);
                seatData.setUserBid(0);
            }
        }
    }

    /**
     * The timer is cancelled here so a pending tick cannot finish the activity or message the
     * playing screen after destruction, and the database opened in onCreate is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
            gameStartTimer = null;
        }
        dbManager.close();
    }
}
