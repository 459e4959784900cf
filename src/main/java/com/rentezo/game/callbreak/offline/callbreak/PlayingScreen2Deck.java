/*
 * Runs one table of a four-seat trick-taking card game that uses a 52-card two-deck set. The
 * bottom seat is the device user, and the other three seats are robots fetched through DBManager.
 * On startup, onCreate checks permissions and then calls inti, which builds the views and seat
 * data and sends message 1 to the static handler. Messages 1, 2 and 3 then chain boot deduction,
 * dealing and bidding, each on a delay. Play moves through nextTurn, throwCard and collectCards,
 * which call each other through delayed posts and share currentTurn, turnCount, thrownCard,
 * currentColor, winSeatNo and the four hand lists. When the user's hand is empty, the round's
 * results go to the scoreboard screen, and roundNo cycles through 1 to 5.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.rentezo.game.callbreak.offline.model.CardLogic_2Deck;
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

public  class PlayingScreen2Deck extends AppCompatActivity {

    /**
     * Sizes every per-seat array and bounds both the bidding and trick counters; a trick ends once
     * this many cards have been played.
     */
    private final int MAX_PLAYERS = 4;
    /**
     * Sizes the hand slots in imgUserCards and the thirteen bid buttons, whose tags run 1 to 13;
     * 52 dealt cards over four seats fill exactly 13 slots.
     */
    private final int MAX_USER_CARDS = 13;
    /**
     * Base margin of the fanned hand in adjustCards, passed through PreferenceManager.getHeight.
     */
    private final int USER_CARDS_MARGIN = 6;
    /**
     * Number of deal-animation ticks: 7 per seat times 4 seats. Because it is a multiple of four,
     * the rotating dealAnimTurnSeat ends each deal on the seat where it began.
     */
    private final int MAX_ANIM_CARDS = 7 * 4;
    /**
     * Seat indices shared by every per-seat array and by the keys of allSeatData; play order is 0,
     * 1, 2, 3 and back to 0, as getNextTurn shows.
     */
    private final int BOTTOM_SEAT_NO = 0;
    private final int LEFT_SEAT_NO = 1;
    private final int TOP_SEAT_NO = 2;
    private final int RIGHT_SEAT_NO = 3;
    /**
     * Suit letters in the order sortCards groups the user's hand: C first, then F, L and K.
     */
    private final char[] COLOR_SEQUENCE = "CFLK".toCharArray();

    private TextView[] txtUserNames = new TextView[MAX_PLAYERS];
    private TextView[] txtUserChips = new TextView[MAX_PLAYERS];
    private ImageView[] imgChipsIcon = new ImageView[MAX_PLAYERS];
    private ImageView[] imgUsersProfilePics = new ImageView[MAX_PLAYERS];
    private ImageView[] imgAnimCard = new ImageView[MAX_PLAYERS];
    private FrameLayout[] usersMainLayouts = new FrameLayout[MAX_PLAYERS];
    private LinearLayout[] chipsLayouts = new LinearLayout[MAX_PLAYERS];
    private ImageView[] imgThrownCards = new ImageView[MAX_PLAYERS];
    private ImageView[] imgUserCards = new ImageView[MAX_USER_CARDS];
    private ImageView[] imgTurnRings = new ImageView[MAX_USER_CARDS];
    private FrameLayout[] progStarLayouts = new FrameLayout[MAX_PLAYERS];
    private FrameLayout[] userImageFrame = new FrameLayout[MAX_PLAYERS];
    private RelativeLayout[] bidLayout = new RelativeLayout[MAX_PLAYERS];
    private TextView[] txtBid = new TextView[MAX_PLAYERS];
    /**
     * Fifteen boot chips (4*4-1). The first four slide in from the seats, then each is sent toward
     * the boot text, and the last index ends the sequence.
     */
    private ImageView[] bootAnimationChips = new ImageView[MAX_PLAYERS*4-1];
    private FrameLayout[] bidButtonsLayout = new FrameLayout[MAX_USER_CARDS];
    private TextView[] bidLayoutTexts = new TextView[MAX_USER_CARDS];
    /**
     * The user's hand, kept sorted by sortCards. A card's index here is also the index of the
     * imgUserCards slot that shows it, so removing a card shifts every later card down one slot,
     * and adjustCards redraws the hand.
     */
    private ArrayList<String> userCards = new ArrayList<>();
    /**
     * Robot hands stay in deal order; nextTurn removes each card a robot plays.
     */
    private ArrayList<String> leftUserCards = new ArrayList<>();
    private ArrayList<String> topUserCards = new ArrayList<>();
    private ArrayList<String> rightUserCards = new ArrayList<>();
    /**
     * Per-seat table centres, refilled on every layout pass. Bottom and top store a Y value; left
     * and right store an X value.
     */
    private int[] playingTableCoordinates = new int[MAX_PLAYERS];
    /**
     * Window position of the bottom animated card, used as the common origin for the deal, throw,
     * boot and collect animations.
     */
    private int[] animCardCoordinates = new int[2];
    /**
     * Window position of the boot text, shifted down by its height in the layout listener so the
     * chips land under it.
     */
    private int[] bootValueCoordinates = new int[2];
    private static final int PICK_IMAGE_REQUEST = 0;
    private LoadAds loadAds;
    /**
     * selectedCardIndex is -1 when no card is raised, otherwise the raised slot;
     * playingTableBottomX is the X centre of the bottom seat frame.
     */
    private int selectedCardIndex = -1, playingTableBottomX;
    private FrameLayout bootAnimationChipsLayout;
    private TextView txtBootValue, txtBet,txtRoundNumber, txtUserChipsMain, txtPlusChips, txtTableInstructions;
    private ImageView icnChips,imgBetChips;
    private Button btnNotifications, btnLeaderboard, btnSettings, btnBack;
    private LinearLayout topLeftPanel, topRightPanel, userChipsLinear, roundInfoLayout;
    private RelativeLayout mainPlayingLayout, bidSelectionLayout;
    private FrameLayout playingTableLayout, tableCardsLayout, userCardsLayout;
    private TableLayout bidTableLayout;
    private LayoutAdjustment layoutAdjustment;
    private Uri mImageUri;
    private DBManager dbManager;
    private AppData myData;
    private SettingsLayout settingsLayout;
    /**
     * Seat data keyed 0..3 by seat number and rebuilt by getData; the bids and captured hands
     * stored here drive the bid texts and the scoreboard.
     */
    private HashMap<Integer, SeatData> allSeatData;
    CardLogic cardLogic;
    CardLogic_2Deck cardLogic_deck2;
    /**
     * bootValue is the per-seat stake chosen by tablebootvalue; roundNo starts at 1 and wraps back
     * to 1 after round 5.
     */
    int bootValue = 0, roundNo = 1;
    private ArrayList<Integer> roboId = new ArrayList<>();
    /**
     * Each card string is a suit letter, a number from 2 to 14 where 14 sorts highest, and a
     * trailing copy index. dealCards deals from cardsArray1, not from this list.
     */
    String[] cardsArray = {
            "C-14-0", "C-2-0", "C-3-0", "C-4-0", "C-5-0", "C-6-0", "C-7-0", "C-8-0", "C-9-0", "C-10-0", "C-11-0", "C-12-0", "C-13-0",
            "F-14-0", "F-2-0", "F-3-0", "F-4-0", "F-5-0", "F-6-0", "F-7-0", "F-8-0", "F-9-0", "F-10-0", "F-11-0", "F-12-0", "F-13-0",
            "K-14-0", "K-2-0", "K-3-0", "K-4-0", "K-5-0", "K-6-0", "K-7-0", "K-8-0", "K-9-0", "K-10-0", "K-11-0", "K-12-0", "K-13-0",
            "L-14-0", "L-2-0", "L-3-0", "L-4-0", "L-5-0", "L-6-0", "L-7-0", "L-8-0", "L-9-0", "L-10-0", "L-11-0", "L-12-0", "L-13-0",
    };

    /**
     * The deck dealCards uses: numbers 9 to 14 of each suit in two copies, told apart by a last
     * field of 0 or 1, plus one 8 of each suit. That makes 24 + 24 + 4 = 52 cards, 13 per seat,
     * and every string is unique.
     */
    String[] cardsArray1 = {
            "C-14-0", "C-9-0", "C-10-0", "C-11-0", "C-12-0", "C-13-0",
            "F-14-0", "F-9-0", "F-10-0", "F-11-0", "F-12-0", "F-13-0",
            "K-14-0", "K-9-0", "K-10-0", "K-11-0", "K-12-0", "K-13-0",
            "L-14-0", "L-9-0", "L-10-0", "L-11-0", "L-12-0", "L-13-0",
            "C-14-1", "C-9-1", "C-10-1", "C-11-1", "C-12-1", "C-13-1",
            "F-14-1", "F-9-1", "F-10-1", "F-11-1", "F-12-1", "F-13-1",
            "K-14-1", "K-9-1", "K-10-1", "K-11-1", "K-12-1", "K-13-1",
            "L-14-1", "L-9-1", "L-10-1", "L-11-1", "L-12-1", "L-13-1",
            "C-8-0", "F-8-0", "K-8-0", "L-8-0"
    };
    /**
     * Counts deal-animation ticks from 0 up to MAX_ANIM_CARDS; startDealCardTimer resets it.
     */
    private int dealCardTime = 1;
    /**
     * Seat whose card animates on the next deal tick. It is not reset between deals, so it carries
     * over from one deal to the next.
     */
    private int dealAnimTurnSeat;
    /**
     * winSeatNo is the seat that takes the current trick if no later card changes it. currentTurn
     * is the seat to bid next, and when bidding ends it is the seat that leads; play itself does
     * not update it.
     */
    int winSeatNo = 0, currentTurn = 0;
    private Timer dealCardTimer;
    /**
     * thrownCard holds the trick's lead card, then whatever getWinCard returns for each later
     * card. currentColor is the suit of the lead card; both are overwritten at the next lead.
     */
    private String thrownCard = "", currentColor = "";
    /**
     * Every card played this round, passed to the robots' card choice; collectCards clears it when
     * the round ends.
     */
    private ArrayList<String> goneCards = new ArrayList<>();
    /**
     * Shared by bidding and play: it counts the bids made in this pass, or the cards on the table
     * in this trick, 0..4. A value of 0 during play means the next card leads.
     */
    private int turnCount = 0;
    private static final int MY_PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Public and static, and replaced on each initHandler call. Message 1, 2 and 3 run the round
     * start, 10 opens the image picker and 11 reloads the user's avatar.
     */
    public static Handler handler;
    Drawable drawable;
    String uri;
    RelativeLayout main_root_layout;
    long userChips;
    RoboInfo roboInfo;
    int selectTableBootvalue;
    /**
     * Nine boot steps, indexed 0..8 in ascending order; tablebootvalue() reads them by index, so
     * the order here sets which balance gets which stake.
     */
    ArrayList<Integer> tablebootvalue = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inti and defineIds look up any view.
        setContentView(R.layout.activity_main);
        // Shared ad helper; on this screen it is only used when the player confirms quitting.
        loadAds = LoadAds.getInstance(PlayingScreen2Deck.this);
        // The steps must be added before tablebootvalue() reads them by index, or get() would
        // throw IndexOutOfBoundsException.
        tablebootvalue.add(10);
        tablebootvalue.add(100);
        tablebootvalue.add(250);
        tablebootvalue.add(500);
        tablebootvalue.add(1000);
        tablebootvalue.add(2500);
        tablebootvalue.add(5000);
        tablebootvalue.add(10000);
        tablebootvalue.add(50000);

        // boot value picked by the user, 0 when none was picked
        selectTableBootvalue = getIntent().getIntExtra("tableBootValue",0);
        // Runs before inti so that bootValue is set when getData fetches robots for it and when
        // message 1 deducts it.
        tablebootvalue();
        myData = AppData.getInstance();
        dbManager = new DBManager(PlayingScreen2Deck.this);
        // This connection serves the robot fetches in getData and the chip updates in message 1.
        dbManager.open();
        // Seeds the list of seated ids passed to each robot fetch; each fetched robot's id is
        // appended after this first entry.
        roboId.add(0);
        // Both storage permissions gate the whole table. Without them, inti waits until
        // onRequestPermissionsResult reports a grant.
        if (!checkPermission()) {
            requestPermission();
        } else {
            // Permissions are already held, so the table is built at once.
            inti();
        }
    }

    /**
     * Picks bootValue. An explicit table choice wins; otherwise the player's chips choose a step.
     * Example: 3,000 chips falls in 2,501..5,000, index 3, so boot 500. The top range has no upper
     * bound and the bottom one no lower bound, so every balance takes a boot.
     */
    private void tablebootvalue() {
        // Fetch the user chips to set the tables boot value
        userChips=PreferenceManager.getUserChips();
        if (selectTableBootvalue != 0)
            bootValue=selectTableBootvalue;
        else {
            // Ranges are checked from the top down. For example, exactly 100,000 chips fails this
            // test and takes index 7, a boot of 10,000.
            if (userChips >= 100001) {
                bootValue  = tablebootvalue.get(8);
            }

            else if (userChips <= 100000L && userChips >= 50001) {
                bootValue  = tablebootvalue.get(7);
            }
            else if (userChips <= 50000L && userChips >= 25001) {
                bootValue  = tablebootvalue.get(6);
            }
            else if (userChips <= 25000L && userChips >= 10001) {
                bootValue  = tablebootvalue.get(5);
            }
            else if (userChips <= 10000L && userChips >= 5001) {
                bootValue  = tablebootvalue.get(4);
            }
            else if (userChips <= 5000L && userChips >= 2501) {
                bootValue  = tablebootvalue.get(3);
            }
            else if (userChips <= 2500L && userChips >= 1001) {
                bootValue  = tablebootvalue.get(2);
            }
            else if (userChips <= 1000L && userChips >= 101) {
                bootValue  = tablebootvalue.get(1);
            }
            else if (userChips <= 100L) {
                bootValue  = tablebootvalue.get(0);
            }
        }
    }

    /**
     * Binds every per-seat and per-slot view by building resource id names from the index, such as
     * txtUserName2 or card12, so the layout must name its views with these exact suffixes. Seat
     * views use 0..3, hand cards 0..12 and bid buttons 1..13. It needs layoutAdjustment, which
     * inti sets before calling it.
     */
    private void defineIds() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            int txt_userName = getResources().getIdentifier("txtUserName" + i, "id", getPackageName());
            int txt_userChips = getResources().getIdentifier("txtUserChips" + i, "id", getPackageName());
            int icn_chips = getResources().getIdentifier("icnChips" + i, "id", getPackageName());
            int img_profile_pic = getResources().getIdentifier("imgProfilePic" + i, "id", getPackageName());
            int layout_user_main = getResources().getIdentifier("usersMainLayout" + i, "id", getPackageName());
            int layout_chips = getResources().getIdentifier("chipsLayout" + i, "id", getPackageName());
            int img_animated_card = getResources().getIdentifier("animCard" + i, "id", getPackageName());
            int layout_bid = getResources().getIdentifier("bidLayout" + i, "id", getPackageName());
            int txt_bid = getResources().getIdentifier("txtBid" + i, "id", getPackageName());
            int img_thrown_card = getResources().getIdentifier("thrownCard" + i, "id", getPackageName());
            int prog_star_layout = getResources().getIdentifier("progStarLayout" + i, "id", getPackageName());
            int layout_userImageFrame = getResources().getIdentifier("userImageFrame" + i, "id", getPackageName());
            int turnRing = getResources().getIdentifier("turnRing" + i, "id", getPackageName());

            txtUserNames[i] = findViewById(txt_userName);
            txtUserNames[i].setSingleLine();
            // Placeholder name until setUserData writes the real seat names.
            txtUserNames[i].setText("Invite");
            txtUserChips[i] = findViewById(txt_userChips);
            imgChipsIcon[i] = findViewById(icn_chips);
            txtUserChips[i].setVisibility(View.VISIBLE);
            imgChipsIcon[i].setVisibility(View.VISIBLE);
            imgUsersProfilePics[i] = findViewById(img_profile_pic);
            imgAnimCard[i] = findViewById(img_animated_card);
            imgAnimCard[i].setVisibility(View.INVISIBLE);
            usersMainLayouts[i] = findViewById(layout_user_main);
            chipsLayouts[i] = findViewById(layout_chips);
            chipsLayouts[i].setVisibility(View.VISIBLE);
            imgThrownCards[i] = findViewById(img_thrown_card);
            imgThrownCards[i].setVisibility(View.INVISIBLE);
            btnSettings = findViewById(R.id.btnSettings);
            btnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        PreferenceManager.playSound.playSoundButtonClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // settingsLayout is created in inti before defineIds runs, so it exists by the
                    // time this listener can fire.
                    settingsLayout.setVisibility(View.VISIBLE);
                }
            });
            bidLayout[i] = findViewById(layout_bid);
            txtBid[i] = findViewById(txt_bid);
            bidLayout[i].setVisibility(View.VISIBLE);
            userImageFrame[i] = findViewById(layout_userImageFrame);
            progStarLayouts[i] = findViewById(prog_star_layout);
            progStarLayouts[i].setVisibility(View.INVISIBLE);
            // The size unit is raw pixels, taken from PreferenceManager.getTextSize;
            // setLayoutParams later overrides the chip and bid sizes.
            txtUserNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(22));
            txtUserChips[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(20));
            txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(28));
            txtUserNames[i].setTypeface(PreferenceManager.game_fonts);
            txtUserChips[i].setTypeface(PreferenceManager.game_fonts);
            txtBid[i].setTypeface(PreferenceManager.game_fonts);

            // Turn rings start hidden; animateUserTurnRings shows only the bottom one, and
            // clearAllTurnAnims hides them all again.
            imgTurnRings[i] = findViewById(turnRing);
            imgTurnRings[i].setVisibility(View.GONE);
            imgUsersProfilePics[BOTTOM_SEAT_NO].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectProfile_Pic();
                }
            });
        }
        for (int i = 0; i < MAX_USER_CARDS; i++) {
            int img_user_card = getResources().getIdentifier("card" + i, "id", getPackageName());
            int frmLayout_user_bid = getResources().getIdentifier("bid" + (i + 1), "id", getPackageName());
            int txtLayout_user_bid = getResources().getIdentifier("txtBidvalue" + (i + 1), "id", getPackageName());
            imgUserCards[i] = findViewById(img_user_card);
            imgUserCards[i].setVisibility(View.GONE);
            imgUserCards[i].setOnClickListener(cardClickListener);
            // The tag is the slot index as text; cardClickListener parses it back to find the card
            // at that index in userCards.
            imgUserCards[i].setTag(i + "");
            // Cards stay disabled until setThrowableCards enables the ones allowed on the user's
            // turn.
            imgUserCards[i].setEnabled(false);
            bidButtonsLayout[i] = findViewById(frmLayout_user_bid);
            // The tag is the bid value itself, 1..13, which bidButtonClickListener reads back.
            bidButtonsLayout[i].setTag((i + 1) + "");
            bidButtonsLayout[i].setOnClickListener(bidButtonClickListener);
            layoutAdjustment.setLayoutParams(bidButtonsLayout[i], PreferenceManager.getWidth(105), PreferenceManager.getWidth(105), PreferenceManager.getWidth(-10), 0, PreferenceManager.getWidth(10), 0);
            bidLayoutTexts[i] = findViewById(txtLayout_user_bid);
            bidLayoutTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(37));
            bidLayoutTexts[i].setTypeface(PreferenceManager.game_fonts, Typeface.BOLD);
        }

        bidTableLayout = findViewById(R.id.bidTableLayout);
        bootAnimationChipsLayout = findViewById(R.id.bootAnimationChipsLayout);
        // These chips are created in code rather than in the layout, and they stay GONE until
        // startBootValueAnimation shows them.
        for (int i = 0; i < bootAnimationChips.length; i++) {
            bootAnimationChips[i] = new ImageView(PlayingScreen2Deck.this);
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
        // The listener stays registered, so the coordinates are recomputed after every layout pass
        // and the animations use current positions; every value is 0 before the first pass.
        playingTableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Bottom and top take the Y of their seat frame plus half a height; left and right
                // take the X plus half a width.
                playingTableCoordinates[BOTTOM_SEAT_NO] = (int) usersMainLayouts[0].getY() + usersMainLayouts[0].getHeight() / 2;
                playingTableCoordinates[LEFT_SEAT_NO] = (int) usersMainLayouts[1].getX() + usersMainLayouts[1].getWidth() / 2;
                playingTableCoordinates[TOP_SEAT_NO] = (int) usersMainLayouts[2].getY() + usersMainLayouts[0].getHeight() / 2;
                playingTableCoordinates[RIGHT_SEAT_NO] = (int) usersMainLayouts[3].getX() + usersMainLayouts[3].getWidth() / 2;
                playingTableBottomX = (int) usersMainLayouts[0].getX() + usersMainLayouts[0].getWidth() / 2;
                // getLocationInWindow writes x into index 0 and y into index 1 of the array.
                imgAnimCard[0].getLocationInWindow(animCardCoordinates);
                txtBootValue.getLocationInWindow(bootValueCoordinates);
                // Moves the target from the top edge to the bottom edge of the boot text.
                bootValueCoordinates[1] += txtBootValue.getHeight();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only opens the quit dialog; finishing happens in that dialog's
                // exit button.
                Game_Quit();
                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The corner balance shows the stored chips before any boot is taken; message 1 updates it
        // after the deduction.
        txtUserChipsMain.setText(myData.getFormattedChips(PreferenceManager.getUserChips()));

    }

    /**
     * Builds allSeatData. Seat 0 uses the stored user chips, and seats 1..3 use robots fetched for
     * the current bootValue. Each fetched id is appended to roboId, and that list goes into the
     * next fetch. This must run after tablebootvalue and before setUserData, which reads roboInfo
     * and allSeatData.
     */
    private void getData() {
        allSeatData = new HashMap<>();
        for (int i = 0; i < MAX_PLAYERS; i++) {
            SeatData seatData = new SeatData();
            if (i == BOTTOM_SEAT_NO) {
                seatData.setUserName("You");
                // Stores the name You as the user name in preferences each time the table is
                // built.
                PreferenceManager.setUserName(seatData.getUserName());
                seatData.setUserCoins(15L);
                seatData.setUserChips(PreferenceManager.getUserChips());
                seatData.setUserBid(0);
                seatData.setSeatNo(i);
                allSeatData.put(i, seatData);
            } else {
                // Each robot fetch receives the ids seated so far and the current bootValue.
                roboInfo = dbManager.fetch(roboId, bootValue);
                roboId.add(roboInfo.getId());
                // Turns the robot's image name into a drawable id; getIdentifier returns 0 when no
                // drawable has that name.
                int userImg = this.getResources().getIdentifier(roboInfo.getImage(), "drawable", this.getPackageName());
                seatData.setUserId(String.valueOf(roboInfo.getId()));
                seatData.setUserName(roboInfo.getName());
                seatData.setUserCoins(15L);
                // The chip value passes through its text form into an int, so text beyond the int
                // range would throw NumberFormatException.
                seatData.setUserChips(Integer.parseInt(String.valueOf(roboInfo.getChips())));
                seatData.setUserBid(0);
                seatData.setProfilePic(userImg);
                seatData.setSeatNo(i);
                allSeatData.put(i, seatData);
            }
        }
    }

    /**
     * Records the user's bid from the button tag, hides the bid panel and moves currentTurn to the
     * next seat, wrapping 3 to 0. turnCount was already raised when the panel appeared. If it is
     * still under four, another message 3 asks the next robot. Otherwise bidding is over:
     * turnCount resets, and play starts with the user if currentTurn is 0, or through nextTurn for
     * a robot seat.
     */
    View.OnClickListener bidButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Bid buttons carry their value as a text tag, so button 5 yields a bid of 5.
            int value = Integer.parseInt(v.getTag().toString());
            callBid(BOTTOM_SEAT_NO, value);
            bidSelectionLayout.setVisibility(View.GONE);
            currentTurn++;
            if (currentTurn > 3) currentTurn = 0;
            if (turnCount < MAX_PLAYERS) {
                Message message = new Message();
                message.what = 3; // next turn
                handler.sendMessage(message);
            } else {
                turnCount = 0;
                if (currentTurn == 0) {
                    // turnCount is 0 here, so setThrowableCards enables the whole hand: the user
                    // leads the first trick.
                    setThrowableCards(cardLogic_deck2.getThrowableCards(userCards, currentColor, thrownCard));
                } else {nextTurn(currentTurn);}
            }
            //play Sound
            try{
                PreferenceManager.playSound.playSoundButtonClick();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Stores the bid and shows it as hands over bid, starting at 0/value, then clears any turn
     * ring. allSeatData must hold seatNo, or get returns null and the call fails.
     */
    private void callBid(Integer seatNo, int value) {
        allSeatData.get(seatNo).setUserBid(value);
        bidLayout[seatNo].setVisibility(View.VISIBLE);
        txtBid[seatNo].setText("0/" + value);
        animateBidLayout(bidLayout[seatNo]);
        System.out.println(">>>> clear turn anims from callbid......");
        clearAllTurnAnims();
    }

    /**
     * Shrinks the view from 1.5 times to normal size over 400 ms. No pivot is given, so the scale
     * runs from the view's top-left corner.
     */
    private void animateBidLayout(RelativeLayout bidLayout) {
        ScaleAnimation scale = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f);
        scale.setDuration(400);
        bidLayout.startAnimation(scale);
    }

    /**
     * A card is played with two taps. The first tap raises the tapped slot and records it in
     * selectedCardIndex; a second tap on the same slot throws it. Tapping a different slot re-fans
     * the hand through adjustCards, which undoes the earlier raise, and then raises the new slot.
     */
    View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no hand, nothing is played, so taps before dealing or after the last card do
            // nothing.
            if(userCards == null || userCards.size() == 0) {
                return;
            }
            //for already selected cards
            int cardNo = Integer.parseInt(v.getTag().toString());
            // A matching index means this is the second tap on an already raised card.
            if (selectedCardIndex == cardNo) {
                if (cardNo < userCards.size()) {
                    selectedCardIndex = -1;
                    // Disables the hand at once, without greying it, so no second card can be
                    // thrown before the robots act.
                    disableAllUserCards(false);
                    // throwCard removes this card from userCards and calls adjustCards to close
                    // the gap.
                    throwCard(BOTTOM_SEAT_NO, userCards.get(cardNo));
                }
            } else {
                // Re-fanning first resets every slot's rotation and margins, so only the new slot
                // ends up raised.
                selectedCardIndex = cardNo;
                adjustCards(userCards.size());
                imgUserCards[cardNo].setRotation(0);
                // The raised slot is upright, keeps its getWidth(cardNo * 70) offset from
                // adjustCards, and takes a larger getHeight(40) margin.
                layoutAdjustment.setLayoutParams(imgUserCards[cardNo], PreferenceManager.getWidth(130), PreferenceManager.getHeight(195), PreferenceManager.getWidth(cardNo * 70), 0, 0, PreferenceManager.getHeight(40));

            }
        }

    };


    /**
     * Slides four chips onto the table from the left, right, bottom and top seat positions. When
     * the top chip ends at 400 ms, each chip is sent 50 ms apart toward the boot text; the last
     * index instead hides every chip and counts the boot text up through animateValue. The
     * argument is the whole pot, four times bootValue.
     */
    private void startBootValueAnimation(final int bootValue) {
        // TranslateAnimation deltas are offsets from the view's laid-out place, so starting at toX
        // and ending at 0 makes the chip appear to come from the left seat.
        int toX = playingTableCoordinates[LEFT_SEAT_NO] - animCardCoordinates[0];
        TranslateAnimation move = new TranslateAnimation(toX, 0, 0, 0);
        move.setDuration(400);
        // Chips 0..3 carry the four stakes; the rest only appear in the second stage.
        bootAnimationChips[0].setVisibility(View.VISIBLE);
        bootAnimationChips[0].startAnimation(move);

        int toX1 = playingTableCoordinates[RIGHT_SEAT_NO] - animCardCoordinates[0];
        TranslateAnimation move1 = new TranslateAnimation(toX1, 0, 0, 0);
        move1.setDuration(400);
        bootAnimationChips[1].setVisibility(View.VISIBLE);
        bootAnimationChips[1].startAnimation(move1);

        int toY = (playingTableCoordinates[BOTTOM_SEAT_NO] - animCardCoordinates[1]);
        TranslateAnimation move2 = new TranslateAnimation(0, 0, toY, 0);
        move2.setDuration(300);
        bootAnimationChips[2].setVisibility(View.VISIBLE);
        bootAnimationChips[2].startAnimation(move2);

        int toY2 = (playingTableCoordinates[TOP_SEAT_NO] - animCardCoordinates[1]);
        TranslateAnimation move3 = new TranslateAnimation(0, 0, toY2, 0);
        move3.setDuration(400);
        bootAnimationChips[3].setVisibility(View.VISIBLE);
        bootAnimationChips[3].startAnimation(move3);
        // Only the top chip's end starts the second stage. Left and right share its 400 ms, and
        // the bottom chip finishes earlier at 300 ms.
        move3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Offset measured from the screen centre to the boot text; PreferenceManager.width
                // and height hold the screen size stored in inti.
                int toX = bootValueCoordinates[0] - PreferenceManager.width / 2;
                int toY = bootValueCoordinates[1] - PreferenceManager.height / 2;
                // Loops over all 15 chips and clears the first stage's animations before
                // scheduling the staggered second stage.
                for (int i = 0; i < bootAnimationChips.length; i++) {
                    if (bootAnimationChips[i].getAnimation() != null) {
                        bootAnimationChips[i].clearAnimation();
                    }
                    final int k = i;
                    // Chip i starts at i * 50 ms, so with 15 chips, index 14 fires at 700 ms,
                    // after every other chip has started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println(">>>> start anim:::::" + k);
                            // The last index ends the effect instead of flying: all chips are
                            // hidden and the pot value is counted up.
                            if (k == bootAnimationChips.length - 1) {
                                for (int j = 0; j < bootAnimationChips.length; j++) {
                                    if (bootAnimationChips[j].getAnimation() != null) {
                                        bootAnimationChips[j].clearAnimation();
                                    }
                                    bootAnimationChips[j].setVisibility(View.GONE);
                                    // animateValue receives the same pot that
                                    // startBootValueAnimation was given.
                                    animateValue(bootValue);
                                }
                            } else {
                                TranslateAnimation move1 = new TranslateAnimation(0, toX, 0, toY);
                                move1.setDuration(500);
                                bootAnimationChips[k].setVisibility(View.VISIBLE);
                                bootAnimationChips[k].startAnimation(move1);
                            }

                        }
                    }, i * 50);

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private TextView txtMakeBid;

    /**
     * Creates the handler that sequences the round start. Message 1 deducts the boot after 1 s,
     * starts the chip effect and sends 2. Message 2 deals after 1.5 s, sets the first bidder,
     * clears bids and hands, and sends 3. Each message 3 handles one bidder after 1 s and repeats
     * until four bids exist. It must run before the first message is sent, as inti ensures.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Seat 0's balance lives in PreferenceManager and seats 1..3 live in
                            // allSeatData, so the two branches subtract bootValue from different
                            // stores.
                            for (int i = 0; i < MAX_PLAYERS; i++) {
                                SeatData seatData = new SeatData();
                                txtUserChips[i].setText(myData.getFormattedChips(seatData.getUserChips()));
                                // Deduct the boot value from every player's chips
                                if (i ==0 ) {
                                    // For example, 3,000 chips at a boot of 500 leaves 2,500,
                                    // which is saved and shown in both the corner text and the
                                    // seat text.
                                    long tempTotalUserChips = PreferenceManager.getUserChips() - bootValue;

                                        if (i == BOTTOM_SEAT_NO) {
                                            txtUserChipsMain.setText(myData.getFormattedChips(tempTotalUserChips));
                                            PreferenceManager.setUserChips(tempTotalUserChips);
                                        }
                                    txtUserChips[0].setText(myData.getFormattedChips(tempTotalUserChips));

                                } else {

                                    long tempTotalUserChips = allSeatData.get(i).getUserChips() - bootValue;
                                    allSeatData.get(i).setUserChips(tempTotalUserChips);
                                        if (i == BOTTOM_SEAT_NO) {
                                            txtUserChipsMain.setText(myData.getFormattedChips(tempTotalUserChips));
                                            PreferenceManager.setUserChips(tempTotalUserChips);
                                        }
                                    txtUserChips[i].setText(myData.getFormattedChips(tempTotalUserChips));
                                    // Save the robot's chips in the database after deduction
                                    dbManager.update(allSeatData.get(i).getUserId(),allSeatData.get(i).getUserName(),tempTotalUserChips);
                                }

                            }
                                // The effect shows the whole pot, four seats times bootValue. A
                                // boot of 500 passes 2,000, and animateValue ends the text at 2K.
                                startBootValueAnimation(bootValue * MAX_PLAYERS);
                                // Start the round
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                        }
                    }, 1000);
                } else if (msg.what == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtRoundNumber.setText("Round : " + roundNo);
                            // dealCards starts the timed deal animation and returns at once; the
                            // bidding messages that follow do not wait for it to finish.
                            dealCards();
                            // Sets the opening bidder from roundNo before message 3 reads
                            // currentTurn.
                            setFirstTurn();
                            // Hands and bids start at 0 each round; SetTotalHands reads them when
                            // the round ends.
                            for (int i = 0; i < MAX_PLAYERS; i++) {
                                allSeatData.get(i).setUserHands(0);
                                allSeatData.get(i).setUserBid(0);
                            }

                            Message message = new Message();
                            message.what = 3; // send an message to show the bid selection screen
                            handler.sendMessage(message);

                        }
                    }, 1500);
                } else if (msg.what == 3) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("=====>>>>>000" + turnCount);
                            // The user's bid goes through bidButtonClickListener, which continues
                            // the loop itself; robots bid in the else branch below.
                            if (currentTurn == 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The panel appears after a further 1 s, so the user is
                                        // prompted 2 s after message 3 arrives.
                                        bidSelectionLayout.setVisibility(View.VISIBLE);
                                        // Counted when the panel appears, before the user picks a
                                        // value.
                                        turnCount++;
                                    }
                                }, 1000);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (currentTurn == 1) {
                                            // Robot bids come from hand strength, as described at
                                            // Select2Deck_BidValue.
                                            int bidValue = Select2Deck_BidValue(leftUserCards);
                                            animateBidLayout(bidLayout[LEFT_SEAT_NO]);
                                            allSeatData.get(LEFT_SEAT_NO).setUserBid(bidValue);
                                            txtBid[LEFT_SEAT_NO].setText("0/" + bidValue);
                                            turnCount++;
                                            //play Sound
                                            try{
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        } else if (currentTurn == 2) {
                                            int bidValue = Select2Deck_BidValue(topUserCards);
                                            allSeatData.get(TOP_SEAT_NO).setUserBid(bidValue);
                                            txtBid[TOP_SEAT_NO].setText("0/" + bidValue);
                                            animateBidLayout(bidLayout[TOP_SEAT_NO]);
                                            turnCount++;
                                            //play Sound
                                            try{
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        } else if (currentTurn == 3) {
                                            int bidValue = Select2Deck_BidValue(rightUserCards);
                                            allSeatData.get(RIGHT_SEAT_NO).setUserBid(bidValue);
                                            txtBid[RIGHT_SEAT_NO].setText("0/" + bidValue);
                                            animateBidLayout(bidLayout[RIGHT_SEAT_NO]);
                                            turnCount++;
                                            //play Sound
                                            try{
                                                PreferenceManager.playSound.playSoundButtonClick();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                        // Advances after a robot bid, wrapping 3 to 0, so the next
                                        // message 3 sees the next seat.
                                        currentTurn++;
                                        if (currentTurn > 3) currentTurn = 0;

                                    }
                                }, 1000);
                                // Posted right after the bid runnable with the same delay, so it
                                // runs after that runnable and sees the raised turnCount. Once
                                // four bids exist, turnCount resets to 0 for play.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("=====>>>>>1111" + turnCount);
                                        if (turnCount < MAX_PLAYERS) {
                                            Message message = new Message();
                                            message.what = 3; // next turn
                                            handler.sendMessage(message);
                                        } else {
                                            turnCount = 0;
                                            if (currentTurn == 0) {
                                                // turnCount is 0, so every card in the user's hand
                                                // is enabled for the lead.
                                                setThrowableCards(cardLogic_deck2.getThrowableCards(userCards, currentColor, thrownCard));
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
                    // Message 10 opens the system image picker through imageSelect.
                    imageSelect();
                } else if (msg.what == 11) {
                    // Message 11 reloads the bottom seat's picture from the drawable named avatar_
                    // followed by the stored position.
                    drawable = getResources().getDrawable(getResources().getIdentifier("avatar_" + PreferenceManager.getPosition(), "drawable", getPackageName()));
                    imgUsersProfilePics[BOTTOM_SEAT_NO].setImageDrawable(drawable);
                }
                return false;
            }
        });
    }

    /**
     * Rotates the opening seat by round: rounds 1..4 start at seats 0..3, and round 5 starts at
     * seat 0 again.
     */
    private void setFirstTurn() {
        if (roundNo<5) {
            currentTurn = roundNo - 1;
        } else {
            currentTurn = 0;
        }
    }

    /**
     * Stops and hides every seat's turn ring and star layout; it runs before a new turn is shown
     * and after each bid or play.
     */
    private void clearAllTurnAnims() {
        System.out.println(">>>> turn clear turn anims......");
        for (int i = 0; i < MAX_PLAYERS; i++) {
            // A repeating ring animation keeps running until it is cleared, so it is stopped
            // before the view is hidden.
            if (imgTurnRings[i].getAnimation() != null) {
                imgTurnRings[i].clearAnimation();
            }
            imgTurnRings[i].setVisibility(View.GONE);
            progStarLayouts[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Re-enables user card slots and removes their grey. With turnCount 0 (a lead) or an empty
     * list, every card in hand is enabled. Otherwise only the cards in throwableCards are enabled,
     * each found by its index in userCards, which works because every card string is unique across
     * both copies. Call it after disableAllUserCards(true) so the remaining cards stay greyed.
     */
    private void setThrowableCards(ArrayList<String> throwableCards) {
        System.out.println(">>>> user cards::::" + userCards);
        if (turnCount != 0 && throwableCards.size() != 0) {
            for (int i = 0; i < throwableCards.size(); i++) {
                if (userCards.contains(throwableCards.get(i))) {
                    imgUserCards[userCards.indexOf(throwableCards.get(i))].setEnabled(true);
                    // Alpha 0 makes the filter invisible, which removes the grey set by
                    // disableAllUserCards.
                    imgUserCards[userCards.indexOf(throwableCards.get(i))].setColorFilter(Color.argb(0, 0, 0, 0));
                }
            }
        } else {
            for (int i = 0; i < userCards.size(); i++) {
                imgUserCards[i].setEnabled(true);
                imgUserCards[i].setColorFilter(Color.argb(0, 0, 0, 0));
            }
        }
    }

    /**
     * Disables all 13 slots. applyFilter true also greys them, so the legal ones can then be re-lit
     * by setThrowableCards.
     */
    private void disableAllUserCards(boolean applyFilter) {
        for (int i = 0; i < imgUserCards.length; i++) {
            imgUserCards[i].setEnabled(false);
            if (applyFilter) {
                // Semi-transparent grey over each card: alpha 150 of 255.
                imgUserCards[i].setColorFilter(Color.argb(150, 77, 77, 77));
            } else {
                imgUserCards[i].setColorFilter(Color.argb(0, 0, 0, 0));
            }
        }
    }

    /**
     * Starts seat seatNo's play. For the user, it greys the hand, shows the ring, re-lights the
     * allowed cards and plays the turn sound, then waits for card taps. For a robot, it asks
     * CardLogic_2Deck for a card given the trick so far, throws it at once and removes it from
     * that robot's hand; throwCard then schedules the following seat.
     */
    private void nextTurn(int seatNo) {
        clearAllTurnAnims();
        if (seatNo == 0) {
            // Greys everything first so that setThrowableCards can re-light only the allowed
            // cards.
            disableAllUserCards(true);
            animateUserTurnRings();
            setThrowableCards(cardLogic_deck2.getThrowableCards(userCards, currentColor, thrownCard));
            try{
                PreferenceManager.playSound.userTurn();
                if(PreferenceManager.isVibrate())
                    vibrate();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (seatNo == 1) {
            // During robot turns the user's hand stays disabled but is not greyed.
            disableAllUserCards(false);
            // turnCount tells getCard how many cards are already on the table: 0 when the robot
            // leads, up to 3 when it plays last.
            String card = cardLogic_deck2.getCard(thrownCard, goneCards, leftUserCards, currentColor, turnCount);
            throwCard(LEFT_SEAT_NO, card);
            leftUserCards.remove(card);
        } else if (seatNo == 2) {
            disableAllUserCards(false);
            String card = cardLogic_deck2.getCard(thrownCard, goneCards, topUserCards, currentColor, turnCount);
            topUserCards.remove(card);
            throwCard(TOP_SEAT_NO, card);
        } else if (seatNo == 3) {
            disableAllUserCards(false);
            String card = cardLogic_deck2.getCard(thrownCard, goneCards, rightUserCards, currentColor, turnCount);
            throwCard(RIGHT_SEAT_NO, card);
            rightUserCards.remove(card);
        }
    }

    /**
     * Plays card for seatNo: it shows the card's face in that seat's table slot, animates it in
     * and updates the trick. After the fourth card, the trick is collected after 1 s; otherwise
     * the next seat number plays after 0.5 s.
     */
    private void throwCard(int seatNo, String card) {
        // The face image is set before the throw animation makes the slot visible.
        imgThrownCards[seatNo].setImageResource(getCardId(card));
        if (seatNo == 0) {
            throwBottomCard();
            try {
                // Only the user's list changes here; robot hands are updated in nextTurn.
                userCards.remove(card);
                adjustCards(userCards.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (seatNo == 1) {
            throwLeftCard();
        } else if (seatNo == 2) {
            throwTopCard();
        } else if (seatNo == 3) {
            throwRightCard();
        }
        clearAllTurnAnims();
        // Counted before the checks below, so a value of 1 means this card led the trick.
        turnCount++;
        if (turnCount >= 2) {
            // A later card goes through getWinCard with the held card and the lead suit. If the
            // returned card is this card, this seat becomes winSeatNo; otherwise the earlier seat
            // keeps it.
            thrownCard = cardLogic_deck2.getWinCard(card, thrownCard, currentColor);
            System.out.println("====>>>::" + seatNo);
            if (thrownCard.equalsIgnoreCase(card)) {
                winSeatNo = seatNo;
            }
        } else {
            // The lead card sets the suit passed to getThrowableCards and getWinCard for the rest
            // of the trick.
            currentColor = cardLogic_deck2.getCardColor(card);
            winSeatNo = seatNo;
            thrownCard = card;
            System.out.println("====>>>::1" + seatNo);
        }
        if (turnCount >= MAX_PLAYERS) {
            // Reset before collection so that the winner's next card counts as a lead.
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
                    // The next seat is derived from the seat that just played, not from
                    // currentTurn, which play does not update.
                    nextTurn(getNextTurn(seatNo));
                }
            }, 500);
        }
        //play Sound
        try{
            PreferenceManager.playSound.playSoundCardThrow();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Added after the scheduling, but the delayed turn only reads goneCards later, by which
        // time this card is in the list.
        goneCards.add(card);
    }

    /**
     * Gives the next seat in play order: 0 to 1, 1 to 2, 2 to 3, and any other value, including 3,
     * to 0.
     */
    private int getNextTurn(int turn) {

        if (turn == 0) {
            return 1;
        } else if (turn == 1) {
            return 2;
        } else if (turn == 2) {
            return 3;
        }
        return 0;
    }

    /**
     * Credits the trick to seatNo and shows hands over bid, such as 2/3. It then animates the
     * other three table cards while the table cards layout slides away. After 1 s, an empty user
     * hand ends the round; otherwise the winner leads the next trick through nextTurn.
     */
    private void collectCards(int seatNo) {
        // Captured hands rise by one; for example, a seat at 1/3 that wins this trick shows 2/3.
        allSeatData.get(seatNo).setUserHands(allSeatData.get(seatNo).getUserHands() + 1);
        System.out.println(">>> user bid::" + seatNo + ":::" + allSeatData.get(seatNo).getUserBid());
        txtBid[seatNo].setText((allSeatData.get(seatNo).getUserHands()) + "/" + allSeatData.get(seatNo).getUserBid());
        hideTableCards();
        if (seatNo == BOTTOM_SEAT_NO) {
            bottomCollectCardsAnim();
            bottomCollectTransitionAnim();
        } else if (seatNo == LEFT_SEAT_NO) {
            leftCollectCardsAnim();
            leftCollectTransitionAnim();
        } else if (seatNo == TOP_SEAT_NO) {
            topCollectCardsAnim();
            topCollectTransitionAnim();
        } else if (seatNo == RIGHT_SEAT_NO) {
            rightCollectCardsAnim();
            rightCollectTransitionAnim();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every seat holds 13 cards and plays one per trick, so an empty user hand means
                // all 13 tricks are done.
                if (userCards.size() == 0) {
                    SetTotalHands();
                    goneCards.clear();
                    // The scoreboard reads the seats through this static field, which is set
                    // before that screen starts.
                    Scoreoard_2Deck.allSeatData = allSeatData;
                    roundNo++;
                    // roundNo has already been raised, so the scoreboard receives the number of
                    // the coming round.
                    startActivity(new Intent(PlayingScreen2Deck.this, Scoreoard_2Deck.class).putExtra("roundNo",roundNo));
                    // After round 5 the counter wraps to 1 and the boot text resets to 0.
                    if(roundNo==6){
                        roundNo=1;
                        txtBootValue.setText("0");
                    }
                        clearPreviousGameData();
                } else {
                    // The trick winner leads the next trick; turnCount is already 0 from
                    // throwCard.
                    nextTurn(winSeatNo);
                }
            }
        },1000);
        //play Sound
        try{
            PreferenceManager.playSound.collectHand();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves each seat's captured hands and bid for this round into that seat's round map. It
     * creates the map on first use, and it must run before roundNo++ so the key is right.
     */
    public void SetTotalHands(){
        for (int i = 0; i <MAX_PLAYERS ; i++) {
            RoundBidInfo roundBidData = new RoundBidInfo();
            roundBidData.setCapturedHands(allSeatData.get(i).getUserHands());
            roundBidData.setUserBid(allSeatData.get(i).getUserBid());
            System.out.println(">>>> round number:::"+roundNo);
            HashMap<Integer, RoundBidInfo> roindInfo = allSeatData.get(i).getRoindInfo();
            if(roindInfo==null) {
                roindInfo = new HashMap<>();
            }
            // The key is roundNo - 1, so round 1 is stored under 0 and round 5 under 4.
            roindInfo.put(roundNo-1, roundBidData);
            allSeatData.get(i).setRoindInfo(roindInfo);
        }
    }

    /**
     * Resets every seat's bid text to 0/0; the SeatData values themselves are reset by message 2.
     */
    private void clearPreviousGameData() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            txtBid[i].setText("0/"+"0");
        }
    }

    /**
     * Reads the digits after the first character of a two-character string, so "A3" gives 3; any
     * other length gives 0, and a non-digit second character throws NumberFormatException.
     */
    private int getSeatInInt(String s) {
        if (s.length() == 2) {
            return Integer.parseInt(s.substring(1, s.length()));
        } else {
            return 0;
        }
    }

    /**
     * Deals the 52 cards of cardsArray1 one at a time to seats 0, 1, 2, 3 in turn, picking a
     * random remaining card from a shuffled copy each time, so each seat gets 13. Only the user's
     * hand is sorted; robot hands stay in deal order. It then starts the deal animation, which
     * lays out the user's cards when it finishes.
     */
    private void dealCards() {
        // Works on a fresh copy, so removals never change the array itself.
        ArrayList<String> tempList = new ArrayList<>(Arrays.asList(cardsArray1));
        userCards.clear();
        leftUserCards.clear();
        topUserCards.clear();
        rightUserCards.clear();
        Collections.shuffle(tempList);
        int dealSeat = 0;
        for (int i = 0; i < cardsArray1.length; i++) {
            Random rand = new Random();
            // A random index into the shrinking list: 52 choices for the first card, then 51, down
            // to 1 for the last.
            int index = rand.nextInt(tempList.size());
            if (dealSeat == 0) {
                userCards.add(tempList.get(index));
            } else if (dealSeat == 1) {
                leftUserCards.add(tempList.get(index));
            } else if (dealSeat == 2) {
                topUserCards.add(tempList.get(index));
            } else if (dealSeat == 3) {
                rightUserCards.add(tempList.get(index));
            }

            dealSeat++;
            if (dealSeat >= MAX_PLAYERS) dealSeat = 0;
            // Removing the dealt card keeps the next nextInt bound equal to the number of cards
            // left.
            tempList.remove(index);
        }
        System.out.println("====>>>>:: Bottom" + userCards.toString());
        System.out.println("====>>>>:: Left" + leftUserCards.toString());
        System.out.println("====>>>>:: Top" + topUserCards.toString());
        System.out.println("====>>>>:: Right" + rightUserCards.toString());
        // Sorting happens before any layout, so slot order matches suit order from the first draw.
        sortCards();

        startDealCardTimer();

    }

    /**
     * Single-deck bid estimate. A book counts for each card numbered 14, each K card numbered 9 to
     * 11, each qualifying 13, and each qualifying 12. The result is never below 1.
     */
    public int SelectBidValue(ArrayList<String> cards) {
        String color;
        int number;
        int bookNo = 0;
        for (int i = 0; i < cards.size(); i++) {
            color = cardLogic_deck2.getCardColor(cards.get(i));
            number = cardLogic_deck2.getCardNumber(cards.get(i));
            System.out.println(">>>:::--->>> " + number);
            // Every 14 counts as a book, whatever its suit.
            if (number == 14) {
                bookNo++;
            } else if (number == 13) {
                // A 13 counts if it is K, if the hand holds the -0 copy of 14 in the same suit, or
                // if the hand has more than two cards of that suit, itself included.
                if (color.equalsIgnoreCase("K") || cards.contains(color + "-14-0")) {
                    bookNo++;
                } else {
                    int suitCount = 0;
                    for (int j = 0; j < cards.size(); j++) {
                        if (cardLogic_deck2.getCardColor(cards.get(j)).equalsIgnoreCase(color)) {
                            suitCount = suitCount + 1;
                        }
                    }
                    if (suitCount > 2) {
                        bookNo++;
                    }
                }
            } else if (number == 12) {
                // A 12 counts when the hand also holds that suit's -0 copies of 14 and 13.
                if ((cards.contains(color + "-14-0") && cards.contains(color + "-13-0") && color.equalsIgnoreCase("K")) || (cards.contains(color + "-14-0") && cards.contains(color + "-13-0"))) {
                    bookNo++;
                } else {
                    int suitCount = 0;
                    for (int j = 0; j < cards.size(); j++) {
                        if (cardLogic_deck2.getCardColor(cards.get(j)).equalsIgnoreCase(color)) {
                            suitCount = suitCount + 1;
                        }
                    }
                    Random rand = new Random();
                    // nextInt(5) returns 0 to 4, so the == 2 test passes one time in five for a
                    // non-K suit with more than two cards.
                    int randomNum = rand.nextInt(5);
                    if ((suitCount > 2 && color.equalsIgnoreCase("K")) || (suitCount > 2 && randomNum == 2)) {
                        bookNo++;
                    }
                }
            } else {
                if (color.equalsIgnoreCase("K") && number > 8) {
                    bookNo++;
                }
            }
        }
        // Never bids 0, so even a hand with no books bids 1.
        if (bookNo == 0) bookNo++;
        System.out.println("------>>>" + bookNo);
        return bookNo;
    }

    /**
     * Computes a robot's bid for the two-deck hand. L, F and C each add up to 3 from their 14s and
     * 13s. K adds up to 4, also counts a pair of 12s, and adds one for every K card beyond four.
     * For example, L-14-0, L-14-1 and L-13-0 with six K cards but no K 14, 13 or 12 pairs gives 2
     * for L plus 6 - 4 = 2, a bid of 4.
     */
    public int Select2Deck_BidValue(ArrayList<String> cards) {
        String color;
        int bookNo = 0;
        // Per-suit card counts, used by the single-14 rule and by the K bonus below.
        int lCount = 0, fCount = 0, cCount = 0, kCount = 0;
        for (int i = 0; i < cards.size(); i++) {
            color = cardLogic_deck2.getCardColor(cards.get(i));
            if (color.equalsIgnoreCase("L")) {
                lCount++;
            } else if (color.equalsIgnoreCase("F")) {
                fCount++;
            } else if (color.equalsIgnoreCase("C")) {
                cCount++;
            } else if (color.equalsIgnoreCase("K")) {
                kCount++;
            }
        }
        // L rule: both 14s give 2, or 3 with both 13s. One 14 gives 2 with both 13s, otherwise 1
        // only when the hand holds three or more L cards. No 14 but both 13s gives 1. F and C
        // repeat this rule.
        if (cards.contains("L-14-0") && cards.contains("L-14-1")) {
            if (cards.contains("L-13-0") && cards.contains("L-13-1")) {
                bookNo = bookNo + 3;
            } else {
                bookNo = bookNo + 2;
            }
        } else if (cards.contains("L-14-0") || cards.contains("L-14-1")) {
            if (!(cards.contains("L-13-0") && cards.contains("L-13-1"))) {
                if (lCount < 3) {
                } else {
                    bookNo = bookNo + 1;
                }
            } else {
                bookNo = bookNo + 2;
            }
        } else if (cards.contains("L-13-0") && cards.contains("L-13-1")){
            bookNo = bookNo + 1;
        }
        if (cards.contains("F-14-0") && cards.contains("F-14-1")) {
            if (cards.contains("F-13-0") && cards.contains("F-13-1")) {
                bookNo = bookNo + 3;
            } else {
                bookNo = bookNo + 2;
            }
        } else if (cards.contains("F-14-0") || cards.contains("F-14-1")) {
            if (!(cards.contains("F-13-0") && cards.contains("F-13-1"))) {
                if (fCount < 3) {
                } else {
                    bookNo = bookNo + 1;
                }
            } else {
                bookNo = bookNo + 2;
            }
        } else if (cards.contains("F-13-0") && cards.contains("F-13-1")){
            bookNo = bookNo + 1;
        }
        if (cards.contains("C-14-0") && cards.contains("C-14-1")) {
            if (cards.contains("C-13-0") && cards.contains("C-13-1")) {
                bookNo = bookNo + 3;
            } else {
                bookNo = bookNo + 2;
            }
        } else if (cards.contains("C-14-0") || cards.contains("C-14-1")) {
            if (!(cards.contains("C-13-0") && cards.contains("C-13-1"))) {
                if (cCount < 3) {
                } else {
                    bookNo = bookNo + 1;
                }
            } else {
                bookNo = bookNo + 2;
            }
        } else if (cards.contains("C-13-0") && cards.contains("C-13-1")){
            bookNo = bookNo + 1;
        }
        // K scores higher: both 14s give 2, 3 with one 13, or 4 with both 13s. One 14 gives 1, or
        // 2 with both 13s. With no 14, both 13s give 2, and otherwise both 12s give 1.
        if (cards.contains("K-14-0") && cards.contains("K-14-1")) {
            if (cards.contains("K-13-0") && cards.contains("K-13-1")) {
                bookNo = bookNo + 4;
            } else if (cards.contains("K-13-0") || cards.contains("K-13-1")) {
                bookNo = bookNo + 3;
            } else {
                bookNo = bookNo + 2;
            }
        } else if (cards.contains("K-14-0") || cards.contains("K-14-1")) {
            if (cards.contains("K-13-0") && cards.contains("K-13-1")) {
                bookNo = bookNo + 2;
            } else {
                bookNo = bookNo + 1;
            }
        } else if (cards.contains("K-13-0") && cards.contains("K-13-1")) {
            bookNo = bookNo + 2;
        } else if (cards.contains("K-12-0") && cards.contains("K-12-1")) {
            bookNo = bookNo + 1;
        }
        // every "K" card beyond four adds one more book
        if (kCount > 4){
            bookNo = bookNo+(kCount-4);
        }
        // Never bids 0.
        if (bookNo == 0) {bookNo = bookNo + 1;}
        return bookNo;
    }

    /**
     * Counts the boot text up from 0 to boot_Value over 400 ms and stores the shown value through
     * setBetCoins. When bootValue is over 250, every frame instead shows boot_Value with its last
     * three digits replaced by K and stores the full boot_Value. For example, a boot of 1,000
     * gives a pot of 4,000, shown as 4K.
     */
    private void animateValue(int boot_Value) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, boot_Value);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                final long printValue = value;
                PlayingScreen2Deck.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The test reads the field bootValue, while the text is built from the
                        // boot_Value argument.
                        if (bootValue > 250) {
                            String stringBootValue = Long.toString(boot_Value);
                            // Drops the last three characters. With bootValue over 250, the pot is
                            // at least 4 * 251 = 1,004, so it always has four or more digits.
                            stringBootValue = stringBootValue.substring(0, (stringBootValue.length() - 3)) + "K";
                            System.out.println(":::>>>>>>" + stringBootValue+"===>> betvalue "+boot_Value);

                            txtBootValue.setText(stringBootValue);
                            // This branch stores the final pot on every frame; the branch below
                            // stores the value counted so far.
                            PreferenceManager.setBetCoins(boot_Value);
                        }
                        else {
                            txtBootValue.setText("" + myData.getFormattedChips(printValue));
                            PreferenceManager.setBetCoins(printValue);
                        }

                    }
                });
            }
        });
        valueAnimator.start();
    }

    /**
     * Maps a card string to the drawable named by its lower-cased suit and number, so C-14-1
     * becomes c14 and both copies of a card share one image; getIdentifier gives 0 when no
     * drawable has that name.
     */
    private int getCardId(String card) {
        String[] cardDetails = card.split("-");
        return getResources().getIdentifier(cardDetails[0].toLowerCase() + cardDetails[1].toLowerCase(), "drawable", getPackageName());
    }

    /**
     * Stops any running animation on the four table slots and hides them; throwCard makes a slot
     * visible again.
     */
    private void hideTableCards() {
        for (int i = 0; i < imgThrownCards.length; i++) {
            if (imgThrownCards[i].getAnimation() != null) {
                imgThrownCards[i].clearAnimation();
            }
            imgThrownCards[i].setVisibility(View.GONE);
        }
    }

    /**
     * Groups the user's hand into suits in COLOR_SEQUENCE order and sorts each group by number,
     * ascending. For example, [K-9-0, C-14-1, C-10-0] becomes [C-10-0, C-14-1, K-9-0]. A card
     * whose first letter is not in the sequence lands in no group and is left out of the rebuilt
     * list.
     */
    private void sortCards() {
        ArrayList<String> cardsC = new ArrayList<>();
        ArrayList<String> cardsF = new ArrayList<>();
        ArrayList<String> cardsL = new ArrayList<>();
        ArrayList<String> cardsK = new ArrayList<>();

        for (int i = 0; i < userCards.size(); i++) {
            // Only the first character decides the suit group.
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

        // The user's list is rebuilt in place, so any other reference to it sees the sorted order.
        userCards.clear();
        userCards.addAll(cardsC);
        userCards.addAll(cardsF);
        userCards.addAll(cardsL);
        userCards.addAll(cardsK);
    }

    private void sortCardNumberWise(ArrayList<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String card1, String card2) {
                String[] t1 = card1.split("-");
                String[] t2 = card2.split("-");
                // Compares only the number field. Collections.sort is stable, so the two copies of
                // one card keep their dealt order.
                return Integer.valueOf(Integer.parseInt(t1[1])).compareTo(Integer.parseInt(t2[1]));
            }
        });
    }

    /**
     * Plays the deal animation on a java.util.Timer every 70 ms, starting at once. Each tick
     * animates one card toward the seat in dealAnimTurnSeat and then rotates to the next seat.
     * After 28 ticks, 7 per seat, the timer stops, the moving cards are hidden and the user's hand
     * is laid out. Any earlier timer is cancelled first so two deals never overlap.
     */
    private void startDealCardTimer() {
        if (dealCardTimer != null) {
            dealCardTimer.cancel();
            dealCardTimer = null;
        }
        // Restarts the tick count for this deal; dealAnimTurnSeat is left as it is.
        dealCardTime = 0;
        dealCardTimer = new Timer();
        dealCardTimer.schedule(new TimerTask() {
            public void run() {
                // Timer tasks run on a background thread, while views may only change on the UI
                // thread.
                PlayingScreen2Deck.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (dealAnimTurnSeat == BOTTOM_SEAT_NO) {
                            bottomDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }

                        } else if (dealAnimTurnSeat == LEFT_SEAT_NO) {
                            leftDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else if (dealAnimTurnSeat == TOP_SEAT_NO) {
                            topDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else if (dealAnimTurnSeat == RIGHT_SEAT_NO) {
                            rightDealCardAnim();
                            try {
                                PreferenceManager.playSound.playSoundCardDistribute();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // The seat advances every tick, so 28 ticks give each of the four seats 7
                        // animations.
                        dealAnimTurnSeat++;
                        if (dealAnimTurnSeat >= MAX_PLAYERS) dealAnimTurnSeat = 0;
                        dealCardTime++;
                        // The 28th tick runs at 27 * 70 = 1,890 ms after the first.
                        if (dealCardTime >= MAX_ANIM_CARDS) {
                            if (dealCardTimer != null) {
                                dealCardTimer.cancel();
                                dealCardTimer = null;
                            }
                            cleanDealCards();

                            // The hand is drawn only now, so the user's cards appear once dealing
                            // ends.
                            adjustCards(userCards.size());

                        }
                    }
                });
            }
        }, 0, 70);
    }

    /**
     * Lays out the first cardSize user cards as a fan. Slot i gets offset getWidth(i * 70). Cards
     * before centerPoint tilt one way, cards after it tilt the other, and the margin grows by
     * getHeight(6) per slot up to the centre and shrinks after it. Example with 13 cards:
     * centerPoint = 13/2 - 1 = 5 and angle starts at 10. Slots 0..4 get -10, -8.5, -7, -5.5 and -4
     * degrees, slot 5 stands upright, and slots 6..12 get 1.5, 3, 4.5, up to 10.5 degrees. All
     * slots are hidden first, so a shrinking hand leaves no stale images.
     */
    private void adjustCards(int cardSize) {
        hideAllCards();

        // With a single card, centerPoint is -1 and angle is -2, so the lone card takes the
        // right-hand branch with a rotation of -2 degrees.
        int centerPoint = (cardSize / 2) - 1;
        System.out.println(">>>> center point is::::" + centerPoint);
        float angle = centerPoint*2;
        int marginTop = PreferenceManager.getHeight(USER_CARDS_MARGIN);
        int cardId;

        for (int i = 0; i < cardSize; i++) {
            cardId = getCardId(userCards.get(i));
            imgUserCards[i].setImageResource(cardId);
            imgUserCards[i].setVisibility(View.VISIBLE);
            if (i < centerPoint) {
                System.out.println(">>>>cards less:::" + angle + ":::" + marginTop);
                imgUserCards[i].setRotation(-angle);

                layoutAdjustment.setLayoutParams(imgUserCards[i], PreferenceManager.getWidth(130), PreferenceManager.getHeight(195),
                        PreferenceManager.getWidth(i * 70), 0, 0, marginTop);
                angle -= 1.5f;
                marginTop += PreferenceManager.getHeight(6);
            } else if (i > centerPoint) {
                System.out.println(">>>>cards greater:::" + angle + ":::" + marginTop);
                imgUserCards[i].setRotation(angle);
                layoutAdjustment.setLayoutParams(imgUserCards[i], PreferenceManager.getWidth(130), PreferenceManager.getHeight(195),
                        PreferenceManager.getWidth(i * 70), 0, 0, marginTop);
                angle += 1.5f;
                marginTop -= PreferenceManager.getHeight(6);
            } else if (i == centerPoint) {
                // The centre card's margin is set directly from centerPoint, getHeight(30) for 13
                // cards, and angle restarts at 1.5 for the right side.
                marginTop = PreferenceManager.getHeight(centerPoint * 6);
                angle = 1.5f;
                System.out.println(">>>>cards equal:::" + angle + ":::" + marginTop);
                imgUserCards[i].setRotation(0);
                layoutAdjustment.setLayoutParams(imgUserCards[i], PreferenceManager.getWidth(130), PreferenceManager.getHeight(195),
                        PreferenceManager.getWidth(i * 70), 0, 0, marginTop);
                angle = 1.5f;
            }
        }
    }

    /**
     * Hides all 13 slots, including those beyond the current hand size.
     */
    private void hideAllCards() {
        for (int i = 0; i < MAX_USER_CARDS; i++) {
            imgUserCards[i].setVisibility(View.GONE);
        }
    }

    /**
     * Moves the bottom animated card from its rest place by the gap between its window Y and the
     * bottom seat centre, in 120 ms; each tick restarts it, so cards appear to stream toward the
     * seat.
     */
    private void bottomDealCardAnim() {
        int toY = (animCardCoordinates[1] - playingTableCoordinates[BOTTOM_SEAT_NO]);
        TranslateAnimation move = new TranslateAnimation(0,
                0, 0, toY);
        move.setDuration(120);

        imgAnimCard[BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[BOTTOM_SEAT_NO].startAnimation(move);

    }

    /**
     * Hides the four moving deal cards and clears the table instruction text once dealing ends.
     */
    private void cleanDealCards() {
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
     * Finds the seat whose user id equals the stored user id, ignoring case, and returns its seat
     * number, or 0 when none match; getData sets no user id on seat 0.
     */
    private int getMySeatNo() {
        for (int i = 0; i < allSeatData.size(); i++) {
            SeatData userdata = allSeatData.get(i);
            if (PreferenceManager.getUserID().equalsIgnoreCase(userdata.getUserId())) {
                return userdata.getSeatNo();
            }
        }
        return 0;
    }

    /**
     * Moves the left animated card toward the left seat centre while turning it a quarter turn
     * counter-clockwise, both over 120 ms.
     */
    private void leftDealCardAnim() {
        int toX = (animCardCoordinates[0] - playingTableCoordinates[LEFT_SEAT_NO]);
        AnimationSet allSet = new AnimationSet(true);
        TranslateAnimation move = new TranslateAnimation(0, -toX, 0, 0);
        move.setDuration(120);

        // The pivot is at the card's centre, so it turns in place while moving.
        RotateAnimation rotate = new RotateAnimation(0, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(120);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        imgAnimCard[LEFT_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[LEFT_SEAT_NO].startAnimation(allSet);
    }

    /**
     * Mirrors the left deal toward the right seat, turning clockwise instead.
     */
    private void rightDealCardAnim() {
        int toX = (animCardCoordinates[0] - playingTableCoordinates[RIGHT_SEAT_NO]);
        AnimationSet allSet = new AnimationSet(true);
        TranslateAnimation move = new TranslateAnimation(0, -toX, 0, 0);
        move.setDuration(120);

        RotateAnimation rotate = new RotateAnimation(0, +90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(120);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        imgAnimCard[RIGHT_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[RIGHT_SEAT_NO].startAnimation(allSet);
    }

    /**
     * Moves the top animated card toward the top seat centre along Y only, with no turn.
     */
    private void topDealCardAnim() {
        int toY = (animCardCoordinates[1] - playingTableCoordinates[TOP_SEAT_NO]);
        TranslateAnimation move = new TranslateAnimation(0,
                0, 0, toY);

        move.setDuration(120);
        imgAnimCard[TOP_SEAT_NO].setVisibility(View.VISIBLE);
        imgAnimCard[TOP_SEAT_NO].startAnimation(move);
    }

    /**
     * Sizes and spaces every seat and panel view through LayoutAdjustment, using values from
     * PreferenceManager.getWidth and getHeight. It must run after inti stores the screen size and
     * after defineIds binds the views.
     */
    private void setLayoutParams() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            layoutAdjustment.setLayoutParams(imgChipsIcon[i], PreferenceManager.getWidth(30), PreferenceManager.getHeight(30), 0, 0, PreferenceManager.getWidth(8), 0);

            layoutAdjustment.setLayoutParams(imgThrownCards[i], PreferenceManager.getWidth(100), PreferenceManager.getHeight(115));
            layoutAdjustment.setLayoutParams(chipsLayouts[i], RelativeLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getHeight(55), 0, 0, 0, PreferenceManager.getHeight(2));
            chipsLayouts[i].setPadding(0, 0, PreferenceManager.getWidth(25), 0);
            layoutAdjustment.setLayoutParams(txtUserChips[i], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, PreferenceManager.getWidth(2), 0, 0, 0);
            if (i == BOTTOM_SEAT_NO) {
                layoutAdjustment.setLayoutParams(usersMainLayouts[i], PreferenceManager.getWidth(195), PreferenceManager.getHeight(208), PreferenceManager.getWidth(25), 0, 0, PreferenceManager.getHeight(15));
                // This overrides the size 28 set in defineIds; the other seats get 22 below.
                txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(24));

            } else {
                txtBid[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(22));
                layoutAdjustment.setLayoutParams(usersMainLayouts[i], PreferenceManager.getWidth(195), PreferenceManager.getHeight(208), PreferenceManager.getWidth(-80), 0, PreferenceManager.getWidth(-80), 0);
            }
            layoutAdjustment.setLayoutParams(bidLayout[i], PreferenceManager.getWidth(70), PreferenceManager.getWidth(70), PreferenceManager.getWidth(-15), 0, 0, 0);
            layoutAdjustment.setLayoutParams(userImageFrame[i], RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getHeight(-22), 0, 0);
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
        layoutAdjustment.setLayoutParams(userCardsLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, -PreferenceManager.getHeight(40));
        layoutAdjustment.setLayoutParams(roundInfoLayout, PreferenceManager.getWidth(255), PreferenceManager.getHeight(120), PreferenceManager.getWidth(20), PreferenceManager.getWidth(5), PreferenceManager.getWidth(50), 0);
        layoutAdjustment.setLayoutParams(findViewById(R.id.betLayout), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, PreferenceManager.getWidth(10), PreferenceManager.getWidth(10));
        layoutAdjustment.setLayoutParams(imgBetChips, PreferenceManager.getWidth(30), PreferenceManager.getWidth(30), 0, 0, PreferenceManager.getWidth(10), 0);
        layoutAdjustment.setLayoutParams(tableCardsLayout, PreferenceManager.getWidth(245), PreferenceManager.getWidth(255), 0, 0, 0, PreferenceManager.getHeight(5));
        layoutAdjustment.setLayoutParams(bidSelectionLayout, PreferenceManager.getWidth(4500), PreferenceManager.getHeight(420));
        layoutAdjustment.setLayoutParams(bidTableLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, PreferenceManager.getWidth(30), PreferenceManager.getHeight(25), PreferenceManager.getWidth(30), PreferenceManager.getHeight(25));
        layoutAdjustment.setLayoutParams(txtMakeBid, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, PreferenceManager.getHeight(30), 0, 0);
    }

    /**
     * Copies allSeatData into the seat views. The user's picture comes from the stored URI when
     * one is saved, otherwise from avatar_ plus the stored position; robots use the drawable id
     * set in getData. It logs roboInfo, so getData must have fetched a robot first.
     */
    private void setUserData() {
        String image_path=PreferenceManager.getProfilePic_path();
        int user_photo=getResources().getIdentifier("avatar_" + PreferenceManager.getPosition(), "drawable", getPackageName());
        drawable=getResources().getDrawable(user_photo);
        for (int i = 0; i < MAX_PLAYERS; i++) {
            // Only seats present in allSeatData are drawn; getData fills all four.
            if (allSeatData.containsKey(i)) {
                SeatData seatData = allSeatData.get(i);
                System.out.println(">>>> set user data::::" + i + "::::" + roboInfo.getChips());
                txtUserNames[i].setText(seatData.getUserName());
                System.out.println(">>>>> ppppppp::::" + PreferenceManager.getProfilePic_path());
                if(i==BOTTOM_SEAT_NO){
                    if(!image_path.equalsIgnoreCase("")){
                        imgUsersProfilePics[BOTTOM_SEAT_NO].setImageURI(Uri.parse(PreferenceManager.getProfilePic_path()));
                    }
                    else{
                        imgUsersProfilePics[BOTTOM_SEAT_NO].setImageDrawable(drawable);
                    }
                }
                else
                    imgUsersProfilePics[i].setImageResource(seatData.getProfilePic());
                // The seat chip text shows allSeatData's value; message 1 rewrites it after
                // deducting the boot.
                txtUserChips[i].setText(myData.getFormattedChips(seatData.getUserChips()));
                txtUserChips[i].setVisibility(View.VISIBLE);
                imgChipsIcon[i].setVisibility(View.VISIBLE);
                if (i != BOTTOM_SEAT_NO) {
                    chipsLayouts[i].setVisibility(View.VISIBLE);
                }
                bidLayout[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies the game font and sizes from PreferenceManager.getTextSize to the table's shared
     * texts.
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
     * Starts the bottom table slot offset by the gap between the bottom seat centre and the
     * animated card's Y, then settles it at its rest place while spinning it one full turn, over
     * 300 ms.
     */
    private void throwBottomCard() {
        imgThrownCards[0].setVisibility(View.VISIBLE);
        AnimationSet allSet = new AnimationSet(true);

        int toY = (playingTableCoordinates[BOTTOM_SEAT_NO] - animCardCoordinates[1]);
        TranslateAnimation move = new TranslateAnimation(0, 0, toY, 0);
        move.setDuration(300);


        RotateAnimation rotate = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        allSet.setFillAfter(true);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        // bringToFront draws the newest card above the cards thrown earlier in the trick.
        imgThrownCards[BOTTOM_SEAT_NO].bringToFront();
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(allSet);
    }

    /**
     * Works like the bottom throw, but along X from the left seat and over 400 ms.
     */
    private void throwLeftCard() {
        imgThrownCards[1].setVisibility(View.VISIBLE);
        AnimationSet allSet = new AnimationSet(true);
        int toX = (playingTableCoordinates[LEFT_SEAT_NO] - animCardCoordinates[0]);
        TranslateAnimation move = new TranslateAnimation(toX, 0, 0, 0);
        move.setDuration(400);


        RotateAnimation rotate = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);
        allSet.setFillAfter(true);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        imgThrownCards[LEFT_SEAT_NO].bringToFront();
        imgThrownCards[LEFT_SEAT_NO].startAnimation(allSet);
    }

    /**
     * Works like the bottom throw, but from the top seat's Y centre.
     */
    private void throwTopCard() {
        imgThrownCards[TOP_SEAT_NO].setVisibility(View.VISIBLE);
        AnimationSet allSet = new AnimationSet(true);
        int toY = (playingTableCoordinates[TOP_SEAT_NO] - animCardCoordinates[1]);
        TranslateAnimation move = new TranslateAnimation(0, 0, toY, 0);
        move.setDuration(300);


        RotateAnimation rotate = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        allSet.setFillAfter(true);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        imgThrownCards[TOP_SEAT_NO].bringToFront();
        imgThrownCards[TOP_SEAT_NO].startAnimation(allSet);
    }

    /**
     * Works like the left throw, but from the right seat's X centre.
     */
    private void throwRightCard() {
        imgThrownCards[RIGHT_SEAT_NO].setVisibility(View.VISIBLE);
        AnimationSet allSet = new AnimationSet(true);
        int toX = (playingTableCoordinates[RIGHT_SEAT_NO] - animCardCoordinates[0]);
        TranslateAnimation move = new TranslateAnimation(toX, 0, 0, 0);
        move.setDuration(400);


        RotateAnimation rotate = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);
        allSet.setFillAfter(true);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        imgThrownCards[RIGHT_SEAT_NO].bringToFront();
        imgThrownCards[RIGHT_SEAT_NO].startAnimation(allSet);
    }

    /**
     * Pulses the user's ring around its centre, scaling to 1.6 times and fading to half alpha
     * every second without end, until clearAllTurnAnims stops it.
     */
    private void animateUserTurnRings() {
        AnimationSet allSet = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.6f,
                1.0f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1000);
        scale.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.5f);
        alpha.setDuration(1000);
        alpha.setRepeatCount(Animation.INFINITE);
        allSet.addAnimation(scale);
        allSet.addAnimation(alpha);
        imgTurnRings[BOTTOM_SEAT_NO].setVisibility(View.VISIBLE);
        imgTurnRings[BOTTOM_SEAT_NO].startAnimation(allSet);

    }

    /**
     * Slides the whole table cards layout over 500 ms, taking its X target from
     * playingTableBottomX.
     */
    private void bottomCollectTransitionAnim() {
        int toY = animCardCoordinates[1] - playingTableCoordinates[TOP_SEAT_NO];
        int toX = playingTableBottomX - animCardCoordinates[0];
        TranslateAnimation move = new TranslateAnimation(0,          // fromXDelta
                toX,   // toXDelta
                0,          // fromYDelta
                toY);        // toYDelta
        move.setDuration(500);
        tableCardsLayout.startAnimation(move);
    }

    /**
     * Slides the table cards layout sideways over 500 ms and hides the table slots when it ends.
     */
    private void rightCollectTransitionAnim() {
        int toX = animCardCoordinates[0] - playingTableCoordinates[LEFT_SEAT_NO];
        TranslateAnimation move = new TranslateAnimation(0, toX, 0, 0);
        move.setDuration(500);
        tableCardsLayout.startAnimation(move);
        move.setAnimationListener(new Animation.AnimationListener() {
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
     * Slides the table cards layout sideways over 500 ms and hides the table slots when it ends.
     */
    private void leftCollectTransitionAnim() {
        int toX = animCardCoordinates[0] - playingTableCoordinates[RIGHT_SEAT_NO];
        TranslateAnimation move = new TranslateAnimation(0, toX, 0, 0);
        move.setDuration(500);
        tableCardsLayout.startAnimation(move);
        move.setAnimationListener(new Animation.AnimationListener() {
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
     * Slides the table cards layout along Y over 500 ms and hides the table slots when it ends.
     */
    private void topCollectTransitionAnim() {
        int toY = animCardCoordinates[1] - playingTableCoordinates[BOTTOM_SEAT_NO];
        TranslateAnimation move = new TranslateAnimation(0, 0, 0, toY);
        move.setDuration(500);
        tableCardsLayout.startAnimation(move);
        move.setAnimationListener(new Animation.AnimationListener() {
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
     * Animates the three other table cards over 300 ms. The left card turns -90 degrees about a
     * pivot near its right side and moves right. The top card turns half a turn and moves down.
     * The right card turns 90 degrees and moves left.
     */
    private void bottomCollectCardsAnim() {
        AnimationSet allSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, -90f, Animation.RELATIVE_TO_SELF, .9f, Animation.RELATIVE_TO_SELF, .70f);
        rotate.setDuration(300);
        TranslateAnimation move = new TranslateAnimation(0, PreferenceManager.getWidth(89), 0, 0);
        move.setDuration(300);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        AnimationSet animSet1 = new AnimationSet(true);
        RotateAnimation rotate1 = new RotateAnimation(0, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(300);
        TranslateAnimation move1 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(151));
        move1.setDuration(300);
        animSet1.addAnimation(rotate1);
        animSet1.addAnimation(move1);
        AnimationSet animSet3 = new AnimationSet(true);
        RotateAnimation rotate3 = new RotateAnimation(0, 90f, Animation.RELATIVE_TO_SELF, .1f, Animation.RELATIVE_TO_SELF, .70f);
        rotate3.setDuration(300);
        TranslateAnimation move3 = new TranslateAnimation(0, PreferenceManager.getWidth(-89), 0, 0);
        move3.setDuration(300);
        animSet3.addAnimation(rotate3);
        animSet3.addAnimation(move3);
        // The bottom slot, the winner's, gets no animation here.
        imgThrownCards[LEFT_SEAT_NO].startAnimation(allSet);
        imgThrownCards[TOP_SEAT_NO].startAnimation(animSet1);
        imgThrownCards[RIGHT_SEAT_NO].startAnimation(animSet3);
    }

    /**
     * Animates the right, top and bottom cards for a left-seat win; the left slot stays still.
     */
    private void leftCollectCardsAnim() {
        AnimationSet allSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, -90f, Animation.RELATIVE_TO_SELF, .1f, Animation.RELATIVE_TO_SELF, .70f);
        rotate.setDuration(300);
        TranslateAnimation move = new TranslateAnimation(0, -PreferenceManager.getWidth(25), 0, PreferenceManager.getWidth(78));
        move.setDuration(300);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        AnimationSet animSet1 = new AnimationSet(true);
        RotateAnimation rotate1 = new RotateAnimation(0, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(300);
        TranslateAnimation move1 = new TranslateAnimation(0, PreferenceManager.getHeight(-181), 0, 0);
        move1.setDuration(300);
        animSet1.addAnimation(rotate1);
        animSet1.addAnimation(move1);
        AnimationSet animSet3 = new AnimationSet(true);
        RotateAnimation rotate3 = new RotateAnimation(0, 90f, Animation.RELATIVE_TO_SELF, .20f, Animation.RELATIVE_TO_SELF, .10f);
        rotate3.setDuration(300);
        TranslateAnimation move3 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-30));
        move3.setDuration(300);
        animSet3.addAnimation(rotate3);
        animSet3.addAnimation(move3);
        imgThrownCards[RIGHT_SEAT_NO].startAnimation(animSet1);
        imgThrownCards[TOP_SEAT_NO].startAnimation(allSet);
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(animSet3);

    }

    /**
     * Animates the left, bottom and right cards for a top-seat win; the top slot stays still.
     */
    private void topCollectCardsAnim() {
        AnimationSet allSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 90f, Animation.RELATIVE_TO_SELF, .9f, Animation.RELATIVE_TO_SELF, .32f);
        rotate.setDuration(300);
        TranslateAnimation move = new TranslateAnimation(0, PreferenceManager.getWidth(88), 0, 0);
        move.setDuration(300);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        AnimationSet animSet1 = new AnimationSet(true);
        RotateAnimation rotate1 = new RotateAnimation(0, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(300);
        TranslateAnimation move1 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-151));
        move1.setDuration(300);
        animSet1.addAnimation(rotate1);
        animSet1.addAnimation(move1);
        AnimationSet animSet3 = new AnimationSet(true);
        RotateAnimation rotate3 = new RotateAnimation(0, -90f, Animation.RELATIVE_TO_SELF, .1f, Animation.RELATIVE_TO_SELF, .3f);
        rotate3.setDuration(300);
        TranslateAnimation move3 = new TranslateAnimation(0, PreferenceManager.getWidth(-89), 0, 0);
        move3.setDuration(300);
        animSet3.addAnimation(rotate3);
        animSet3.addAnimation(move3);
        imgThrownCards[LEFT_SEAT_NO].startAnimation(allSet);
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(animSet1);
        imgThrownCards[RIGHT_SEAT_NO].startAnimation(animSet3);
    }

    /**
     * Animates the left, top and bottom cards for a right-seat win; the right slot stays still.
     */
    private void rightCollectCardsAnim() {
        AnimationSet allSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 90f, Animation.RELATIVE_TO_SELF, .85f, Animation.RELATIVE_TO_SELF, .70f);
        rotate.setDuration(300);
        TranslateAnimation move = new TranslateAnimation(0, PreferenceManager.getWidth(25), 0, PreferenceManager.getWidth(78));
        move.setDuration(300);
        allSet.addAnimation(rotate);
        allSet.addAnimation(move);
        AnimationSet animSet1 = new AnimationSet(true);
        RotateAnimation rotate1 = new RotateAnimation(0, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(300);
        TranslateAnimation move1 = new TranslateAnimation(0, PreferenceManager.getHeight(181), 0, 0);
        move1.setDuration(300);
        animSet1.addAnimation(rotate1);
        animSet1.addAnimation(move1);
        AnimationSet animSet3 = new AnimationSet(true);
        RotateAnimation rotate3 = new RotateAnimation(0, -90f, Animation.RELATIVE_TO_SELF, .70f, Animation.RELATIVE_TO_SELF, .20f);
        rotate3.setDuration(300);
        TranslateAnimation move3 = new TranslateAnimation(0, 0, 0, PreferenceManager.getHeight(-30));
        move3.setDuration(300);
        animSet3.addAnimation(rotate3);
        animSet3.addAnimation(move3);
        imgThrownCards[LEFT_SEAT_NO].startAnimation(animSet1);
        imgThrownCards[TOP_SEAT_NO].startAnimation(allSet);
        imgThrownCards[BOTTOM_SEAT_NO].startAnimation(animSet3);
    }

    /**
     * Vibrates for 500 ms, using VibrationEffect on API 26 and later and the older call below
     * that.
     */
    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500); // Deprecated in API 26
        }
    }

    /**
     * Method for opens galery and lets user to choose an image.
     */
    public void imageSelect() {
        // The permission request is asynchronous; the picker opens in the same call without
        // waiting for the answer.
        permissionsCheck();
        Intent intent;
        // Before API 19 the picker uses GET_CONTENT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            // OPEN_DOCUMENT returns a document URI whose read grant onActivityResult can persist.
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        // The result comes back in onActivityResult under PICK_IMAGE_REQUEST, which is 0.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

    }

    /**
     * Method for checking permissions.
     */
    public void permissionsCheck() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CODE);
        }
    }

    // Shows the picked gallery image as the user's profile picture
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                mImageUri = data.getData();
                // The picker's read grant is kept, so later games can still load the picture.
                getContentResolver().takePersistableUriPermission(mImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Stored as text so that setUserData can load it again with Uri.parse.
                PreferenceManager.setProfilePic_path(String.valueOf(mImageUri));
                imgUsersProfilePics[0].setImageURI(mImageUri);
                imgUsersProfilePics[0].invalidate();
            }
        }
    }

    /**
     * Shows a full-screen dialog with an avatar grid built by ProfilePic_Adapter from the two
     * arrays below; the Done button plays a sound and dismisses.
     */
    private void SelectProfile_Pic() {

        // Slot 0 is the gallery entry with an empty name; slots 1..27 match avatar_1..avatar_27 by
        // index in AVATAR_IMAGES.
        final String AVATAR_NAMES[] = {"", "avatar_1", "avatar_2","avatar_3","avatar_4","avatar_5","avatar_6","avatar_7","avatar_8","avatar_9","avatar_10", "avatar_11", "avatar_12","avatar_13","avatar_14","avatar_15","avatar_16","avatar_17","avatar_18","avatar_19","avatar_20", "avatar_21"
                                        ,"avatar_22","avatar_23","avatar_24","avatar_25","avatar_26","avatar_27"};

        final int AVATAR_IMAGES[] = {R.drawable.gallery_icon, R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6, R.drawable.avatar_7, R.drawable.avatar_8, R.drawable.avatar_9, R.drawable.avatar_10, R.drawable.avatar_11, R.drawable.avatar_12,
                                           R.drawable.avatar_13, R.drawable.avatar_14,R.drawable.avatar_15,R.drawable.avatar_16,R.drawable.avatar_17,R.drawable.avatar_18,R.drawable.avatar_19,R.drawable.avatar_20,R.drawable.avatar_21,R.drawable.avatar_22,R.drawable.avatar_23,R.drawable.avatar_24,R.drawable.avatar_25,R.drawable.avatar_26,R.drawable.avatar_27};

        Dialog dialog = new Dialog(PlayingScreen2Deck.this, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.profilepic_selection);
        dialog.setCancelable(true);
        GridView avatarGrid = dialog.findViewById(R.id.select_pic);
        ImageView btnDone = dialog.findViewById(R.id.btndone);
        TextView txttitle1 = dialog.findViewById(R.id.one);
        // The adapter receives the application context and both arrays, whose indexes must stay
        // aligned.
        ProfilePic_Adapter adapter = new ProfilePic_Adapter(getApplicationContext(), AVATAR_NAMES, AVATAR_IMAGES);
        avatarGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e){
                    e.printStackTrace();
                } dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows the quit dialog. Exit plays a sound, requests a full-screen ad, finishes the activity
     * and dismisses the dialog; cancel only dismisses it.
     */
    private void Game_Quit() {

        Dialog dialog = new Dialog(PlayingScreen2Deck.this, R.style.GdxTheme);
        Animation star_anim = AnimationUtils.loadAnimation(PlayingScreen2Deck.this, R.anim.star_anim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.game_quit_dilogue);
        dialog.setCancelable(true);
        TextView txttitle1 = dialog.findViewById(R.id.one);
        TextView txttitle2 = dialog.findViewById(R.id.two);
        ImageView okbtn = dialog.findViewById(R.id.exit);
        ImageView cancelbtn = dialog.findViewById(R.id.cancle);
        // The cancel button runs star_anim as soon as the dialog is built.
        cancelbtn.startAnimation(star_anim);
        txttitle1.setTypeface(PreferenceManager.game_fonts);
        txttitle2.setTypeface(PreferenceManager.game_fonts);

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e){
                    e.printStackTrace();
                }
                // The ad request comes before finish().
                loadAds.showFullAd(1);
                // finish() only schedules the activity's end, so the dialog can still be dismissed
                // on the next line.
                finish();
                dialog.dismiss();
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e){
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // Runtime storage permissions
    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both read and write must be granted for onCreate to call inti straight away.
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Asks for both permissions in perms; the answer arrives in onRequestPermissionsResult
        // with MY_PERMISSIONS_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, perms, MY_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * The two permissions, in the order onRequestPermissionsResult reads their results: read at
     * index 0, write at index 1.
     */
    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Handler method for Request permission here
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // If both are granted, the table starts through inti. On a denial, the screen returns to
        // Deck_Selection and finishes, and it may show a dialog that asks again when the system
        // reports a rationale is due.
        if (requestCode == MY_PERMISSIONS_REQUEST_CODE) {
            // An empty result array leaves the screen as it is.
            if (grantResults.length > 0) {
                boolean READ_EXTERNAL_STORAGE= grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean WRITE_EXTERNAL_STORAGE= grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE) {
                    // perform action when allow permission success
                    Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access data.", Toast.LENGTH_SHORT).show();
                    inti();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access data", Toast.LENGTH_SHORT).show();
                    // After a denial the table is never built; the player goes back to deck
                    // selection.
                    startActivity(new Intent(getApplicationContext(), Deck_Selection.class));
                    finish();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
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
    }

    /**
     * Builds the table in a fixed order. First come the screen size in PreferenceManager,
     * LayoutAdjustment, the play count, the card logic and settings. Then the views, their sizes
     * and the seats are set up, then the handler, and finally message 1 starts the round.
     * defineIds needs layoutAdjustment and settingsLayout, setUserData needs getData, and sending
     * needs initHandler.
     */
    private void inti() {
        // Get screen height and width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The size is stored statically; startBootValueAnimation reads it to aim the chips at the
        // boot text.
        PreferenceManager.height = displayMetrics.heightPixels;
        PreferenceManager.width = displayMetrics.widthPixels;
        layoutAdjustment = LayoutAdjustment.getInstance();
        bootAnimationChipsLayout = findViewById(R.id.bootAnimationChipsLayout);
        txtBootValue=findViewById(R.id.txtBootValue);
        main_root_layout=findViewById(R.id.mainroot);
        playingTableLayout=findViewById(R.id.playingTableLayout);
        // Counts one more two-deck game each time the table is built.
        PreferenceManager.set_UserTotalGame_Play_2Deck(PreferenceManager.get_UserTotalGame_Play_2Deck()+1);
        main_root_layout.setBackgroundResource(R.drawable.bg_deck2);

        cardLogic_deck2 = new CardLogic_2Deck();
        settingsLayout = new SettingsLayout(PlayingScreen2Deck.this);
        defineIds();
        setLayoutParams();
        setTextSizes();
        getData();
        setUserData();
        initHandler();
        Message message = new Message();
        message.what = 1; // start the game
        // Message 1 begins the chain 1, 2, 3 that deducts the boot, deals and runs the bidding.
        handler.sendMessage(message);
    }
    /**
     * OK runs okListener; Cancel only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(PlayingScreen2Deck.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    @Override
    public void onBackPressed() {
        // Pressing back asks before leaving instead of finishing at once.
        Game_Quit();
    }
   }
