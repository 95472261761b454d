// Stand-in for the rxlife library (RxJava 3 flavour) com.rxjava.rxlife.RxLife: results come on the
// main thread and the subscription is disposed when the lifecycle owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), owner);
    }

    public static final class ObservableLife<T> {
        private final Observable<T> upstream;
        private final LifecycleOwner owner;

        ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
            this.upstream = upstream;
            this.owner = owner;
        }

        /** Call on the main thread (the lifecycle is watched from there). */
        public void subscribe(Observer<? super T> observer) {
            // Only an Observer can be passed here, and nothing is returned. In rxlife,
            // ObservableLife also has subscribe overloads that take Consumer callbacks and return
            // a Disposable.
            upstream.subscribe(new LifeObserver<>(observer, owner.getLifecycle()));
        }
    }

    private static final class LifeObserver<T> implements Observer<T>, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private Disposable disposable;
        /** Set on destroy only: observeOn marks itself disposed before it hands on a terminal event. */
        private boolean destroyed;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                d.dispose();
                return;
            }
            lifecycle.addObserver(this);
            downstream.onSubscribe(d);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyed = true;
                disposable.dispose();
                lifecycle.removeObserver(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!destroyed) downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            lifecycle.removeObserver(this);
            if (!destroyed) downstream.onError(e);
        }

        @Override
        public void onComplete() {
            lifecycle.removeObserver(this);
            if (!destroyed) downstream.onComplete();
        }
    }
}
