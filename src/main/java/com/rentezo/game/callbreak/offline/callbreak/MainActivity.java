/*
 * Runs one table of a four-seat trick-taking card game: the device user sits at seat 0 (bottom)
 * against robot seats 1 left, 2 top and 3 right, loaded from the database. Once storage
 * permissions are granted, inti binds and sizes the views, fills the seat map and sends message 1,
 * which starts a handler chain that deducts the boot, deals, and collects bids. Play then cycles
 * through nextTurn and throwCard, which share currentTurn, turnCount, thrownCard, currentColor,
 * winSeatNo and goneCards. collectCards credits each trick and, when the hands run out, records
 * the round and opens ScoreBoard.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.advertise.LoadAds;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.model.CardLogic;
import com.rentezo.game.callbreak.offline.model.RoboInfo;
import com.rentezo.game.callbreak.offline.model.RoundBidInfo;
import com.rentezo.game.callbreak.offline.model.SeatData;
import com.rentezo.game.callbreak.offline.utils.AppData;
import com.rentezo.game.callbreak.offline.utils.LayoutAdjustment;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Seats are indexed 0 to 3 in every per-seat array and in allSeatData: 0 is the device user at the
 * bottom, then left, top and right robots. Every animation, timer and handler callback here runs
 * on the main thread, either directly or through runOnUiThread.
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Drives the pre-play sequence by message code: 1 deducts the boot, 2 deals, 3 takes one bid
     * step, 10 opens the image picker and 11 reloads the chosen avatar. It is static and public,
     * so it can be reached without a reference to this activity; codes 10 and 11 are not sent
     * anywhere in this class.
     */
    public  static  Handler handler;
    private final int MAX_PLAYERS = 4;
    private final int MAX_USER_CARDS = 13;
    /**
     * Base step, before height scaling, for the vertical offset of each card in the user's fanned
     * hand; adjustCards adds or removes one step per card.
     */
    private final int USER_CARDS_MARGIN = 6;
    /**
     * Number of 70 ms ticks in the dealing animation. At 28 ticks over four seats, each seat gets
     * 7 flying cards and the seat pointer ends where it started. This is separate from the 13 real
     * cards each seat receives.
     */
    private final int MAX_ANIM_CARDS = 28;
    private final int BOTTOM_SEAT_NO = 0;
    private final int LEFT_SEAT_NO = 1;
    private final int TOP_SEAT_NO = 2;
    private final int RIGHT_SEAT_NO = 3;
    /**
     * Order in which sortCards groups the user's hand; each letter is compared with the first
     * character of a card string.
     */
    private final char[] COLOR_SEQUENCE = "CFLK".toCharArray();


    private TextView[] txtUserNames = new TextView[MAX_PLAYERS];
    private TextView[] txtUserChips = new TextView[MAX_PLAYERS];
    private ImageView[] imgChipsIcon = new ImageView[MAX_PLAYERS];
    private ImageView[] imgUsersProfilePics = new ImageView[MAX_PLAYERS];

    /**
     * One flying card per seat, shown only while the deal animation runs. Index 0 also serves as
     * the reference point for every throw and collect offset, through animCardCoordinates.
     */
    private ImageView[] imgAnimCard = new ImageView[MAX_PLAYERS];
    private FrameLayout[] usersMainLayouts = new FrameLayout[MAX_PLAYERS];
    private LinearLayout[] chipsLayouts = new LinearLayout[MAX_PLAYERS];
    /**
     * The card each seat has put on the table in the current trick, set by throwCard and hidden
     * again by hideTableCards.
     */
    private ImageView[] imgThrownCards = new ImageView[MAX_PLAYERS];
    /**
     * Thirteen slots for the user's hand. Slot i always shows userCards.get(i) after adjustCards,
     * which is why the click and enable logic can map a card string to a slot with indexOf.
     */
    private ImageView[] imgUserCards = new ImageView[MAX_USER_CARDS];
    /**
     * Only indexes 0 to 3 are bound, in defineIds; the turn-ring code touches seats only.
     */
    private ImageView[] imgTurnRings = new ImageView[MAX_USER_CARDS];
    private FrameLayout[] progStarLayouts = new FrameLayout[MAX_PLAYERS];
    private FrameLayout[] userImageFrame = new FrameLayout[MAX_PLAYERS];

    private RelativeLayout[] bidLayout = new RelativeLayout[MAX_PLAYERS];
    private TextView[] txtBid = new TextView[MAX_PLAYERS];
    private SettingsLayout settingsLayout;
    /**
     * Chips built in code in defineIds. Indexes 0 to 3 slide in from the four seats, then all
     * fifteen fly in turn toward the pot label.
     */
    private ImageView[] bootAnimationChips = new ImageView[15];

    /**
     * Bid buttons for bids 1 to 13; each view's tag holds its bid value as a string.
     */
    private FrameLayout[] bidButtonsLayout = new FrameLayout[MAX_USER_CARDS];
    private TextView[] bidLayoutTexts = new TextView[MAX_USER_CARDS];

    private TableLayout bidTableLayout;
    private FrameLayout bootAnimationChipsLayout;
    private ImageView imgBetChips;


    private TextView txtMakeBid, txtBootValue, txtRoundNumber, txtBet;
    private TextView txtTableInstructions;
    /**
     * The user's hand as card strings shaped suit-letter, number, trailing field, for example
     * C-14-0. It is kept sorted by sortCards and shrinks as throwCard removes cards.
     */
    private ArrayList<String> userCards = new ArrayList<String>();
    /**
     * The robot hands are never shown face up; nextTurn removes each card that CardLogic picks.
     */
    private ArrayList<String> leftUserCards = new ArrayList<String>();
    private ArrayList<String> topUserCards = new ArrayList<String>();
    private ArrayList<String> rightUserCards = new ArrayList<String>();
    /**
     * Centre of each seat's main layout on the axis it moves along: index 0 and 2 hold y values
     * for bottom and top, 1 and 3 hold x values for left and right. They are refreshed on every
     * global layout pass and stay zero until the first one.
     */
    private int[] playingTableCoordinates = new int[MAX_PLAYERS];
    /**
     * Window x and y of the bottom flying card. Animation offsets are the differences between
     * these and playingTableCoordinates.
     */
    private int[] animCardCoordinates = new int[2];
    /**
     * Window x of the pot label and the y of its bottom edge, used as the target of the boot chip
     * flight.
     */
    private int[] bootValueCoordinates = new int[2];
    /**
     * Index of the raised card in the user's hand, or -1 when none is raised. A second tap on the
     * same index throws that card.
     */
    private int selectedCardIndex = -1;
    private LayoutAdjustment layoutAdjustment;
    private TextView txtUserChipsMain, txtPlusChips;
    private ImageView icnChips;
    private LinearLayout topLeftPanel, topRightPanel, userChipsLinear;
    private FrameLayout userCardsLayout, playingTableLayout, tableCardsLayout;
    private RelativeLayout mainPlayingLayout, bidSelectionLayout;
    LoadAds loadAds;
    private Button btnBack, btnLeaderboard, btnNotifications, btnSettings;
    /**
     * Horizontal centre of the bottom seat, used only when the table cards slide toward the bottom
     * winner.
     */
    private int playingTableBottomX;
    RelativeLayout main_root_layout;
    Drawable drawable;

    private AppData myData;
    private DBManager dbManager;
    /**
     * Seat data keyed 0 to 3 and rebuilt by getData. The same map is handed to ScoreBoard at each
     * round end, so per-round results accumulate in it.
     */
    private HashMap<Integer, SeatData> allSeatData;
    private LinearLayout roundInfoLayout;
    private Timer dealCardTimer;
    /**
     * roundNo runs from 1 to 5. collectCards sets it back to 1 once it reaches 6, and setFirstTurn
     * uses it to rotate the opening seat.
     */
    int bootValue = 0, roundNo = 1;

    /**
     * Ids passed to dbManager.fetch for each robot seat. It starts with 0, and getData appends
     * each fetched robot's id before fetching the next one.
     */
    private ArrayList<Integer> roboId = new ArrayList<>();
    RoboInfo roboInfo;
    CardLogic cardLogic;

    /**
     * Full deck of 52 strings: four suit letters times numbers 2 to 14. dealCards copies it on
     * every deal and never changes it.
     */
    String[] cardsArray = new String[]{"C-14-0", "C-2-0", "C-3-0", "C-4-0", "C-5-0", "C-6-0", "C-7-0", "C-8-0", "C-9-0", "C-10-0", "C-11-0", "C-12-0", "C-13-0", "F-14-0", "F-2-0", "F-3-0", "F-4-0", "F-5-0", "F-6-0", "F-7-0", "F-8-0", "F-9-0", "F-10-0", "F-11-0", "F-12-0", "F-13-0", "K-14-0", "K-2-0", "K-3-0", "K-4-0", "K-5-0", "K-6-0", "K-7-0", "K-8-0", "K-9-0", "K-10-0", "K-11-0", "K-12-0", "K-13-0", "L-14-0", "L-2-0", "L-3-0", "L-4-0", "L-5-0", "L-6-0", "L-7-0", "L-8-0", "L-9-0", "L-10-0", "L-11-0", "L-12-0", "L-13-0",};
    /**
     * Best card of the trick so far. The first card of each trick replaces it, and getWinCard
     * updates it for every later card. Not to be confused with throwCard's parameter of the same
     * name.
     */
    private String thrownCard = "";
    /**
     * Suit letter of the card that led the current trick, passed to CardLogic to decide which
     * cards may follow.
     */
    private String currentColor = "";
    /**
     * Every card played this round, passed to CardLogic.getCard for robot choices and cleared when
     * the round ends.
     */
    private ArrayList<String> goneCards = new ArrayList<String>();
    /**
     * Shared counter with two meanings. During bidding it counts bids made; during play it counts
     * cards on the table in the current trick. It returns to 0 after four in both phases.
     */
    private int turnCount = 0;
    /**
     * Seat currently holding the best card in the trick; collectCards credits this seat with the
     * hand.
     */
    int winSeatNo = 0;
    private static final int MY_PERMISSIONS_REQUEST_CODE = 1;
    private static final int PICK_IMAGE_REQUEST = 0;

    private Uri mImageUri;
    String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    String uri;
    /**
     * Boot tiers in ascending order; tablebootvalue picks one by index from the user's chip
     * balance.
     */
    ArrayList<Integer> tablebootvalue = new ArrayList<>();
    int selectTableBootvalue;
    /**
     * Chip balance read from preferences when the boot value is chosen; later deductions go
     * straight to preferences.
     */
    long userChips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loadAds = LoadAds.getInstance(MainActivity.this);

        // The nine tiers must be in place before tablebootvalue runs, since it reads them by index
        // 0 to 8.
        tablebootvalue.add(10);

        tablebootvalue.add(100);
        tablebootvalue.add(250);
        tablebootvalue.add(500);
        tablebootvalue.add(1000);
        tablebootvalue.add(2500);
        tablebootvalue.add(5000);
        tablebootvalue.add(10000);
        tablebootvalue.add(50000);
        // A table chosen on the previous screen arrives as this extra; 0, the default when absent,
        // means the boot is picked from the chip balance instead.
        selectTableBootvalue = getIntent().getIntExtra("tableBootValue", 0);

        System.out.println("===:::" + selectTableBootvalue);

        tablebootvalue();

        // Counts one game played each time this activity is created, whether or not the game is
        // finished.
        PreferenceManager.set_UserTotalGame_Play(PreferenceManager.get_UserTotalGame_Play() + 1);

        myData = AppData.getInstance();

        // The database stays open for the activity's life. getData reads robots from it and
        // message 1 writes their reduced chips back.
        dbManager = new DBManager(this);
        dbManager.open();

        roboId.add(0);
        // All setup waits for both storage permissions. inti runs either here or from
        // onRequestPermissionsResult once both are granted.
        if (!checkPermission()) {
            requestPermission();
        } else {

            inti();
        }


    }

    // Uses the selected table's boot value, otherwise picks one from the user's chip range.
    private void tablebootvalue() {
        userChips = PreferenceManager.getUserChips();
        // Any non-zero table value from the intent wins over the chip-based choice below.
        if (selectTableBootvalue != 0) {
            bootValue = selectTableBootvalue;
        } else {

            // Each band of the balance maps to one tier. For example, 7,500 chips falls in 5,001
            // to 10,000 and gives index 4, a boot of 1000, while 12,000 chips gives index 5, a
            // boot of 2500. Balances of 100 or less, including negatives, get the lowest tier, 10.
            if (userChips >= 100001) {
                bootValue = tablebootvalue.get(8);
            } else if (userChips <= 100000 && userChips >= 50001) {
                bootValue = tablebootvalue.get(7);
            } else if (userChips <= 50000 && userChips >= 25001) {
                bootValue = tablebootvalue.get(6);
            } else if (userChips <= 25000 && userChips >= 10001) {
                bootValue = tablebootvalue.get(5);
            } else if (userChips <= 10000 && userChips >= 5001) {
                bootValue = tablebootvalue.get(4);
            } else if (userChips <= 5000 && userChips >= 2501) {
                bootValue = tablebootvalue.get(3);
            } else if (userChips <= 2500 && userChips >= 1001) {
                bootValue = tablebootvalue.get(2);
            } else if (userChips <= 1000 && userChips >= 101) {
                bootValue = tablebootvalue.get(1);
            } else if (userChips <= 100) {
                bootValue = tablebootvalue.get(0);
            }
        }

    }

    /**
     * Looks up every view by a name built from a prefix plus an index, so the layout must define
     * ids such as txtUserName0 to txtUserName3 and card0 to card12. layoutAdjustment and
     * settingsLayout must already exist, which inti ensures.
     */
    private void defineIds() {
        // bind the views of every seat
        for (int i = 0; i < MAX_PLAYERS; i++) {
            // getIdentifier returns 0 for a name that does not exist, and findViewById then yields
            // null, so a missing id fails on the first call made on that view.
            int userNameResId = getResources().getIdentifier("txtUserName" + i, "id", getPackageName());
            int userChipsResId = getResources().getIdentifier("txtUserChips" + i, "id", getPackageName());
            int chipsIconResId = getResources().getIdentifier("icnChips" + i, "id", getPackageName());
            int profilePicResId = getResources().getIdentifier("imgProfilePic" + i, "id", getPackageName());
            int usersMainLayoutResId = getResources().getIdentifier("usersMainLayout" + i, "id", getPackageName());
            int chipsLayoutResId = getResources().getIdentifier("chipsLayout" + i, "id", getPackageName());
            int animCardResId = getResources().getIdentifier("animCard" + i, "id", getPackageName());
            int bidLayoutResId = getResources().getIdentifier("bidLayout" + i, "id", getPackageName());
            int txtBidResId = getResources().getIdentifier("txtBid" + i, "id", getPackageName());
            int thrownCardResId = getResources().getIdentifier("thrownCard" + i, "id", getPackageName());
            int progStarResId = getResources().getIdentifier("progStarLayout" + i, "id", getPackageName());
            int userImageFrameResId = getResources().getIdentifier("userImageFrame" + i, "id", getPackageName());
            int turnRingResId = getResources().getIdentifier("turnRing" + i, "id", getPackageName());
            txtUserNames[i] = findViewById(userNameResId);
            txtUserNames[i].setSingleLine();
            // Placeholder name, replaced by setUserData once the seat map is filled.
            txtUserNames[i].setText("Invite");


            txtUserChips[i] = findViewById(userChipsResId);
            imgChipsIcon[i] = findViewById(chipsIconResId);
            txtUserChips[i].setVisibility(View.VISIBLE);
            imgChipsIcon[i].setVisibility(View.VISIBLE);

            imgUsersProfilePics[i] = findViewById(profilePicResId);


            imgAnimCard[i] = findViewById(animCardResId);
            imgAnimCard[i].setVisibility(View.INVISIBLE);
            usersMainLayouts[i] = findViewById(usersMainLayoutResId);

            chipsLayouts[i] = findViewById(chipsLayoutResId);
            chipsLayouts[i].setVisibility(View.VISIBLE);

            imgThrownCards[i] = findViewById(thrownCardResId);
            imgThrownCards[i].setVisibility(View.INVISIBLE);

            btnSettings = findViewById(R.id.btnSettings);
            btnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PreferenceManager.playSound.playSoundButtonClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    settingsLayout.setVisibility(View.VISIBLE);
                }
            });

            bidLayout[i] = findViewById(bidLayoutResId);
            txtBid[i] = findViewById(txtBidResId);


            bidLayout[i].setVisibility(View.VISIBLE);


            userImageFrame[i] = findViewById(userImageFrameResId);
            progStarLayouts[i] = findViewById(progStarResId);
            progStarLayouts[i].setVisibility(View.INVISIBLE);

            txtUserNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(22));
            txtUserChips[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(20));
            txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));

            txtUserNames[i].setTypeface(PreferenceManager.game_fonts);
            txtUserChips[i].setTypeface(PreferenceManager.game_fonts);
            txtBid[i].setTypeface(PreferenceManager.game_fonts);



            imgTurnRings[i] = findViewById(turnRingResId);
            // Rings stay hidden until animateUserTurnRings shows seat 0's ring on the user's turn.
            imgTurnRings[i].setVisibility(View.GONE);



            // Only the user's own picture opens the avatar chooser; robots' pictures have no
            // listener.
            imgUsersProfilePics[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectProfile_Pic();
                }
            });
        }

        for (int i = 0; i < MAX_USER_CARDS; i++) {
            int imgUserCardResId = getResources().getIdentifier("card" + i, "id", getPackageName());
            // Bid buttons are numbered from 1, so slot i holds bid i + 1 and its tag carries that
            // value to bidButtonClickListener.
            int bidButtonResId = getResources().getIdentifier("bid" + (i + 1), "id", getPackageName());


            int txtBidResId = getResources().getIdentifier("txtBidvalue" + (i + 1), "id", getPackageName());

            imgUserCards[i] = findViewById(imgUserCardResId);
            imgUserCards[i].setVisibility(View.GONE);
            imgUserCards[i].setOnClickListener(cardClickListener);
            // The tag is the slot index as a string; cardClickListener parses it back to find both
            // the slot and the matching entry in userCards.
            imgUserCards[i].setTag(i + "");
            // Cards start disabled and become tappable only through setThrowableCards on the
            // user's turn.
            imgUserCards[i].setEnabled(false);

            bidButtonsLayout[i] = findViewById(bidButtonResId);
            bidButtonsLayout[i].setTag((i + 1) + "");
            bidButtonsLayout[i].setOnClickListener(bidButtonClickListener);
            layoutAdjustment.setLayoutParams(bidButtonsLayout[i], PreferenceManager.getWidth(105), PreferenceManager.getWidth(105), PreferenceManager.getWidth(-10), 0, PreferenceManager.getWidth(10), 0);

            bidLayoutTexts[i] = findViewById(txtBidResId);
            bidLayoutTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(37));
            bidLayoutTexts[i].setTypeface(PreferenceManager.game_fonts, Typeface.BOLD);
        }

        bidTableLayout = findViewById(R.id.bidTableLayout);
        bootAnimationChipsLayout = findViewById(R.id.bootAnimationChipsLayout);
        // These chips are added to the container in code, and start hidden so they appear only
        // during startBootValueAnimation.
        for (int i = 0; i < bootAnimationChips.length; i++) {
            bootAnimationChips[i] = new ImageView(this);
            bootAnimationChips[i].setImageResource(R.drawable.ic_chips);
            bootAnimationChipsLayout.addView(bootAnimationChips[i]);
            layoutAdjustment.setLayoutParams(bootAnimationChips[i], PreferenceManager.getWidth(40), PreferenceManager.getWidth(40));
            bootAnimationChips[i].setVisibility(View.GONE);
        }

        topLeftPanel = findViewById(R.id.topLeftPanel);
        topRightPanel = findViewById(R.id.topRightPanel);
        userChipsLinear = findViewById(R.id.userChipsLinear);
        txtUserChipsMain = findViewById(R.id.txtUserChipsMain);
        txtPlusChips = findViewById(R.id.txtPlusChips);
        icnChips = findViewById(R.id.icnChips);


        btnNotifications = findViewById(R.id.btnNotifications);
        btnLeaderboard = findViewById(R.id.btnLeaderboard);
        btnBack = findViewById(R.id.btnBack);


        userCardsLayout = findViewById(R.id.userCardsLinear);
        playingTableLayout = findViewById(R.id.playingTableLayout);
        mainPlayingLayout = findViewById(R.id.mainPlayingLayout);
        txtTableInstructions = findViewById(R.id.txtTableInstructions);
        roundInfoLayout = findViewById(R.id.roundInfoLayout);

        txtBootValue = findViewById(R.id.txtBootValue);
        txtRoundNumber = findViewById(R.id.txtRoundNumber);
        txtBet = findViewById(R.id.txtBet);
        imgBetChips = findViewById(R.id.icnBetChips);

        bidSelectionLayout = findViewById(R.id.bidSelectionLayout);
        txtMakeBid = findViewById(R.id.txtMakeBid);
        tableCardsLayout = findViewById(R.id.tableCardsLayout);

        // This listener is never removed, so the coordinates are taken again on every layout pass
        // and always match the latest positions. Until the first pass they are zero, and
        // animations started earlier would move by raw coordinates.
        playingTableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playingTableCoordinates[0] = (int) usersMainLayouts[0].getY() + usersMainLayouts[0].getHeight() / 2;
                playingTableCoordinates[1] = (int) usersMainLayouts[1].getX() + usersMainLayouts[1].getWidth() / 2;
                playingTableCoordinates[2] = (int) usersMainLayouts[2].getY() + usersMainLayouts[0].getHeight() / 2;
                playingTableCoordinates[3] = (int) usersMainLayouts[3].getX() + usersMainLayouts[3].getWidth() / 2;
                playingTableBottomX = (int) usersMainLayouts[0].getX() + usersMainLayouts[0].getWidth() / 2;
                // getLocationInWindow gives window coordinates, while the seat values above come
                // from getX and getY within the parent, so the offsets mix the two frames.
                imgAnimCard[0].getLocationInWindow(animCardCoordinates);

                txtBootValue.getLocationInWindow(bootValueCoordinates);
                // Adding the height moves the target from the label's top edge to its bottom edge.
                bootValueCoordinates[1] += txtBootValue.getHeight();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button opens the same quit dialog as the system back key, instead of
                // leaving at once.
                Game_Quit();

                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        txtUserChipsMain.setText(myData.getFormattedChips(PreferenceManager.getUserChips()));
    }

    /**
     * Builds all four SeatData entries. Seat 0 takes its chips from preferences; each robot seat
     * takes its name, chips and picture from a database row chosen for the current boot value.
     */
    private void getData() {
        allSeatData = new HashMap<>();
        new Random();

        for (int i = 0; i < MAX_PLAYERS; i++) {
            SeatData seatData = new SeatData();
            if (i == BOTTOM_SEAT_NO) {
                // The user's seat is always named You, and that name is saved to preferences as
                // well.
                seatData.setUserName("You");
                PreferenceManager.setUserName(seatData.getUserName());

                seatData.setUserCoins(15);
                seatData.setUserChips(PreferenceManager.getUserChips());

                seatData.setUserBid(0);
                seatData.setSeatNo(i);
                allSeatData.put(i, seatData);
            } else {
                // Each fetch receives the ids gathered so far plus the boot value, and the new
                // robot's id is appended, so the list grows by one per robot seat.
                roboInfo = dbManager.fetch(roboId, bootValue);
                roboId.add(roboInfo.getId());

                // The row stores a drawable name; getIdentifier turns it into a resource id, or 0
                // when no such drawable exists.
                int userImg = getResources().getIdentifier(roboInfo.getImage(), "drawable", getPackageName());
                seatData.setUserId(String.valueOf(roboInfo.getId()));
                seatData.setUserName(roboInfo.getName());
                seatData.setUserCoins(15);

                // The chips value goes through its string form into an int, so it must be a whole
                // number within int range or parseInt throws.
                seatData.setUserChips(Integer.parseInt(String.valueOf(roboInfo.getChips())));

                seatData.setUserBid(0);

                seatData.setProfilePic(userImg);
                seatData.setSeatNo(i);
                allSeatData.put(i, seatData);
            }
        }
    }

    /**
     * Records a bid for a seat and shows it as hands won over bid, so a bid of 4 reads 0/4 until
     * collectCards raises the first number.
     */
    private void callBid(Integer userSeatNo, int bidValue) {
        allSeatData.get(userSeatNo).setUserBid(bidValue);
        bidLayout[userSeatNo].setVisibility(View.VISIBLE);
        txtBid[userSeatNo].setText("0/" + bidValue);

        animateBidLayout(bidLayout[userSeatNo]);

        System.out.println(">>>> clear turn anims from callbid......");
        // Bidding ends this seat's turn, so any pulsing ring or star must stop here.
        clearAllTurnAnims();
    }

    private void animateBidLayout(final RelativeLayout layout) {
        // Shrinks from 1.5 times to normal size in 400 ms. The four-argument constructor pivots at
        // the view's top-left corner.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f);
        scaleAnimation.setDuration(400);
        layout.startAnimation(scaleAnimation);
    }

    /**
     * The bootValue parameter is the pot total, four times the field of the same name, which the
     * update listener below still reads. Chips 0 and 1 slide in horizontally from the left and
     * right seat positions; chips 2 and 3 slide in vertically from the bottom and top positions.
     */
    private void startBootValueAnimation(final int bootValue) {
        int offset = (playingTableCoordinates[1] - animCardCoordinates[0]);


        TranslateAnimation translateAnimation = new TranslateAnimation(offset, 0, 0, 0);
        translateAnimation.setDuration(400);
        bootAnimationChips[0].setVisibility(View.VISIBLE);

        bootAnimationChips[0].startAnimation(translateAnimation);

        offset = (playingTableCoordinates[3] - animCardCoordinates[0]);
        translateAnimation = new TranslateAnimation(offset, 0, 0, 0);
        translateAnimation.setDuration(400);
        bootAnimationChips[1].setVisibility(View.VISIBLE);

        bootAnimationChips[1].startAnimation(translateAnimation);

        offset = (playingTableCoordinates[0] - animCardCoordinates[1]);
        translateAnimation = new TranslateAnimation(0, 0, offset, 0);
        translateAnimation.setDuration(300);
        bootAnimationChips[2].setVisibility(View.VISIBLE);

        bootAnimationChips[2].startAnimation(translateAnimation);


        offset = (playingTableCoordinates[2] - animCardCoordinates[1]);
        translateAnimation = new TranslateAnimation(0, 0, offset, 0);
        translateAnimation.setDuration(400);
        bootAnimationChips[3].setVisibility(View.VISIBLE);
        bootAnimationChips[3].startAnimation(translateAnimation);

        // The listener sits on chip 3's animation, the last one started. Setting it after
        // startAnimation still works, because the animation only begins on the next frame.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The chip container's origin is taken as the screen centre, so the pot target is
                // the label position minus half the screen. For example, a label at x 900 on a
                // 1080-pixel-wide screen gives roundTableX of 360.
                int roundTableX = (bootValueCoordinates[0] - PreferenceManager.width / 2);
                int roundTableY = (bootValueCoordinates[1] - PreferenceManager.height / 2);

                for (int i = 0; i < bootAnimationChips.length; i++) {
                    if (bootAnimationChips[i].getAnimation() != null) {
                        bootAnimationChips[i].clearAnimation();
                    }
                    final int bootId = i;
                    // Launches are staggered by 50 ms each: chip 0 at 0 ms, chip 13 at 650 ms, and
                    // chip 14 at 700 ms ends the sequence instead of flying.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println(">>>> start anim:::::" + bootId);

                            // The last id only cleans up, hiding every chip and starting the pot
                            // counter through animateValue.
                            if (bootId == bootAnimationChips.length - 1) {
                                for (int i = 0; i < bootAnimationChips.length; i++) {
                                    if (bootAnimationChips[i].getAnimation() != null) {
                                        bootAnimationChips[i].clearAnimation();
                                    }
                                    bootAnimationChips[i].setVisibility(View.GONE);

                                    animateValue(bootValue);
                                }
                            } else {
                                TranslateAnimation translateAnimation = new TranslateAnimation(0, roundTableX, 0, roundTableY);
                                translateAnimation.setDuration(500);
                                bootAnimationChips[bootId].setVisibility(View.VISIBLE);
                                bootAnimationChips[bootId].startAnimation(translateAnimation);
                            }
                        }
                    }, 50 * i);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Must run before the first message is sent, since inti sends code 1 right after creating the
     * handler. Each step posts its work with a delay and sends the next code when done, giving the
     * sequence 1, then 2, then repeated 3s.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // After one second, every seat pays the boot. For example, with a boot of 100,
                    // a user holding 1,500 drops to 1,400 and the pot animates up to 400.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < MAX_PLAYERS; i++) {
                                SeatData seatData = new SeatData();
                                txtUserChips[i].setText(myData.getFormattedChips(seatData.getUserChips()));
                                if (i == 0) {
                                    // The user's balance lives in preferences, so it is reduced
                                    // there and shown both in the top bar and beside seat 0.
                                    long chips = PreferenceManager.getUserChips() - bootValue;
                                    if (i == 0) {
                                        txtUserChipsMain.setText(myData.getFormattedChips(chips));
                                        PreferenceManager.setUserChips(chips);
                                    }
                                    txtUserChips[0].setText(myData.getFormattedChips(chips));

                                } else {
                                    // Robot balances are reduced in the seat map and written back
                                    // to the database under the robot's id and name.
                                    long chips = allSeatData.get(i).getUserChips() - bootValue;
                                    allSeatData.get(i).setUserChips(chips);
                                    if (i == 0) {
                                        txtUserChipsMain.setText(myData.getFormattedChips(chips));
                                        PreferenceManager.setUserChips(chips);
                                    }
                                    txtUserChips[i].setText(myData.getFormattedChips(chips));
                                    dbManager.update(allSeatData.get(i).getUserId(), allSeatData.get(i).getUserName(), chips);
                                }
                            }

                            // The pot is the boot times four, one stake from each seat.
                            startBootValueAnimation(bootValue * MAX_PLAYERS);

                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    }, 1000);
                } else if (msg.what == 2) {
                    // Message 2 waits 1.5 s, then deals, picks the first bidder and clears last
                    // round's hands and bids before bidding starts with message 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtRoundNumber.setText("Round : " + roundNo);
                            dealCards();
                            // setFirstTurn must come after dealCards and before message 3, because
                            // message 3 reads currentTurn to decide who bids.
                            setFirstTurn();

                            for (int i = 0; i < MAX_PLAYERS; i++) {
                                allSeatData.get(i).setUserHands(0);
                                allSeatData.get(i).setUserBid(0);
                            }
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }, 1500);
                } else if (msg.what == 3) {
                    // One bidding step. When it is seat 0's turn, the grid is shown and the flow
                    // continues in bidButtonClickListener; otherwise the robot at currentTurn bids
                    // and the step repeats until four bids are in.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("=====>>>>>000" + turnCount);

                            if (currentTurn == 0)
                            {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bidSelectionLayout.setVisibility(View.VISIBLE);
                                        // The user's bid is counted when the grid opens, so by the
                                        // time the button is tapped turnCount already includes it.
                                        turnCount++;
                                    }
                                }, 1000);

                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (currentTurn == 1)
                                        {
                                            // Robot bids come from SelectBidValue on that robot's
                                            // hand; their badges show 0/bid just like the user's.
                                            int bidValue = SelectBidValue(leftUserCards);
                                            animateBidLayout(bidLayout[LEFT_SEAT_NO]);
                                            allSeatData.get(LEFT_SEAT_NO).setUserBid(bidValue);
                                            txtBid[LEFT_SEAT_NO].setText("0/" + bidValue);

                                            turnCount++;
                                            try {
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (currentTurn == 2)
                                        {
                                            int bidValue = SelectBidValue(topUserCards);

                                            allSeatData.get(TOP_SEAT_NO).setUserBid(bidValue);
                                            txtBid[TOP_SEAT_NO].setText("0/" + bidValue);

                                            animateBidLayout(bidLayout[TOP_SEAT_NO]);
                                            turnCount++;
                                            try {
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (currentTurn == 3)
                                        {
                                            int bidValue = SelectBidValue(rightUserCards);

                                            allSeatData.get(RIGHT_SEAT_NO).setUserBid(bidValue);
                                            txtBid[RIGHT_SEAT_NO].setText("0/" + bidValue);

                                            animateBidLayout(bidLayout[RIGHT_SEAT_NO]);
                                            turnCount++;
                                            try {
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Seats are visited in the order 0, 1, 2, 3 and wrap to 0,
                                        // so the opening seat of a round bids first and the other
                                        // three follow.
                                        currentTurn++;
                                        if (currentTurn > 3) {
                                            currentTurn = 0;
                                        }
                                    }
                                }, 1000);

                                // Posted second with the same one-second delay on the same thread,
                                // so it runs after the bid above has advanced turnCount and
                                // currentTurn.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("=====>>>>>1111" + turnCount);
                                        // Trace for round 2: seat 1 opens, then seats 1, 2 and 3
                                        // bid and raise turnCount to 3. Seat 0 then gets the grid
                                        // and turnCount reaches 4; the tap hands play to seat 1.
                                        if (turnCount < MAX_PLAYERS) {
                                            Message message = new Message();
                                            message.what = 3;
                                            handler.sendMessage(message);
                                        } else {
                                            // With four bids in, turnCount is reused to count
                                            // cards in the first trick. The seat that bid first,
                                            // now back in currentTurn, leads.
                                            turnCount = 0;
                                            if (currentTurn == 0)
                                            {
                                                // With turnCount at 0 the user is leading, so
                                                // setThrowableCards enables every card in the hand.
                                                setThrowableCards(cardLogic.getThrowableCards(userCards, currentColor, thrownCard));
                                                animateUserTurnRings();
                                            } else {
                                                nextTurn(currentTurn);
                                            }
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }, 1000);
                } else if (msg.what == 10) {

                    imageSelect();

                } else if (msg.what == 11) {
                    // Reloads the avatar drawable named avatar_ plus the saved position, for
                    // example avatar_3.
                    drawable = getResources().getDrawable(getResources().getIdentifier("avatar_" + PreferenceManager.getPosition(), "drawable", getPackageName()));
                    imgUsersProfilePics[0].setImageDrawable(drawable);

                }
                // Returning false lets the Handler's own handleMessage run as well; it does
                // nothing here.
                return false;
            }
        });
    }

    // seat index (0-3) whose turn it currently is
    int currentTurn;

    /**
     * Rounds 1 to 4 rotate the opening seat through 0 to 3, so round 3 opens at seat 2. Round 5
     * and later open at seat 0.
     */
    private void setFirstTurn() {
        if (roundNo < 5) {
            currentTurn = roundNo - 1;
        } else {
            currentTurn = 0;
        }
    }

    /**
     * Stops the infinite pulse first, because hiding a view alone does not end its animation.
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
     * Only enables cards and never disables them, so callers must dim the hand first, as nextTurn
     * does with disableAllUserCards(true).
     */
    private void setThrowableCards(ArrayList<String> throwableCards) {
        System.out.println(">>>> user cards::::" + userCards);
        // When the user leads, the trick count is still 0, or CardLogic returns an empty list,
        // every card in the hand becomes playable.
        if (turnCount == 0 || throwableCards.size() == 0)
        {
            for (int i = 0; i < userCards.size(); i++) {
                imgUserCards[i].setEnabled(true);
                imgUserCards[i].setColorFilter(Color.argb(0, 0, 0, 0));
            }
        } else {
            for (int i = 0; i < throwableCards.size(); i++) {
                if (userCards.contains(throwableCards.get(i)))
                {
                    // Slot positions match userCards order after adjustCards, so indexOf on the
                    // card string finds the slot showing that card.
                    imgUserCards[userCards.indexOf(throwableCards.get(i))].setEnabled(true);
                    imgUserCards[userCards.indexOf(throwableCards.get(i))].setColorFilter(Color.argb(0, 0, 0, 0));
                }
            }
        }
    }

    /**
     * Walks all 13 slots, including hidden ones. The grey tint with alpha 150 marks unplayable
     * cards; passing false clears any tint while still blocking taps.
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
     * Starts one seat's move in the current trick. For the user it only prepares the hand and
     * waits for a tap; for a robot it picks and throws a card right away.
     */
    private void nextTurn(int userSeatNo) {
        clearAllTurnAnims();

        if (userSeatNo == 0)
        {
            disableAllUserCards(true);
            animateUserTurnRings();

            setThrowableCards(cardLogic.getThrowableCards(userCards, currentColor, thrownCard));
            try {
                PreferenceManager.playSound.userTurn();
                if (PreferenceManager.isVibrate()) {
                    vibrate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (userSeatNo == 1)
        {
            disableAllUserCards(false);

            // CardLogic chooses using the current best card, the cards already played, the robot's
            // own hand, the led suit and how many cards are on the table.
            String myCard = cardLogic.getCard(thrownCard, goneCards, leftUserCards, currentColor, turnCount);
            throwCard(1, myCard);

            // Removal runs before the next turn, which throwCard schedules at least 500 ms later,
            // so the next choice sees the updated hand.
            leftUserCards.remove(myCard);
        } else if (userSeatNo == 2)
        {
            disableAllUserCards(false);

            String myCard = cardLogic.getCard(thrownCard, goneCards, topUserCards, currentColor, turnCount);
            throwCard(2, myCard);

            topUserCards.remove(myCard);
        } else if (userSeatNo == 3)
        {
            disableAllUserCards(false);

            String myCard = cardLogic.getCard(thrownCard, goneCards, rightUserCards, currentColor, turnCount);
            throwCard(3, myCard);

            rightUserCards.remove(myCard);
        }
    }

    //userSeatNo might be 0, 1, 2 or 3
    private void throwCard(final int userSeatNo, final String thrownCard) {
        // The table slot shows the new card's face before the throw animation starts.
        imgThrownCards[userSeatNo].setImageResource(getCardId(thrownCard));
        if (userSeatNo == 0)
        {
            throwBottomCard();
            try {
                // The user's card leaves the hand before the fan is rebuilt, so a hand of 9 is
                // laid out again as 8.
                userCards.remove(thrownCard);
                adjustCards(userCards.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (userSeatNo == 1)
        {
            throwLeftCard();
        } else if (userSeatNo == 2)
        {
            throwTopCard();
        } else if (userSeatNo == 3)
        {
            throwRightCard();
        }
        clearAllTurnAnims();

        // Counts cards in this trick, including the one just thrown.
        turnCount++;

        // From the second card on, the trick winner is whichever card getWinCard prefers. If it
        // returns the card just thrown, this seat takes the lead; otherwise winSeatNo keeps the
        // earlier seat.
        if (turnCount >= 2) {
            this.thrownCard = cardLogic.getWinCard(this.thrownCard, thrownCard);
            System.out.println("====>>>::" + userSeatNo);

            if (this.thrownCard.equalsIgnoreCase(thrownCard)) {
                winSeatNo = userSeatNo;
            }
        } else {
            // The first card sets the led suit and is the winner until beaten.
            currentColor = cardLogic.getCardColor(thrownCard);
            winSeatNo = userSeatNo;
            this.thrownCard = thrownCard;
            System.out.println("====>>>::1" + userSeatNo);
        }

        // After the fourth card, the count resets and the trick is collected a second later.
        // Otherwise the next seat in 0, 1, 2, 3 order moves after 500 ms.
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
                    nextTurn(getNextTurn(userSeatNo));
                }
            }, 500);
        }

        try {
            PreferenceManager.playSound.playSoundCardThrow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recorded after the next turn is scheduled but before it runs, so the next robot choice
        // already sees this card.
        goneCards.add(thrownCard);
    }

    /**
     * Credits the trick to its winner and updates the badge. For example, a seat that bid 3 and
     * now has 2 hands reads 2/3. It then animates the table cards toward the winner, and a second
     * later either ends the round or lets the winner lead the next trick.
     */
    private void collectCards(int winSeatNo) {
        allSeatData.get(winSeatNo).setUserHands(allSeatData.get(winSeatNo).getUserHands() + 1);
        System.out.println(">>> user bid::" + winSeatNo + ":::" + allSeatData.get(winSeatNo).getUserBid());

        txtBid[winSeatNo].setText(allSeatData.get(winSeatNo).getUserHands() + "/" + allSeatData.get(winSeatNo).getUserBid());
        hideTableCards();
        if (winSeatNo == BOTTOM_SEAT_NO) {
            bottomCollectCardsAnim();
            bottomCollectTransitionAnim();
        } else if (winSeatNo == LEFT_SEAT_NO) {
            leftCollectCardsAnim();
            leftCollectTransitionAnim();
        } else if (winSeatNo == TOP_SEAT_NO) {
            topCollectCardsAnim();
            topCollectTransitionAnim();
        } else if (winSeatNo == RIGHT_SEAT_NO) {
            rightCollectCardsAnim();
            rightCollectTransitionAnim();
        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // All hands hold 13 cards and lose one per trick, so the user's hand empties after
                // the 13th trick, exactly when every hand does.
                if (userCards.size() == 0) {
                    // Must run before roundNo is raised below, since it files results under
                    // roundNo - 1.
                    SetTotalHands();

                    goneCards.clear();

                    // ScoreBoard reads the seat map through this static field, so it sees the same
                    // map and its accumulated round results.
                    ScoreBoard.allSeatData = allSeatData;
                    roundNo++;
                    Intent i = new Intent(MainActivity.this, ScoreBoard.class);
                    i.putExtra("roundNo", roundNo);

                    startActivity(i);

                    // After round 5, roundNo becomes 6 here and goes back to 1, and the pot label
                    // is cleared.
                    if (roundNo == 6) {
                        roundNo = 1;
                        txtBootValue.setText("0");
                    }

                    clearPreviousGameData();

                } else {
                    // The winner of the trick leads the next one.
                    nextTurn(MainActivity.this.winSeatNo);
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
     * Files each seat's hands won and bid for the round that just ended, keyed from 0, so round 1
     * goes under key 0. The map is created on first use and then reused, so earlier rounds stay in
     * it.
     */
    public void SetTotalHands() {
        for (int p = 0; p < MAX_PLAYERS; p++) {
            RoundBidInfo roundBidInfo = new RoundBidInfo();
            roundBidInfo.setCapturedHands(allSeatData.get(p).getUserHands());
            roundBidInfo.setUserBid(allSeatData.get(p).getUserBid());
            System.out.println(">>>> round number:::" + roundNo);
            HashMap<Integer, RoundBidInfo> data = allSeatData.get(p).getRoindInfo();

            if (data == null) {
                data = new HashMap<>();
            }
            data.put(roundNo - 1, roundBidInfo);
            allSeatData.get(p).setRoindInfo(data);
        }
    }


    /**
     * Only the badge text resets here; the stored hands and bids are zeroed by message 2 before
     * the next deal.
     */
    private void clearPreviousGameData() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            txtBid[i].setText("0/0");
        }
    }

    private int getSeatInInt(String seatNo) {
        // Reads the number after the first character of a two-character string, so S3 gives 3; any
        // other length gives 0.
        return seatNo.length() == 2 ? Integer.parseInt(seatNo.substring(1, seatNo.length())) : 0;
    }

    /**
     * Deals the whole deck round-robin in the order 0, 1, 2, 3, so 52 cards give each seat 13.
     * Each draw takes a random index among the cards left and then removes it, so no card is dealt
     * twice.
     */
    private void dealCards() {
        ArrayList<String> tempCardArr = new ArrayList<String>(Arrays.asList(cardsArray));

        userCards.clear();
        leftUserCards.clear();
        topUserCards.clear();
        rightUserCards.clear();

        Collections.shuffle(tempCardArr);
        int dealSeat = 0;

        for (int i = 0; i < cardsArray.length; i++) {
            int random = new Random().nextInt(tempCardArr.size());
            if (dealSeat == 0)
            {
                userCards.add(tempCardArr.get(random));
            } else if (dealSeat == 1)
            {
                leftUserCards.add(tempCardArr.get(random));
            } else if (dealSeat == 2)
            {
                topUserCards.add(tempCardArr.get(random));
            } else if (dealSeat == 3)
            {
                rightUserCards.add(tempCardArr.get(random));
            }
            dealSeat++;

            if (dealSeat >= MAX_PLAYERS) {
                dealSeat = 0;
            }
            tempCardArr.remove(random);
        }

        System.out.println("====>>>>:: Bottom" + userCards.toString());
        System.out.println("====>>>>:: Left" + leftUserCards.toString());
        System.out.println("====>>>>:: Top" + topUserCards.toString());
        System.out.println("====>>>>:: Right" + rightUserCards.toString());

        // Only the user's hand is sorted, because it is the only one drawn face up.
        sortCards();

        // The deal animation is visual only; the hands are already complete when it starts.
        startDealCardTimer();
    }


    // Estimates a robot's bid by counting the cards likely to win a hand; at least 1.
    public int SelectBidValue(ArrayList<String> robotCards) {
        int count = 0;
        for (int j = 0; j < robotCards.size(); j++) {
            String color = cardLogic.getCardColor(robotCards.get(j));
            int cardNo = cardLogic.getCardNumber(robotCards.get(j));
            // Every card numbered 14 counts as a winner.
            if (cardNo == 14) {
                count++;
            } else if (cardNo == 13) {
                // A 13 counts when its suit letter is K or the same suit's 14 is held. Otherwise
                // it counts only with more than two cards of its suit, itself included.
                if (color.equalsIgnoreCase("K") || robotCards.contains(color + "-14-0")) {
                    count++;
                } else {
                    int suitCount = 0;
                    for (int k = 0; k < robotCards.size(); k++) {
                        if ((cardLogic.getCardColor(robotCards.get(k)).equalsIgnoreCase(color))) {
                            suitCount++;
                        }
                    }
                    if (suitCount > 2) {
                        count++;
                    }
                }
            } else if (cardNo == 12) {
                // A 12 counts when both the 14 and the 13 of its suit are held; the first clause
                // is covered by the second.
                if ((robotCards.contains(color + "-14-0") && robotCards.contains(color + "-13-0") && color.equalsIgnoreCase("K"))
                        || (robotCards.contains(color + "-14-0") && robotCards.contains(color + "-13-0"))) {
                    count++;
                } else {
                    int suitCount = 0;
                    for (int k = 0; k < robotCards.size(); k++) {
                        if ((cardLogic.getCardColor(robotCards.get(k)).equalsIgnoreCase(color))) {
                            suitCount++;
                        }
                    }
                    // Otherwise a 12 with more than two cards of its suit counts when its suit is
                    // K, or on a one-in-five draw where the random value is 2, so the same hand
                    // can yield different bids.
                    int random = new Random().nextInt(5);
                    if ((((suitCount > 2) && color.equalsIgnoreCase("K")))
                            || (((suitCount > 2) && (random == 2)))) {
                        count++;
                    }
                }
            } else if (color.equalsIgnoreCase("K")) {
                if (cardNo > 8) {
                    count++;
                }
            }
        }
        // A hand with no likely winners still bids 1.
        if (count == 0) {
            count++;
        }
        System.out.println("------>>>" + count);
        return count;
    }

    /**
     * Counts the pot label from 0 up to value in 400 ms and saves the bet to preferences.
     */
    private void animateValue(final int value) {

        final ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final long x = (int) (animation.getAnimatedValue());
                runOnUiThread(new Runnable() {
                    public void run() {

                        // For boot tiers above 250, the label shows the pot with its last three
                        // digits cut off plus K. A boot of 500 gives a pot of 2000 and reads 2K;
                        // 10000 gives 40000 and reads 40K. Smaller tiers show each animated frame,
                        // and the final frame stores the full value.
                        if (bootValue > 250) {


                            String edt = Long.toString(value);
                            edt = edt.substring(0, edt.length() - 3);

                            edt = edt + "K";

                            txtBootValue.setText(edt + "");
                            System.out.println(":::>>>>>>" + edt + "===>> betvalue " + value);
                            PreferenceManager.setBetCoins(value);

                        } else {

                            txtBootValue.setText("" + myData.getFormattedChips(x));
                            PreferenceManager.setBetCoins(x);

                        }


                    }
                });
            }
        });

        animator.start();
    }

    /**
     * Cancels any running deal timer so two never tick together. Ticks start at once and repeat
     * every 70 ms on the Timer's own thread, and each tick hops to the UI thread to animate one
     * flying card.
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


                        // dealAnimTurnSeat is not reset per deal. Since 28 ticks is a multiple of
                        // four, it ends on the seat it started from.
                        if (dealAnimTurnSeat == BOTTOM_SEAT_NO) {
                            bottomDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (dealAnimTurnSeat == LEFT_SEAT_NO) {
                            leftDealCardAnim();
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
                        } else if (dealAnimTurnSeat == RIGHT_SEAT_NO) {
                            rightDealCardAnim();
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

                        // After the 28th tick, about 1.96 s, the timer stops, the flying cards
                        // hide, and the real hand is laid out.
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
        }, 0, 70);
    }

    /**
     * Lays the hand out as a fan around slot cardsSize / 2 - 1. For 13 cards the centre is slot 5:
     * slots 0 to 4 tilt -10, -8.5, -7, -5.5 and -4 degrees with rising offsets, slot 5 stands
     * upright, and slots 6 to 12 tilt 1.5 up to 10.5 degrees with falling offsets.
     */
    private void adjustCards(int cardsSize) {
        // Hiding all 13 first keeps slots beyond the new size from showing cards that have been
        // played.
        hideAllCards();

        // Small hands: 2 cards give centre 0, so slot 0 is upright and slot 1 tilts 1.5. One card
        // gives centre -1, so it takes the right-hand branch with a tilt of -2. Zero cards show
        // nothing.
        int centerPoint = cardsSize / 2 - 1;
        System.out.println(">>>> center point is::::" + centerPoint);

        int margin = PreferenceManager.getHeight(USER_CARDS_MARGIN);
        float angle = centerPoint * 2;
        for (int i = 0; i < cardsSize; i++) {
            imgUserCards[i].setImageResource(getCardId(userCards.get(i)));
            imgUserCards[i].setVisibility(View.VISIBLE);

            if (i < centerPoint) {
                System.out.println(">>>>cards less:::" + angle + ":::" + margin);
                imgUserCards[i].setRotation(-angle);
                layoutAdjustment.setLayoutParams(imgUserCards[i], PreferenceManager.getWidth(130), PreferenceManager.getHeight(195), PreferenceManager.getWidth(i * 70), 0, 0, margin);
                angle -= 1.5f;
                margin += PreferenceManager.getHeight(USER_CARDS_MARGIN);
            } else if (i > centerPoint) {
                System.out.println(">>>>cards greater:::" + angle + ":::" + margin);
                imgUserCards[i].setRotation(angle);
                layoutAdjustment.setLayoutParams(imgUserCards[i], PreferenceManager.getWidth(130), PreferenceManager.getHeight(195), PreferenceManager.getWidth(i * 70), 0, 0, margin);
                angle += 1.5f;
                margin -= PreferenceManager.getHeight(USER_CARDS_MARGIN);
            } else if (i == centerPoint) {
                // At the centre the offset is set to centre times the margin step and the tilt
                // restarts at 1.5, so the right half mirrors the left.
                margin = PreferenceManager.getHeight(centerPoint * USER_CARDS_MARGIN);
                angle = 1.5f;
                System.out.println(">>>>cards equal:::" + angle + ":::" + margin);
                imgUserCards[i].setRotation(0);
                layoutAdjustment.setLayoutParams(imgUserCards[i], PreferenceManager.getWidth(130), PreferenceManager.getHeight(195), PreferenceManager.getWidth(i * 70), 0, 0, margin);
            }
        }
    }

    private void hideAllCards() {
        for (int i = 0; i < MAX_USER_CARDS; i++) {
            imgUserCards[i].setVisibility(View.GONE);
        }
    }

    private void bottomDealCardAnim() {
        // The flying card moves by the gap between its own window y and the bottom seat's centre.
        // Its 120 ms run outlasts the 70 ms tick, so each seat's card restarts every 280 ms.
        int moveY = animCardCoordinates[1] - playingTableCoordinates[0];
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, moveY);
        translate.setDuration(120);

        imgAnimCard[0].setVisibility(View.VISIBLE);
        imgAnimCard[0].startAnimation(translate);
    }

    private void cleanDealCards() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            if (imgAnimCard[i].getAnimation() != null) {
                imgAnimCard[i].clearAnimation();
            }
            imgAnimCard[i].setVisibility(View.INVISIBLE);
            // The instruction text is cleared and hidden once dealing ends; repeating it for each
            // seat has no further effect.
            txtTableInstructions.setText("");
            txtTableInstructions.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the seat whose stored id matches the user id in preferences, or 0 when none does.
     * Keys are walked 0 to size - 1, matching how getData fills the map.
     */
    private int getMySeatNo() {
        for (int i = 0; i < allSeatData.size(); i++) {
            SeatData seatData = allSeatData.get(i);
            if (PreferenceManager.getUserID().equalsIgnoreCase(seatData.getUserId())) {
                return seatData.getSeatNo();
            }
        }
        return 0;
    }

    private void leftDealCardAnim() {
        int moveX = animCardCoordinates[0] - playingTableCoordinates[1];
        // Rotating a quarter turn while moving sideways makes the card arrive turned toward a side
        // seat. The set shares one interpolator between both parts.
        AnimationSet animSet = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0, -moveX, 0, 0);
        translate.setDuration(120);

        RotateAnimation rotateAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(120);

        animSet.addAnimation(rotateAnimation);
        animSet.addAnimation(translate);
        imgAnimCard[1].setVisibility(View.VISIBLE);
        imgAnimCard[1].startAnimation(animSet);
    }

    private void rightDealCardAnim() {
        int moveX = animCardCoordinates[0] - playingTableCoordinates[3];
        AnimationSet animSet = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0, -moveX, 0, 0);
        translate.setDuration(120);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(120);

        animSet.addAnimation(rotateAnimation);
        animSet.addAnimation(translate);
        imgAnimCard[3].setVisibility(View.VISIBLE);
        imgAnimCard[3].startAnimation(animSet);
    }

    private void topDealCardAnim() {
        int moveY = animCardCoordinates[1] - playingTableCoordinates[2];

        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, moveY);
        translate.setDuration(120);

        imgAnimCard[2].setVisibility(View.VISIBLE);
        imgAnimCard[2].startAnimation(translate);
    }

    /**
     * Sizes every view from base values scaled by PreferenceManager.getWidth and getHeight, which
     * depend on the screen size saved in inti. The bottom seat gets its own size and margins; the
     * three robot seats share another set.
     */
    private void setLayoutParams() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            layoutAdjustment.setLayoutParams(imgChipsIcon[i], PreferenceManager.getWidth(30), PreferenceManager.getHeight(30), 0, 0, PreferenceManager.getWidth(8), 0);

            layoutAdjustment.setLayoutParams(imgThrownCards[i], PreferenceManager.getWidth(100), PreferenceManager.getHeight(115));

            layoutAdjustment.setLayoutParams(chipsLayouts[i], LinearLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getHeight(55), 0, 0, 0, PreferenceManager.getHeight(2));

            chipsLayouts[i].setPadding(0, 0, PreferenceManager.getWidth(25), 0);

            layoutAdjustment.setLayoutParams(txtUserChips[i], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, PreferenceManager.getWidth(2), 0, 0, 0);

            if (i == 0) {
                layoutAdjustment.setLayoutParams(usersMainLayouts[i], PreferenceManager.getWidth(195), PreferenceManager.getHeight(208), PreferenceManager.getWidth(25), 0, 0, PreferenceManager.getHeight(15));
                txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(24));
            } else {
                txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(22));
                layoutAdjustment.setLayoutParams(usersMainLayouts[i], PreferenceManager.getWidth(195), PreferenceManager.getHeight(208), PreferenceManager.getWidth(-80), 0, PreferenceManager.getWidth(-80), 0);
            }
            layoutAdjustment.setLayoutParams(bidLayout[i], PreferenceManager.getWidth(70), PreferenceManager.getWidth(70), PreferenceManager.getWidth(-15), 0, 0, 0);
            layoutAdjustment.setLayoutParams(userImageFrame[i], FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getHeight(-22), 0, 0);

            layoutAdjustment.setLayoutParams(progStarLayouts[i], PreferenceManager.getWidth(205), PreferenceManager.getWidth(205));
            layoutAdjustment.setLayoutParams(imgTurnRings[i], PreferenceManager.getWidth(135), PreferenceManager.getWidth(135));
            layoutAdjustment.setLayoutParams(imgUsersProfilePics[i], PreferenceManager.getWidth(135), PreferenceManager.getWidth(135));

            txtUserChips[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(22));
            txtBid[i].setTypeface(PreferenceManager.game_fonts);
            txtUserChips[i].setTypeface(PreferenceManager.game_fonts);

        }
        layoutAdjustment.setLayoutParams(topLeftPanel, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, PreferenceManager.getWidth(15), PreferenceManager.getWidth(15), 0, 0);
        layoutAdjustment.setLayoutParams(topRightPanel, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getWidth(15), PreferenceManager.getWidth(15), 0);

        layoutAdjustment.setLayoutParams(btnBack, PreferenceManager.getWidth(83), PreferenceManager.getWidth(83));
        layoutAdjustment.setLayoutParams(btnSettings, PreferenceManager.getWidth(83), PreferenceManager.getWidth(83));
        layoutAdjustment.setLayoutParams(btnLeaderboard, PreferenceManager.getWidth(77), PreferenceManager.getWidth(77), 0, 0, PreferenceManager.getWidth(15), 0);

        layoutAdjustment.setLayoutParams(userChipsLinear, PreferenceManager.getWidth(250), PreferenceManager.getWidth(85), PreferenceManager.getWidth(15), 0, 0, 0);

        layoutAdjustment.setLayoutParams(playingTableLayout, PreferenceManager.getWidth(1100), PreferenceManager.getHeight(560), 0, PreferenceManager.getHeight(20), 0, 0);
        layoutAdjustment.setLayoutParams(mainPlayingLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(164), PreferenceManager.getHeight(20), PreferenceManager.getWidth(164), 0);

        layoutAdjustment.setLayoutParams(userCardsLayout, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, -PreferenceManager.getHeight(40));
        layoutAdjustment.setLayoutParams(roundInfoLayout, PreferenceManager.getWidth(255), PreferenceManager.getHeight(120), PreferenceManager.getWidth(20), PreferenceManager.getWidth(5), PreferenceManager.getWidth(50), 0);

        layoutAdjustment.setLayoutParams(findViewById(R.id.betLayout), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, PreferenceManager.getWidth(10));
        layoutAdjustment.setLayoutParams(imgBetChips, PreferenceManager.getWidth(30), PreferenceManager.getWidth(30), 0, 0, PreferenceManager.getWidth(10), 0);

        layoutAdjustment.setLayoutParams(tableCardsLayout, PreferenceManager.getWidth(245), PreferenceManager.getWidth(255), 0, 0, 0, PreferenceManager.getHeight(5));

        layoutAdjustment.setLayoutParams(bidSelectionLayout, PreferenceManager.getWidth(4500), PreferenceManager.getHeight(420));
        layoutAdjustment.setLayoutParams(bidTableLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(30), PreferenceManager.getHeight(25), PreferenceManager.getWidth(30), PreferenceManager.getHeight(25));

        layoutAdjustment.setLayoutParams(txtMakeBid, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getHeight(30), 0, 0);
    }

    /**
     * Alternative sizing that differs from setLayoutParams in a few places: a larger bottom bid
     * badge (90 against 70), robot seat offsets of -70 against -80, a bid selection width of 2500
     * against 4500, and sizing for the notifications button.
     */
    private void setLayoutParams1() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            layoutAdjustment.setLayoutParams(imgChipsIcon[i], PreferenceManager.getWidth(30), PreferenceManager.getHeight(30), 0, 0, PreferenceManager.getWidth(8), 0);

            layoutAdjustment.setLayoutParams(imgThrownCards[i], PreferenceManager.getWidth(100), PreferenceManager.getHeight(115));

            layoutAdjustment.setLayoutParams(chipsLayouts[i], LinearLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getHeight(55), 0, 0, 0, PreferenceManager.getHeight(2));


            chipsLayouts[i].setPadding(0, 0, PreferenceManager.getWidth(25), 0);

            layoutAdjustment.setLayoutParams(txtUserChips[i], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, PreferenceManager.getWidth(2), 0, 0, 0);

            if (i == 0) {
                layoutAdjustment.setLayoutParams(bidLayout[i], PreferenceManager.getWidth(90), PreferenceManager.getWidth(90), PreferenceManager.getWidth(20), 0, 0, PreferenceManager.getWidth(10));
                layoutAdjustment.setLayoutParams(usersMainLayouts[i], PreferenceManager.getWidth(195), PreferenceManager.getHeight(208), 0, 0, 0, PreferenceManager.getHeight(60));
                txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(24));
            } else {
                layoutAdjustment.setLayoutParams(bidLayout[i], PreferenceManager.getWidth(75), PreferenceManager.getWidth(75), PreferenceManager.getWidth(-15), 0, 0, 0);

                txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(22));

                layoutAdjustment.setLayoutParams(usersMainLayouts[i], PreferenceManager.getWidth(195), PreferenceManager.getHeight(208), PreferenceManager.getWidth(-70), 0, PreferenceManager.getWidth(-70), 0);
            }

            layoutAdjustment.setLayoutParams(userImageFrame[i], FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getHeight(-22), 0, 0);

            layoutAdjustment.setLayoutParams(progStarLayouts[i], PreferenceManager.getWidth(205), PreferenceManager.getWidth(205));
            layoutAdjustment.setLayoutParams(imgTurnRings[i], PreferenceManager.getWidth(135), PreferenceManager.getWidth(135));

            layoutAdjustment.setLayoutParams(imgUsersProfilePics[i], PreferenceManager.getWidth(135), PreferenceManager.getWidth(135));
            txtUserChips[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(22));

            txtBid[i].setTypeface(PreferenceManager.game_fonts);
            txtUserChips[i].setTypeface(PreferenceManager.game_fonts);

        }

        layoutAdjustment.setLayoutParams(topLeftPanel, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, PreferenceManager.getWidth(15), PreferenceManager.getWidth(15), 0, 0);
        layoutAdjustment.setLayoutParams(topRightPanel, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getWidth(15), PreferenceManager.getWidth(15), 0);

        layoutAdjustment.setLayoutParams(btnBack, PreferenceManager.getWidth(85), PreferenceManager.getWidth(85));
        layoutAdjustment.setLayoutParams(btnLeaderboard, PreferenceManager.getWidth(85), PreferenceManager.getWidth(85), 0, 0, PreferenceManager.getWidth(15), 0);
        layoutAdjustment.setLayoutParams(btnNotifications, PreferenceManager.getWidth(85), PreferenceManager.getWidth(85), 0, 0, PreferenceManager.getWidth(15), 0);

        layoutAdjustment.setLayoutParams(userChipsLinear, PreferenceManager.getWidth(250), PreferenceManager.getWidth(85), PreferenceManager.getWidth(15), 0, 0, 0);
        layoutAdjustment.setLayoutParams(playingTableLayout, PreferenceManager.getWidth(1100), PreferenceManager.getHeight(560), 0, PreferenceManager.getHeight(20), 0, 0);
        layoutAdjustment.setLayoutParams(mainPlayingLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(164), PreferenceManager.getHeight(20), PreferenceManager.getWidth(164), 0);

        layoutAdjustment.setLayoutParams(userCardsLayout, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, 0, PreferenceManager.getWidth(-30), -PreferenceManager.getHeight(90));


        layoutAdjustment.setLayoutParams(roundInfoLayout, PreferenceManager.getWidth(228), PreferenceManager.getHeight(120), PreferenceManager.getWidth(20), PreferenceManager.getWidth(5), PreferenceManager.getWidth(65), 0);

        layoutAdjustment.setLayoutParams(findViewById(R.id.betLayout), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, PreferenceManager.getWidth(10));
        layoutAdjustment.setLayoutParams(imgBetChips, PreferenceManager.getWidth(30), PreferenceManager.getHeight(30), 0, 0, PreferenceManager.getWidth(10), 0);

        layoutAdjustment.setLayoutParams(tableCardsLayout, PreferenceManager.getWidth(230), PreferenceManager.getHeight(230), 0, 0, 0, PreferenceManager.getHeight(10));

        layoutAdjustment.setLayoutParams(bidSelectionLayout, PreferenceManager.getWidth(2500), PreferenceManager.getHeight(420));
        layoutAdjustment.setLayoutParams(bidTableLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(30), PreferenceManager.getHeight(25), PreferenceManager.getWidth(30), PreferenceManager.getHeight(25));

        layoutAdjustment.setLayoutParams(txtMakeBid, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getHeight(30), 0, 0);
    }

    /**
     * Fills names, pictures and chip labels from the seat map. The user's picture comes from the
     * saved gallery URI when one exists, otherwise from the avatar_ drawable matching the saved
     * position.
     */
    private void setUserData() {
        String uri = PreferenceManager.getProfilePic_path();

        drawable = getResources().getDrawable(getResources().getIdentifier("avatar_" + PreferenceManager.getPosition(), "drawable", getPackageName()));

        for (int i = 0; i < MAX_PLAYERS; i++) {
            if (allSeatData.containsKey(i)) {
                SeatData seatData = allSeatData.get(i);
                System.out.println(">>>> set user data::::" + i + "::::" + roboInfo.getChips());

                txtUserNames[i].setText(seatData.getUserName());


                System.out.println(">>>>> ppppppp::::" + PreferenceManager.getProfilePic_path());
                if (i == 0) {
                    // An empty stored path means no gallery picture has been chosen.
                    if (!uri.equalsIgnoreCase("")) {
                        imgUsersProfilePics[0].setImageURI(Uri.parse(PreferenceManager.getProfilePic_path()));

                    } else {
                        imgUsersProfilePics[0].setImageDrawable(drawable);

                    }
                } else {
                    // Robot pictures use the resource id resolved in getData.
                    imgUsersProfilePics[i].setImageResource(seatData.getProfilePic());
                }
                txtUserChips[i].setText(myData.getFormattedChips(seatData.getUserChips()));
                txtUserChips[i].setVisibility(View.VISIBLE);
                imgChipsIcon[i].setVisibility(View.VISIBLE);

                if (i != 0) {
                    chipsLayouts[i].setVisibility(View.VISIBLE);
                }
                bidLayout[i].setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Text sizes are pixel values scaled from base sizes, so they follow the screen size rather
     * than the system font setting.
     */
    private void setTextSizes() {
        txtMakeBid.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(38));
        txtBet.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
        txtBootValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
        txtRoundNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
        txtTableInstructions.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
        txtUserChipsMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(26));

        txtMakeBid.setTypeface(PreferenceManager.game_fonts);
        txtBet.setTypeface(PreferenceManager.game_fonts);
        txtBootValue.setTypeface(PreferenceManager.game_fonts);
        txtRoundNumber.setTypeface(PreferenceManager.game_fonts);
        txtTableInstructions.setTypeface(PreferenceManager.game_fonts);
    }

    /**
     * The thrown card starts displaced at the bottom seat and slides to its table spot while
     * spinning once. fillAfter keeps the final state, and bringToFront puts the newest card on
     * top.
     */
    private void throwBottomCard() {
        imgThrownCards[0].setVisibility(View.VISIBLE);

        AnimationSet animSet = new AnimationSet(true);

        int moveY = playingTableCoordinates[0] - animCardCoordinates[1];

        TranslateAnimation translate = new TranslateAnimation(0, 0, moveY, 0);
        translate.setDuration(300);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);


        animSet.setFillAfter(true);
        animSet.addAnimation(rotateAnimation);
        animSet.addAnimation(translate);


        imgThrownCards[0].bringToFront();

        imgThrownCards[0].startAnimation(animSet);
    }

    /**
     * Side throws run 400 ms, against 300 ms for bottom and top, and slide horizontally from the
     * left seat's x.
     */
    private void throwLeftCard() {
        imgThrownCards[1].setVisibility(View.VISIBLE);

        AnimationSet animSet = new AnimationSet(true);

        int moveX = playingTableCoordinates[1] - animCardCoordinates[0];

        TranslateAnimation translate = new TranslateAnimation(moveX, 0, 0, 0);
        translate.setDuration(400);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);


        animSet.setFillAfter(true);
        animSet.addAnimation(rotateAnimation);
        animSet.addAnimation(translate);


        imgThrownCards[1].bringToFront();

        imgThrownCards[1].startAnimation(animSet);
    }

    private void throwTopCard() {
        imgThrownCards[2].setVisibility(View.VISIBLE);

        AnimationSet animSet = new AnimationSet(true);

        int moveY = playingTableCoordinates[2] - animCardCoordinates[1];

        TranslateAnimation translate = new TranslateAnimation(0, 0, moveY, 0);
        translate.setDuration(300);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);


        animSet.setFillAfter(true);
        animSet.addAnimation(rotateAnimation);
        animSet.addAnimation(translate);


        imgThrownCards[2].bringToFront();

        imgThrownCards[2].startAnimation(animSet);
    }

    private void throwRightCard() {
        imgThrownCards[3].setVisibility(View.VISIBLE);

        AnimationSet animSet = new AnimationSet(true);

        int moveX = playingTableCoordinates[3] - animCardCoordinates[0];

        TranslateAnimation translate = new TranslateAnimation(moveX, 0, 0, 0);
        translate.setDuration(400);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);


        animSet.setFillAfter(true);
        animSet.addAnimation(rotateAnimation);
        animSet.addAnimation(translate);


        imgThrownCards[3].bringToFront();

        imgThrownCards[3].startAnimation(animSet);
    }

    /**
     * Pulses the user's ring without end, growing to 1.6 times and fading to half opacity each
     * second, until clearAllTurnAnims clears it.
     */
    private void animateUserTurnRings() {
        AnimationSet animSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(AlphaAnimation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);

        animSet.addAnimation(scaleAnimation);
        animSet.addAnimation(alphaAnimation);
        imgTurnRings[0].setVisibility(View.VISIBLE);
        imgTurnRings[0].startAnimation(animSet);
    }

    /**
     * Slides the whole table-cards layout toward the bottom seat over 500 ms, using
     * playingTableBottomX for the horizontal part.
     */
    private void bottomCollectTransitionAnim() {
        int moveY1 = animCardCoordinates[1] - playingTableCoordinates[2];

        int moveX = playingTableBottomX - animCardCoordinates[0];

        TranslateAnimation translate1 = new TranslateAnimation(0, moveX, 0, moveY1);
        translate1.setDuration(500);

        tableCardsLayout.startAnimation(translate1);

    }

    /**
     * Slides the table-cards layout sideways over 500 ms and hides the thrown cards when the slide
     * ends.
     */
    private void rightCollectTransitionAnim() {
        int moveX = animCardCoordinates[0] - playingTableCoordinates[1];

        TranslateAnimation translate1 = new TranslateAnimation(0, moveX, 0, 0);
        translate1.setDuration(500);

        tableCardsLayout.startAnimation(translate1);

        translate1.setAnimationListener(new Animation.AnimationListener() {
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
        int moveX = animCardCoordinates[0] - playingTableCoordinates[3];

        TranslateAnimation translate1 = new TranslateAnimation(0, moveX, 0, 0);
        translate1.setDuration(500);

        tableCardsLayout.startAnimation(translate1);

        translate1.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * Slides the table-cards layout vertically over 500 ms, then hides the thrown cards.
     */
    private void topCollectTransitionAnim() {
        int moveY = animCardCoordinates[1] - playingTableCoordinates[0];

        TranslateAnimation translate1 = new TranslateAnimation(0, 0, 0, moveY);
        translate1.setDuration(500);

        tableCardsLayout.startAnimation(translate1);

        translate1.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * Gathers the three other seats' cards onto the bottom winner's card in 300 ms. The left card
     * turns -90 while moving right, the top card turns half a turn while moving down, and the
     * right card turns 90 while moving left; off-centre pivots make each card swing toward the
     * middle.
     */
    private void bottomCollectCardsAnim() {
        AnimationSet animEqualSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, -90,
                Animation.RELATIVE_TO_SELF, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.7f);
        rotateAnimation.setDuration(300);

        TranslateAnimation translate1 = new TranslateAnimation(0, PreferenceManager.getWidth(89), 0, 0);
        translate1.setDuration(300);

        animEqualSet.addAnimation(rotateAnimation);
        animEqualSet.addAnimation(translate1);


        AnimationSet animUpSet = new AnimationSet(true);
        RotateAnimation rotateUpAnimation = new RotateAnimation(
                0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(300);

        TranslateAnimation translate2 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(151));
        translate2.setDuration(300);

        animUpSet.addAnimation(rotateUpAnimation);
        animUpSet.addAnimation(translate2);


        AnimationSet animMinusSet = new AnimationSet(true);
        RotateAnimation rotateAnimationMinus = new RotateAnimation(
                0, 90,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.7f);
        rotateAnimationMinus.setDuration(300);

        TranslateAnimation translate3 = new TranslateAnimation(0, PreferenceManager.getWidth(-89), 0, 0);
        translate3.setDuration(300);

        animMinusSet.addAnimation(rotateAnimationMinus);
        animMinusSet.addAnimation(translate3);

        imgThrownCards[LEFT_SEAT_NO].startAnimation(animEqualSet);
        imgThrownCards[TOP_SEAT_NO].startAnimation(animUpSet);
        imgThrownCards[RIGHT_SEAT_NO].startAnimation(animMinusSet);
    }

    /**
     * For a left-seat win, the top card turns -90 and moves down-left, the right card turns half a
     * turn and moves left, and the bottom card turns 90 while moving up.
     */
    private void leftCollectCardsAnim() {
        AnimationSet animEqualSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, -90,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.7f);
        rotateAnimation.setDuration(300);

        TranslateAnimation translate1 = new TranslateAnimation(0, -PreferenceManager.getWidth(25), 0, PreferenceManager.getWidth(78));

        translate1.setDuration(300);

        animEqualSet.addAnimation(rotateAnimation);
        animEqualSet.addAnimation(translate1);

        AnimationSet animUpSet = new AnimationSet(true);
        RotateAnimation rotateUpAnimation = new RotateAnimation(
                0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(300);

        TranslateAnimation translate2 = new TranslateAnimation(0, PreferenceManager.getHeight(-181), 0, 0);
        translate2.setDuration(300);

        animUpSet.addAnimation(rotateUpAnimation);
        animUpSet.addAnimation(translate2);

        AnimationSet animMinusSet = new AnimationSet(true);
        RotateAnimation rotateAnimationMinus = new RotateAnimation(
                0, 90,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.1f);
        rotateAnimationMinus.setDuration(300);

        TranslateAnimation translate3 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-30));
        translate3.setDuration(300);

        animMinusSet.addAnimation(rotateAnimationMinus);
        animMinusSet.addAnimation(translate3);

        imgThrownCards[RIGHT_SEAT_NO].startAnimation(animUpSet);
        imgThrownCards[TOP_SEAT_NO].startAnimation(animEqualSet);
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(animMinusSet);
    }

    /**
     * For a top-seat win, the bottom card turns half a turn and moves up, while the left and right
     * cards turn a quarter turn and move toward the centre.
     */
    private void topCollectCardsAnim() {
        AnimationSet animEqualSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 90,
                Animation.RELATIVE_TO_SELF, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.32f);
        rotateAnimation.setDuration(300);

        TranslateAnimation translate1 = new TranslateAnimation(0, PreferenceManager.getWidth(88), 0, 0);
        translate1.setDuration(300);

        animEqualSet.addAnimation(rotateAnimation);
        animEqualSet.addAnimation(translate1);

        AnimationSet animUpSet = new AnimationSet(true);
        RotateAnimation rotateUpAnimation = new RotateAnimation(
                0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(300);

        TranslateAnimation translate2 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-151));
        translate2.setDuration(300);

        animUpSet.addAnimation(rotateUpAnimation);
        animUpSet.addAnimation(translate2);

        AnimationSet animMinusSet = new AnimationSet(true);
        RotateAnimation rotateAnimationMinus = new RotateAnimation(
                0, -90,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        rotateAnimationMinus.setDuration(300);

        TranslateAnimation translate3 = new TranslateAnimation(0, PreferenceManager.getWidth(-89), 0, 0);
        translate3.setDuration(300);

        animMinusSet.addAnimation(rotateAnimationMinus);
        animMinusSet.addAnimation(translate3);

        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(animUpSet);
        imgThrownCards[LEFT_SEAT_NO].startAnimation(animEqualSet);
        imgThrownCards[RIGHT_SEAT_NO].startAnimation(animMinusSet);
    }

    /**
     * Mirror of the left-seat gather. The left card turns half a turn and moves right, the top
     * card turns 90 and moves down-right, and the bottom card turns -90 while moving up.
     */
    private void rightCollectCardsAnim() {
        AnimationSet animEqualSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 90,
                Animation.RELATIVE_TO_SELF, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.7f);
        rotateAnimation.setDuration(300);

        TranslateAnimation translate1 = new TranslateAnimation(0, PreferenceManager.getWidth(25), 0, PreferenceManager.getWidth(78));
        translate1.setDuration(300);

        animEqualSet.addAnimation(rotateAnimation);
        animEqualSet.addAnimation(translate1);

        AnimationSet animUpSet = new AnimationSet(true);
        RotateAnimation rotateUpAnimation = new RotateAnimation(
                0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(300);

        TranslateAnimation translate2 = new TranslateAnimation(0, PreferenceManager.getHeight(181), 0, 0);
        translate2.setDuration(300);

        animUpSet.addAnimation(rotateUpAnimation);
        animUpSet.addAnimation(translate2);

        AnimationSet animMinusSet = new AnimationSet(true);
        RotateAnimation rotateAnimationMinus = new RotateAnimation(
                0, -90,
                Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimationMinus.setDuration(300);
        TranslateAnimation translate3 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-30));

        translate3.setDuration(300);

        animMinusSet.addAnimation(rotateAnimationMinus);
        animMinusSet.addAnimation(translate3);

        imgThrownCards[LEFT_SEAT_NO].startAnimation(animUpSet);
        imgThrownCards[TOP_SEAT_NO].startAnimation(animEqualSet);
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(animMinusSet);
    }

    /**
     * Vibrates for 500 ms, using VibrationEffect on API 26 and above and the older duration call
     * below that.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

    /**
     * Asks for read permission if it is missing but does not wait for the answer before opening
     * the picker.
     */
    public void imageSelect() {
        permissionsCheck();
        Intent intent;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            // ACTION_OPEN_DOCUMENT returns a document URI that supports the persistable read grant
            // taken in onActivityResult.
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    public void permissionsCheck() {
        if (ContextCompat.checkSelfPermission(this,

                Manifest.permission.READ_EXTERNAL_STORAGE)

                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,

                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultImageData) {
        // Ignores cancelled picks, other request codes and results without data.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && resultImageData != null) {

            mImageUri = resultImageData.getData();
            // The picker's read grant is kept, so later games can still load the picture.
            getContentResolver().takePersistableUriPermission(mImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The URI is saved as text so setUserData can show the same picture in later games.
            PreferenceManager.setProfilePic_path(String.valueOf(mImageUri));

            imgUsersProfilePics[0].setImageURI(mImageUri);
            imgUsersProfilePics[0].invalidate();
        }
    }

    /**
     * Maps a card string to its drawable: C-14-0 gives c14. The trailing field is ignored, and an
     * unknown name gives 0.
     */
    private int getCardId(String card) {
        String[] cardPart = card.split("-");
        return getResources().getIdentifier(cardPart[0].toLowerCase() + cardPart[1].toLowerCase(), "drawable", getPackageName());
    }

    private void hideTableCards() {
        for (int i = 0; i < imgThrownCards.length; i++) {
            if (imgThrownCards[i].getAnimation() != null) {
                imgThrownCards[i].clearAnimation();
            }
            imgThrownCards[i].setVisibility(View.GONE);
        }
    }

    /**
     * Groups the user's hand by suit letter in COLOR_SEQUENCE order, then sorts each group by
     * number. Every card in the deck starts with one of these four letters, so none is dropped.
     */
    private void sortCards() {
        ArrayList<String> cardsC = new ArrayList<String>();
        ArrayList<String> cardsF = new ArrayList<String>();
        ArrayList<String> cardsL = new ArrayList<String>();
        ArrayList<String> cardsK = new ArrayList<String>();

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

    private void sortCardNumberWise(ArrayList<String> arrayName) {
        Collections.sort(arrayName, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                String c1[] = o1.split("-");
                String c2[] = o2.split("-");

                // Compares the numbers as integers, so 10 sorts after 9 instead of before 2 as
                // plain text order would put it, and 14 ends each suit.
                return Integer.valueOf(Integer.parseInt(c1[1])).compareTo(Integer.valueOf(Integer.parseInt(c2[1])));
            }
        });
    }

    /**
     * The first tap on a card raises it upright; a second tap on the same card throws it. Tapping
     * a different card re-lays the fan first, so only one card is raised at a time.
     */
    View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userCards == null || userCards.size() == 0)
                return;
            int cardNo = Integer.parseInt(v.getTag().toString());

            if (selectedCardIndex == cardNo) {
                // Guards against a stale index from a slot beyond the current hand size.
                if (cardNo < userCards.size()) {
                    selectedCardIndex = -1;
                    // Blocks further taps right away, so the same turn cannot throw twice while
                    // the animation runs.
                    disableAllUserCards(false);
                    throwCard(0, userCards.get(cardNo));
                }
            } else {
                selectedCardIndex = cardNo;
                adjustCards(userCards.size());
                imgUserCards[cardNo].setRotation(0);
                // The raised card sits 40 scaled units up, above the fan's normal offsets.
                layoutAdjustment.setLayoutParams(imgUserCards[cardNo], PreferenceManager.getWidth(130), PreferenceManager.getHeight(195), PreferenceManager.getWidth(cardNo * 70), 0, 0, PreferenceManager.getHeight(40));
            }
        }
    };

    /**
     * Takes the user's bid from the tapped button's tag, a value from 1 to 13. Then it either
     * continues the bidding loop or, if this was the fourth bid, starts play from the seat that
     * bid first.
     */
    View.OnClickListener bidButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callBid(0, Integer.parseInt(v.getTag().toString()));
            bidSelectionLayout.setVisibility(View.GONE);
            currentTurn++;
            if (currentTurn > 3) {
                currentTurn = 0;
            }
            // turnCount already counts this bid from when the grid opened, so four here means all
            // seats have bid.
            if (turnCount < MAX_PLAYERS) {
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            } else {
                turnCount = 0;
                if (currentTurn == 0)
                {
                    setThrowableCards(cardLogic.getThrowableCards(userCards, currentColor, thrownCard));
                } else {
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
     * dealCardTime counts deal ticks and is reset by each deal. dealAnimTurnSeat keeps its value
     * between deals.
     */
    private int dealCardTime = 1, dealAnimTurnSeat = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the request made by requestPermission, reading the results in perms order: read
        // first, then write.
        if (requestCode == MY_PERMISSIONS_REQUEST_CODE)

        {

            if (grantResults.length > 0) {

                boolean ReadExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                boolean WriteExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                // Setup runs only when both are granted; otherwise the user is sent back to
                // Deck_Selection and this activity closes.
                if (ReadExternalStorage && WriteExternalStorage) {
                    Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access data.", Toast.LENGTH_SHORT).show();

                    inti();
                } else {

                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access data", Toast.LENGTH_SHORT).show();

                    startActivity(new Intent(getApplicationContext(), Deck_Selection.class));
                    finish();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // On API 23 and above, when the system still allows an explanation for
                        // both permissions, an OK dialog offers to ask again.
                        if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                            showMessageOKCancel("You need to allow access to all the permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(perms, MY_PERMISSIONS_REQUEST_CODE);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when both storage permissions are already granted.
     */
    private boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;

    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(MainActivity.this, perms, MY_PERMISSIONS_REQUEST_CODE);
    }


    /**
     * The order here matters. Screen metrics must be stored before any
     * PreferenceManager.getWidth/getHeight scaling. layoutAdjustment must exist before defineIds,
     * which uses it. getData must run before setUserData, which reads roboInfo. initHandler must run
     * before message 1 is sent.
     */
    private void inti() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // PreferenceManager's scaling helpers read these two fields, so nothing may call getWidth
        // or getHeight before they are set.
        PreferenceManager.height = displayMetrics.heightPixels;
        PreferenceManager.width = displayMetrics.widthPixels;
        layoutAdjustment = LayoutAdjustment.getInstance();
        bootAnimationChipsLayout = findViewById(R.id.bootAnimationChipsLayout);
        txtBootValue = findViewById(R.id.txtBootValue);
        main_root_layout = findViewById(R.id.mainroot);
        main_root_layout.setBackgroundResource(R.drawable.bgplay);
        playingTableLayout = findViewById(R.id.playingTableLayout);
        // CardLogic decides playable cards, robot plays, trick winners and card suits and numbers
        // for this table.
        cardLogic = new CardLogic();
        settingsLayout = new SettingsLayout(MainActivity.this);
        defineIds();
        setLayoutParams();
        setTextSizes();
        getData();
        setUserData();
        initHandler();
        // Starts the boot, deal and bidding chain; everything after this is driven by the handler.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);

    }

    /**
     * Shows a grid of avatars, with the gallery icon in the first cell. The names array is aligned
     * with profile_img, so its first entry is empty to match that gallery cell.
     */
    private void SelectProfile_Pic() {

        String[] names = {"", "avatar_1", "avatar_2", "avatar_3", "avatar_4", "avatar_5", "avatar_6", "avatar_7", "avatar_8", "avatar_9", "avatar_10", "avatar_11", "avatar_12", "avatar_13", "avatar_14", "avatar_15", "avatar_16", "avatar_17", "avatar_18", "avatar_19", "avatar_20", "avatar_21", "avatar_22", "avatar_23", "avatar_24", "avatar_25", "avatar_26", "avatar_27",

        };

        final Dialog dialog = new Dialog(this, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ColorDrawable cd=new ColorDrawable(Color.BLACK);
        cd.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.setContentView(R.layout.profilepic_selection);
        dialog.setCancelable(true);

        final GridView gv = dialog.findViewById(R.id.select_pic);
        ImageView done_btn = dialog.findViewById(R.id.btndone);
        TextView txtTitle = dialog.findViewById(R.id.one);

        int[] profile_img = {R.drawable.gallery_icon, R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6, R.drawable.avatar_7, R.drawable.avatar_8, R.drawable.avatar_9, R.drawable.avatar_10, R.drawable.avatar_11, R.drawable.avatar_12, R.drawable.avatar_13, R.drawable.avatar_14, R.drawable.avatar_15, R.drawable.avatar_16, R.drawable.avatar_17, R.drawable.avatar_18, R.drawable.avatar_19, R.drawable.avatar_20, R.drawable.avatar_21, R.drawable.avatar_22, R.drawable.avatar_23, R.drawable.avatar_24, R.drawable.avatar_25, R.drawable.avatar_26, R.drawable.avatar_27

        };

        final ProfilePic_Adapter adapter = new ProfilePic_Adapter(getApplicationContext(), names, profile_img);
        gv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Done only closes the dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Asks before leaving the table. Exit plays the click sound, shows a full-screen ad through
     * LoadAds and finishes the activity; cancel only closes the dialog.
     */
    private void Game_Quit() {
        final Dialog dialog = new Dialog(this, R.style.GdxTheme);

        final Animation star_anim = AnimationUtils.loadAnimation(this, R.anim.star_anim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ColorDrawable cd=new ColorDrawable(Color.BLACK);
        cd.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(cd);


        dialog.setContentView(R.layout.game_quit_dilogue);
        dialog.setCancelable(true);

        TextView textView1 = dialog.findViewById(R.id.one);
        TextView textView2 = dialog.findViewById(R.id.two);


        ImageView okbtn = dialog.findViewById(R.id.exit);
        ImageView cancelbtn = dialog.findViewById(R.id.cancle);

        cancelbtn.startAnimation(star_anim);


        textView1.setTypeface(PreferenceManager.game_fonts);
        textView2.setTypeface(PreferenceManager.game_fonts);

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * The Cancel button has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();

    }

    @Override
    public void onBackPressed() {
        Game_Quit();
    }

    /**
     * Moves play to the next seat in the order 0, 1, 2, 3 and back to 0; any other input also
     * gives 0.
     */
    private int getNextTurn(int userSeatNo) {
        return userSeatNo == 0 ? 1 : userSeatNo == 1 ? 2 : userSeatNo == 2 ? 3 : 0;
    }



}
