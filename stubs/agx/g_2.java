// Stand-in for RxJava's Consumer under the obfuscated name some code uses (agx.g_2).
package agx;

import io.reactivex.functions.Consumer;

public interface g_2<T> extends Consumer<T> {
}
