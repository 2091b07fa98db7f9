/*
 * Holds app-wide constants and a few mutable static values. These include preference keys read by
 * the receivers and the version check, store and package identifiers, and the Context that the
 * version-check dialog is built on.
 */
package com.zenrilix.biblequotes.util;

import android.content.Context;

public class Global {
	public static String KEYWORD1 = "christianity";
	public static String KEYWORD2 = "church";
	public static String KEYWORD3 = "auto insurance";
	public static String KEYWORD4 = "geico";
	public static String KEYWORD5 = "catholic";
	public static String KEYWORD6 = "religion";

	public final static String APP_NAME = "Bible Quotes";
	public final static String MARKET_URL = "market://details?id=com.zenrilix.biblequotes";

	public final static String LIST_PREFERENCE_FONT = "fontSizes";
	public final static String LIST_PREFERENCE_LANGUAGE = "language";
	/**
	 * Key in the default shared preferences for the internal-notification checkbox; the receivers
	 * read it with false as the default.
	 */
	public final static String CHECK_BOX_INTERNAL_NOTIFICATION = "internal_notification";
	public final static String INTERNAL_NOTIFICATION_QUESTION = "internal_notification_question_install";
	public final static String INTERNAL_NOTIFICATION_QUESTION_MONTHLY = "internal_notification_monthly";
	public final static String INTERNAL_NOTIFICATION_KEY = "salemwebnetwork.not.tracker_";
	public final static String INTERNAL_NOTIFICATION_RANDOM_QUOTE = "rand_value";

	public final static String APP_PNAME = "com.zenrilix.biblequotes";

	public final static String ACTION_INSERTAD = "com.zenrilix.bq.InsertAd";
	public final static String ACTION_INSERTAD_DAILY = ACTION_INSERTAD+"_Daily";


	public static String FBQuote;
	public static String FBAuthor;

	/**
	 * Must hold a Context that can show dialogs and start activities before OnlineVersionCheck
	 * shows its alert, which uses it for both.
	 */
	public static Context globalContext;
	
	public static String AppType = "Quote";
	public static String AppName = "Bible";
	public static boolean debug_onoff = false;
	public static String txtDonation = "Thank You for your donation. You can support the improvment of this by donating";

	public static String URL_VERSION = "http://quotes-app.example/versioncheck.php";
	public static String Version = "4.5";
}
