package com.weltevik.cameramonitor.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import manager.AppManager;

/**
 * 通用的base activity: lifecycle events for rxlifecycle, the AppManager stack and the init hooks.
 * bindToLifecycle is left to subclasses.
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    protected String TAG = getClass().getSimpleName();

    protected String logTag = getClass().getSimpleName();

    /**
     * BehaviorSubject replays the latest event, so a stream bound late still knows the current
     * phase.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() stops callers from pushing events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    protected RxPermissions getRxPermissions() {
        // Creates a new RxPermissions on each call.
        return new RxPermissions(this);
    }

    /**
     * 是否注册EventBus; BaseMvpActivity registers, onDestroy here unregisters.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected abstract void initData();

    protected void initViews() {
    }

    protected void initEvent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME go out after the super calls. PAUSE, STOP and DESTROY go out
        // before them, so bound streams end while the activity is still usable.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and onStart of the subclass, so its views exist by then.
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (isEventBusEnabled()) {
            // isEventBusEnabled must give the same answer here as when the activity registered.
            // Otherwise unregister is skipped or runs for an unregistered subscriber.
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
