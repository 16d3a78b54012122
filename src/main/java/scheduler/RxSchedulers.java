/*
 * Gives ObservableTransformers for use with compose(), so a chain is subscribed on RxJava's io
 * scheduler and delivers on the Android main thread. The other three factories return the same
 * transformer under different names.
 */
package scheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for requests: work on the io pool, results on the main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the subscription, and so the request, onto io; observeOn
                // delivers each item and terminal event on the main looper.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> applyDownloadSchedulers() {
        return ioToMain();
    }
}
