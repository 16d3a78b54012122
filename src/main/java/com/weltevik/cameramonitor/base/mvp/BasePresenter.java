/*
 * Base presenter that creates its model in the constructor and holds a view given to attachView.
 * When the view is a LifecycleOwner, the presenter, and the model if it observes lifecycles, are
 * added as lifecycle observers. The presenter removes itself on ON_DESTROY. Disposables go into a
 * lazily created CompositeDisposable. detachView unregisters from EventBus, clears the
 * disposables, calls model.onDetach and drops model and view. After that getModel and getView fail
 * their checks, while getAttachedView returns null.
 */
package com.weltevik.cameramonitor.base.mvp;

import app.util.Preconditions;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<M extends MvpModel, V extends MvpView> implements MvpPresenter<V>, LifecycleObserver {

    /**
     * Log prefix made from the concrete class's simple name.
     */
    protected final String tag = getClass().getSimpleName() + " =====> ";

    protected final String TAG = tag;

    private M model;

    private V view;

    protected CompositeDisposable disposables;

    public BasePresenter() {
        // createModel runs inside the superclass constructor, before the subclass's field
        // initializers, so it must not depend on subclass fields.
        this.model = createModel();
    }

    protected abstract M createModel();

    protected boolean useEventBus() {
        return false;
    }

    /**
     * 对应 {@link #detachView()}
     *
     * @param view new view
     */
    @Override
    public void attachView(V view) {
        this.view = view;
        // 注册LifecycleObserver，实现销毁的监听
        if (view != null && view instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) view;
            owner.getLifecycle().addObserver(this);
            if (model != null && model instanceof LifecycleObserver) {
                // 同样需要监听model销毁的事件所以将model生命周期注册
                owner.getLifecycle().addObserver((LifecycleObserver) model);
            }
        }
        // useEventBus must return the same value here and in detachView so registration and
        // unregistration match.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * surely call this method
     * 对应 {@link #attachView(MvpView)}
     */
    @Override
    public void detachView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // clear disposes the contained items; the field is then set to null, so a later
        // addDisposable starts a fresh container.
        clearDisposables();
        if (model != null) {
            model.onDetach();
        }
        model = null;
        view = null;
        disposables = null;
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public M getModel() {
        // The check fails once detachView has set the model to null.
        Preconditions.checkNotNull(model, "%s cannot be null", MvpModel.class.getName());
        return model;
    }

    public V getView() {
        Preconditions.checkNotNull(view, "%s cannot be null", MvpView.class.getName());
        return view;
    }

    /**
     * Same as {@link #getView()}, but returns null after detachView instead of throwing.
     */
    public V getAttachedView() {
        return view;
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 这个注解的作用是监听生命周期
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // Removes only this presenter from the owner's lifecycle when the owner is destroyed.
        owner.getLifecycle().removeObserver(this);
    }
}
