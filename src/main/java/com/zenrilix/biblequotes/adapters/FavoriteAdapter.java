/*
 * Displays favourite quotes as cards and turns taps on each card's buttons into calls on the
 * hosting fragment, which must implement OnFavoriteAdapterListener. The adapter keeps its own copy
 * of the quotes. delete, deleteAll and add change that copy and notify the RecyclerView, so the
 * owner uses them to keep the rows in step after handling a callback. Tapping a card's body raises
 * it after lowering every other quote, and onBindViewHolder converts each stored dp elevation to
 * pixels.
 */
package com.zenrilix.biblequotes.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    /**
     * Card elevations in dp. A quote's stored elevation is compared with REST_ELEVATION to decide
     * which way a tap toggles it.
     */
    private static final int REST_ELEVATION = 2;
    private static final int RAISED_ELEVATION = 10;
    private List<Quote> mDataset;
    private OnFavoriteAdapterListener mListener;

    public interface OnFavoriteAdapterListener {
        void share(Quote quote);

        void facebookShare(Quote quote);

        void lookUp(Quote quote);

        void removeFavorite(Quote quote,int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView quoteTitle;
        private TextView quoteText;
        private CardView cardView;
        private Button buttonLookUp;
        private Button buttonRemoveFavorite;
        private ImageView imageViewFacebook;
        private ImageView imageViewShare;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            quoteTitle = itemView.findViewById(R.id.quote_title);
            quoteText = itemView.findViewById(R.id.quote_text);
            cardView = itemView.findViewById(R.id.favoriteCard);
            buttonLookUp = itemView.findViewById(R.id.button_look_up);
            buttonRemoveFavorite = itemView.findViewById(R.id.button_remove_favorite);
            imageViewFacebook = itemView.findViewById(R.id.imageView_facebook);
            imageViewShare = itemView.findViewById(R.id.imageView_share);
            Utils.changeFontSize(quoteText.getContext(),quoteText,quoteTitle);
            // Each handler reads getAdapterPosition at tap time, so it acts on the row's current
            // position rather than the one it was bound at.
            cardView.setOnClickListener(v -> elevation(this.getAdapterPosition()));
            buttonLookUp.setOnClickListener(v -> lookUp(this.getAdapterPosition()));
            buttonRemoveFavorite.setOnClickListener(v -> remove(this.getAdapterPosition()));
            imageViewFacebook.setOnClickListener(v -> facebookShare(this.getAdapterPosition()));
            imageViewShare.setOnClickListener(v -> share(this.getAdapterPosition()));
        }
    }


    /**
     * For a resting card, every quote is first lowered and then this one is raised. For example,
     * tapping row 2 while row 0 is raised sets row 0 to 2 and row 2 to 10. A card at any other
     * value drops back to 2. A full refresh follows because more than one row can change.
     */
    private void elevation(int adapterPosition) {
        if(mDataset.get(adapterPosition).getElevation() == REST_ELEVATION){
            updateElevation();
            mDataset.get(adapterPosition).setElevation(RAISED_ELEVATION);
        }
        else {
            mDataset.get(adapterPosition).setElevation(REST_ELEVATION);
        }
        notifyDataSetChanged();
    }

    private void lookUp(int adapterPosition) {
        Quote quote = mDataset.get(adapterPosition);
        mListener.lookUp(quote);
    }

    /**
     * The position travels with the quote so it can be handed back to delete, which needs it for
     * notifyItemRemoved.
     */
    private void remove(int adapterPosition) {
        Quote quote = mDataset.get(adapterPosition);
        mListener.removeFavorite(quote,adapterPosition);

    }

    private void facebookShare(int adapterPosition) {
        Quote quote = mDataset.get(adapterPosition);
        mListener.facebookShare(quote);
    }

    private void share(int adapterPosition) {
        Quote quote = mDataset.get(adapterPosition);
        mListener.share(quote);
    }

    /**
     * Removes by equality rather than by index, so the first equal quote leaves the list. The
     * position only tells the RecyclerView which row to animate away.
     */
    public void delete(Quote quote,int position){
        mDataset.remove(quote);
        notifyItemRemoved(position);
    }

    public void deleteAll(){
        mDataset.clear();
        notifyDataSetChanged();
    }

    public void add(Quote quote){
        mDataset.add(quote);
        notifyDataSetChanged();
    }

    /**
     *  Elevation down any elevated item
     */
    private void updateElevation() {
        // Lowers every quote, including any that are not on screen, so that a raise in elevation
        // leaves at most the tapped card raised.
        for (Quote quote:mDataset){
            quote.setElevation(REST_ELEVATION);
        }
    }

    /**
     * The list is copied, so adding to or removing from the caller's list does not change the
     * rows, though the Quote objects themselves are shared. A fragment that does not implement the
     * callback interface fails here with a ClassCastException carrying the fragment's string form.
     */
    public FavoriteAdapter(List<Quote> myDataset, Fragment fragment) {
        mDataset = new ArrayList<>(myDataset);
        try {
            mListener = (OnFavoriteAdapterListener) fragment;
        }catch (ClassCastException e){
            throw new ClassCastException(fragment.toString());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_card_view_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            Quote quote = mDataset.get(position);
            viewHolder.quoteTitle.setText(quote.getAuthor());
            viewHolder.quoteText.setText(quote.getmTitle());
            // The listener is the host fragment itself, so its context is reused to turn the
            // stored dp elevation into pixels.
            viewHolder.cardView.setCardElevation(Utils.pxFromDp(((Fragment)mListener).getContext(), quote.getElevation()));

    }

    /**
     * Returns the live internal list rather than a copy. Changes made through it skip the notify
     * calls the other mutators make.
     */
    public List<Quote> getDataSource() {
        return mDataset;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
