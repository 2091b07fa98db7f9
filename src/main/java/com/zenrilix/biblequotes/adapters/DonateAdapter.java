/*
 * Shows a list of DonateModel items as cards in a RecyclerView, each with a description and an
 * image that Picasso loads from the model's image resource id. The owner supplies the data through
 * setDonateItems, which replaces the whole list and redraws every row, and registers a callback
 * through setListener. A tap on a card looks up the item at the holder's current adapter position
 * and passes it to that callback.
 */
package com.zenrilix.biblequotes.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.model.DonateModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DonateAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list by reference, not a copy. It stays null until setDonateItems runs,
     * and until then getItemCount reports zero rows.
     */
    private List<DonateModel> donateModelList;

    /**
     * Receives the model behind a tapped card. The adapter does nothing else on a click.
     */
    public interface OnDonateListener{
        void donate(DonateModel donateModel);
    }

    private OnDonateListener mListener;

    /**
     * @param donateModelList the data need to fill the view layout
     */
    public void setDonateItems(List<DonateModel> donateModelList) {
        this.donateModelList = donateModelList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_adapter_layout, parent, false);
        return new DonateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DonateViewHolder) holder).setDonateItem(donateModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return donateModelList != null ? donateModelList.size() : 0;
    }

    private class DonateViewHolder extends RecyclerView.ViewHolder {
        private TextView donateDescription;
        private ImageView donateImage;

        private DonateViewHolder(@NonNull View itemView) {
            super(itemView);
            CardView donateCard = itemView.findViewById(R.id.donate_card);
            donateDescription = itemView.findViewById(R.id.donateDescription);
            donateImage = itemView.findViewById(R.id.donate_image);

            donateCard.setOnClickListener( v-> cardViewOnClick());
        }

        /**
         * Reads the position when the tap happens rather than when the row was bound, so the item
         * sent is the one the row shows now. With no listener set, the tap is ignored.
         */
        private void cardViewOnClick(){
            if (mListener != null)
                mListener.donate(donateModelList.get(this.getAdapterPosition()));
        }

        private void setDonateItem(DonateModel model) {
            this.donateDescription.setText(model.getDescription());
            // Picasso fetches the drawable by its resource id and fills the image view off the
            // caller's thread.
            Picasso.with(donateImage.getContext()).load(model.getImageResourceId()).into(donateImage);
        }
    }

    public void setListener(OnDonateListener listener){
        mListener = listener;
    }
}
