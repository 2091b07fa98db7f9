/*
 * Shared base for the app's workers: it gives subclasses short access to the application context
 * and its resources, and a static state check that PeriodicTask uses on its saved periodic worker.
 */
package com.zenrilix.biblequotes.workmanagertask;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class WorkManagerBase extends Worker {

    public WorkManagerBase(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        return null;
    }

    protected Context getAC(){
        return getApplicationContext();
    }

    protected Resources getRes(){
        return getAC().getResources();
    }

    /**
     * CANCELLED, BLOCKED and FAILED count as invalid; every other state, such as ENQUEUED or
     * RUNNING, counts as valid.
     */
    public static boolean periodicValidation(WorkInfo.State state){
        if(state == WorkInfo.State.CANCELLED || state == WorkInfo.State.BLOCKED || state == WorkInfo.State.FAILED)
            return false;
        else
            return true;
    }
}
