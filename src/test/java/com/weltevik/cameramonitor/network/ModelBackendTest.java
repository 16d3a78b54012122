/*
 * Calls LoginModel, CameraPhotoModel and LoginPresenter against a local BackendServer that is
 * started before each test and stopped after it. The first test blocks on the models' Observables
 * and checks that replies depend on the request values, such as paging and filters. The second
 * test drives LoginPresenter with a proxy LoginView that logs every call with its arguments. It
 * covers a wrong password, an unregistered number and a stopped server, and checks the exact order
 * in which BaseObserver reaches the view.
 */
package com.weltevik.cameramonitor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.camera.contract.LoginView;
import app.util.EncryptUtil;
import backend.BackendServer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraPhotoListBean;
import com.weltevik.cameramonitor.mvp.model.CameraPhotoModel;
import com.weltevik.cameramonitor.mvp.model.LoginModel;
import com.weltevik.cameramonitor.mvp.presenter.LoginPresenter;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Models and BaseObserver through RetrofitClient against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelBackendTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void modelsReadRepliesComputedFromTheRequest() {
        // The model receives the password already passed through EncryptUtil. Code 0 marks
        // success, and this account has two reserves.
        UserBean user = new LoginModel().loginByPassword("13800000004", EncryptUtil.encrypt("both123")).blockingFirst();
        assertEquals(0, user.getCode());
        assertEquals(2, user.getData().getReserveList().size());

        RequestCameraPhotoListBean request = new RequestCameraPhotoListBean();
        request.setReserveId(1);
        request.setCameraId(103);
        request.setSpeciesId(4);
        // Camera 103 with species 4 matches 5 photos, and start 2 with limit 2 returns a page of
        // 2.
        request.setStart(2);
        request.setLimit(2);
        CameraPhotoBean.CameraPhotoInfo page = new CameraPhotoModel().getCameraPhotoList(request).blockingFirst().getData();
        assertEquals(5, page.getTotalNum());
        assertEquals(2, page.getList().size());
        // The create time of the first record and the species title of the second one identify
        // which page came back.
        assertEquals("2024-06-04 03:59:50", page.getList().get(0).getCreateTime());
        assertEquals("猕猴", page.getList().get(1).getSpeciesTitle());
    }

    @Test
    public void failuresAndNetworkErrorsReachTheViewThroughBaseObserver() {
        List<String> calls = new ArrayList<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView((LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(), new Class<?>[]{LoginView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("bindToLifecycle")) {
                        return RxLifecycle.bind(Observable.never());
                    }
                    // Every call except bindToLifecycle is logged as its name plus its arguments,
                    // or as the name alone when args is null.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));

        presenter.loginByPassword("13800000002", "wrong");
        TestBackend.settle(1500);
        // The list is compared exactly, so an extra, missing or reordered view call fails,
        // including the second dismissLoading.
        assertEquals(Arrays.asList("showLoading", "showErrorToast[密码错误]", "dismissLoading", "dismissLoading"), calls);

        calls.clear();
        presenter.loginByPassword("13900000000", "manager123");
        TestBackend.settle(1500);
        // Only contains is checked here, so the other calls around the message may vary.
        assertTrue(calls.toString(), calls.contains("showErrorToast[该手机号未注册]"));

        calls.clear();
        // With the server stopped, the request fails at the network level, and the toast comes
        // after dismissLoading, the reverse of the order for a backend error above.
        server.stop();
        presenter.loginByPassword("13800000002", "manager123");
        TestBackend.settle(1500);
        assertEquals(Arrays.asList("showLoading", "dismissLoading", "showErrorToast[网络连接失败，请检查网络]"), calls);
    }
}
