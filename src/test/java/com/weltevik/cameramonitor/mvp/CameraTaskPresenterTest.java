/*
 * Runs CameraTaskPresenter against the local BackendServer with a proxy view. The view records
 * each showTaskList call as the camera ids in order, followed by the call's second argument, and
 * the test subscribes to TaskUpdateEvent to collect the posted counts. After camera 104's task is
 * closed on the backend, both loads must show 101 102 105 104 and post 3. The second argument is
 * true only on the first load. The test is registered on EventBus only around the loads, and the
 * finally block unregisters it and stops the server.
 */
package com.weltevik.cameramonitor.mvp;

import static org.junit.Assert.assertEquals;

import app.camera.contract.CameraTaskView;
import backend.BackendServer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.bean.TaskBean;
import com.weltevik.cameramonitor.event.TaskUpdateEvent;
import com.weltevik.cameramonitor.mvp.model.RecoveryCameraModel;
import com.weltevik.cameramonitor.mvp.presenter.CameraTaskPresenter;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CameraTaskPresenter loads the tasks from the backend stand-in, sorts them and posts the unfinished count. */
@RunWith(RobolectricTestRunner.class)
public class CameraTaskPresenterTest {

    private final List<Integer> counts = new ArrayList<>();

    @Subscribe
    public void onTaskUpdate(TaskUpdateEvent event) {
        // Records the counts in posting order, which the final assertion compares to 3, 3.
        counts.add(event.mTaskCount);
    }

    @Test
    public void loadsSortsPendingFirstAndPostsUnfinishedCount() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.saveSession(2, 1, "GL");
        new RecoveryCameraModel().recoverCamera(2, 104).blockingFirst(); // closes task 3 (camera 104)
        List<String> shown = new ArrayList<>();
        CameraTaskPresenter presenter = new CameraTaskPresenter();
        // A dynamic proxy stands for the view. Only bindToLifecycle and showTaskList do anything,
        // and every call returns null.
        presenter.attachView((CameraTaskView) Proxy.newProxyInstance(CameraTaskView.class.getClassLoader(),
                new Class<?>[]{CameraTaskView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("bindToLifecycle")) {
                        // Binding to an Observable that never emits means the lifecycle never
                        // ends, so the presenter's requests are not cut off.
                        return RxLifecycle.bind(Observable.never());
                    }
                    if (method.getName().equals("showTaskList")) {
                        StringBuilder ids = new StringBuilder();
                        for (Object task : (List<?>) args[0]) {
                            ids.append(((TaskBean.TaskDetailInfo) task).getCameraId()).append(' ');
                        }
                        // ids ends with a space, so the argument follows it directly, giving
                        // strings such as 101 102 105 104 true.
                        shown.add(ids + "" + args[1]);
                    }
                    return null;
                }));
        EventBus.getDefault().register(this);
        try {
            presenter.loadTaskList();
            TestBackend.settle(1500);
            presenter.loadTaskList();
            TestBackend.settle(1500);
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop();
        }
        // The closed task for 104 sorts after the three pending ones.
        assertEquals(List.of("101 102 105 104 true", "101 102 105 104 false"), shown);
        assertEquals(List.of(3, 3), counts);
    }
}
