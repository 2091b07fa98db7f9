package com.zenrilix.biblequotes.workmanagertask;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.util.LocaleManager;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the verse-fetching workers: a one-time seven-step backfill per language and one
 * periodic daily worker whose id is kept in preferences.
 */
public class PeriodicTask {
    private Context mContext;
    /**
     * Every verse fetch, in the backfill and the periodic worker, waits for a connected network.
     */
    private final Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();
    /**
     * Together with TIME_UNIT this sets the periodic worker to repeat once a day; changing them
     * affects only requests built afterwards.
     */
    public static long REPEAT_INTERVAL = 1;
    public static TimeUnit TIME_UNIT = TimeUnit.DAYS;

    public PeriodicTask(Context context){
     this.mContext = context;
    }

    /**
     * Check if the periodic fetching data worker is still valid. If not, function
     * periodicRequest sets up a new fetching data worker.
     * @param lifecycleOwner owner used to observe the saved worker state
     */
    public void checkingFetchDataByDay(LifecycleOwner lifecycleOwner){
        // An empty string means no periodic worker id has been saved yet.
        String valueSave = Preferences.getString(mContext, mContext.getResources().getString(R.string.fetchDailyDataId));

        if(valueSave.equalsIgnoreCase("")){
            periodicRequest();
        }else{
            // The saved value must be a UUID string written by periodicRequest; any other text
            // makes fromString throw.
            UUID uuid = UUID.fromString(valueSave);
            LiveData<WorkInfo> liveData = WorkManager.getInstance().getWorkInfoByIdLiveData(uuid);
            // The observer stays registered for the owner's lifetime, so every later state change
            // that fails validation enqueues another periodic request and saves its id.
            liveData.observe(lifecycleOwner, workInfo -> {
                if(workInfo != null){
                    // CANCELLED, BLOCKED and FAILED count as dead, so a replacement is scheduled.
                    if(!WorkManagerBase.periodicValidation(workInfo.getState())){
                        periodicRequest();
                    }
                }else{
                    // A null WorkInfo means WorkManager has no record of that id, so a new worker
                    // is scheduled.
                    periodicRequest();
                }
            });
        }
    }

    /**
     * Set up a first fetch data session, this task do in the background a group of
     * request to the source of our data. Data is saved for future use by the app.
     */
    public void fetchDataInit(){
        boolean initFetchData = Preferences.getBoolean(mContext, mContext.getResources().getString(R.string.initFetchData_preference));
        // The flag is set before the work is enqueued, so the backfill is requested once even if
        // enqueuing later fails.
        if(!initFetchData){
            Preferences.saveBoolean(mContext, mContext.getResources().getString(R.string.initFetchData_preference), true);
            String english = mContext.getResources().getString(R.string.bible_version_english);
            String spanish = mContext.getResources().getString(R.string.bible_version_spanish);

            fetchDataByLanguage(english);
            fetchDataByLanguage(spanish);
        }

    }
    /**
     * Background task chain for fetch data run by the day of the year, starting seven
     * days back. This function is performed by the init fetch data set up.
     * @param languageParameter bible version to fetch
     */
    private void fetchDataByLanguage(String languageParameter){
        // The chain starts seven days back; only the first request carries this offset.
        int dayAdd = -7;
        Data inputData = new Data.Builder()
                .putString(mContext.getResources().getString(R.string.bible_version), languageParameter)
                .putInt(mContext.getResources().getString(R.string.date_parameter_addDay), dayAdd)
                .build();

        // Only the head request gets the input data; the six followers take theirs from the step
        // before. Each request waits for a network.
        OneTimeWorkRequest fetchDataRequest = new OneTimeWorkRequest.Builder(WorkManagerRequestVerse.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();

        // Seven requests in sequence, one per day of the week being backfilled; each waits for the
        // previous one to finish.
        WorkManager.getInstance()
                .beginWith(fetchDataRequest)
                .then(new OneTimeWorkRequest.Builder(WorkManagerRequestVerse.class).setConstraints(constraints).build())
                .then(new OneTimeWorkRequest.Builder(WorkManagerRequestVerse.class).setConstraints(constraints).build())
                .then(new OneTimeWorkRequest.Builder(WorkManagerRequestVerse.class).setConstraints(constraints).build())
                .then(new OneTimeWorkRequest.Builder(WorkManagerRequestVerse.class).setConstraints(constraints).build())
                .then(new OneTimeWorkRequest.Builder(WorkManagerRequestVerse.class).setConstraints(constraints).build())
                .then(new OneTimeWorkRequest.Builder(WorkManagerRequestVerse.class).setConstraints(constraints).build())
                .enqueue();
    }

    /**
     * Set up a periodic background task that fetch data that goes by the day of the year.
     */
    private void periodicRequest(){
        String language = mContext.getResources().getString(R.string.language_english);

        String languageExp;
        // Any locale other than English falls back to the Spanish bible version.
        if(LocaleManager.getLanguage(mContext).equalsIgnoreCase(language))
            languageExp = mContext.getResources().getString(R.string.bible_version_english);
        else
            languageExp = mContext.getResources().getString(R.string.bible_version_spanish);

        // An offset of 0 makes each periodic run fetch the current day.
        int dayAddInit = 0;
        Data inputData = new Data.Builder()
                .putString(mContext.getResources().getString(R.string.bible_version), languageExp)
                .putInt(mContext.getResources().getString(R.string.date_parameter_addDay), dayAddInit)
                .build();

        PeriodicWorkRequest fetchDataRequest = new PeriodicWorkRequest.Builder(WorkManagerRequestVerse.class,
                REPEAT_INTERVAL, TIME_UNIT)
                .addTag(mContext.getResources().getString(R.string.fetchDailyDataTag))
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();

        // The id is saved before enqueueing so checkingFetchDataByDay can find this worker on the
        // next launch.
        UUID id = fetchDataRequest.getId();
        Preferences.saveString(mContext, mContext.getResources().getString(R.string.fetchDailyDataId) ,id.toString());
        WorkManager.getInstance().enqueue(fetchDataRequest);
    }

}
