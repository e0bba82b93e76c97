/*
 * WorkManager worker that, each time it runs, starts one fetch of the newest server notification
 * through CallNotiApi using the application context.
 */
package com.obnetro.mgoal.datasync;

import android.content.Context;
import androidx.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.mgoal.tool.Tl;

public class GetNoti extends Worker {


    Context main;

    public GetNoti(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        main = context;

    }

    @NonNull
    @Override
    public Worker.Result doWork() {
        Context appContext = getApplicationContext();
        Tl.el("RefreshDataWorker", "refreshing data....");
        CallNotiApi callNotiApi = new CallNotiApi(appContext);
        callNotiApi.getMgoalNoti();
        // Success is reported as soon as the request is enqueued. The response and the
        // notification follow later on Retrofit's callback.
        return Result.success();
    }
}
