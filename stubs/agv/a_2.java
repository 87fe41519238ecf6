// Stand-in for RxAndroid's AndroidSchedulers under the obfuscated name some code uses
// (agv.a_2.cjT() = mainThread()).
package agv;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler cjT() {
        return AndroidSchedulers.mainThread();
    }
}
