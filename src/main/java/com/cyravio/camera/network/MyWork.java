/*
 * WorkManager job that closes the app: doWork calls AppExit on the application's
 * mCropActivityStack, and onStopped only logs.
 */
package com.cyravio.camera.network;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;

public class MyWork extends Worker
{
    public MyWork(Context context, WorkerParameters parameters)
    {
        super(context, parameters);
    }

    @Override
    public Result doWork()
    {
        LogUtil.i("BaseApplication", "doWork  杀掉app进程");

        // This runs on WorkManager's background thread, and it always returns success, so
        // WorkManager never retries the job.
        BaseApplication.getInstance().mCropActivityStack.AppExit();

        return Result.success();
    }

    @Override
    public void onStopped()
    {
        super.onStopped();
        LogUtil.i("BaseApplication", "doWork  onStopped()");
    }
}
