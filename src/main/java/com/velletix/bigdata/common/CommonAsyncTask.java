package com.velletix.bigdata.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 功    能: 后台任务：doInBackground 在工作线程执行，onPostExecute 回到主线程
 */

public abstract class CommonAsyncTask<Params, Progress, Result> {
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void start(final Params... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }, getClass().getSimpleName()).start();
    }
}
