// Stand-in for RxJava's Observable under the obfuscated names some code calls (z_2.a = create,
// u = fromIterable, o = subscribeOn, m = observeOn, b = subscribe, av = map, cjt = distinct,
// lY = take, ciY = toList, cjd = blockingGet, c = subscribeWith, z = doOnSubscribe, a(observer) = subscribe), passed on to the real Observable.
package io.reactivex;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public final class z_2<T> extends Observable<T> {
    private final Observable<T> source;

    private z_2(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> z_2<T> a(final ac_2<T> onSubscribe) {
        return new z_2<>(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> e) throws Exception {
                onSubscribe.a(new ab_2<T>() {
                    @Override
                    public void onNext(T value) {
                        e.onNext(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        e.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        e.onComplete();
                    }
                });
            }
        }));
    }

    public static <T> z_2<T> u(Iterable<? extends T> items) {
        return new z_2<>(Observable.<T>fromIterable(items));
    }

    public z_2<T> o(Scheduler scheduler) {
        return new z_2<>(source.subscribeOn(scheduler));
    }

    public z_2<T> m(Scheduler scheduler) {
        return new z_2<>(source.observeOn(scheduler));
    }

    public Disposable b(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return source.subscribe(onNext, onError);
    }

    public <R> z_2<R> av(Function<? super T, ? extends R> mapper) {
        return new z_2<R>(source.map(mapper));
    }

    public z_2<T> cjt() {
        return new z_2<>(source.distinct());
    }

    public z_2<T> lY(long count) {
        return new z_2<>(source.take(count));
    }

    public z_2<List<T>> ciY() {
        return new z_2<>(source.toList().toObservable());
    }

    public T cjd() {
        return source.blockingSingle();
    }

    public <E extends Observer<? super T>> E c(E observer) {
        return source.subscribeWith(observer);
    }

    public z_2<T> z(Consumer<? super Disposable> onSubscribe) {
        return new z_2<>(source.doOnSubscribe(onSubscribe));
    }

    public void a(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
