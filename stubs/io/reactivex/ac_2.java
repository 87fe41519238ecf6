// Stand-in for RxJava's ObservableOnSubscribe under the obfuscated name some code uses (ac_2).
package io.reactivex;

public interface ac_2<T> {
    void a(ab_2<T> emitter) throws Exception;
}
