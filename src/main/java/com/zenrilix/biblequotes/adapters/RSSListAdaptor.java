/*
 * Fills the daily row layout of a ListView with an RSS item's title, its raw date prefixed with
 * "on ", and its description. It keeps its own reference to the item list and answers count and
 * item lookups from it, treating a null list as empty.
 */
package com.zenrilix.biblequotes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.model.RSSItem;

import java.util.List;

public class RSSListAdaptor extends ArrayAdapter<RSSItem> {
    private List<RSSItem> objects = null;
    private Context context;

    public RSSListAdaptor(Context context, int resource, List<RSSItem> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return ((objects != null) ? objects.size() : 0);
    }

    @Override
    public RSSItem getItem(int position) {
        // A null list yields null here rather than an exception.
        return ((objects != null) ? objects.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is. Only when none is offered is the layout
        // inflated, with no parent.
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.daily, null);
        }
        RSSItem data = objects.get(position);
        // A null entry leaves the view untouched, so a recycled view keeps the text of the item it
        // showed before.
        if (data != null) {
            TextView title = convertView.findViewById(R.id.txtTitle);
            TextView date = convertView.findViewById(R.id.txtDate);
            TextView description = convertView
                    .findViewById(R.id.txtDescription);
            title.setText(data.getTitle());
            date.setText("on " + data.getDate());
            description.setText(data.getDescription());
        }
        return convertView;
    }
}
