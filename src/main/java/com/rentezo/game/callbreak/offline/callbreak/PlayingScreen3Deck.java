/*
 * Runs one offline six-seat card table with a 78-card pack: the player at seat 0 and five robots
 * drawn from the local database. onCreate picks the stake and, once storage permission is held,
 * inti builds the views and sends message 1 to a handler that chains the phases: collect the stake
 * from every seat, deal with an animation, then take bids seat by seat from the round's first
 * seat. Play then cycles through nextTurn, throwCard and collectCards, sharing turnCount,
 * thrownCard, currentColor and winSeatNo as the trick state. When the player's hand is empty, each
 * seat's hands and bid are stored and Scoreboard_3Deck opens with the shared seat map. Window
 * positions recorded by a layout listener drive every deal, throw, collect and chip animation.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.advertise.LoadAds;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.model.Cardlogic_3Deck;
import com.rentezo.game.callbreak.offline.model.RoboInfo;
import com.rentezo.game.callbreak.offline.model.RoundBidInfo;
import com.rentezo.game.callbreak.offline.model.SeatData;
import com.rentezo.game.callbreak.offline.utils.AppData;
import com.rentezo.game.callbreak.offline.utils.LayoutAdjustment;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PlayingScreen3Deck extends AppCompatActivity implements View.OnClickListener {

    public final int NORMAL_GAME = 1;
    private final static int MY_PERMISSIONS_REQUEST_CODE = 1;
    public final int TOURNAMENT = 2;
    private final int MAX_PLAYERS = 6;
    /**
     * Thirteen is the hand size, because the 78 dealt cards split evenly over six seats; the
     * card-slot, bid-button, turn-ring and chip view arrays are all sized by it.
     */
    private final int MAX_USER_CARDS = 13;
    /**
     * Base step, scaled through PreferenceManager.getHeight, by which adjustCards raises or lowers
     * the offset of each card in the player's fanned hand.
     */
    private final int USER_CARDS_MARGIN = 6;
    /**
     * One deal tick per card in the pack; startDealCardTimer cancels itself after this many ticks
     * and then lays out the player's hand.
     */
    private final int MAX_ANIM_CARDS = 78;
    /**
     * Seat numbers run clockwise on screen from the player at the bottom. They index every
     * per-seat view array, the seat map and the turn order returned by getNextTurn.
     */
    private final int BOTTOM_SEAT_NO = 0;
    private final int LEFT_BOTTOM_SEAT_NO = 1;
    private final int LEFT_TOP_SEAT_NO = 2;
    private final int TOP_SEAT_NO = 3;
    private final int RIGHT_TOP_SEAT_NO = 4;
    private final int RIGHT_BOTTOM_SEAT_NO = 5;
    private final long MAGIC_BOX_TIME_DURATION = 150;
    public static final String ANDROID_CHANNEL_ID = "com.example.callbreakmultiplayer.ANDROID";


    private ImageView[] imgChipsIcon = new ImageView[MAX_PLAYERS];
    private int[] originalSeatIndexes = new int[MAX_PLAYERS];
    /**
     * Suit letters in the order sortCards groups the player's hand; every card string starts with
     * one of these four letters.
     */
    private final char[] COLOR_SEQUENCE = "CFLK".toCharArray();
    // All user game data
    private HashMap<Integer, SeatData> allSeatData;
    //for user info purpose only
    RoboInfo roboInfo;
    //local db
    private DBManager dbManager;
    private TextView[] txtUserNames = new TextView[MAX_PLAYERS];
    private TextView[] txtUserChips = new TextView[MAX_PLAYERS];
    private ImageView[] imgUsersProfilePics = new ImageView[MAX_PLAYERS];
    private ImageView[] imgAnimCard = new ImageView[MAX_PLAYERS];
    private FrameLayout[] usersMainLayouts = new FrameLayout[MAX_PLAYERS];
    private LinearLayout[] chipsLayouts = new LinearLayout[MAX_PLAYERS];
    private ImageView[] imgThrownCards = new ImageView[MAX_PLAYERS];
    /**
     * Card slots for the player's hand: after adjustCards, slot i shows userCards.get(i), and its
     * tag holds i so the click listener can find the card again.
     */
    private ImageView[] imgUserCards = new ImageView[MAX_USER_CARDS];
    private ImageView[] imgTurnRings = new ImageView[MAX_USER_CARDS];
    private RelativeLayout[] chipsAndBidLayouts = new RelativeLayout[MAX_PLAYERS];
    private FrameLayout[] progStarLayouts = new FrameLayout[MAX_PLAYERS];
    private ImageView[] imgProgStars = new ImageView[MAX_PLAYERS];
    private FrameLayout[] userImageFrame = new FrameLayout[MAX_PLAYERS];
    private CircleProgressBar[] turnProgress = new CircleProgressBar[MAX_PLAYERS];
    private RelativeLayout[] bidLayout = new RelativeLayout[MAX_PLAYERS];
    private TextView[] txtBid = new TextView[MAX_PLAYERS];
    private ImageView[] bootAnimationChips = new ImageView[MAX_USER_CARDS];
    private ImageView[] magicBoxAnimationChips = new ImageView[MAX_USER_CARDS];
    private FrameLayout[] bidButtonsLayout = new FrameLayout[MAX_USER_CARDS];
    private TextView[] bidLayoutTexts = new TextView[MAX_USER_CARDS];
    private ImageView icnChips;
    private TextView txtRoundNumber,txtPlusChips;
    private TextView txtTableInstructions;
    private TextView txtBet;
    private TextView txtBootValue;
    private TextView txtUserChipsMain;
    private TextView txtMakeBid;
    private ImageView imgTimeOut;
    private ImageView imgBetChips;
    /**
     * Window positions of each seat's main layout, written by the global layout listener in
     * defineIds; deal, throw, collect and chip animations take their offsets as these minus
     * animCardCoordinates.
     */
    private int[][] playingTableCoordinates = new int[MAX_PLAYERS][2];
    /**
     * Window positions of each seat's thrown-card slot on the table, recorded by the same layout
     * listener; throwRightTopCard measures its start offset from these.
     */
    private int[][] playingCardsCoordinates = new int[MAX_PLAYERS][2];
    /**
     * Window position of seat 0's deal card, the common origin from which deal, throw and chip
     * offsets are measured.
     */
    private int[] animCardCoordinates = new int[2];
    /**
     * Window position of the stake text with the text height added to y, so it marks the text's
     * bottom edge; the second chip flight in startBootValueAnimation aims here.
     */
    private int[] bootValueCoordinates = new int[2];
    private int[] userChipsCoordinates = new int[2];
    private int[] magicBoxCoordinates = new int[2];
    private LoadAds loadAds;

    private LinearLayout topLeftPanel, topRightPanel, userChipsLinear, roundInfoLayout;
    private SettingsLayout settingsLayout;
    private LayoutAdjustment layoutAdjustment;
    private FrameLayout mainPlayingLayout;
    private FrameLayout tableCardsLayout;
    private FrameLayout bootAnimationChipsLayout;
    private FrameLayout playingTableLayout;
    private TableLayout bidTableLayout;
    private RelativeLayout bidSelectionLayout;
    private TextView txtMagicBoxTime;
    private TextView txtMaintenanceMode;
    private FrameLayout userCardsLayout;
    private Button btnBack,btnSettings;

    private String roomId = "";
    /**
     * Index of the card raised by a first tap, or -1 when none is raised; a second tap on the same
     * index throws that card.
     */
    private int selectedCardIndex = -1;
    private int animRepeatCounts = 0;
    private long lastClickedTime = 0;
    private boolean isPrivateTable = false;
    long userChips;
    private AppData myData;

    private boolean isTournament = false;
    /**
     * Stake each seat pays at the start of a round; the default of 10 remains when tablebootvalue
     * finds no matching chip bracket.
     */
    int bootValue=10;
    private Timer turnProgressTimer, dealCardTimer;
    private int turnProgressTime;
    /**
     * Shared counter: during bidding it counts seats that have bid, during play it counts cards on
     * the table in the current trick. Both phases set it back to 0 when it reaches six.
     */
    private int turnCount=0;
    private Uri mImageUri;
    /**
     * Current round number, 1 to 5 in practice: collectCards increments it after each round and
     * wraps 6 back to 1, and setFirstTurn derives the first bidder from it.
     */
    int roundNo=1;
    /**
     * The card winning the current trick so far: the leader's card first, then whatever getWinCard
     * returns as later cards are played.
     */
    private String thrownCard="";
    /**
     * Suit letter of the card that led the current trick, taken from the first card by
     * getCardColor.
     */
    private String currentColor="";
    /**
     * Seat holding the winning card of the current trick; collectCards credits it with the trick
     * and it leads the next one.
     */
    int winSeatNo=0;
    /**
     * Seat whose bid is due during bidding; after six advances it is back at the first bidder,
     * which then leads the first trick.
     */
    int currentTurn=0;
    private static final int PICK_IMAGE_REQUEST=0;
    String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Created in initHandler and static, so it is reachable without an instance. Message 1
     * collects the stake, 2 deals, 3 steps the bidding, 10 opens the image picker and 11 reloads
     * the chosen avatar.
     */
    public static Handler handler;

    int selectTableBootvalue;
    /**
     * Stake brackets from smallest at index 0 to largest at index 8; tablebootvalue picks one by
     * the player's chip count.
     */
    ArrayList<Integer> tablebootvalue = new ArrayList<Integer>();

    /**
     * Every card played in the current round, in play order; nextTurn passes it to the robot card
     * choice and collectCards clears it when the round ends.
     */
    private ArrayList<String> goneCards=new ArrayList<>();
    Drawable drawable;

    /**
     * Ids of robots already seated, starting with 0; getData passes the list to each database
     * fetch and appends the id it gets back.
     */
    private ArrayList<Integer> roboId =new ArrayList<>();
    private ArrayList<String> userCards=new ArrayList<>(); //  Bottom User
    private ArrayList<String> bottom_leftUserCards=new ArrayList<>();   //  Left Bottom User
    private ArrayList<String> top_leftUserCards=new ArrayList<>();      //  Left Top User
    private ArrayList<String> topUserCards=new ArrayList<>();           //  Top User
    private ArrayList<String> top_rightUserCards=new ArrayList<>();     // Right Top User
    private ArrayList<String> bottom_rightUserCards=new ArrayList<>();   // Right Bottom User

    // Three decks of 9 to Ace plus six eights, 78 cards in total
    String[] cardsArray = {"C-14-0", "C-9-0", "C-10-0", "C-11-0", "C-12-0", "C-13-0", "F-14-0", "F-9-0",
            "F-10-0", "F-11-0", "F-12-0", "F-13-0", "K-14-0", "K-9-0", "K-10-0", "K-11-0", "K-12-0", "K-13-0",
            "L-14-0", "L-9-0", "L-10-0", "L-11-0", "L-12-0", "L-13-0", "C-14-1", "C-9-1", "C-10-1", "C-11-1",
            "C-12-1", "C-13-1", "F-14-1", "F-9-1", "F-10-1", "F-11-1", "F-12-1", "F-13-1", "K-14-1", "K-9-1",
            "K-10-1", "K-11-1", "K-12-1", "K-13-1", "L-14-1", "L-9-1", "L-10-1", "L-11-1", "L-12-1", "L-13-1",
            "C-14-2", "C-9-2", "C-10-2", "C-11-2", "C-12-2", "C-13-2", "F-14-2", "F-9-2", "F-10-2", "F-11-2",
            "F-12-2", "F-13-2", "K-14-2", "K-9-2", "K-10-2", "K-11-2", "K-12-2", "K-13-2", "L-14-2", "L-9-2",
            "L-10-2", "L-11-2", "L-12-2", "L-13-2", "C-8-0", "F-8-0", "K-8-0", "L-8-0", "K-8-1", "L-8-1"};


    // Utils
    Cardlogic_3Deck cardLogic_3Deck;

    /**
     * Counts one more 3-deck game, fixes the stake before any view exists, opens the robot
     * database and creates the card logic. inti, which builds the table and starts the first
     * round, runs only once both storage permissions are held, either directly here or later from
     * onRequestPermissionsResult after the user grants them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3deck_playingscreen);
        loadAds = LoadAds.getInstance(this);

        PreferenceManager.set_UserTotalGame_Play_3Deck(PreferenceManager.get_UserTotalGame_Play_3Deck() + 1);

        // For Table Boot Value
        tablebootvalue.add(10);
        tablebootvalue.add(100);
        tablebootvalue.add(250);
        tablebootvalue.add(500);
        tablebootvalue.add(1000);
        tablebootvalue.add(2500);
        tablebootvalue.add(5000);
        tablebootvalue.add(10000);
        tablebootvalue.add(50000);
        // A nonzero tableBootValue extra overrides the chip-based choice in tablebootvalue; 0, the
        // default when the extra is absent, means the stake follows the player's chips.
        selectTableBootvalue = getIntent().getIntExtra("tableBootValue", 0);
        tablebootvalue();
        myData = AppData.getInstance();
        dbManager = new DBManager(this);
        dbManager.open();
        // The exclusion list starts with 0 before getData appends the id of each robot it seats.
        roboId.add(0);
        cardLogic_3Deck = new Cardlogic_3Deck();

        // Request storage permission before starting the game
        if (!checkPermission()) {
            requestPermission();
        } else {
            inti();
        }
    }

    ////----------------///   For Boot Value  ///// -----------------------///
    private void tablebootvalue() {
        // Reads the saved chips so the stake fits the bankroll. Example: 3000 chips fall in 2501
        // to 5000 and take index 3, a stake of 500. The top bracket has no upper bound and the
        // bottom one no lower bound, so every balance takes a stake.
        userChips = PreferenceManager.getUserChips();

        if (selectTableBootvalue != 0) {
            bootValue = selectTableBootvalue;
        } else {

            if (userChips >= 100001) {
                bootValue = tablebootvalue.get(8).intValue();

            } else if (userChips <= 100000 && userChips >= 50001) {
                bootValue = tablebootvalue.get(7).intValue();

            } else if (userChips <= 50000 && userChips >= 25001) {
                bootValue = tablebootvalue.get(6).intValue();

            } else if (userChips <= 25000 && userChips >= 10001) {
                bootValue = tablebootvalue.get(5).intValue();

            } else if (userChips <= 10000 && userChips >= 5001) {
                bootValue = tablebootvalue.get(4).intValue();

            } else if (userChips <= 5000 && userChips >= 2501) {
                bootValue = tablebootvalue.get(3).intValue();

            } else if (userChips <= 2500 && userChips >= 1001) {
                bootValue = tablebootvalue.get(2).intValue();

            } else if (userChips <= 1000 && userChips >= 101) {
                bootValue = tablebootvalue.get(1).intValue();

            } else if (userChips <= 100) {
                bootValue = tablebootvalue.get(0).intValue();
            }
        }
    }

    /**
     * Binds the per-seat views by resource names with suffixes 0 to 5, then the 13 card slots and
     * bid buttons, and resets each view to its pre-game look. It uses layoutAdjustment and
     * settingsLayout, so inti must create those first. The layout listener at the end records the
     * window positions every animation relies on.
     */
    private void defineIds() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            int txtName = getResources().getIdentifier("txtUserName" + i, "id", getPackageName());
            int txtChips = getResources().getIdentifier("txtUserChips" + i, "id", getPackageName());
            getResources().getIdentifier("icnChips" + i, "id", getPackageName());
            int profilePic = getResources().getIdentifier("imgProfilePic" + i, "id", getPackageName());
            int userMainLayout = getResources().getIdentifier("usersMainLayout" + i, "id", getPackageName());
            int chipsAndBidLayout = getResources().getIdentifier("chipsAndBidLayout" + i, "id", getPackageName());
            int chipsLayout = getResources().getIdentifier("chipsLayout" + i, "id", getPackageName());
            int animCard = getResources().getIdentifier("animCard" + i, "id", getPackageName());
            int bid = getResources().getIdentifier("bidLayout" + i, "id", getPackageName());
            int txtBidValue = getResources().getIdentifier("txtBid" + i, "id", getPackageName());
            int thrownCard = getResources().getIdentifier("thrownCard" + i, "id", getPackageName());
            getResources().getIdentifier("turnProgress" + i, "id", getPackageName());
            int progStarlayout = getResources().getIdentifier("progStarLayout" + i, "id", getPackageName());
            int imgProgStar = getResources().getIdentifier("imgProgStar" + i, "id", getPackageName());
            int userImageFrame = getResources().getIdentifier("userImageFrame" + i, "id", getPackageName());
            int turnRingLayout = getResources().getIdentifier("turnRing" + i, "id", getPackageName());

            // Each id comes from getIdentifier, which yields 0 for an unknown name, so every
            // suffixed view name must exist in the layout for all six seats before the calls on
            // the found views can succeed.
            txtUserNames[i] = findViewById(txtName);
            txtUserNames[i].setSingleLine();
            txtUserNames[i].setText("Invite");
            txtUserChips[i] = findViewById(txtChips);
            txtUserChips[i].setVisibility(View.VISIBLE);
            imgUsersProfilePics[i] = findViewById(profilePic);
            imgUsersProfilePics[i].setImageResource(R.drawable.user_default);
            imgAnimCard[i] = findViewById(animCard);
            imgAnimCard[i].setVisibility(View.INVISIBLE);
            usersMainLayouts[i] = findViewById(userMainLayout);
            chipsAndBidLayouts[i] = findViewById(chipsAndBidLayout);
            chipsLayouts[i] = findViewById(chipsLayout);
            chipsLayouts[i].setVisibility(View.VISIBLE);
            imgThrownCards[i] = findViewById(thrownCard);
            imgThrownCards[i].setVisibility(View.INVISIBLE);
            btnSettings=findViewById(R.id.btnSettings);
            bidLayout[i] = findViewById(bid);
            txtBid[i] = findViewById(txtBidValue);
            bidLayout[i].setVisibility(View.GONE);
            this.userImageFrame[i] = findViewById(userImageFrame);
            progStarLayouts[i] = findViewById(progStarlayout);
            imgProgStars[i] = findViewById(imgProgStar);
            progStarLayouts[i].setVisibility(View.INVISIBLE);
            // Text sizes are in pixels, scaled from a base value by PreferenceManager.getTextSize
            // so they follow the screen size stored in inti.
            this.txtUserNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(20));
            this.txtUserChips[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(20));
            this.txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
            this.txtUserNames[i].setTypeface(PreferenceManager.game_fonts);
            this.txtUserChips[i].setTypeface(PreferenceManager.game_fonts);
            this.txtBid[i].setTypeface(PreferenceManager.game_fonts);
            imgTurnRings[i] = findViewById(turnRingLayout);
            imgTurnRings[i].setVisibility(View.GONE);

            btnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        PreferenceManager.playSound.playSoundButtonClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    settingsLayout.setVisibility(View.VISIBLE);
                }
            });

            imgUsersProfilePics[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectProfile_Pic();
                }
            });
        }

        // Card slot tags run 0 to 12 and are the hand index read by cardClickListener; bid button
        // tags run 1 to 13 and are the bid value parsed by bidButtonClickListener.
        for (int i = 0; i < MAX_USER_CARDS; i++) {
            int userCard = getResources().getIdentifier("card" + i, "id", getPackageName());
            int bidButtonsLayout = getResources().getIdentifier("bid" + (i + 1), "id", getPackageName());
            int bidValueText = getResources().getIdentifier("txtBidvalue" + (i + 1), "id", getPackageName());
            imgUserCards[i] = findViewById(userCard);
            imgUserCards[i].setVisibility(View.GONE);
            imgUserCards[i].setOnClickListener(cardClickListener);
            imgUserCards[i].setTag("" + i);
            // Cards start disabled; only setThrowableCards re-enables them, on the player's turn.
            imgUserCards[i].setEnabled(false);
            this.bidButtonsLayout[i] = findViewById(bidButtonsLayout);
            this.bidButtonsLayout[i].setTag("" + (i + 1));
            this.bidButtonsLayout[i].setOnClickListener(bidButtonClickListener);
            layoutAdjustment.setLayoutParams(this.bidButtonsLayout[i], PreferenceManager.getWidth(105), PreferenceManager.getWidth(105), PreferenceManager.getWidth(10), 0, PreferenceManager.getWidth(10), 0);
            bidLayoutTexts[i] = findViewById(bidValueText);
            bidLayoutTexts[i].setText("" + (i + 1));
            bidLayoutTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(30));
            bidLayoutTexts[i].setTypeface(PreferenceManager.game_fonts, Typeface.BOLD);
        }

        txtMaintenanceMode = findViewById(R.id.txtMaintenance);

        bidTableLayout = findViewById(R.id.bidTableLayout);
        bootAnimationChipsLayout = findViewById(R.id.bootAnimationChipsLayout);

        // The 13 chip images are created in code and added to the chip layout, all hidden until
        // startBootValueAnimation shows them.
        for (int i = 0; i < bootAnimationChips.length; i++) {
            bootAnimationChips[i] = new ImageView(this);
            bootAnimationChips[i].setImageResource(R.drawable.ic_chips);
            bootAnimationChipsLayout.addView(bootAnimationChips[i]);
            layoutAdjustment.setLayoutParams(bootAnimationChips[i], PreferenceManager.getWidth(40), PreferenceManager.getWidth(40));
            bootAnimationChips[i].setVisibility(View.GONE);
        }

        txtMagicBoxTime = findViewById(R.id.txtMagicBoxTime);
        topLeftPanel = findViewById(R.id.topLeftPanel);
        topRightPanel = findViewById(R.id.topRightPanel);
        userChipsLinear = findViewById(R.id.userChipsLinear);
        txtUserChipsMain = findViewById(R.id.txtUserChipsMain);
        txtPlusChips = findViewById(R.id.txtPlusChips);
        icnChips = findViewById(R.id.icnChips);
        btnBack = findViewById(R.id.btnBack);

        // The back button and the system back key both open the quit dialog rather than leaving
        // the table directly.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game_Quit();

                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        this.userCardsLayout = findViewById(R.id.userCardsLinear);
        this.playingTableLayout = findViewById(R.id.playingTableLayout);
        this.mainPlayingLayout = findViewById(R.id.mainPlayingLayout);
        this.txtTableInstructions = findViewById(R.id.txtTableInstructions);
        this.roundInfoLayout = findViewById(R.id.roundInfoLayout);
        this.txtBootValue = findViewById(R.id.txtBootValue);
        txtRoundNumber = findViewById(R.id.txtRoundNumber);
        this.txtBet = findViewById(R.id.txtBet);
        this.imgBetChips = findViewById(R.id.icnBetChips);
        this.bidSelectionLayout = findViewById(R.id.bidSelectionLayout);
        this.txtMakeBid = findViewById(R.id.txtMakeBid);
        this.tableCardsLayout = findViewById(R.id.tableCardsLayout);

        // Record on-screen positions of seats and cards once the table is laid out
        playingTableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass, so stored positions follow any relayout; before the
                // first pass the coordinate arrays still hold 0.
                for (int i = 0; i < MAX_PLAYERS; i++) {
                    usersMainLayouts[i].getLocationInWindow(playingTableCoordinates[i]);
                    imgThrownCards[i].getLocationInWindow(playingCardsCoordinates[i]);
                }
                imgAnimCard[0].getLocationInWindow(animCardCoordinates);
                txtBootValue.getLocationInWindow(bootValueCoordinates);
                txtUserChipsMain.getLocationInWindow(userChipsCoordinates);
                // Adds the text height so the chip target is the bottom edge of the stake text
                // rather than its top.
                bootValueCoordinates[1] = bootValueCoordinates[1] + txtBootValue.getHeight();
            }
        });
        userChipsLinear.setOnClickListener(this);
        txtUserChipsMain.setText(myData.getFormattedChips(PreferenceManager.getUserChips()));


    }

    /**
     * Fills the seat map: seat 0 from preferences under the name You, seats 1 to 5 from robot rows
     * fetched for the current stake. Every seat starts with 15 coins and a bid of 0. bootValue
     * must already be set because it is passed to each fetch.
     */
    private void getData() {
        allSeatData = new HashMap<>();

        for (int i = 0; i < MAX_PLAYERS; i++) {
            SeatData seatData = new SeatData();
            if (i == 0) {
                seatData.setUserName("You");
                // Saves You as the stored user name every time a table opens.
                PreferenceManager.setUserName(seatData.getUserName());
                seatData.setUserCoins(15);
                seatData.setUserChips(PreferenceManager.getUserChips());
                seatData.setUserBid(0);
                seatData.setSeatNo(i);
                allSeatData.put(i, seatData);
            } else {
                //for user info purpose only
                roboInfo = dbManager.fetch(roboId, bootValue);
                roboId.add(roboInfo.getId());

                String imageName = roboInfo.getImage();

                // The robot row names a drawable; getIdentifier turns that name into the resource
                // id later shown by setUserData, or 0 if no drawable has that name.
                int pic = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());

                seatData.setUserId(String.valueOf(roboInfo.getId()));
                seatData.setUserName(roboInfo.getName());
                seatData.setUserCoins(15);
                seatData.setUserChips(Integer.parseInt(String.valueOf(roboInfo.getChips())));
                seatData.setUserBid(0);
                seatData.setProfilePic(pic);
                seatData.setSeatNo(i);
                allSeatData.put(i, seatData);
            }
        }
    }


    /**
     * Copies the seat map into the name, chip, picture and bid views. Seat 0 shows the gallery
     * image whose URI was saved by onActivityResult, or the avatar at the saved position when that
     * path is empty; robots show their stored drawable.
     */
    private void setUserData() {


        String profilePic_path = PreferenceManager.getProfilePic_path();
        Resources res = getResources();
        // Avatar names are avatar_ followed by the saved position, the same names offered in
        // SelectProfile_Pic.
        int imageResource = res.getIdentifier("avatar_" + PreferenceManager.getPosition(), "drawable", getPackageName());
         drawable = res.getDrawable(imageResource);
        for (int i = 0; i < MAX_PLAYERS; i++) {
            if (allSeatData.containsKey(i)) {
                SeatData seatData = allSeatData.get(i);
                System.out.println(">>>> set user data::::" + i + "::::" + roboInfo.getChips());
                txtUserNames[i].setText(seatData.getUserName());
                System.out.println(">>>>> ppppppp::::" + PreferenceManager.getProfilePic_path());

                if (i == 0) {
                    if (!profilePic_path.equalsIgnoreCase("")) {
                        imgUsersProfilePics[0].setImageURI(Uri.parse(PreferenceManager.getProfilePic_path()));
                    } else {
                        imgUsersProfilePics[0].setImageDrawable(drawable);

                    }
                } else {
                    imgUsersProfilePics[i].setImageResource(seatData.getProfilePic());
                }

                txtUserChips[i].setText(myData.getFormattedChips(seatData.getUserChips()));

                txtUserChips[i].setVisibility(View.VISIBLE);

                if (i != 0) {
                    chipsLayouts[i].setVisibility(View.VISIBLE);
                }

                bidLayout[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pops a bid badge by shrinking it from 1.5 times to normal size over 400 ms; with no pivot
     * given, the scaling is about the view's top-left corner.
     */
    private void animateBidLayout(RelativeLayout bidRelativeLayout) {
        ScaleAnimation scale1 = new ScaleAnimation(1.5f, 1f, 1.5f, 1f);
        scale1.setDuration(400);
        bidRelativeLayout.startAnimation(scale1);
    }

    /**
     * Records a bid and shows it as hands won over bid, so a new bid of 4 shows 0/4. It is called
     * only for the player's button press; robots write their bids inline in message 3.
     */
    private void callBid(Integer seatNo, int b) {
        allSeatData.get(seatNo).setUserBid(b);
        bidLayout[seatNo].setVisibility(View.VISIBLE);
        txtBid[seatNo].setText("0/" + b);
        animateBidLayout(bidLayout[seatNo]);
        System.out.println(">>>> clear turn anims from callbid......");
        clearAllTurnAnims();

    }

    /**
     * Each message posts its work to a new main-thread Handler after a delay, so the phases run as
     * timed steps, and each step starts the next phase by sending the next message number.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // After 1 s, takes bootValue from every seat: seat 0 from the saved chips, seats 1
                // to 5 from the seat map with each new total written back to the database.
                // Example: stake 100 and 5000 saved chips leave 4900, and the pot animated
                // afterwards is 100 × 6 = 600.
                if (msg.what == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < MAX_PLAYERS; i++) {
                                SeatData seatData = new SeatData();
                                txtUserChips[i].setText(myData.getFormattedChips(seatData.getUserChips()));

                                if (i == 0) {
                                    long userChips = PreferenceManager.getUserChips() - bootValue;
                                    if (i == 0) {
                                        txtUserChipsMain.setText(myData.getFormattedChips(userChips));
                                        PreferenceManager.setUserChips(userChips);
                                    }
                                    txtUserChips[0].setText(myData.getFormattedChips(userChips));
                                } else {
                                    long userChips = allSeatData.get(i).getUserChips() - bootValue;
                                    allSeatData.get(i).setUserChips(userChips);
                                    if (i == 0) {
                                        txtUserChipsMain.setText(myData.getFormattedChips(userChips));
                                        PreferenceManager.setUserChips(userChips);
                                    }
                                    txtUserChips[i].setText(myData.getFormattedChips(userChips));
                                    dbManager.update((allSeatData.get(i).getUserId()), (allSeatData.get(i).getUserName()), userChips);
                                }
                            }
                            // The pot shown equals one stake per seat, and the deal starts only
                            // after this animation has been launched.
                            startBootValueAnimation(bootValue * MAX_PLAYERS);
                            Message msg = new Message();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    }, 1000);

                } else if (msg.what == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtRoundNumber.setText("Round : " + roundNo);
                            dealCards();
                            setFirstTurn();

                            for (int i = 0; i < MAX_PLAYERS; i++) {
                                allSeatData.get(i).setUserHands(0);
                                allSeatData.get(i).setUserBid(0);
                            }

                            Message msg = new Message();
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    }, 1500);

                } else if (msg.what == 3) {
                    // One bidding step. If seat 0 is due, the bid panel appears 1.5 s later and
                    // the step ends, leaving bidButtonClickListener to continue. Otherwise a robot
                    // bids after 1 s, and a second task with the same delay, posted afterwards,
                    // either sends message 3 again or, once six bids are in, starts play at
                    // currentTurn.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("=====>>>>>000" +turnCount);
                            if (currentTurn==0){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bidSelectionLayout.setVisibility(View.VISIBLE);
                                        // The player's bid is counted when the panel opens, so by
                                        // the time a bid button is pressed turnCount already
                                        // includes it.
                                        turnCount++;
                                    }
                                },1500);
                            }else{
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (currentTurn==1){
                                            //  bot (bottom left user)
                                            int bidValue=SelectBidValue_3Deck(bottom_leftUserCards);
                                            animateBidLayout(bidLayout[1]);
                                            allSeatData.get(LEFT_BOTTOM_SEAT_NO).setUserBid(bidValue);
                                            txtBid[1].setText("0/" + bidValue);
                                            turnCount++;
                                            try {
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (currentTurn==2){
                                            //  bot (left top user)
                                            int bidValue=SelectBidValue_3Deck(top_leftUserCards);
                                            animateBidLayout(bidLayout[2]);
                                            allSeatData.get(LEFT_TOP_SEAT_NO).setUserBid(bidValue);
                                            txtBid[2].setText("0/" + bidValue);
                                            turnCount++;
                                            try {
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if (currentTurn==3){
                                            //  bot (top user)
                                            int bidValue=SelectBidValue_3Deck(topUserCards);
                                            allSeatData.get(TOP_SEAT_NO).setUserBid(bidValue);
                                            txtBid[3].setText("0/" + bidValue);
                                            animateBidLayout(bidLayout[3]);
                                            turnCount++;
                                            try {
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if (currentTurn==4){
                                            //  bot (right top user)
                                            int bidValue=SelectBidValue_3Deck(top_rightUserCards);
                                            allSeatData.get(RIGHT_TOP_SEAT_NO).setUserBid(bidValue);
                                            txtBid[4].setText("0/" + bidValue);
                                            animateBidLayout(bidLayout[4]);
                                            turnCount++;
                                            try {
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if (currentTurn==5){
                                            //  bot (right bottom user)
                                            int bidValue=SelectBidValue_3Deck(bottom_rightUserCards);
                                            allSeatData.get(RIGHT_BOTTOM_SEAT_NO).setUserBid(bidValue);
                                            txtBid[5].setText("0/" + bidValue);
                                            animateBidLayout(bidLayout[5]);
                                            turnCount++;
                                            try {
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Moves the bid to the next seat clockwise, wrapping seat
                                        // 5 back to 0.
                                        currentTurn = currentTurn + 1;
                                        if (currentTurn > 5) {
                                            currentTurn = 0;
                                        }
                                    }
                                },1000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("=====>>>>>1111" +turnCount);
                                        // Fewer than six bids: run another step. At six, turnCount
                                        // returns to 0 for counting trick cards, and currentTurn,
                                        // now back at the first bidder after six advances, leads
                                        // the first trick.
                                        if (turnCount<MAX_PLAYERS){
                                            Message msg = new Message();
                                            msg.what = 3;
                                            handler.sendMessage(msg);
                                        }else {
                                            turnCount=0;
                                            if (currentTurn==0){
                                                // Seat 0 leads here with turnCount 0, so
                                                // setThrowableCards enables every card in the hand.
                                                setThrowableCards(cardLogic_3Deck.getThrowableCards(userCards,currentColor,thrownCard));
                                                animateUserTurnRings();
                                            }else {
                                                nextTurn(currentTurn);
                                            }
                                        }
                                    }
                                },1000);
                            }
                        }
                    }, 1000);
                } else if (msg.what == 10) {
                    // Select Profile Image From Gallery..
                    imageSelect();
                } else if (msg.what == 11) {
                    // Reloads seat 0's picture from the avatar at the saved position, matching
                    // what setUserData shows.
                    Resources res = getResources();
                    int imageResource = res.getIdentifier("avatar_" + PreferenceManager.getPosition(), "drawable", getPackageName());
                    drawable = res.getDrawable(imageResource);
                    imgUsersProfilePics[0].setImageDrawable(drawable);
                }

                // Returning false lets the Handler go on to its own handleMessage, which is not
                // overridden here.
                return false;
            }
        });
    }

    /**
     * Rotates the first bidder with the round: round 1 starts at seat 0, round 2 at seat 1, and so
     * on up to round 6 at seat 5; any later round falls back to seat 0.
     */
    private void setFirstTurn() {
        if (roundNo < 7) {
            currentTurn = roundNo - 1;
        } else {
            currentTurn = 0;
        }

    }

    /**
     * Sizes and places the fixed table views in units scaled by PreferenceManager.getWidth and
     * getHeight; inti stores the display size in PreferenceManager before calling this.
     */
    private void setLayoutParams() {
        layoutAdjustment.setLayoutParams(topLeftPanel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, PreferenceManager.getWidth(15), PreferenceManager.getWidth(15), 0, 0);
        layoutAdjustment.setLayoutParams(topRightPanel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getWidth(15), PreferenceManager.getWidth(15), 0);
        layoutAdjustment.setLayoutParams(this.btnSettings, PreferenceManager.getWidth(83), PreferenceManager.getWidth(83));
        layoutAdjustment.setLayoutParams(this.btnBack, PreferenceManager.getWidth(83), PreferenceManager.getWidth(83));
        layoutAdjustment.setLayoutParams(this.userChipsLinear, PreferenceManager.getWidth(250), PreferenceManager.getWidth(85), PreferenceManager.getWidth(15), 0, 0, 0);
        layoutAdjustment.setLayoutParams(this.playingTableLayout, PreferenceManager.getWidth(1100), PreferenceManager.getHeight(560), 0, PreferenceManager.getHeight(20), 0, 0);
        layoutAdjustment.setLayoutParams(this.mainPlayingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(54), PreferenceManager.getHeight(20), PreferenceManager.getWidth(54), 0);
        layoutAdjustment.setLayoutParams(this.userCardsLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, -PreferenceManager.getHeight(40));
        layoutAdjustment.setLayoutParams(this.roundInfoLayout, PreferenceManager.getWidth(255), PreferenceManager.getHeight(120), PreferenceManager.getWidth(20), PreferenceManager.getWidth(5), PreferenceManager.getWidth(50), 0);
        layoutAdjustment.setLayoutParams(findViewById(R.id.betLayout), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, PreferenceManager.getWidth(10), PreferenceManager.getWidth(10));
        layoutAdjustment.setLayoutParams(this.imgBetChips, PreferenceManager.getWidth(30), PreferenceManager.getWidth(30), 0, 0, PreferenceManager.getWidth(10), 0);
        layoutAdjustment.setLayoutParams(this.bidSelectionLayout, PreferenceManager.getWidth(4500), PreferenceManager.getHeight(420));
        layoutAdjustment.setLayoutParams(this.bidTableLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(30), PreferenceManager.getHeight(25), PreferenceManager.getWidth(30), PreferenceManager.getHeight(25));
        layoutAdjustment.setLayoutParams(this.txtMakeBid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getHeight(30), 0, 0);
    }

    /**
     * Applies scaled pixel text sizes and the shared game font to the table's fixed text views.
     */
    private void setTextSizes() {

        this.txtMakeBid.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(38));
        this.txtBet.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
        this.txtBootValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
        this.txtRoundNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
        this.txtPlusChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(22));
        this.txtTableInstructions.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(34));
        this.txtMaintenanceMode .setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));
        this.txtUserChipsMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));

        this.txtMakeBid.setTypeface(PreferenceManager.game_fonts);
        this.txtMaintenanceMode.setTypeface(PreferenceManager.game_fonts);
        this.txtBet.setTypeface(PreferenceManager.game_fonts);
        this.txtBootValue.setTypeface(PreferenceManager.game_fonts);
        this.txtRoundNumber.setTypeface(PreferenceManager.game_fonts);
        this.txtTableInstructions.setTypeface(PreferenceManager.game_fonts);
    }

    /**
     * Handles the player's bid: the tag holds the value 1 to 13. The turn then moves on, and
     * either the bidding loop continues with message 3 or play starts. Example: when the player
     * bids sixth from seat 0, currentTurn becomes 1 and turnCount is 6, so turnCount resets and
     * nextTurn(1) lets seat 1, the first bidder, lead.
     */
    View.OnClickListener bidButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int bidValue = Integer.parseInt(view.getTag().toString());
            callBid(0, bidValue);
            bidSelectionLayout.setVisibility(View.GONE);
            currentTurn = currentTurn + 1;
            if (currentTurn > 5) {
                currentTurn = 0;
            }
            if ((turnCount < MAX_PLAYERS)) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            } else {
                turnCount = 0;
                if (currentTurn == 0) {
                    setThrowableCards(cardLogic_3Deck.getThrowableCards(userCards,currentColor,thrownCard));
                }else{
                    nextTurn(currentTurn);
                }
            }

            try {
                PreferenceManager.playSound.playSoundButtonClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Ticks completed by the deal timer, reset to 0 each time a deal starts.
     */
    private int dealCardTime = 1;

    /**
     * Deals the whole 78-card pack round-robin from seat 0 clockwise, so every seat ends with
     * exactly 13 cards. Each pick takes a random index into the shuffled remainder and removes
     * that card, so no card is dealt twice. Only the player's hand is sorted before the deal
     * animation begins.
     */
    private void dealCards() {
        ArrayList<String> allCardList = new ArrayList<>(Arrays.asList(cardsArray));
        userCards.clear();
        bottom_leftUserCards.clear();
        top_leftUserCards.clear();
        topUserCards.clear();
        top_rightUserCards.clear();
        bottom_rightUserCards.clear();
        int dealSeat = 0;
        Collections.shuffle(allCardList);

        // One pass per card in the pack; dealSeat cycles 0 to 5 to choose the receiving seat.
        for (int i = 0; i < cardsArray.length; i++) {
            Random rn = new Random();
            int n = rn.nextInt(allCardList.size());
            if (dealSeat == 0) {
                userCards.add(allCardList.get(n));
            } else if (dealSeat == 1) {
                bottom_leftUserCards.add(allCardList.get(n));
            } else if (dealSeat == 2) {
                top_leftUserCards.add(allCardList.get(n));
            } else if (dealSeat == 3) {
                topUserCards.add(allCardList.get(n));
            } else if (dealSeat == 4) {
                top_rightUserCards.add(allCardList.get(n));
            } else if (dealSeat == 5) {
                bottom_rightUserCards.add(allCardList.get(n));
            }
            dealSeat++;
            if (dealSeat >= MAX_PLAYERS) {
                dealSeat = 0;
            }
            allCardList.remove(n);

        }

        System.out.println("====>>>>:: Bottom" + userCards.toString());
        System.out.println("====>>>>:: Bottom_Left" + bottom_leftUserCards.toString());
        System.out.println("====>>>>:: Top_Left" + top_leftUserCards.toString());
        System.out.println("====>>>>:: Top" + topUserCards.toString());
        System.out.println("====>>>>:: Top_Right" + top_rightUserCards.toString());
        System.out.println("====>>>>:: Bottom_Right" + bottom_rightUserCards.toString());


        // Sorting must finish before the timer ends, because adjustCards shows userCards in list
        // order.
        sortCards();
        startDealCardTimer();
    }

    /**
     * Counts how many of the three copies, suffixes 0 to 2, of one suit and rank a hand holds,
     * from 0 to 3. Example: a hand with L-14-0 and L-14-2 gives 2 for suit L, rank 14.
     */
    public int getCardCount(ArrayList<String> list, String color, int value){
        int count = 0;
        for(int i=0; i< 3; i++){
            if (list.indexOf(color + "-"+ value + "-" + i) > -1){
                count++;
            }
        }
        return count;
    }

    /**
     * Estimates a robot's bid from its hand. Suits L, F and C each add up to 3 from their rank 14
     * and rank 13 copies. Suit K adds up to 6, also counts rank 12 copies, and adds one per K card
     * beyond four. A hand that scores nothing still bids 1.
     */
    public int SelectBidValue_3Deck(ArrayList<String> cardsWithUser){
        int bidValue = 0;
        int lCount = 0, fCount = 0, cCount = 0, kCount = 0;
        int kAceCount = 0, kKingCount = 0, kQueenCount = 0;
        int lAceCount = 0, lKingCount = 0;
        int fAceCount = 0, fKingCount = 0;
        int cAceCount = 0, cKingCount = 0;
        // Per-suit totals grow by one per card, while the copy counts are recomputed over the
        // whole hand each time, so both hold final values after the loop.
        for(int i=0; i<cardsWithUser.size(); i++){
            String color = cardLogic_3Deck.getCardColor(cardsWithUser.get(i));
            if (color.equalsIgnoreCase("L")){
                lCount++;
                lAceCount = getCardCount(cardsWithUser, "L", 14);
                lKingCount = getCardCount(cardsWithUser, "L", 13);
            } else  if (color.equalsIgnoreCase("F")){
                fCount++;
                fAceCount = getCardCount(cardsWithUser, "F", 14);
                fKingCount = getCardCount(cardsWithUser, "F", 13);
            } else  if (color.equalsIgnoreCase("C")){
                cCount++;
                cAceCount = getCardCount(cardsWithUser, "C", 14);
                cKingCount = getCardCount(cardsWithUser, "C", 13);
            } else  if (color.equalsIgnoreCase("K")){
                kCount++;
                kAceCount = getCardCount(cardsWithUser, "K", 14);
                kKingCount = getCardCount(cardsWithUser, "K", 13);
                kQueenCount = getCardCount(cardsWithUser, "K", 12);
            }
        }
        // Suit L: three rank 14 copies score 3 with two or more rank 13, else 2; two copies score
        // 2 with two rank 13, else 1 if the suit has three or more cards; one copy with two rank
        // 13 scores 1.
        if (lAceCount == 3){
            if (lKingCount >= 2){
                bidValue = 3;
            } else{
                bidValue = 2;
            }
        } else if (lAceCount == 2){
            if (lKingCount >= 2){
                bidValue = 2;
            } else if (lCount >= 3){
                bidValue = 1;
            }
        } else if (lKingCount >= 2 && lAceCount == 1){
            bidValue = 1;
        }
        // ----------------------------//
        if (fAceCount == 3){
            if (fKingCount >= 2){
                bidValue = bidValue +3;
            } else{
                bidValue = bidValue + 2;
            }
        } else if (fAceCount == 2){
            if (fKingCount >= 2){
                bidValue = bidValue + 2;
            } else if (fCount >= 3){
                bidValue = bidValue + 1;
            }
        } else if (fKingCount >= 2 && fAceCount == 1){
            bidValue = bidValue + 1;
        }
        // ----------------------------//
        if (cAceCount == 3){
            if (cKingCount >= 2){
                bidValue =  bidValue + 3;
            } else {
                bidValue = bidValue + 2;
            }
        } else if (cAceCount == 2){
            if (cKingCount >= 2){
                bidValue = bidValue + 2;
            } else if (cCount >= 3){
                bidValue = bidValue + 1;
            }
        } else if (cKingCount >= 2 && cAceCount == 1){
            bidValue = bidValue + 1;
        }
        // ----------------------------//
        if (kAceCount == 3){
            if (kKingCount == 3){
                bidValue = bidValue + 6;
            } else if (kKingCount == 2){
                bidValue = bidValue + 4;
            } else {
                bidValue = bidValue + 3;
            }
        } else if (kAceCount == 2){
            if (kKingCount >= 2){
                bidValue = bidValue + 3;
            } else if (kKingCount == 1){
                bidValue = bidValue + 2;
            } else {
                bidValue = bidValue + 1;
            }
        } else {
            if (kKingCount >= 2 && kAceCount == 1){
                bidValue = bidValue + 2;
            }
            if (kQueenCount == 3){
                bidValue = bidValue + 1;
            } else if (kKingCount == 2 && kQueenCount == 2){
                bidValue = bidValue + 2;
            }
        }
        // Length bonus for suit K: e.g. seven K cards add 7 - 4 = 3.
        if(kCount > 4){
            bidValue = bidValue + (kCount - 4);
        }
        // Example: two L rank 14, one L rank 13 and four L cards score 1; one K rank 14, two K
        // rank 13, no K rank 12 and six K cards add 2 and then 2 more, for a bid of 5.
        if (bidValue == 0){
            bidValue = 1;
        }
        return bidValue;
    }

    /**
     * Regroups the player's hand by suit in COLOR_SEQUENCE order, then by rank within each suit.
     * Example: K-9-0, C-14-1, C-9-2 becomes C-9-2, C-14-1, K-9-0. Card strings starting with any
     * other letter would be dropped, but the pack holds none.
     */
    private void sortCards() {
        ArrayList<String> cardsC = new ArrayList<>();
        ArrayList<String> cardsF = new ArrayList<>();
        ArrayList<String> cardsL = new ArrayList<>();
        ArrayList<String> cardsK = new ArrayList<>();
        for (int i = 0; i < userCards.size(); i++) {
            if (userCards.get(i).charAt(0) == COLOR_SEQUENCE[0]) {
                cardsC.add(userCards.get(i));
            } else if (userCards.get(i).charAt(0) == COLOR_SEQUENCE[1]) {
                cardsF.add(userCards.get(i));
            } else if (userCards.get(i).charAt(0) == COLOR_SEQUENCE[2]) {
                cardsL.add(userCards.get(i));
            } else if (userCards.get(i).charAt(0) == COLOR_SEQUENCE[3]) {
                cardsK.add(userCards.get(i));
            }
        }
        sortCardNumberWise(cardsC);
        sortCardNumberWise(cardsF);
        sortCardNumberWise(cardsL);
        sortCardNumberWise(cardsK);
        userCards.clear();
        userCards.addAll(cardsC);
        userCards.addAll(cardsF);
        userCards.addAll(cardsL);
        userCards.addAll(cardsK);
    }


    /**
     * Orders by the numeric rank in the middle field, so 9 sorts before 10 and 14 rather than
     * after them as text would; the sort is stable, so copies of one rank keep their dealt order.
     */
    private void sortCardNumberWise(ArrayList<String> cards) {
        Collections.sort(cards, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                String[] splitS1 = s1.split("-");
                String[] splitS2 = s2.split("-");
                Integer i1 = Integer.parseInt(splitS1[1]);
                Integer i2 = Integer.parseInt(splitS2[1]);
                return i1.compareTo(i2);
            }
        });
    }


    /**
     * Plays the deal as 78 ticks 30 ms apart on a Timer thread, each hopping to the UI thread to
     * fly one card toward the next seat clockwise. After the last tick the timer is cancelled, the
     * flying images are hidden and the player's hand is laid out. Any earlier timer is cancelled
     * first so two deals do not tick together.
     */
    private void startDealCardTimer() {
        if (dealCardTimer != null) {
            dealCardTimer.cancel();
            dealCardTimer = null;
        }
        dealCardTime = 0;
        dealCardTimer = new Timer();
        dealCardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The seat field is not reset per deal; 78 ticks are 13 full cycles of
                        // six, so it ends each deal back at 0 for the next one.
                        if (dealAnimTurnSeat == BOTTOM_SEAT_NO) {
                            bottomDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (dealAnimTurnSeat == LEFT_BOTTOM_SEAT_NO) {
                            leftBottomDealCard();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (dealAnimTurnSeat == LEFT_TOP_SEAT_NO) {
                            leftTopDealCard();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (dealAnimTurnSeat == TOP_SEAT_NO) {
                            topDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (dealAnimTurnSeat == RIGHT_TOP_SEAT_NO) {
                            rightTopDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (dealAnimTurnSeat == RIGHT_BOTTOM_SEAT_NO) {
                            rightBottomDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        dealAnimTurnSeat++;
                        if (dealAnimTurnSeat >= MAX_PLAYERS) {
                            dealAnimTurnSeat = 0;
                        }

                        dealCardTime++;
                        // The count is checked after the tick's animation, so the 78th card flies
                        // before the timer stops.
                        if (dealCardTime >= MAX_ANIM_CARDS) {
                            if (dealCardTimer != null) {
                                dealCardTimer.cancel();
                                dealCardTimer = null;
                            }

                            cleanDealCards();

                            adjustCards(userCards.size());
                        }
                    }
                });
            }
        }, 0, 30);
    }

    ///   Deal animation for the bottom user......
    private void bottomDealCardAnim() {
        // The card slides from the deal origin to the seat in 140 ms, shorter than the six ticks
        // (180 ms) before this seat's image is reused, so each flight ends before the next one for
        // the same seat.
        int toY = playingTableCoordinates[BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        int toX = playingTableCoordinates[BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        TranslateAnimation cardDealAnim = new TranslateAnimation(0, toX, 0, toY);
        cardDealAnim.setDuration(140);
        imgAnimCard[BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[BOTTOM_SEAT_NO].startAnimation(cardDealAnim);

    }

    ////   Deal animation for the top user....
    private void topDealCardAnim() {
        // Same 140 ms slide as the bottom seat, toward the top seat's main layout.
        int toY = playingTableCoordinates[TOP_SEAT_NO][1] - animCardCoordinates[1];
        int toX = playingTableCoordinates[TOP_SEAT_NO][0] - animCardCoordinates[0];
        TranslateAnimation cardDealAnim = new TranslateAnimation(0, toX, 0, toY);
        cardDealAnim.setDuration(140);
        imgAnimCard[TOP_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[TOP_SEAT_NO].startAnimation(cardDealAnim);
    }

    private void leftBottomDealCard() {
        // Side seats also turn the card a quarter about its centre while it slides: left seats
        // rotate -90 degrees, right seats +90.
        int toY = playingTableCoordinates[LEFT_BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        int toX = playingTableCoordinates[LEFT_BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        AnimationSet cardDealSet = new AnimationSet(true);
        TranslateAnimation cardDealAnim = new TranslateAnimation(0, toX, 0, toY);
        cardDealAnim.setDuration(140);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(140);
        cardDealSet.addAnimation(cardRotateAnim);
        cardDealSet.addAnimation(cardDealAnim);
        imgAnimCard[LEFT_BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[LEFT_BOTTOM_SEAT_NO].startAnimation(cardDealSet);
    }

    //  Left Top User....
    private void leftTopDealCard() {
        int toY = playingTableCoordinates[LEFT_TOP_SEAT_NO][1] - animCardCoordinates[1];
        int toX = playingTableCoordinates[LEFT_TOP_SEAT_NO][0] - animCardCoordinates[0];
        AnimationSet cardDealSet = new AnimationSet(true);
        TranslateAnimation cardDealAnim = new TranslateAnimation(0, toX, 0, toY);
        cardDealAnim.setDuration(140);
        // Negative rotation for seats on the left side
        RotateAnimation cardRotateAnim = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(140);
        cardDealSet.addAnimation(cardRotateAnim);
        cardDealSet.addAnimation(cardDealAnim);
        imgAnimCard[LEFT_TOP_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[LEFT_TOP_SEAT_NO].startAnimation(cardDealSet);
    }

    //  Right Top User....
    private void rightTopDealCardAnim() {
//         Two animations moved togather
        int toX = playingTableCoordinates[RIGHT_TOP_SEAT_NO][0] - animCardCoordinates[0];
        // Mirror of the left seats with +90 degrees of rotation, aimed at the right top seat.
        int toY = playingTableCoordinates[RIGHT_TOP_SEAT_NO][1] - animCardCoordinates[1];
        AnimationSet cardDealSet = new AnimationSet(true);
        TranslateAnimation cardDealAnim = new TranslateAnimation(0, toX, 0, toY);
        cardDealAnim.setDuration(140);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(140);
        cardDealSet.addAnimation(cardRotateAnim);
        cardDealSet.addAnimation(cardDealAnim);
        imgAnimCard[RIGHT_TOP_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[RIGHT_TOP_SEAT_NO].startAnimation(cardDealSet);
    }

    ///    For Right Bottom User...
    private void rightBottomDealCardAnim() {
//         Two animations moved togather
        TranslateAnimation cardDealAnim;
        // Same +90 degree slide and turn, aimed at the right bottom seat.
        int toX = playingTableCoordinates[RIGHT_BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        int toY = playingTableCoordinates[RIGHT_BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        AnimationSet cardDealSet = new AnimationSet(true);
        cardDealAnim = new TranslateAnimation(0, toX, 0, toY);
        cardDealAnim.setDuration(140);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(140);
        cardDealSet.addAnimation(cardRotateAnim);
        cardDealSet.addAnimation(cardDealAnim);
        imgAnimCard[RIGHT_BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[RIGHT_BOTTOM_SEAT_NO].startAnimation(cardDealSet);
    }

    private int getCardId(String card) {
        // Builds the drawable name from the lower-cased suit and rank and ignores the copy suffix,
        // so C-14-0 and C-14-2 both show drawable c14.
        String splitCard[] = card.split("-");
        return getResources().getIdentifier(splitCard[0].toLowerCase() + splitCard[1].toLowerCase(), "drawable", getPackageName());
    }

    /**
     * Runs when dealing ends: stops and hides the six flying deal images and clears and hides the
     * table instruction text.
     */
    private void cleanDealCards() {
        //  cleanDealCards after distribute cards on table
        for (int i = 0; i < MAX_PLAYERS; i++) {
            if (imgAnimCard[i].getAnimation() != null) {
                imgAnimCard[i].clearAnimation();
            }
            imgAnimCard[i].setVisibility(View.INVISIBLE);
            txtTableInstructions.setText("");
            txtTableInstructions.setVisibility(View.GONE);
        }
    }

    /**
     * Seat whose deal image flies on the next timer tick, cycling 0 to 5.
     */
    private int dealAnimTurnSeat = 0;
    private int animCount = 0;

    /**
     * Lays out the player's hand as a fan. Cards left of the centre tilt left by shrinking angles,
     * the centre card is upright, and cards to its right tilt right by growing angles, each card
     * placed 70 scaled units further along. The last layout argument, the per-card offset, grows
     * towards the centre and shrinks after it.
     */
    private void adjustCards(int totalCards){
        hideAllCards();
        // Example with 13 cards: the centre is 13 / 2 - 1 = 5, and the starting tilt is 10
        // degrees, so cards 0 to 4 rotate -10, -8.5, -7, -5.5 and -4.
        int centreCardPoint = (totalCards / 2)-1;
        System.out.println(">>>> center point is::::"+centreCardPoint);
        int deci = PreferenceManager.getHeight(USER_CARDS_MARGIN);
        float rotDeci = 1.5f;
        float rot = (float)centreCardPoint * 2;
        for(int i=0; i< totalCards; i++){
            imgUserCards[i].setImageResource(getCardId(userCards.get(i)));
            imgUserCards[i].setVisibility(View.VISIBLE);
            // Left of centre: apply the negative tilt, then reduce it by 1.5 and raise the offset
            // by one step for the next card.
            if (i < centreCardPoint){
                System.out.println(">>>>cards less:::"+rot+":::"+deci);
                imgUserCards[i].setRotation(-rot);
                layoutAdjustment.setLayoutParams(imgUserCards[i],
                        PreferenceManager.getWidth(130),
                        PreferenceManager.getHeight(195),
                        PreferenceManager.getWidth(i*70),
                        0, 0,
                        deci);
                rot = rot - rotDeci;
                deci = deci + PreferenceManager.getHeight(USER_CARDS_MARGIN);
            }else if (i > centreCardPoint){
                System.out.println(">>>>cards greater:::"+rot+":::"+deci);
                imgUserCards[i].setRotation(rot);
                layoutAdjustment.setLayoutParams(imgUserCards[i],
                        PreferenceManager.getWidth(130),
                        PreferenceManager.getHeight(195),
                        PreferenceManager.getWidth(i*70),
                        0, 0,
                        deci);
                rot = rot + rotDeci;
                deci = deci - PreferenceManager.getHeight(USER_CARDS_MARGIN);
            }else if (i==centreCardPoint){
                // At the centre the offset is reset to centre × step, e.g. 5 × 6 = 30 scaled units
                // with 13 cards, and the tilt restarts at 1.5 for the right side.
                deci = PreferenceManager.getHeight(USER_CARDS_MARGIN*centreCardPoint);
                rot=rotDeci;
                System.out.println(">>>>cards equal:::"+rot+":::"+deci);
                imgUserCards[i].setRotation(0);
                layoutAdjustment.setLayoutParams(imgUserCards[i],
                        PreferenceManager.getWidth(130),
                        PreferenceManager.getHeight(195),
                        PreferenceManager.getWidth(i*70),
                        0, 0,
                        deci);
            }
        }
    }

    /**
     * Stops any running animation on the six table slots and removes them from layout, ready for
     * the next trick.
     */
    private void hideTableCards() {
        for (int i = 0; i < imgThrownCards.length; i++) {
            if (imgThrownCards[i].getAnimation() != null) {
                imgThrownCards[i].clearAnimation();
            }
            imgThrownCards[i].setVisibility(View.GONE);
        }
    }

    // __________________________//
    // Bottom Card Throw And Bottom Card Animation Set...
    // __________________________//
    private void throwBottomCard() {
        // Shows the card in the bottom table slot, spinning a full turn while it slides in from
        // the seat's vertical offset over 300 ms; fillAfter keeps the final frame. The
        // stopLastSeconds call on the sound player follows the player's throw.
        imgThrownCards[BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);
        AnimationSet cardMoveAnimSet = new AnimationSet(true);
        int toY = playingTableCoordinates[BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation cardMoveAnim = new TranslateAnimation(0, 0, toY, 0);
        cardMoveAnim.setDuration(300);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(300);
        cardMoveAnimSet.setFillAfter(true);
        cardMoveAnimSet.addAnimation(cardRotateAnim);
        cardMoveAnimSet.addAnimation(cardMoveAnim);
        imgThrownCards[BOTTOM_SEAT_NO].bringToFront();
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(cardMoveAnimSet);
        try {
            PreferenceManager.playSound.stopLastSeconds();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // __________________________//
    // Left Bottom Card Throw And Left Bottom Card Animation Set...
    // __________________________//
    private void throwLeftBottomCard() {
        // Slides in from the left bottom seat's offset on both axes over 400 ms with a full turn;
        // fillAfter keeps the card in place after it lands.
        imgThrownCards[LEFT_BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);
        int toY = playingTableCoordinates[LEFT_BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        int toX = playingTableCoordinates[LEFT_BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        AnimationSet cardMoveAnimSet = new AnimationSet(true);
        TranslateAnimation cardMoveAnim = new TranslateAnimation(toX, 0, toY, 0);
        cardMoveAnim.setDuration(400);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(400);
        cardMoveAnimSet.setFillAfter(true);
        cardMoveAnimSet.addAnimation(cardRotateAnim);
        cardMoveAnimSet.addAnimation(cardMoveAnim);
        imgThrownCards[LEFT_BOTTOM_SEAT_NO].bringToFront();
        imgThrownCards[LEFT_BOTTOM_SEAT_NO].startAnimation(cardMoveAnimSet);
    }
    // __________________________//
    // Left Top Card Throw And  Left Top Card Animation Set...
    // __________________________//
    private void throwLeftTopCard() {
        // Same 400 ms slide and full turn, starting from the left top seat's offset.
        imgThrownCards[LEFT_TOP_SEAT_NO].setVisibility(View.VISIBLE);
        AnimationSet cardMoveAnimSet = new AnimationSet(true);
        int toX = playingTableCoordinates[LEFT_TOP_SEAT_NO][0] - animCardCoordinates[0];
        int toY = playingTableCoordinates[LEFT_TOP_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation cardMoveAnim = new TranslateAnimation(toX, 0, toY, 0);
        cardMoveAnim.setDuration(400);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(400);
        cardMoveAnimSet.setFillAfter(true);
        cardMoveAnimSet.addAnimation(cardRotateAnim);
        cardMoveAnimSet.addAnimation(cardMoveAnim);
        imgThrownCards[LEFT_TOP_SEAT_NO].bringToFront();
        imgThrownCards[LEFT_TOP_SEAT_NO].startAnimation(cardMoveAnimSet);
    }
    // __________________________//
    // Top Card Throw And Top Card Animation Set...
    // __________________________//
    private void throwTopCard() {
        // Vertical-only slide from the top seat's offset with a full turn over 300 ms.
        imgThrownCards[TOP_SEAT_NO].setVisibility(View.VISIBLE);
        int toY = playingTableCoordinates[TOP_SEAT_NO][1] - animCardCoordinates[1];
        AnimationSet cardMoveAnimSet = new AnimationSet(true);
        TranslateAnimation cardMoveAnim = new TranslateAnimation(0, 0, toY, 0);
        cardMoveAnim.setDuration(300);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(300);
        cardMoveAnimSet.setFillAfter(true);
        cardMoveAnimSet.addAnimation(cardRotateAnim);
        cardMoveAnimSet.addAnimation(cardMoveAnim);
        imgThrownCards[TOP_SEAT_NO].bringToFront();
        imgThrownCards[TOP_SEAT_NO].startAnimation(cardMoveAnimSet);
    }

    // __________________________//
    // Right Bottom Card Throw And   Right Bottom Card Animation Set...
    // __________________________//
    private void throwRightBottomCard() {
        // Same 400 ms slide and full turn, starting from the right bottom seat's offset.
        imgThrownCards[RIGHT_BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);

        AnimationSet cardMoveAnimSet = new AnimationSet(true);
        int toX = playingTableCoordinates[RIGHT_BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        int toY = playingTableCoordinates[RIGHT_BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation cardMoveAnim = new TranslateAnimation(toX, 0, toY, 0);
        cardMoveAnim.setDuration(400);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(400);
        cardMoveAnimSet.setFillAfter(true);
        cardMoveAnimSet.addAnimation(cardRotateAnim);
        cardMoveAnimSet.addAnimation(cardMoveAnim);
        imgThrownCards[RIGHT_BOTTOM_SEAT_NO].bringToFront();
        imgThrownCards[RIGHT_BOTTOM_SEAT_NO].startAnimation(cardMoveAnimSet);
    }

    // __________________________//
    // Right Top Card Throw And  Right Top Card Animation Set...
    // __________________________//
    private void throwRightTopCard() {
        imgThrownCards[RIGHT_TOP_SEAT_NO].setVisibility(View.VISIBLE);
        AnimationSet cardMoveAnimSet = new AnimationSet(true);
        // The start offset is measured from this seat's own thrown-card slot rather than from the
        // deal origin.
        int toX = playingTableCoordinates[RIGHT_TOP_SEAT_NO][0] - playingCardsCoordinates[RIGHT_TOP_SEAT_NO][0];
        int toY = playingTableCoordinates[RIGHT_TOP_SEAT_NO][1] - playingCardsCoordinates[RIGHT_TOP_SEAT_NO][1];
        TranslateAnimation cardMoveAnim = new TranslateAnimation(toX, 0, toY, 0);
        cardMoveAnim.setDuration(400);
        RotateAnimation cardRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotateAnim.setDuration(400);
        cardMoveAnimSet.setFillAfter(true);
        cardMoveAnimSet.addAnimation(cardRotateAnim);
        cardMoveAnimSet.addAnimation(cardMoveAnim);
        imgThrownCards[RIGHT_TOP_SEAT_NO].bringToFront();
        imgThrownCards[RIGHT_TOP_SEAT_NO].startAnimation(cardMoveAnimSet);
    }

    /**
     * Slides the whole table-cards layout over 500 ms by minus half the screen width on x and by
     * the deal origin's y minus the top seat's y on y.
     */
    private void bottomCollectTransitionAnim() {
        int toY = animCardCoordinates[1] - playingTableCoordinates[TOP_SEAT_NO][1];
        int toX = 0 - (PreferenceManager.width / 2);
        TranslateAnimation cardMoveAnim = new TranslateAnimation(0, toX, 0, toY);
        cardMoveAnim.setDuration(500);
        tableCardsLayout.startAnimation(cardMoveAnim);
    }

    private void rightCollectTransitionAnim() {
        TranslateAnimation cardMoveAnim;
        int toX = animCardCoordinates[0] - playingTableCoordinates[RIGHT_BOTTOM_SEAT_NO][1];
        // Slides the table-cards layout horizontally over 500 ms and hides the thrown cards when
        // the slide ends.
        cardMoveAnim = new TranslateAnimation(0, toX, 0, 0);
        cardMoveAnim.setDuration(500);
        tableCardsLayout.startAnimation(cardMoveAnim);
        cardMoveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideTableCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void leftCollectTransitionAnim() {
        // Slides the table-cards layout over 500 ms by the horizontal gap from the deal origin to
        // the left bottom seat, then hides the thrown cards when it ends.
        int toX = playingTableCoordinates[LEFT_BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        TranslateAnimation cardMoveAnim = new TranslateAnimation(0, toX, 0, 0);
        cardMoveAnim.setDuration(500);
        tableCardsLayout.startAnimation(cardMoveAnim);
        cardMoveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideTableCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void topCollectTransitionAnim() {
        // Slides the table-cards layout vertically over 500 ms by the deal origin's y minus the
        // bottom seat's y, then hides the thrown cards when it ends.
        int toY = animCardCoordinates[1] - playingTableCoordinates[BOTTOM_SEAT_NO][1];

        TranslateAnimation cardMoveAnim = new TranslateAnimation(0, 0, 0, toY);
        cardMoveAnim.setDuration(500);
        tableCardsLayout.startAnimation(cardMoveAnim);
        cardMoveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideTableCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    private void rightTopCollectTransitionAnim() {
        // Slides the table-cards layout over 500 ms toward the right top seat's offset on both
        // axes, then hides the thrown cards when it ends.
        int toX = playingTableCoordinates[RIGHT_TOP_SEAT_NO][0] - animCardCoordinates[0];
        int toY = playingTableCoordinates[RIGHT_TOP_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation cardMoveAnim = new TranslateAnimation(0, toX, 0, toY);
        cardMoveAnim.setDuration(500);
        tableCardsLayout.startAnimation(cardMoveAnim);
        cardMoveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideTableCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void leftTopCollectTransitionAnim() {
        // Slides the table-cards layout over 500 ms toward the left top seat's offset on both
        // axes, then hides the thrown cards when it ends.
        int toX = playingTableCoordinates[LEFT_TOP_SEAT_NO][0] - animCardCoordinates[0];
        int toY = playingTableCoordinates[LEFT_TOP_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation cardMoveAnim = new TranslateAnimation(0, toX, 0, toY);
        cardMoveAnim.setDuration(500);
        tableCardsLayout.startAnimation(cardMoveAnim);
        cardMoveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideTableCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


    }

    /////   For Collect Card Animation..... Bottom User.
    private void bottomCollectCardsAnim() {
        // Sweeps the left bottom, top and right bottom table cards with turns of -90, -180 and +90
        // degrees about different pivots over 300 ms, alongside the table layout slide started by
        // collectCards.
        AnimationSet cardAnimSet1 = new AnimationSet(true);
        RotateAnimation cardRotate1 = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.7f);
        cardRotate1.setDuration(300);
        TranslateAnimation cardMove1 = new TranslateAnimation(0, PreferenceManager.getWidth(89), 0, 0);
        cardMove1.setDuration(300);
        cardAnimSet1.addAnimation(cardRotate1);
        cardAnimSet1.addAnimation(cardMove1);

        AnimationSet cardAnimSet3 = new AnimationSet(true);
        RotateAnimation cardRotate3 = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotate3.setDuration(300);
        TranslateAnimation cardMove3 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(151));
        cardMove3.setDuration(300);
        cardAnimSet3.addAnimation(cardRotate3);
        cardAnimSet3.addAnimation(cardMove3);

        AnimationSet cardAnimSet5 = new AnimationSet(true);
        RotateAnimation cardRotate5 = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.7f);
        cardRotate5.setDuration(300);
        TranslateAnimation cardMove5 = new TranslateAnimation(0, PreferenceManager.getWidth(-89), 0, 0);
        cardMove5.setDuration(300);
        cardAnimSet5.addAnimation(cardRotate5);
        cardAnimSet5.addAnimation(cardMove5);

        imgThrownCards[LEFT_BOTTOM_SEAT_NO].startAnimation(cardAnimSet1);
        imgThrownCards[TOP_SEAT_NO].startAnimation(cardAnimSet3);
        imgThrownCards[RIGHT_BOTTOM_SEAT_NO].startAnimation(cardAnimSet5);

    }

    private void leftCollectCardsAnim() {
        // Used for both left seats: sweeps the right bottom, top and bottom table cards with turns
        // of -180, -90 and +90 degrees over 300 ms.
        AnimationSet cardAnimSet3 = new AnimationSet(true);
        RotateAnimation cardRotate3 = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.7f);
        cardRotate3.setDuration(300);
        TranslateAnimation cardMove3 = new TranslateAnimation(0, -PreferenceManager.getWidth(25), 0, PreferenceManager.getWidth(78));
        cardMove3.setDuration(300);
        cardAnimSet3.addAnimation(cardRotate3);
        cardAnimSet3.addAnimation(cardMove3);

        AnimationSet cardAnimSet5 = new AnimationSet(true);
        RotateAnimation cardRotate5 = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotate5.setDuration(300);
        TranslateAnimation cardMove5 = new TranslateAnimation(0, PreferenceManager.getHeight(-181), 0, 0);
        cardMove5.setDuration(300);
        cardAnimSet5.addAnimation(cardRotate5);
        cardAnimSet5.addAnimation(cardMove5);

        AnimationSet cardAnimSet0 = new AnimationSet(true);
        RotateAnimation cardRotate0 = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.1f);
        cardRotate0.setDuration(300);
        TranslateAnimation cardMove0 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-30));
        cardMove0.setDuration(300);
        cardAnimSet0.addAnimation(cardRotate0);
        cardAnimSet0.addAnimation(cardMove0);

        imgThrownCards[RIGHT_BOTTOM_SEAT_NO].startAnimation(cardAnimSet5);
        imgThrownCards[TOP_SEAT_NO].startAnimation(cardAnimSet3);
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(cardAnimSet0);

    }

    ///   For Collect Card Animation..... Top User...
    private void topCollectCardsAnim() {
        // Sweeps the left bottom, bottom and right bottom table cards with turns of +90, -180 and
        // -90 degrees over 300 ms.
        AnimationSet cardAnimSet1 = new AnimationSet(true);
        RotateAnimation cardRotate1 = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.32f);
        cardRotate1.setDuration(300);
        TranslateAnimation cardMove1 = new TranslateAnimation(0, PreferenceManager.getWidth(88), 0, 0);
        cardMove1.setDuration(300);
        cardAnimSet1.addAnimation(cardRotate1);
        cardAnimSet1.addAnimation(cardMove1);

        AnimationSet cardAnimSet0 = new AnimationSet(true);
        RotateAnimation cardRotate0 = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotate0.setDuration(300);
        TranslateAnimation cardMove0 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-151));
        cardMove0.setDuration(300);
        cardAnimSet0.addAnimation(cardRotate0);
        cardAnimSet0.addAnimation(cardMove0);

        AnimationSet cardAnimSet5 = new AnimationSet(true);
        RotateAnimation cardRotate5 = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.3f);
        cardRotate5.setDuration(300);
        TranslateAnimation cardMove5 = new TranslateAnimation(0, PreferenceManager.getWidth(-89), 0, 0);
        cardMove5.setDuration(300);
        cardAnimSet5.addAnimation(cardRotate5);
        cardAnimSet5.addAnimation(cardMove5);

        imgThrownCards[LEFT_BOTTOM_SEAT_NO].startAnimation(cardAnimSet1);
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(cardAnimSet0);
        imgThrownCards[RIGHT_BOTTOM_SEAT_NO].startAnimation(cardAnimSet5);

    }

    ///   For Collect Card Animation..... Right Users...
    private void rightCollectCardsAnim() {
        // Used for both right seats: sweeps the left bottom, top and bottom table cards with turns
        // of -180, +90 and -90 degrees over 300 ms.
        AnimationSet cardAnimSet1 = new AnimationSet(true);
        RotateAnimation cardRotate1 = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.85f, Animation.RELATIVE_TO_SELF, 0.7f);
        cardRotate1.setDuration(300);
        TranslateAnimation cardMove1 = new TranslateAnimation(0, PreferenceManager.getWidth(25), 0, PreferenceManager.getWidth(78));
        cardMove1.setDuration(300);
        cardAnimSet1.addAnimation(cardRotate1);
        cardAnimSet1.addAnimation(cardMove1);

        AnimationSet cardAnimSet3 = new AnimationSet(true);
        RotateAnimation cardRotate3 = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        cardRotate3.setDuration(300);
        TranslateAnimation cardMove3 = new TranslateAnimation(0, PreferenceManager.getHeight(181), 0, 0);
        cardMove3.setDuration(300);
        cardAnimSet3.addAnimation(cardRotate3);
        cardAnimSet3.addAnimation(cardMove3);

        AnimationSet cardAnimSet0 = new AnimationSet(true);
        RotateAnimation cardRotate0 = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.2f);
        cardRotate0.setDuration(300);
        TranslateAnimation cardMove0 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-30));
        cardMove0.setDuration(300);
        cardAnimSet0.addAnimation(cardRotate0);
        cardAnimSet0.addAnimation(cardMove0);

        imgThrownCards[LEFT_BOTTOM_SEAT_NO].startAnimation(cardAnimSet3);
        imgThrownCards[TOP_SEAT_NO].startAnimation(cardAnimSet1);
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(cardAnimSet0);

    }

    /**
     * Pulses the player's turn ring, growing to 1.6 times and fading to half opacity each second,
     * repeating until clearAllTurnAnims stops it.
     */
    private void animateUserTurnRings() {
        AnimationSet turnAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.6f, 1f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        turnAnimation.addAnimation(scaleAnimation);
        turnAnimation.addAnimation(alphaAnimation);
        imgTurnRings[BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);
        imgTurnRings[BOTTOM_SEAT_NO].startAnimation(turnAnimation);
    }


    private int getMySeatNo() {
        for (int i = 0; i < allSeatData.size(); i++) {
            String seatNo = "s" + i;
            SeatData seatData = allSeatData.get(seatNo);

            if (PreferenceManager.getUserID().equalsIgnoreCase(seatData.getUserId())) {
                return seatData.getSeatNo();
            }
        }
        return 0;
    }

    /**
     * Hides all 13 slots so a shrinking hand leaves no old card showing; adjustCards then shows
     * only the first totalCards.
     */
    private void hideAllCards() {
        for (int i = 0; i < MAX_USER_CARDS; i++) {
            imgUserCards[i].setVisibility(View.GONE);
        }
    }

    /**
     * Parses a two-character seat label, e.g. s3 gives 3; a label of any other length gives 0.
     */
    private int getSeatInInt(String seatNo) {
        int value;
        if (seatNo.length() == 2) {
            value = Integer.parseInt(seatNo.substring(1, seatNo.length()));
        } else {
            value = 0;
        }
        return value;
    }

    /**
     * Stops every turn ring and hides the star layouts, so only one seat's turn shows at a time;
     * bids and throws call it before the next turn starts.
     */
    private void clearAllTurnAnims() {
        System.out.println(">>>> turn clear turn anims......");
        for (int i = 0; i < MAX_PLAYERS; i++) {
            if (imgTurnRings[i].getAnimation() != null) {
                imgTurnRings[i].clearAnimation();
            }
            imgTurnRings[i].setVisibility(View.GONE);
            progStarLayouts[i].setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Enables and un-greys the cards the player may play. When the player leads (turnCount 0) or
     * the logic returns no cards, every held card is playable; otherwise only listed cards found
     * in the hand are. It never disables; nextTurn disables and greys every slot just before
     * calling it.
     */
    private void setThrowableCards(ArrayList<String> throwableCards) {
        System.out.println(">>>> user cards::::" + userCards);
        if (turnCount == 0 || throwableCards.size() == 0) {
            for (int i = 0; i < userCards.size(); i++) {
                imgUserCards[i].setEnabled(true);
                imgUserCards[i].setColorFilter(Color.argb(0, 0, 0, 0));
            }
        } else {
            for (int i = 0; i < throwableCards.size(); i++) {
                if (userCards.contains(throwableCards.get(i))) {
                    // indexOf finds the first matching string; since slot i shows
                    // userCards.get(i), the found index is the slot showing that card.
                    imgUserCards[userCards.indexOf(throwableCards.get(i))].setEnabled(true);
                    imgUserCards[userCards.indexOf(throwableCards.get(i))].setColorFilter(Color.argb(0, 0, 0, 0));
                }
            }
        }

    }

    /**
     * Two-tap play: the first tap on an enabled card raises it, and a second tap on the same card
     * throws it. Tapping another card moves the raise to that card instead.
     */
    View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (userCards == null || userCards.size() == 0){
                return;
            }
            int cardIndex = Integer.parseInt(view.getTag().toString());
            if (selectedCardIndex == cardIndex){
                // The index must still be inside the hand, since slots beyond the hand size are
                // hidden but keep their tags.
                if (cardIndex < userCards.size()){
                    selectedCardIndex = -1;
                    // Disables every slot before the throw so no second card can be tapped while
                    // the turn passes on.
                    disableAllUserCards(false);
                    throwCard(0, userCards.get(cardIndex));
                }
            }else {
                selectedCardIndex = cardIndex;
                // Re-fans the hand to drop any card raised earlier, then straightens this card and
                // gives it a fixed getHeight(40) offset in place of its fan offset.
                adjustCards(userCards.size());
                imgUserCards[cardIndex].setRotation(0);
                layoutAdjustment.setLayoutParams(imgUserCards[cardIndex],
                        PreferenceManager.getWidth(130),
                        PreferenceManager.getHeight(195),
                        PreferenceManager.getWidth(cardIndex*70),
                        0, 0,
                        PreferenceManager.getHeight(40));
            }

        }
    };

    /**
     * Puts a seat's card on the table and updates the trick. The first card sets the lead suit,
     * the winning card and the leading seat; each later card goes through getWinCard against the
     * card winning so far, and the seat takes the lead when its own card comes back. After the
     * sixth card the trick is collected 1 s later; before that the next seat clockwise plays after
     * 500 ms.
     */
    private void throwCard(int seatNo, String currentCard) {
        imgThrownCards[seatNo].setImageResource(getCardId(currentCard));
        if (seatNo == 0) {
            throwBottomCard();
            try {
                // Only seat 0's card is removed here; nextTurn removes robot cards from their own
                // lists.
                userCards.remove(currentCard);
                adjustCards(userCards.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (seatNo == 1) {
            throwLeftBottomCard();
        } else if (seatNo == 2) {
            throwLeftTopCard();
        } else if (seatNo == 3) {
            throwTopCard();
        } else if (seatNo == 4) {
            throwRightTopCard();
        }else if (seatNo == 5) {
            throwRightBottomCard();
        }
        clearAllTurnAnims();
        turnCount = turnCount + 1;
        if (turnCount >= 2) {
            // The match uses the full string including the copy suffix. Example: seat 2 leads and
            // seat 4's card beats it, so getWinCard returns seat 4's card, equal to currentCard,
            // and winSeatNo becomes 4.
            thrownCard = cardLogic_3Deck.getWinCard(currentCard, thrownCard, currentColor);
            System.out.println("====>>>::"+seatNo);
            if (thrownCard.equalsIgnoreCase(currentCard)) {
                winSeatNo = seatNo;
            }
        } else {
            currentColor = cardLogic_3Deck.getCardColor(currentCard);
            winSeatNo = seatNo;
            thrownCard = currentCard;
            System.out.println("====>>>::1"+seatNo);
        }

        // Resetting at six means the winner's lead starts the next trick with turnCount back at 0.
        if (turnCount >= MAX_PLAYERS) {
            turnCount = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectCards(winSeatNo);
                }
            }, 1000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextTurn(getNextTurn(seatNo));
                }
            }, 500);
        }

        try {
            PreferenceManager.playSound.playSoundCardThrow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded after the throw so the robot card choice sees every card played so far this
        // round.
        goneCards.add(currentCard);

    }

    /**
     * Credits the trick to the winning seat, shows its hands won over bid, and plays the collect
     * animations for that seat's side. One second later the round ends if the player's hand is
     * empty, since all six hands shrink by one per trick; otherwise the winner leads the next
     * trick.
     */
    private void collectCards(int winSeat) {
        allSeatData.get(winSeat).setUserHands(allSeatData.get(winSeat).getUserHands()+1);
        System.out.println(">>> user bid::"+winSeat+":::"+allSeatData.get(winSeat).getUserBid());
        // Example: a seat that bid 3 and has now taken 2 tricks shows 2/3.
        txtBid[winSeat].setText(allSeatData.get(winSeat).getUserHands()+"/"+allSeatData.get(winSeat).getUserBid());
        hideTableCards();

        if (winSeat==0){
            bottomCollectCardsAnim();
            bottomCollectTransitionAnim();
        }else if (winSeat==1){
            leftCollectCardsAnim();
            leftCollectTransitionAnim();
        }else if (winSeat==2){
            leftCollectCardsAnim();
            leftTopCollectTransitionAnim();
        }else if (winSeat==3){
            topCollectCardsAnim();
            topCollectTransitionAnim();
        }else if (winSeat==4){
            rightCollectCardsAnim();
            rightTopCollectTransitionAnim();
        }else if (winSeat==5){
            rightCollectCardsAnim();
            rightCollectTransitionAnim();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // End of round: store each seat's hands and bid under the finished round, clear
                // the played cards, and open the scoreboard.
                if (userCards.size() == 0) {
                    SetTotalHands();
                    goneCards.clear();
                    // The scoreboard reads the same seat map through this static field, so it sees
                    // the round data stored just above.
                    Scoreboard_3Deck.allSeatData = allSeatData;
                    roundNo++;
                    Intent intent = new Intent(PlayingScreen3Deck.this, Scoreboard_3Deck.class);
                    // The incremented number is sent, so after round 1 the scoreboard receives 2.
                    intent.putExtra("roundNo", roundNo);
                    startActivity(intent);
                    // After round 5 the count reaches 6 and wraps to 1 here, after the intent was
                    // built with 6; the pot display is reset to 0.
                    if (roundNo==6){
                        roundNo=1;
                        txtBootValue.setText("0");
                    }
                    clearPreviousGameData();
                }
                else {
                    nextTurn(winSeatNo);
                }
            }
        }, 1000);
        try {
            PreferenceManager.playSound.collectHand();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a seat's turn. For seat 0, all slots are disabled and greyed, then only the playable
     * ones re-enabled, with the ring, a sound and an optional vibration. Seats 1 to 5 pick a card
     * through getCard from the trick state, their hand and the played cards, throw it at once and
     * drop it from their hand; throwCard then schedules the next turn.
     */
    private void nextTurn(int nextSeatNo) {
        clearAllTurnAnims();
        if (nextSeatNo == 0) {
            disableAllUserCards(true);
            animateUserTurnRings();
            setThrowableCards(cardLogic_3Deck.getThrowableCards(userCards,currentColor,thrownCard));
            try {
                PreferenceManager.playSound.userTurn();
                if (PreferenceManager.isVibrate()) {
                    vibrate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (nextSeatNo == 1) {
            disableAllUserCards(false);
            String card = cardLogic_3Deck.getCard(thrownCard,goneCards,bottom_leftUserCards,currentColor,turnCount);
            throwCard(1, card);
            bottom_leftUserCards.remove(card);
        } else if (nextSeatNo == 2) {
            disableAllUserCards(false);
            String card = cardLogic_3Deck.getCard(thrownCard,goneCards,top_leftUserCards,currentColor,turnCount);
            top_leftUserCards.remove(card);
            throwCard(2, card);
        } else if (nextSeatNo == 3) {
            disableAllUserCards(false);
            String card = cardLogic_3Deck.getCard(thrownCard,goneCards,topUserCards,currentColor,turnCount);
            throwCard(3, card);
            topUserCards.remove(card);
        } else if (nextSeatNo == 4) {
            disableAllUserCards(false);
            String card = cardLogic_3Deck.getCard(thrownCard,goneCards,top_rightUserCards,currentColor,turnCount);
            throwCard(4, card);
            top_rightUserCards.remove(card);
        } else if (nextSeatNo == 5) {
            disableAllUserCards(false);
            String card = cardLogic_3Deck.getCard(thrownCard,goneCards,bottom_rightUserCards,currentColor,turnCount);
            throwCard(5, card);
            bottom_rightUserCards.remove(card);
        }

    }

    /**
     * Disables every card slot. With true it also greys them with a half-opaque filter, so cards
     * that setThrowableCards re-enables stand out; with false it clears any filter.
     */
    private void disableAllUserCards(boolean applyFilter) {
        for (int i = 0; i < imgUserCards.length; i++) {
            imgUserCards[i].setEnabled(false);
            if (applyFilter) {
                imgUserCards[i].setColorFilter(Color.argb(150, 77, 77, 77));
            } else {
                imgUserCards[i].setColorFilter(Color.argb(0, 0, 0, 0));
            }
        }
    }

    /**
     * Saves each seat's hands won and bid for the finished round into that seat's per-round map
     * under key roundNo - 1, so round 1 is key 0; the map is created on first use. It must run
     * before roundNo is incremented.
     */
    public void SetTotalHands(){
        for(int i=0;i<MAX_PLAYERS; i++){
            RoundBidInfo roundBidInfo = new RoundBidInfo();
            roundBidInfo.setCapturedHands(allSeatData.get(i).getUserHands());
            roundBidInfo.setUserBid(allSeatData.get(i).getUserBid());

            System.out.println(">>>> round number:::"+roundNo);
            HashMap<Integer,RoundBidInfo> temp = allSeatData.get(i).getRoindInfo();
            if (temp == null){
                temp = new HashMap<>();
            }
            temp.put(roundNo-1,roundBidInfo);
            allSeatData.get(i).setRoindInfo(temp);
        }
    }
    /**
     * Resets every seat's badge to 0/0 for the next round.
     */
    private void clearPreviousGameData(){
        for(int i=0;i< MAX_PLAYERS; i++){
            txtBid[i].setText("0/0");
        }
    }

    /**
     * Two-stage pot animation. First six chips slide in from the seats' offsets over about 400 ms.
     * When the top seat's chip lands, chips start one every 50 ms toward the stake text; the
     * thirteenth, at 600 ms, hides them all and counts the pot up in the stake text.
     */
    private void startBootValueAnimation(int bootValueChips){
        int toX1 = playingTableCoordinates[LEFT_BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        int toY1 = playingTableCoordinates[LEFT_BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation bootValueAnim1 = new TranslateAnimation(toX1, 0, toY1, 0);
        bootValueAnim1.setDuration(400);
        bootAnimationChips[0].setVisibility(View.VISIBLE);
        bootAnimationChips[0].startAnimation(bootValueAnim1);

        int toX = playingTableCoordinates[RIGHT_BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        int toY = playingTableCoordinates[RIGHT_BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation bootValueAnim2 = new TranslateAnimation(toX, 0, toY, 0);
        bootValueAnim2.setDuration(400);
        bootAnimationChips[1].setVisibility(View.VISIBLE);
        bootAnimationChips[1].startAnimation(bootValueAnim2);

        int toX2 = playingTableCoordinates[LEFT_TOP_SEAT_NO][0] - animCardCoordinates[0];
        int toY2 = playingTableCoordinates[LEFT_TOP_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation bootValueAnim3 = new TranslateAnimation(toX2, 0, toY2, 0);
        bootValueAnim3.setDuration(400);
        bootAnimationChips[2].setVisibility(View.VISIBLE);
        bootAnimationChips[2].startAnimation(bootValueAnim3);

        int toXr2 = playingTableCoordinates[RIGHT_TOP_SEAT_NO][0] - animCardCoordinates[0];
        int toYr2 = playingTableCoordinates[RIGHT_TOP_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation bootValueAnim4 = new TranslateAnimation(toXr2, 0, toYr2, 0);
        bootValueAnim4.setDuration(400);
        bootAnimationChips[3].setVisibility(View.VISIBLE);
        bootAnimationChips[3].startAnimation(bootValueAnim4);

        int toY4 = playingTableCoordinates[BOTTOM_SEAT_NO][1] - animCardCoordinates[1];
        int toX4 = playingTableCoordinates[BOTTOM_SEAT_NO][0] - animCardCoordinates[0];
        TranslateAnimation bootValueAnim5 = new TranslateAnimation(toX4,0,toY4,0);
        bootValueAnim5.setDuration(300);
        bootAnimationChips[4].setVisibility(View.VISIBLE);
        bootAnimationChips[4].startAnimation(bootValueAnim5);

        int toY3 = playingTableCoordinates[TOP_SEAT_NO][1] - animCardCoordinates[1];
        TranslateAnimation bootValueAnim6 = new TranslateAnimation(0,0,toY3,0);
        bootValueAnim6.setDuration(400);
        bootAnimationChips[5].setVisibility(View.VISIBLE);
        bootAnimationChips[5].startAnimation(bootValueAnim6);

        // Only the top seat's animation carries the listener, so the second stage starts when that
        // 400 ms slide ends.
        bootValueAnim6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both targets are measured from the screen centre to the stake text's bottom
                // edge, since the chips' layout sits at the centre.
                final int toX = bootValueCoordinates[0] - (PreferenceManager.width/2);
                final int toY= bootValueCoordinates[1] - (PreferenceManager.height/2);

                for (int i = 0; i < bootAnimationChips.length; i++) {
                    if (bootAnimationChips[i].getAnimation() != null){
                        bootAnimationChips[i].clearAnimation();
                    }
                    final int chipNo = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println(">>>> start anim:::::"+chipNo);
                            // The last chip index starts no flight; it ends the animation by
                            // hiding every chip and showing the pot value.
                            if (chipNo == bootAnimationChips.length-1){
                                for (int i = 0; i < bootAnimationChips.length; i++) {
                                    if (bootAnimationChips[i].getAnimation() != null){
                                        bootAnimationChips[i].clearAnimation();
                                    }
                                    bootAnimationChips[i].setVisibility(View.GONE);
                                    animateValue(bootValueChips);

                                }
                            }else {
                                TranslateAnimation bootValueAnim6 = new TranslateAnimation(0, toX, 0, toY);
                                bootValueAnim6.setDuration(500);
                                bootAnimationChips[chipNo].setVisibility(View.VISIBLE);
                                bootAnimationChips[chipNo].startAnimation(bootValueAnim6);
                            }
                        }
                    },i*50);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Counts the stake text up from 0 to the pot over 400 ms and saves it as the bet. For stakes
     * above 250, every update shows the full pot in thousands with the last three digits dropped,
     * e.g. stake 500 gives 3000, shown as 3K; smaller stakes show each animated value through the
     * chip formatter.
     */
    private void animateValue(int coinsEarned){
        ValueAnimator animator = ValueAnimator.ofInt(0,coinsEarned);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final int animatedValue = (int)valueAnimator.getAnimatedValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The largest pot below this branch is 250 × 6 = 1500, shown in full; from
                        // stake 500 up every pot is a whole number of thousands.
                        if (bootValue>250){

                            String coinsNumber =  (Long.toString(coinsEarned));
                            String t = coinsNumber.substring(0, coinsNumber.length()-3)+"K";

                            txtBootValue.setText(t);
                            System.out.println(":::>>>>>>" + t+"===>> betvalue "+coinsEarned);
                            PreferenceManager.setBetCoins(coinsEarned);

                        } else{

                            txtBootValue.setText(""+myData.getFormattedChips(animatedValue));
                            PreferenceManager.setBetCoins(animatedValue);

                        }
                    }
                });
            }
        });
        animator.start();
    }


    /**
     * True only when both storage read and write are granted; onCreate uses it to decide whether
     * inti can run now.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Uses MY_PERMISSIONS_REQUEST_CODE, which onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, perms, MY_PERMISSIONS_REQUEST_CODE);
    }

    // _________________//

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With both permissions granted, the table is built as onCreate would have. On denial the
        // player is sent back to deck selection and this screen finishes.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean READ_EXTERNAL_STORAGE = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE) {
                        Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access data.", Toast.LENGTH_SHORT).show();
                        inti();
                    } else {
                        Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access data", Toast.LENGTH_SHORT).show();
                        //If permissions is not given then Go to Deck Selection for play again game
                        startActivity(new Intent(getApplicationContext(), Deck_Selection.class));
                        finish();
                        // After the redirect, if both permissions still allow a rationale, a
                        // dialog offers to ask again with the same request code.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    showMessageOKCancel("You need to allow access to all the permissions",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        requestPermissions(perms, MY_PERMISSIONS_REQUEST_CODE);
                                                    }
                                                }
                                            });
                                    return;
                                }

                            }

                        }

                    }
                    break;
                }
        }
    }

    /**
     * Asks for read permission if missing, then opens a chooser for any image, with
     * ACTION_OPEN_DOCUMENT on API 19 and above; the result returns to onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    public void imageSelect() {
        permissionsCheck();
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    public void permissionsCheck() {
        //checking for permissions
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CODE);
        }
        //finished checking for permissions
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stores the chosen URI as text so setUserData can show it on the next table, and shows it
        // on seat 0 now.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            mImageUri = data.getData();
            // The picker's read grant is kept, so later games can still load the picture.
            getContentResolver().takePersistableUriPermission(mImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PreferenceManager.setProfilePic_path(String.valueOf(mImageUri));
            imgUsersProfilePics[0].setImageURI(mImageUri);
            imgUsersProfilePics[0].invalidate();
        }
    }

    /**
     * Shows a full-screen dialog with a grid of profile choices. The name and icon arrays are
     * parallel: index 0 is the gallery entry with an empty name, and indexes 1 to 27 are the
     * avatar drawables.
     */
    private void SelectProfile_Pic() {

        final String[] profilePic_name = new String[]{"", "avatar_1", "avatar_2", "avatar_3", "avatar_4",
                "avatar_5", "avatar_6", "avatar_7", "avatar_8", "avatar_9", "avatar_10", "avatar_11", "avatar_12",
                "avatar_13", "avatar_14", "avatar_15", "avatar_16", "avatar_17", "avatar_18", "avatar_19", "avatar_20",
                "avatar_21", "avatar_22", "avatar_23", "avatar_24", "avatar_25", "avatar_26", "avatar_27"};

        final Dialog dialog = new Dialog(PlayingScreen3Deck.this, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.setContentView(R.layout.profilepic_selection);
        dialog.setCancelable(true);
        GridView grid_ProfilePic = dialog.findViewById(R.id.select_pic);
        ImageView btnDone;
        btnDone = dialog.findViewById(R.id.btndone);
        TextView one = dialog.findViewById(R.id.one);
        final int[] icon = new int[]{R.drawable.gallery_icon, R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3,
                R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6, R.drawable.avatar_7, R.drawable.avatar_8, R.drawable.avatar_9, R.drawable.avatar_10, R.drawable.avatar_11, R.drawable.avatar_12, R.drawable.avatar_13, R.drawable.avatar_14, R.drawable.avatar_15, R.drawable.avatar_16, R.drawable.avatar_17, R.drawable.avatar_18, R.drawable.avatar_19,
                R.drawable.avatar_20, R.drawable.avatar_21, R.drawable.avatar_22, R.drawable.avatar_23, R.drawable.avatar_24, R.drawable.avatar_25, R.drawable.avatar_26, R.drawable.avatar_27};
        ProfilePic_Adapter adapter = new ProfilePic_Adapter(getApplicationContext(), profilePic_name, icon);
        grid_ProfilePic.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds the table in a fixed order: store the screen size, create layoutAdjustment and
     * settingsLayout, bind and size views, load and show the seats, then create the handler before
     * sending it message 1. getData needs bootValue and the open database from onCreate.
     */
    private void inti() {


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The screen size is stored globally before any scaled layout or text size is computed.
        PreferenceManager.height = displaymetrics.heightPixels;
        PreferenceManager.width = displaymetrics.widthPixels;
        layoutAdjustment = LayoutAdjustment.getInstance();
        settingsLayout = new SettingsLayout(this);

        defineIds();
        setLayoutParams();
        setTextSizes();
        getData();
        setUserData();
        initHandler();
        /*
         *  Message id 1 collects the boot value and then starts the round
         */
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);

    }

    /**
     * Plain confirm dialog; Cancel just closes it, OK runs the given listener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    // -----------------------------
    // Vibarte when user play.....
    //-----------------------

    private void vibrate() {
        // Vibrates for 500 ms, through VibrationEffect on API 26 and above and the older duration
        // call below it.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }


    // Exit Game Function...
    private void Game_Quit() {
        // Quit confirmation dialog with an animated cancel button. Exit shows a full-screen ad and
        // finishes this screen; cancel only closes the dialog.
        final Dialog dialog = new Dialog(PlayingScreen3Deck.this, R.style.GdxTheme);
        Animation star_anim = AnimationUtils.loadAnimation(PlayingScreen3Deck.this, R.anim.star_anim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.setContentView(R.layout.game_quit_dilogue);
        dialog.setCancelable(true);
        TextView one, two;
        ImageView exit, cancel;
        one = dialog.findViewById(R.id.one);
        two = dialog.findViewById(R.id.two);
        exit = dialog.findViewById(R.id.exit);
        cancel = dialog.findViewById(R.id.cancle);
        cancel.startAnimation(star_anim);

        one.setTypeface(PreferenceManager.game_fonts);
        two.setTypeface(PreferenceManager.game_fonts);


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadAds.showFullAd(1);
                finish();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key to the quit dialog.
        Game_Quit();
    }

    // For Next Turn User
    private int getNextTurn(int currentSeat){
        // Next seat clockwise: 0 to 5 step up by one, 5 wraps to 0, and any other value also gives
        // 0.
        if (currentSeat==0){
            return 1;
        }else if (currentSeat==1){
            return 2;
        }else if (currentSeat==2){
            return 3;
        }else if (currentSeat==3){
            return 4;
        }else if (currentSeat==4){
            return 5;
        }else {
            return 0;
        }
    }

    /**
     * Returns i when it is a seat number 0 to 5, and 0 for any other value.
     */
    private int getRotatedSeat(int i){
        for (int j=0;j<MAX_PLAYERS;j++){
            if (j==i){
                return j;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {

    }
}
