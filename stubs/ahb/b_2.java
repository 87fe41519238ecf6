// Stand-in for RxJava's Schedulers under the obfuscated name some code uses (ahb.b_2.cmL() = io()).
package ahb;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    private b_2() {
    }

    public static Scheduler cmL() {
        return Schedulers.io();
    }
}
