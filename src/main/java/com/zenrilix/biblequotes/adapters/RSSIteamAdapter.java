/*
 * Shows RSS feed items as cards with a title, a formatted publication date and a description that
 * is justified where the platform allows. The items arrive through setRSSItems and are held by
 * reference. The listener set through setListener is told only when a row's read button is tapped.
 * Tapping the card itself toggles its elevation between a resting and a raised value, lowering
 * every other item first, and the stored value is turned into pixels on each bind.
 */
package com.zenrilix.biblequotes.adapters;

import android.os.Build;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.model.RSSItem;
import com.zenrilix.biblequotes.util.Utils;

import java.util.List;

public class RSSIteamAdapter extends RecyclerView.Adapter {
    /**
     * Elevations in dp, stored on each RSSItem rather than on the holder, so a raised card keeps
     * its height when its view is recycled.
     */
    private static final int REST_ELEVATION = 3;
    private static final int RAISED_ELEVATION = 9;

    /**
     * Null until setRSSItems runs, in which case getItemCount reports zero rows.
     */
    private List<RSSItem> rssItemList;

    /**
     * @param rssItemList the data need to fill the view layout
     */
    public void setRSSItems(List<RSSItem> rssItemList) {
        this.rssItemList = rssItemList;
        this.notifyDataSetChanged();
    }

    public interface OnRSSIteamListener {
        void onCallFeed(RSSItem rssItem);
    }

    private OnRSSIteamListener mListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_item_adapter_layout, parent, false);
        return new RSSIteamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RSSIteamViewHolder) holder).setRSSItem(rssItemList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return rssItemList != null ? rssItemList.size() : 0;
    }


    private class RSSIteamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private TextView date;
        private TextView description;
        private CardView cardView;

        private RSSIteamViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            title = itemView.findViewById(R.id.txtTitle);
            date = itemView.findViewById(R.id.txtDate);
            description = itemView.findViewById(R.id.txtDescription);
            // The shared font helper is called twice with the title each time, once paired with
            // the description and once with the date.
            Utils.changeFontSize(title.getContext(),title,description);
            Utils.changeFontSize(title.getContext(),title,date);
            //Justification is only available on API >= 26
            if (Build.VERSION.SDK_INT >= 26){
                description.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }

            Button buttonRead = itemView.findViewById(R.id.button_read);
            buttonRead.setOnClickListener(this);
            // Both the row and the read button route to onClick, but only the button's id is
            // matched there, so a tap on the bare row has no effect. The card gets its own
            // elevation handler instead.
            itemView.setOnClickListener(this);
            cardView.setOnClickListener(view -> cardViewOnClick(getAdapterPosition()));
        }

        /**
         * Tapping a resting card (3) lowers every item to 3 and raises this one to 9. Tapping a
         * raised card drops it back to 3. notifyDataSetChanged redraws every row because the card
         * that was raised before also changed.
         */
        private void cardViewOnClick(int position) {
            if (rssItemList.get(position).getElevation() == REST_ELEVATION) {
                updateElevation();
                rssItemList.get(position).setElevation(RAISED_ELEVATION);
            } else {
                rssItemList.get(position).setElevation(REST_ELEVATION);
            }
            notifyDataSetChanged();
        }

        /**
         * Elevation down any elevated item
         */
        private void updateElevation() {
            for (RSSItem rssItem : rssItemList) {
                rssItem.setElevation(REST_ELEVATION);
            }

        }



        @Override
        public void onClick(View view) {
            // Taps are ignored while no listener is set. Only button_read forwards, passing the
            // item at the holder's current position.
            if (mListener != null) {
                switch (view.getId()) {
                    case R.id.button_read:
                        mListener.onCallFeed(rssItemList.get(this.getAdapterPosition()));
                        break;
                }
            }
        }

        private void setRSSItem(RSSItem rssItem, int position) {
            // If the date cannot be formatted, the date view is cleared rather than keeping the
            // text of the item it showed before.
            String dateText = Utils.rssPubDateFormat(rssItem.getDate());
            date.setText(dateText);
            title.setText(rssItem.getTitle());
            description.setText(rssItem.getDescription());
            // The list entry at this position is the same object passed in as rssItem. Its dp
            // elevation is converted to pixels for the card.
            cardView.setCardElevation(Utils.pxFromDp(cardView.getContext(), rssItemList.get(position).getElevation()));

        }
    }

    public void setListener(OnRSSIteamListener listener) {
        mListener = listener;
    }
}
