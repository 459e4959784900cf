/*
 * Binds each table row to a name, a formatted boot value and a Select button, and allows entry
 * only when the chip balance is large enough. Binding reads the balance from PreferenceManager
 * into userChips. A Select click copies that row's boot value into the shared boot_value field
 * and, if the balance exceeds it, opens a dialog where the player picks one, two or three decks.
 * Play in that dialog starts the game screen for the chosen deck count and passes boot_value as
 * "tableBootValue", so the click must set that value before Deck_Select runs.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.model.PlayOnTableData;
import com.rentezo.game.callbreak.offline.utils.AppData;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import java.util.ArrayList;

public class PlayOnTableAdapter extends RecyclerView.Adapter<PlayOnTableAdapter.MyViewHolder> {

    /**
     * Serves as the context for inflating rows and for the dialog, the toast and the game screen
     * intents.
     */
    private Activity activity;
    private ArrayList<PlayOnTableData> playOnTableDataList;
    private AppData myData;
    /**
     * Read on every bind and again on each Select click, so the check uses the balance at click
     * time.
     */
    long userChips;
    /**
     * Shared by all rows: each Select click overwrites it, and the Play handler in Deck_Select
     * reads it when it builds the intent.
     */
    Integer boot_value;

    public PlayOnTableAdapter(Activity activity, ArrayList<PlayOnTableData> playOnTableDataList) {
        this.activity = activity;
        this.playOnTableDataList = playOnTableDataList;
        myData = AppData.getInstance();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView;
        // Passing attachToRoot as false lets RecyclerView add the row itself while layout params
        // still come from the parent.
        itemView = LayoutInflater.from(activity).inflate(R.layout.play_on_table_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
        userChips = PreferenceManager.getUserChips();
        final PlayOnTableData playOnTableData = playOnTableDataList.get(position);
        // Rows are numbered from 1, so position 0 of the list built by PlayOnTable shows as "1.
        // Fish".
        viewHolder.txtTableName.setText((position + 1) + ". " + playOnTableData.getTableName());

        viewHolder.txtBootValue.setText(myData.getFormattedChips(playOnTableData.getTableBootValue()) + "");
        /*
         * btnSelect function :- if User chips greater then boot_value of table then the deck selection dialog opens,
         *                       else it will toast "You don't have enough chips to play on this table".
         * */
        viewHolder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The long boot value is narrowed to int; the largest boot that PlayOnTable
                // builds, 250000, fits easily.
                boot_value = (int) playOnTableData.getTableBootValue();
                userChips = PreferenceManager.getUserChips();
                // Equal balances are refused too: with exactly 1000 chips the Rookie table (boot
                // 1000) shows the toast, while 1001 chips opens deck selection.
                if (userChips <= boot_value) {
                    Toast.makeText(activity, "You don't have enough chips to play on this table",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Deck_Select();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return playOnTableDataList.size();
    }


    /**
     * Looks up the row's views once per created holder and applies the game font there, not on
     * every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTableName, txtBootValue;
        private RelativeLayout mainLayout;
        private Button btnSelect;

      public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            txtTableName = itemView.findViewById(R.id.txtTableName);
            txtBootValue = itemView.findViewById(R.id.txtBootValue);
            btnSelect = itemView.findViewById(R.id.btnSelect);

            txtTableName.setTypeface(PreferenceManager.game_fonts);
            txtBootValue.setTypeface(PreferenceManager.game_fonts);
            btnSelect.setTypeface(PreferenceManager.game_fonts);
        }
    }


    private void Deck_Select() {

        // The window background is black at alpha 200 of 255, which dims the screen behind the
        // deck choices; because the dialog is cancelable, back closes it without starting a game.
        final Dialog dialog = new Dialog(activity, R.style.GdxTheme);
        Animation star_anim = AnimationUtils.loadAnimation(activity, R.anim.star_anim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.selectdeck_from_playontable);
        dialog.setCancelable(true);

        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        final RadioButton deck_1 = dialog.findViewById(R.id.radioButton1);
        final RadioButton deck_2 = dialog.findViewById(R.id.radioButton2);
        final RadioButton deck_3 = dialog.findViewById(R.id.radioButton3);
        //button play
        ImageView play_now = dialog.findViewById(R.id.play_now);
        play_now.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getCheckedRadioButtonId returns -1 when nothing is chosen, and then no branch
                // below matches and Play does nothing; otherwise the view id is replaced by the
                // deck count 1, 2 or 3.
                int checked = radioGroup.getCheckedRadioButtonId();
                if (checked == deck_1.getId())
                {
                    checked = 1;
                }
                else if (checked == deck_2.getId())
                {
                    checked = 2;
                }
                else if (checked == deck_3.getId())
                {
                    checked = 3;
                }
                /*
                 * this radio button check condition for when person selected deck 1
                 *an intent will pass putExtra: tableBootValue
                 *  to "MainActivity".
                 *  Else, "1" deck was not selected
                 *
                 * */
                if (checked == 1)
                {
                    // One deck opens MainActivity; every deck count sends the boot value under the
                    // same "tableBootValue" key.
                    PreferenceManager.set_selectedDeck(1);
                    Intent in = new Intent(activity, MainActivity.class);
                    in.putExtra("tableBootValue", boot_value);
                    activity.startActivity(in);
                    dialog.dismiss();
                }
                /*
                 * this radio button check condition for when person selected deck 2
                 *an intent will pass putExtra: tableBootValue
                 *  to "PlayingScreen2Deck".
                 *  Else, "2" deck was not selected
                 *
                 * */
                else if (checked == 2)
                {
                    PreferenceManager.set_selectedDeck(2);
                    Intent in = new Intent(activity, PlayingScreen2Deck.class);
                    in.putExtra("tableBootValue", boot_value);
                    activity.startActivity(in);
                    dialog.dismiss();
                }
                /*
                 * this radio button check condition for when person selected deck 3
                 *an intent will pass putExtra: tableBootValue
                 *  to "PlayingScreen3Deck".
                 *  Else, "3" deck was not selected
                 *
                 * */
                else if (checked == 3)
                {
                    PreferenceManager.set_selectedDeck(3);
                    Intent in = new Intent(activity, PlayingScreen3Deck.class);
                    in.putExtra("tableBootValue", boot_value);
                    activity.startActivity(in);
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

}
