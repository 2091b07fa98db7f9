/*
 * Shows the daily feed as a list and opens a tapped entry's link. onCreateView prepares the
 * RecyclerView, registers the ad receiver and starts DownloadXmlTask on the endpoint held in a
 * string resource. The task gets this fragment as its listener. The getXmlStream callback passes
 * the stream to a fresh XmlParse. That parser's getListRSSItems callback appends the items to
 * itemlist, wraps them in a new RSSIteamAdapter and sets it on the main thread. onCallFeed
 * receives item taps through the adapter listener.
 */
package com.zenrilix.biblequotes.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.adapters.RSSIteamAdapter;
import com.zenrilix.biblequotes.model.RSSItem;
import com.zenrilix.biblequotes.tasks.DownloadXmlTask;
import com.zenrilix.biblequotes.util.Global;
import com.zenrilix.biblequotes.util.NetworkPopup;
import com.zenrilix.biblequotes.util.Utils;
import com.zenrilix.biblequotes.util.XmlParse;
import com.zenrilix.support.ZenriLix;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.salemwebnetwork.analytics.FacebookAnalytics;

import java.io.InputStream;
import java.util.ArrayList;

public class DailyFragment extends Fragment implements RSSIteamAdapter.OnRSSIteamListener, DownloadXmlTask.OnDownloadXmlTaskListener, XmlParse.OnXmlParseListener {

	/**
	 * Set by newInstance and then overwritten with the host activity in onCreateView, so the
	 * activity is what the rest of the code uses.
	 */
	private static Context mContext;
	private View mView;
    private PublisherAdView adView;
	private FacebookAnalytics mFBAnalytics;
	private RecyclerView mRecyclerView;
	private ZenriLix de;
	/**
	 * Recreated in each onCreateView. Within one view, parsed items are appended rather than
	 * replaced.
	 */
	private ArrayList<RSSItem> itemlist = null;
	private RSSIteamAdapter rssadaptor = null;

	public static Fragment newInstance(Context context) {
	    DailyFragment fragment = new DailyFragment();
	    mContext = context;
	    return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
        mView = inflater.inflate(R.layout.rss_item_list, container, false);
        de = new ZenriLix(mContext, Global.debug_onoff);
        mRecyclerView = mView.findViewById(R.id.recycler_view_daily);
        // Declares that adapter changes do not alter the RecyclerView's own size, so layout can
        // skip re-measuring it.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFBAnalytics =  FacebookAnalytics.getInstance(getContext());
        mFBAnalytics.logView("DailyFragment");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Global.ACTION_INSERTAD_DAILY);
        // Registered per onCreateView and removed in onDestroy, the same pairing as the
        // "InsertAd_Daily" action checked in mReceiver.
        getActivity().registerReceiver(mReceiver, filter);

		itemlist = new ArrayList<>();

        mFBAnalytics.logView("/Daily");

		// Passes this fragment as the listener, so the downloaded stream comes back through
		// getXmlStream.
		DownloadXmlTask downloadXmlTask = new DownloadXmlTask(this, getContext());
		String url = getString(R.string.crosswalk_endpoint);
		downloadXmlTask.execute(url);

        return mView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Global.ACTION_INSERTAD_DAILY) && !Utils.hasRemoveAdsProduct(getContext()))
            {
                // When the network is down a popup is shown, but the ad request is still made
                // afterwards.
                if(!de.isNetworkAvailable()){
					NetworkPopup.app_launched(mContext);
                }

                adView = mView.findViewById(R.id.adView);
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                        .addKeyword(Global.KEYWORD1).addKeyword(Global.KEYWORD2).addKeyword(Global.KEYWORD3).addKeyword(Global.KEYWORD4).addKeyword(Global.KEYWORD5).addKeyword(Global.KEYWORD6)
                        .build();
                adView.loadAd(adRequest);
            }
        }
    };

	@Override
	public void getXmlStream(InputStream inputStream) {
		XmlParse rssParse = new XmlParse();
		rssParse.parse(inputStream, this, getContext());
	}

	@Override
	public void getListRSSItems(ArrayList<RSSItem> rssItems) {
		// Appends to the existing list, so a second delivery in the same view adds to the first
		// rather than replacing it.
		for(RSSItem item : rssItems) {
			itemlist.add(item);
		}

		// A new adapter is built on every delivery, wired back to this fragment for taps, and
		// given the accumulated list.
		rssadaptor = new RSSIteamAdapter();
		rssadaptor.setListener(this);
		rssadaptor.setRSSItems(itemlist);

		// Setting the adapter is posted to the UI thread through the list's view, so it runs on the
		// main thread whichever thread delivers the parse result, even after the fragment is detached.
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.setAdapter(rssadaptor);
			}
		});
	}

	@Override
	public void onCallFeed(RSSItem rssItem) {
		// ACTION_VIEW with the item's link lets whatever app handles that URI open it.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(rssItem.getLink()));
		startActivity(intent);
	}
}
