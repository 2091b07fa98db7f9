/*
 * Presents a language choice dialog whose radio button switches the app locale. onCreateDialog
 * builds an AlertDialog around one inflated copy of the language layout and keeps it in the dialog
 * field. onCreateView inflates a second copy, attaches the locale listener to its option1 button
 * and then shows the stored dialog. So onCreateDialog must have run first. The title and note
 * helpers check arguments and text input, but they are not reached from the lifecycle methods
 * here.
 */
package com.zenrilix.biblequotes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.util.LocaleManager;
import com.google.android.material.radiobutton.MaterialRadioButton;

public class LanguageDailog extends DialogFragment {

    private EditText editTextTitle;
    private EditText  editTextNote;
    private ImageButton  buttonOk;
    private ImageButton  buttonCancel;
    private TextView textViewInfo;
    private TextView  textViewTitle;
    private Dialog dialog;


    public LanguageDailog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() is used directly, so this only works while the fragment is attached to an
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.language_dialog_layout, null));
        dialog = builder.create();
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.language_dialog_layout, container, false);

        MaterialRadioButton spanishOption = rootView.findViewById(R.id.option1);
        // Checking option1 selects "ES", and unchecking it selects "EN". Both go through
        // LocaleManager with the application context rather than the activity.
        spanishOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    LocaleManager.setNewLocale(getActivity().getApplicationContext(), "ES");
                }else
                {
                    LocaleManager.setNewLocale(getActivity().getApplicationContext(), "EN");
                }
            }
        });
        // Shows the dialog that onCreateDialog stored. If onCreateDialog has not assigned it yet,
        // the field is still null.
        dialog.show();
        return rootView;
    }

    /**
     * Returns the "title" string from the fragment arguments, or null when no arguments bundle was
     * set.
     */
    private String getMetadata() {
        String mData = null;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mData = bundle.getString("title");
        }
        return mData;
    }

    /**
     * Whitespace-only input counts as empty, so "   " trims to "" and returns false. Any other
     * text returns true.
     */
    private boolean validateTitle() {
        boolean validTitle = true;
        String title = editTextTitle.getText().toString();
        if (title == null || title.trim().equalsIgnoreCase("")) {
            validTitle = false;
        }
        return validTitle;
    }

    /**
     * Applies the same blank test as validateTitle, but to the note field.
     */
    private boolean validateNote() {
        boolean validValue = true;
        String note = editTextNote.getText().toString();
        if (note == null || note.trim().equalsIgnoreCase("")) {
            validValue = false;
        }
        return validValue;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
