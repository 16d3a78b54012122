/*
 * Adapts RxJava observer callbacks for backend calls to an optional MvpView. onSubscribe can show
 * loading, onNext hands every item to onResponse before routing it to onFailure or onSuccess, and
 * onError turns the exception type into a readable message. Subclasses override onResponse,
 * onSuccess or onFailure, while loading is dismissed on completion, on error and in the default
 * failure handling.
 */
package observer;

import com.google.gson.JsonParseException;
import com.weltevik.cameramonitor.base.mvp.MvpView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import response.BaseResponse;
import retrofit2.HttpException;

/**
 * Observer for backend calls. A reply whose code is not 0 goes to onFailure, any other reply to
 * onSuccess; failures and network errors are shown on the view as a toast.
 */
public class BaseObserver<T> implements Observer<T> {

    private final MvpView view;

    /**
     * false only suppresses showLoading at subscribe time; dismissLoading still runs on completion
     * and errors.
     */
    private final boolean showLoading;

    public BaseObserver(MvpView view) {
        this(view, true);
    }

    public BaseObserver(MvpView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading && view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
        // Items that are not a BaseResponse, null included, always go to onSuccess.
        if (t instanceof BaseResponse && ((BaseResponse) t).getCode() != 0) {
            onFailure(t);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.dismissLoading();
            view.showErrorToast(getErrorMessage(e));
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.dismissLoading();
        }
    }

    protected void onResponse(T t) {
    }

    protected void onSuccess(T t) {
    }

    protected void onFailure(T t) {
        if (view != null) {
            // A missing or empty message falls back to a generic failure text.
            String msg = t instanceof BaseResponse ? ((BaseResponse) t).getMsg() : null;
            view.showErrorToast(msg == null || msg.isEmpty() ? "请求失败" : msg);
            view.dismissLoading();
        }
    }

    private String getErrorMessage(Throwable e) {
        // Tested in order; any other exception gets a generic prefix plus its own message, which
        // can read null.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            // The HTTP status is shown in the parentheses, for example 500 for a server error
            // reply.
            return "服务器错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败：" + e.getMessage();
    }
}
