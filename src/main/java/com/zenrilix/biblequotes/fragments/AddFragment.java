/*
 * Lets the user submit a Bible reference: three spinners choose book, chapter (1–150) and verse
 * (1–167). Their listeners write the chosen strings into Book, Chapter and Verse. The add button
 * calls GetData, which turns those strings plus the language preference into a request URL. It
 * then shows a progress dialog and starts AddQuoteAsyncTask with the URL and this fragment. A
 * broadcast receiver registered while the view is created loads a banner ad when the "InsertAd"
 * action arrives, unless the remove-ads product is owned.
 */
package com.zenrilix.biblequotes.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.util.AddQuoteAsyncTask;
import com.zenrilix.biblequotes.util.Global;
import com.zenrilix.biblequotes.util.Utils;
import com.zenrilix.support.ZenriLix;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.salemwebnetwork.analytics.FacebookAnalytics;

public class AddFragment extends Fragment{

	public AddFragment(){
	}
		
	/**
	 * Placeholder values that GetData uses until a spinner's selection listener replaces them.
	 */
	String Book = "Choose A Book";
	String Chapter =  "Choose A Chapter";
	String Verse =  "Choose A Verse";

	/**
	 * The array sizes set the spinner ranges. onCreateView fills them so that index i holds i+1,
	 * so index 0 holds "1" and index 149 holds "150".
	 */
	public String[] Chapters = new String[150];
	public String[] Verses = new String[167];
	
	String URL;
	/**
	 * Static fields set by newInstance and shared by every instance. mContext is then overwritten
	 * with the host activity in onCreateView; it drives the adapters, the preferences lookup,
	 * ZenriLix and the progress dialog.
	 */
	private static int mPosition;
	private static Context mContext;
	ZenriLix de;
	ProgressDialog dialog;
	
	private ArrayAdapter<CharSequence> AdapterBooks;
	private ArrayAdapter<CharSequence> AdapterChapters;
	private ArrayAdapter<CharSequence> AdapterVerses;
	
	EditText bookAuthor;
	EditText newVerse;
	
	private Spinner SpinnerBooks;
	private Spinner SpinnerChapters;
	private Spinner SpinnerVerses;
	private View mView;
	private FacebookAnalytics mFBAnalytics;
    private PublisherAdView adView;

    /**
     * Stores the context and position statically before returning.
     */
    public static Fragment newInstance(int position, Context c) {
    	AddFragment addFragment = new AddFragment();
        mContext = c;
        mPosition = position;
    	return addFragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mView = inflater.inflate(R.layout.add, container, false);
		de = new ZenriLix(mContext, Global.debug_onoff);
        mFBAnalytics =  FacebookAnalytics.getInstance(getContext());
        mFBAnalytics.logView("AddFragment");

        // Registered on every onCreateView and removed in onDestroy. An "InsertAd" broadcast while
        // the fragment is alive triggers mReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Global.ACTION_INSERTAD);
        getActivity().registerReceiver(mReceiver, filter);
		// The order here is the adapter order, so a spinner index maps straight back into this
		// array in the book listener.
		final String[] Books = { "1Chronicles","1Corinthians","1John","1Kings","1Peter","1Samuel",
	        "1Thessalonians","1Timothy","2Chronicles","2Corinthians",
	        "2John","2Kings","2Peter","2Samuel","2Thessalonians",
	        "2Timothy","3John","Acts","Amos","Colossians","Daniel",
	        "Deuteronomy","Ecclesiastes","Ephesians","Esther",
	        "Exodus","Ezekiel","Ezra","Galatians","Genesis",
	        "Habakkuk","Haggai","Hebrews","Hosea","Isaiah",
	        "James","Jeremiah","Job","Joel","John",
	        "Jonah","Joshua","Jude","Judges","Lamentations",
	        "Leviticus","Luke","Malachi","Mark","Matthew",
	        "Micah","Nahum","Nehemiah","Numbers","Obadiah",
	        "Philemon","Philippians","Proverbs","Psalm",
	        "Revelation","Romans","Ruth","Song of Solomon","Titus","Zechariah","Zephaniah"}; 

		for(int i=0; i<150; i++) {
			Chapters[i] = Integer.toString(i+1);   
		}
		for(int i=0; i<167; i++) {
			Verses[i] = Integer.toString(i+1);   
		}
		
		SpinnerBooks = mView.findViewById(R.id.SpinnerBook);
		SpinnerChapters = mView.findViewById(R.id.SpinnerChapter);
		SpinnerVerses = mView.findViewById(R.id.SpinnerVerse);
		
		// A multiply of 0 wipes the original colour and the add of 0x555555 sets every channel to
		// 0x55. Each background becomes the same flat grey whatever its starting colour.
		SpinnerBooks.getBackground().setColorFilter(new LightingColorFilter(0x000000, 0x555555));
		SpinnerChapters.getBackground().setColorFilter(new LightingColorFilter(0x000000, 0x555555));
		SpinnerVerses.getBackground().setColorFilter(new LightingColorFilter(0x000000, 0x555555));
		
		// Populating spinner with books
		AdapterBooks = new ArrayAdapter<CharSequence>(mContext, android.R.layout.simple_spinner_item);
		AdapterBooks.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerBooks.setAdapter(AdapterBooks);
		
		int numBooks = Books.length;
		for (int i = 0; i < numBooks; i++) {
			AdapterBooks.add(Books[i]);  
		}

		// Populating spinner with chapters
		AdapterChapters = new ArrayAdapter<CharSequence>(mContext, android.R.layout.simple_spinner_item);
		AdapterChapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerChapters.setAdapter(AdapterChapters);
		
		int numChapters = Chapters.length;
		for (int i = 0; i < numChapters; i++) {
			AdapterChapters.add(Chapters[i]);  
		}

		// Populating spinner with verses
		AdapterVerses = new ArrayAdapter<CharSequence>(mContext, android.R.layout.simple_spinner_item);
		AdapterVerses.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerVerses.setAdapter(AdapterVerses);
		
		int numVerses = Verses.length;
		for (int i = 0; i < numVerses; i++) {
			AdapterVerses.add(Verses[i]);  
		}

		Button btnAdd = mView.findViewById(R.id.btnAdd);
		btnAdd.getBackground().setColorFilter(new LightingColorFilter(0x000000, 0x555555));
		// assign listener to add button
		btnAdd.setOnClickListener(mAddListener);

		// The spinner index equals the array index because AdapterBooks was filled from Books in
		// order. The chapter and verse listeners rely on the same mapping.
		SpinnerBooks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long arg) {
				Book = Books[index];
		    }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
	    });

		SpinnerChapters.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long arg) {
				Chapter = Chapters[index];
		    }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
	    });

		SpinnerVerses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long arg) {
				Verse = Verses[index];
		    }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
	    });

        mFBAnalytics.logView("/addQuotes");
		return mView;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreateView. It uses getActivity(), so the
        // fragment must still be attached here.
        getActivity().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Loads the ad only for the matching action and when no remove-ads product is owned.
            // It looks up adView inside mView, so onCreateView must already have run.
            if(intent.getAction().equals(Global.ACTION_INSERTAD) && !Utils.hasRemoveAdsProduct(getContext()))
            {
                adView = mView.findViewById(R.id.adView);
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                        .addKeyword(Global.KEYWORD1).addKeyword(Global.KEYWORD2).addKeyword(Global.KEYWORD3).addKeyword(Global.KEYWORD4).addKeyword(Global.KEYWORD5).addKeyword(Global.KEYWORD6)
                        .build();
                adView.loadAd(adRequest);
            }
        }
    };

	private View.OnClickListener mAddListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GetData();
		}
	};

    /**
     * Any stored language other than "Spanish", including the default "English", gives
     * "Version_4_2_English". The author is the reference with spaces encoded as %20, so Book "Song
     * of Solomon", Chapter "2" and Verse "4" become "Song%20of%20Solomon%202:4".
     */
    public void GetData() {
    	// Get the language that is being used
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		String language = prefs.getString(Global.LIST_PREFERENCE_LANGUAGE, "English");
        String version;
        if(language.equals("Spanish")) {
            version = "Spanish";        	
        } else {
            version = "English";
        }
		version = "Version_4_2_" + version;
        
        String author;
        try { 
        	// Build the reference from the selected book, chapter and verse
        	author = Book + " " + Chapter + ":" + Verse;
        } catch (Exception e) { 
        	de.printff(e.toString());            	
            return;
        }

        // Only spaces are encoded. The app name and type are joined with "%20" into the app
        // parameter.
        URL = "http://www.quoteserver.example/quotes/test.php?quote=" + version + "&author=" + author.replaceAll(" ","%20") 
    			+ "&app=" + Global.AppName + "%20" + Global.AppType;  

        // Launch the Dialog Box
        initializeDialog();
        
        // Start the background thread
        startWebServiceTask();
    }

    /**
     * Hands the URL field and this fragment to the task. GetData has to set URL first.
     */
    private void startWebServiceTask() {
    	AddQuoteAsyncTask task = new AddQuoteAsyncTask();
    	task.execute(URL, this);
    }
    
    /**
     * ProgressDialog.show already displays an indeterminate dialog. The second show call acts on
     * that same dialog.
     */
    private void initializeDialog() {
    	dialog = ProgressDialog.show(mContext, "", "Uploading Quote...", true);
    	dialog.show();
    }
    
    /**
     * Dismisses the dialog made by initializeDialog. Called before that, dialog is still null.
     */
    public void removeDialog() {
    	dialog.dismiss();
    	de.printff("Quote Uploaded");
    }
}
