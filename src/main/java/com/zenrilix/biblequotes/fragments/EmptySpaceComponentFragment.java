package com.zenrilix.biblequotes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrilix.biblequotes.R;

/**
 * Fills an empty screen with a picture and a message, both taken from the arguments. A tap hands
 * the code set with setAction to the host activity.
 */
public class EmptySpaceComponentFragment extends Fragment {
    private static final String ARG_IMAGE_RESOURCE = "image_resource";
    private static final String ARG_TEXT_VALUE_BOOKS = "text_value_books";

    private OnFragmentEmptySpace mListener;
    private int action;

    // Container Activity must implement this interface
    public interface OnFragmentEmptySpace {
        void actionEmptySpace(int caller);
    }

    /**
     * The code the host receives on a tap.
     */
    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.empty_space_component, container, false);

        ImageView image = view.findViewById(R.id.empty_space_image);
        TextView text = view.findViewById(R.id.empty_space_text);
        Bundle arguments = getArguments();
        image.setImageResource(arguments.getInt(ARG_IMAGE_RESOURCE));
        text.setText(arguments.getString(ARG_TEXT_VALUE_BOOKS));

        view.setOnClickListener(v -> {
            if (mListener != null)
                mListener.actionEmptySpace(action);
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener only logs the cast failure; taps are then
        // ignored.
        try {
            mListener = (OnFragmentEmptySpace) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
