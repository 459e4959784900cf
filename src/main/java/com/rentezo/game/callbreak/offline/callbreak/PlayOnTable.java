/*
 * Shows the table picker screen. It reads the player's chip balance from PreferenceManager and
 * shows it formatted by AppData. It then builds a fixed list of eight tables, each a name paired
 * with a boot value, and hands that list to PlayOnTableAdapter in a vertical RecyclerView.
 * onCreate must call defineIds before setData, because setData attaches the adapter to the
 * RecyclerView that defineIds looks up and gives a layout manager.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.advertise.LoadAds;
import com.rentezo.game.callbreak.offline.model.PlayOnTableData;
import com.rentezo.game.callbreak.offline.utils.AppData;
import com.rentezo.game.callbreak.offline.utils.LayoutAdjustment;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import java.util.ArrayList;

public class PlayOnTable extends AppCompatActivity {

    private RelativeLayout boxLayout;
    private Handler handler;
    private ImageView imgCancel;
    private TextView txtTableName, txtTitlePlayOnTable, txtBootValue, txtPlayers;
    /**
     * Holds the eight table rows built by setData; the adapter receives this same list object, so
     * later changes appear only after the adapter is notified.
     */
    private ArrayList<PlayOnTableData> playOnTableDataList;
    private RecyclerView tablesListRecycler;
    private LinearLayout listHeadersLinear;
    TextView userChips;
    private AppData myData;
    private LayoutAdjustment layoutAdjustment;
    private PlayOnTableAdapter playOnTableAdapter;
    LoadAds loadAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_on_table);
        // The shared singletons are fetched before any view is touched, and AppData is needed
        // below to format the chip count.
        loadAds = LoadAds.getInstance(PlayOnTable.this);
        layoutAdjustment = LayoutAdjustment.getInstance();
        myData = AppData.getInstance();


        defineIds();

        // The balance is read once here, so a balance that changes while this screen stays open is
        // not redrawn until the activity is created again.
        userChips = findViewById(R.id.txtUserChipsMain);
        userChips.setTypeface(PreferenceManager.game_fonts);
        userChips.setText(myData.getFormattedChips(PreferenceManager.getUserChips()));
        setData();
    }


    /*
     * this method defines view id and setOnClickListener for buttons
     * */
    private void defineIds() {
        txtTitlePlayOnTable = findViewById(R.id.txtPlayOnTableTitle);
        txtTableName = findViewById(R.id.txtTableName);
        txtBootValue = findViewById(R.id.txtBootValue);

        boxLayout = findViewById(R.id.boxLayout);


        listHeadersLinear = findViewById(R.id.listHeadersLinear);

        imgCancel = findViewById(R.id.imgCancel);
        tablesListRecycler = findViewById(R.id.tablesRecycler);
        // A RecyclerView without a layout manager lays out no rows, so this must be set before
        // setData attaches the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        tablesListRecycler.setLayoutManager(manager);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failure to play the click sound is caught and logged, so finish still runs and
                // the screen closes.
                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        // Html.fromHtml turns the tags into bold, underlined styling on the title text.
        txtTitlePlayOnTable.setText(Html.fromHtml("<b><u>PLAY ON TABLE</b></u>"));

    }


    /*
     * this method set table's data in list and set adapter to list data
     * */
    private void setData() {
        playOnTableDataList = new ArrayList<>();
        try {
            // Names and boot values are parallel arrays that pair by index, so both must keep the
            // same length and order; for example, index 3 gives "Big Dog" with a boot of 10000.
            String[] tablesNames = {"Fish", "Rookie", "Talented", "Big Dog", "Expert", "Master", "Star", "Pro"};
            long[] tablesBootValue = {100, 1000, 2500, 10000, 25* 1000, 50* 1000, 100 * 1000, 250 * 1000};

            // The loop runs to tablesNames.length, so a name without a matching boot value would
            // throw ArrayIndexOutOfBoundsException, which the catch below only logs, leaving no
            // adapter attached.
            for (int i = 0; i < tablesNames.length; i++) {
                PlayOnTableData playOnTableData = new PlayOnTableData();
                playOnTableData.setTableName(tablesNames[i]);

                playOnTableData.setTableBootValue(tablesBootValue[i]);
                playOnTableDataList.add(playOnTableData);

            }
            playOnTableAdapter = new PlayOnTableAdapter(PlayOnTable.this, playOnTableDataList);
            tablesListRecycler.setAdapter(playOnTableAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
