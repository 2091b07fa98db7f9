/*
 * Feeds hand-built push messages to the Firebase messaging service under Robolectric and reads
 * back what it posted to the notification manager. The first test follows a notification's tap
 * intent into the main screen and from there into the web page screen, checking that the URL
 * reaches the WebView. The second sends two messages in a row to check that each notification
 * carries its own title, text and url extra. The message helper builds the raw Bundle that the
 * RemoteMessage constructor reads.
 */
package com.zenrilix.biblequotes;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.firebase.MyFirebaseMessagingService;
import com.zenrilix.biblequotes.webcontent.WebContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push message posts a notification that opens the main screen, which opens the message's url. */
public class PushMessageTest extends AppHarness {
    private static final String URL = "https://devotionals.example/daily/easter";

    @Test
    public void pushNotificationOpensTheMainScreenOnTheUrl() {
        // setupService creates and starts the service, so onMessageReceived runs as the platform
        // would call it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message("Easter devotional", "He is risen", URL));

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Easter devotional", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("He is risen", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is the one the PendingIntent would deliver on a tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ViewPagerActivity.class.getName(), tap.getComponent().getClassName());

        // Building the main screen with the tap intent is enough for it to start the web screen
        // during setup.
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class, tap).setup().get();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, web).setup().get();
        assertEquals(URL, shadowOf((WebView) page.findViewById(R.id.web_content_view)).getLastLoadedUrl());
    }

    /** A later message without a url shows its own title and text, and its tap opens no earlier message's page. */
    @Test
    public void eachMessageShowsItsOwnTitleTextAndUrl() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("Easter devotional", "He is risen", URL));
        service.onMessageReceived(message("Morning prayer", "Give thanks", null));

        // Finds the second message's notification by its text, so the order of posting does not
        // matter.
        Notification second = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> "Give thanks".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        assertEquals("Morning prayer", second.extras.getString(Notification.EXTRA_TITLE));
        // The url extra is present but empty, not the first message's URL.
        assertEquals("", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    /** A push message with a notification part, and a url in its data when one is given. */
    private static RemoteMessage message(String title, String body, String url) {
        Bundle message = new Bundle();
        // Keys with the gcm.n prefix make up the notification part that the posted title and text
        // come from.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", title);
        message.putString("gcm.n.body", body);
        // With no url the key is left out altogether, as a message without one would arrive.
        if (url != null) {
            message.putString("url", url);
        }
        return new RemoteMessage(message);
    }
}
