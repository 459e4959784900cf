/*
 * Supplies rows of profile pictures, each with a caption, an image loaded by Glide and a selection
 * mark. Which game screen receives messages depends on PreferenceManager.get_selectedDeck. Tapping
 * row 0 sends message 10 to that screen's static handler. Tapping any other row records it as
 * clickedPosition and triggers a redraw; during the first redraw after the tap that row sends
 * message 11, clears the stored path and saves its position, and every redraw shows its mark.
 */
package com.rentezo.game.callbreak.offline.callbreak;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rentezo.game.callbreak.offline.R;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

public class ProfilePic_Adapter extends BaseAdapter {
   /**
    * clickedPosition starts at -1, meaning no tap yet, so no row is marked and no message 11 is
    * sent until some row is tapped.
    */
   String[] result;int clickedPosition=-1;int savedPosition=0;
   /**
    * Set by a tap and cleared by the redraw that acts on it.
    */
   boolean tapped;
    Context context;
    /**
     * This is indexed in step with result, so it needs at least as many entries as getCount
     * reports.
     */
    int[] imageId;
    private LayoutInflater inflater = null;
    public ProfilePic_Adapter(Context context, String[] prgmNameList, int[] prgmImages) {
        result = prgmNameList;
        this.context = context;
        imageId = prgmImages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, instead of a stored item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tv;
        ImageView img,sel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // A new row is inflated on every call, so convertView goes unused and Holder only groups
        // this call's view lookups.
        rowView = inflater.inflate(R.layout.profilepic_adapter, null);
        holder.tv = rowView.findViewById(R.id.txt_flag);
        holder.img = rowView.findViewById(R.id.flag);
        holder.sel=rowView.findViewById(R.id.sel);
        holder.tv.setText(result[position]);
        // The deck is read per row, so a change applies on the next redraw; any value other than
        // 1, 2 or 3 sends no message.
        final int current_deck = PreferenceManager.get_selectedDeck();
        System.out.println("==---->>> :::"+current_deck);
        // DiskCacheStrategy.ALL lets Glide keep the loaded images cached on disk between loads.
        Glide
                .with(context).load(imageId[position])
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.img);
        // Row 0 never gets the mark or message 11, because only its click listener handles it.
        // This block runs inside getView: only the first redraw after a tap acts, later ones
        // (scrolling, layout passes) just show the mark again.
        if(clickedPosition>=0 && position!=0) {
            if (clickedPosition == position && tapped) {
                tapped = false;
                try {
                    PreferenceManager.playSound.playSoundButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(current_deck==1) {
                    Message message = new Message();
                    message.what = 11;
                    MainActivity.handler.sendMessage(message);
                }
                else if(current_deck==2)
                {
                    Message message = new Message();
                    message.what = 11;
                    PlayingScreen2Deck.handler.sendMessage(message);
                }
                else if(current_deck==3){
                    Message message = new Message();
                    message.what = 11;
                    PlayingScreen3Deck.handler.sendMessage(message);
                }
                PreferenceManager.clearPath();

                holder.sel.setVisibility(View.VISIBLE);
                holder.sel.setBackgroundResource(R.drawable.select);
                savedPosition = position;
                PreferenceManager.putPosition(savedPosition);
                System.out.println("====>>>-- >" + clickedPosition + "==>" + position);
            } else if (clickedPosition == position) {
                holder.sel.setVisibility(View.VISIBLE);
                holder.sel.setBackgroundResource(R.drawable.select);
            }else {
                holder.sel.setVisibility(View.GONE);
            }
            }
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    if(current_deck==1){
                    Message sendPath = new Message();
                    sendPath.what = 10;
                    MainActivity.handler.sendMessage(sendPath);
                    }
                    else if(current_deck==2){
                        Message sendPath = new Message();
                        sendPath.what = 10;
                        PlayingScreen2Deck.handler.sendMessage(sendPath);
                    }
                    else if(current_deck==3){
                        Message sendPath = new Message();
                        sendPath.what = 10;
                        PlayingScreen3Deck.handler.sendMessage(sendPath);
                    }
                }
                // Every tap, including one on row 0, updates clickedPosition and sets the start
                // flag to 1. notifyDataSetChanged then rebuilds the rows so that the branch above
                // can act.
                clickedPosition = position;
                tapped = true;
                PreferenceManager.putStart(1);
                notifyDataSetChanged();
            }
        });


        return rowView;
    }

}
