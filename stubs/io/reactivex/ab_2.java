// Stand-in for RxJava's ObservableEmitter under the obfuscated name some code uses (ab_2).
package io.reactivex;

public interface ab_2<T> extends Emitter<T> {
}
