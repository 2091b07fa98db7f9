/*
 * Turns each incoming push message into a high-importance local notification that opens
 * ViewPagerActivity. Each message sets the title and body from its notification part and the
 * "url" value from its data payload; a part the message lacks leaves the empty string.
 */
package com.zenrilix.biblequotes.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.salemwebnetwork.notification.Notification;

import java.util.ArrayList;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private ArrayList<String> queryArrayOfProducts;
    private  String url = "";
    private String title = "";
    private String body = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "From: " + remoteMessage.getFrom());
        url = "";
        title = "";
        body = "";

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            if (remoteMessage.getData().containsKey("url")) {
                url = remoteMessage.getData().get("url");
            }
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }
        // An intent is built for every message, even one with no data. Its "url" extra is this
        // message's url, "" when it has none.
        Intent intent = new Intent(this, ViewPagerActivity.class);
        intent.putExtra("url", url);
        sendNotification(intent, getApplicationContext());
    }

    /**
     * Stacks ViewPagerActivity's declared parents ahead of the given intent. It then configures
     * the notification's channel id, name and description from string resources, and auto-cancel
     * removes the notification once it is tapped.
     */
    private void sendNotification(Intent intent, Context context) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ViewPagerActivity.class);
        stackBuilder.addNextIntent(intent);
        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification(context, intent);
        notification.setChannelId(context.getString(R.string.notification_channel_id_1))
                .setChannelName(context.getString(R.string.notification_channel_name_1))
                .setChannelDescription(context.getString(R.string.notification_channel_desc_1))
                .setImportance(NotificationManager.IMPORTANCE_HIGH)
                .setSmallIcon(R.drawable.bible_quotes_local_notification)
                .setLargeIcon(R.drawable.icon_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .sendNotification();

    }
}
