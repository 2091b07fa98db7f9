package com.zenrilix.biblequotes.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the activities, fragments, adapters and workers.
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * Feed dates are RFC-822, e.g. "Tue, 10 Mar 2020 04:00:00 -0400".
     */
    private static final String RSS_PUB_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss Z";
    private static final String SHORT_DATE_PATTERN = "MMM dd, yyyy";

    /**
     * Returns the quote id that a local notification put into the intent that started the
     * activity, or 0 when there is none or the context is not an Activity.
     */
    public static int validateInternalNotification(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        Intent intent = ((Activity) context).getIntent();
        return intent.getIntExtra(DailyAlarmBroadcastReceiver.RANDOM_QUOTE_KEY, 0);
    }

    /**
     * True once ViewPagerActivity has saved the remove-ads purchase in Preferences (BIBLE_PREFS),
     * keyed by the remove-ads SKU.
     */
    public static boolean hasRemoveAdsProduct(Context context) {
        return Preferences.getBoolean(context, context.getResources().getString(R.string.sku_remove_ads));
    }

    /**
     * Makes the layout's toolbar the action bar with the given title and shows the home button,
     * which the activity uses to open its navigation drawer.
     */
    public static void setupToolbarNavigation(AppCompatActivity activity, int titleId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(titleId);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shares the app icon as a photo captioned with the quote text and its reference.
     */
    public static void facebookShare(Activity activity, ShareDialog shareDialog, Quote quote) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_launcher))
                .setCaption(quote.getmTitle() + "\n\n" + quote.getAuthor())
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareDialog.show(content);
    }

    /**
     * Opens the verse itself, e.g. "John 3:16", on the look-up site.
     */
    public static void lookUp(Quote quote, Context context) {
        openLookUpUrl(context, quote.getAuthor());
    }

    /**
     * Opens the whole chapter of the verse: "John 3:16" becomes "John 3".
     */
    public static void openChapterByVerse(Quote quote, Context context) {
        String reference = quote.getAuthor();
        int colon = reference.indexOf(':');
        String chapter = colon >= 0 ? reference.substring(0, colon).trim() : reference;
        openLookUpUrl(context, chapter);
    }

    private static void openLookUpUrl(Context context, String reference) {
        try {
            String url = context.getResources().getString(R.string.look_up_url) + URLEncoder.encode(reference, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Only an Activity can start another activity without a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Could not encode " + reference, e);
        }
    }

    /**
     * Applies the sizes PreferencesActivity saved, in sp; a size never saved leaves the view's
     * own size.
     */
    public static void changeFontSize(Context context, TextView text, TextView title) {
        int textSize = com.zenrilix.biblequotes.purchaseutil.Preferences.getInteger(context,
                context.getResources().getString(R.string.fontSizeText));
        int titleSize = com.zenrilix.biblequotes.purchaseutil.Preferences.getInteger(context,
                context.getResources().getString(R.string.fontSizeTitle));
        if (textSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (titleSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
    }

    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Turns a feed date such as "Tue, 10 Mar 2020 04:00:00 -0400" into "Mar 10, 2020"; returns
     * null for a null or unreadable date.
     */
    public static String rssPubDateFormat(String pubDate) {
        if (pubDate == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(RSS_PUB_DATE_PATTERN, Locale.US).parse(pubDate.trim());
            return new SimpleDateFormat(SHORT_DATE_PATTERN, Locale.US).format(date);
        } catch (ParseException e) {
            Log.e(TAG, "Unreadable feed date " + pubDate, e);
            return null;
        }
    }

    /**
     * Day of the year, as a string, of today moved by daysToAdd days (negative goes back), e.g.
     * "352". The verse server names its files by this number.
     */
    public static String addDayToDate(int daysToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, daysToAdd);
        return String.valueOf(calendar.get(Calendar.DAY_OF_YEAR));
    }
}
