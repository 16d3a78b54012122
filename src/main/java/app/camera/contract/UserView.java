/*
 * Callbacks for the user screen: logout, an int status, login errors, text messages and the user's
 * reserve list.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.UserBean;

import java.util.List;

public interface UserView extends MvpView {

    void showLogout();
    void showStatus(int sim);
    void showLoginError();
    void showMessage(String msg);
    void showReserves(List<UserBean.ReserveInfo> reserves);
}
