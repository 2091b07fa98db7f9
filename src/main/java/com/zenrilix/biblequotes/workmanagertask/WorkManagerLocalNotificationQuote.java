/*
 * Worker that picks a random stored quote in the app's current language and posts it as a
 * high-importance notification, whose tap opens SplashActivity carrying the quote's id. doWork
 * runs getQuote first, then builds the tap intent with setResultIntent, and then calls
 * sendNotification. When no quote comes back, nothing is posted and the run ends as failure.
 */
package com.zenrilix.biblequotes.workmanagertask;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.activities.SplashActivity;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.repository.QuoteRepository;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.util.LocaleManager;
import com.salemwebnetwork.notification.Notification;

public class WorkManagerLocalNotificationQuote extends WorkManagerBase {
    @Override
    public ListenableWorker.Result doWork() {

        Quote dataQuote = getQuote(getAC());

        // A null quote from the repository ends the run as failure with no notification posted.
        if(null != dataQuote){
            // send notification
            sendNotification(dataQuote, getAC(), setResultIntent(dataQuote));

            return ListenableWorker.Result.success();
        }
        else
            return ListenableWorker.Result.failure();

    }

    private void sendNotification(Quote dataQuote,Context context,Intent resultIntent) {
        // Create notification
        final Notification notification = new Notification(context, resultIntent);
        // The channel id, name and description are read from string resources, so every call uses
        // the same channel; the title is the app name and the text is the quote's mTitle.
        notification.setChannelId(context.getString(R.string.notification_channel_id_1))
                .setChannelName(context.getString(R.string.notification_channel_name_1))
                .setChannelDescription(context.getString(R.string.notification_channel_desc_1))
                .setImportance(NotificationManager.IMPORTANCE_HIGH)
                .setSmallIcon(R.drawable.bible_quotes_local_notification)
                .setLargeIcon(R.drawable.icon_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(dataQuote.getmTitle())
                .setAutoCancel(true)
                .sendNotification();

    }

    private Intent setResultIntent(Quote dataQuote) {
        Intent resultIntent = new Intent(getAC(), SplashActivity.class);
        Bundle bundle = new Bundle();
        // The quote id is stored under the key that DailyAlarmBroadcastReceiver defines as
        // RANDOM_QUOTE_KEY.
        bundle.putInt(DailyAlarmBroadcastReceiver.RANDOM_QUOTE_KEY, dataQuote.getId());
        resultIntent.putExtras(bundle);
        return resultIntent;
    }

    private Quote getQuote(Context context) {
            QuoteRepository quoteRepository = new QuoteRepository(context);

            String languageEnglish = getAC().getResources().getString(R.string.language_english);
            // The English language string is matched ignoring case; any other locale gets a
            // Spanish quote.
            if(LocaleManager.getLanguage(getAC()).equalsIgnoreCase(languageEnglish))
                return quoteRepository.getRandomQuoteEnglish();
            else
                return quoteRepository.getRandomQuoteSpanish();

    }

    public WorkManagerLocalNotificationQuote(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
