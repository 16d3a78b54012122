/*
 * Waits one second after each start command, then launches the app's own launcher intent and stops
 * itself.
 */
package com.weltevik.cameramonitor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 延迟一秒后重新启动应用
 */
public class RestarAppService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Observable.timer emits once after the delay on RxJava's computation scheduler by
        // default, so accept runs off the main thread.
        Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Intent newIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                startActivity(newIntent);
                // The service ends itself right after the launch, so it lives only for the
                // one-second wait.
                stopSelf();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
