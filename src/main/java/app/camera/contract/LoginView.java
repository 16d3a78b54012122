package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.UserBean;

import java.util.List;

public interface LoginView extends MvpView {

    /**
     * sec is the number of seconds the countdown still has to run.
     */
    void updateCountdown(int sec);

    void onLoginSuccess();

    void showNoUserDialog();

    void showErrorMessage(String msg);

    /**
     * A null list means no reserve could be found for the account.
     */
    void showReserveList(List<UserBean.ReserveInfo> reserveList);
}
