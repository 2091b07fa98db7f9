/*
 * Replacement for the notification helper of com.salemwebnetwork.notification. Not
 * a plain stand-in: it does the real work for its callers, creating the channel (API 26+) and
 * posting a notification that opens the given intent when tapped.
 */
package com.salemwebnetwork.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class Notification {
    /**
     * Notification ids count up from the launch time in seconds, so ids differ within a run and
     * from those of earlier runs.
     */
    private static final AtomicInteger sNextId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    private final Context mContext;
    private final Intent mTapIntent;
    private String mChannelId;
    private String mChannelName;
    private String mChannelDescription;
    private int mImportance;
    private int mSmallIcon;
    private int mLargeIcon;
    private String mContentTitle;
    private String mContentText;
    private boolean mAutoCancel;

    /**
     * @param tapIntent activity intent started when the notification is tapped
     */
    public Notification(Context context, Intent tapIntent) {
        mContext = context;
        mTapIntent = tapIntent;
    }

    public Notification setChannelId(String channelId) {
        mChannelId = channelId;
        return this;
    }

    public Notification setChannelName(String channelName) {
        mChannelName = channelName;
        return this;
    }

    public Notification setChannelDescription(String channelDescription) {
        mChannelDescription = channelDescription;
        return this;
    }

    /**
     * One of the NotificationManager.IMPORTANCE_ values; it applies to the channel.
     */
    public Notification setImportance(int importance) {
        mImportance = importance;
        return this;
    }

    public Notification setSmallIcon(int smallIcon) {
        mSmallIcon = smallIcon;
        return this;
    }

    /**
     * @param largeIcon drawable resource, decoded to a bitmap when the notification is sent
     */
    public Notification setLargeIcon(int largeIcon) {
        mLargeIcon = largeIcon;
        return this;
    }

    public Notification setContentTitle(String contentTitle) {
        mContentTitle = contentTitle;
        return this;
    }

    public Notification setContentText(String contentText) {
        mContentText = contentText;
        return this;
    }

    public Notification setAutoCancel(boolean autoCancel) {
        mAutoCancel = autoCancel;
        return this;
    }

    /**
     * Creates the channel on API 26+ and posts the notification under a new id, so earlier ones
     * stay shown.
     */
    public void sendNotification() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(mChannelId, mChannelName, mImportance);
            channel.setDescription(mChannelDescription);
            manager.createNotificationChannel(channel);
        }

        mTapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification's id is its request code, so a later notification leaves this one's extras alone.
        int id = sNextId.incrementAndGet();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, id, mTapIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mChannelId)
                .setSmallIcon(mSmallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), mLargeIcon))
                .setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setAutoCancel(mAutoCancel)
                .setContentIntent(contentIntent);

        manager.notify(id, builder.build());
    }
}
