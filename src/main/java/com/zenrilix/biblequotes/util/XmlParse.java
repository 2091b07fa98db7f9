package com.zenrilix.biblequotes.util;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.zenrilix.biblequotes.model.RSSItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the items of an RSS 2.0 feed: title, link, pubDate and description of each item.
 */
public class XmlParse {
    private static final String TAG = "XmlParse";

    private static final String TAG_ITEM = "item";
    private static final String TAG_TITLE = "title";
    private static final String TAG_LINK = "link";
    private static final String TAG_PUB_DATE = "pubDate";
    private static final String TAG_DESCRIPTION = "description";

    public interface OnXmlParseListener {
        void getListRSSItems(ArrayList<RSSItem> rssItems);
    }

    /**
     * Hands the listener every complete item, on the calling thread. On a read or parse error it
     * logs and hands on the items read before the error. Elements outside items (the channel's
     * own title and link) are skipped.
     */
    public void parse(InputStream inputStream, OnXmlParseListener listener, Context context) {
        ArrayList<RSSItem> rssItems = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);

            RSSItem rssItem = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (TAG_ITEM.equals(name)) {
                        rssItem = new RSSItem();
                    } else if (rssItem != null) {
                        readItemField(parser, name, rssItem);
                    }
                } else if (eventType == XmlPullParser.END_TAG && TAG_ITEM.equals(name) && rssItem != null) {
                    rssItems.add(rssItem);
                    rssItem = null;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not parse the feed", e);
        }
        listener.getListRSSItems(rssItems);
    }

    /**
     * Reads the text of a known item element, leaving the parser on its end tag; other elements
     * are left for the main loop to step through.
     */
    private void readItemField(XmlPullParser parser, String name, RSSItem rssItem)
            throws XmlPullParserException, IOException {
        switch (name) {
            case TAG_TITLE:
                rssItem.setTitle(parser.nextText().trim());
                break;
            case TAG_LINK:
                rssItem.setLink(parser.nextText().trim());
                break;
            case TAG_PUB_DATE:
                rssItem.setDate(parser.nextText().trim());
                break;
            case TAG_DESCRIPTION:
                rssItem.setDescription(parser.nextText().trim());
                break;
        }
    }
}
