/*
 * Deprecated listener base that holds an activity weakly; get and getActivity throw
 * WeakRefLostException once the activity is collected or finishing, which executeAsync ignores.
 */
package weakref;

import android.app.Activity;

import cn.callalin.android.core.api.exception.WeakRefLostException;

@Deprecated
public abstract class ActivityWeakRequest<W extends Activity, M> extends WeakRefHolder {

  public ActivityWeakRequest(W w) {
    super(w);
  }

  @Override
  public Object get() {
    return getActivity();
  }

  public W getActivity() {
    Activity t = (Activity)super.get();
    if (t == null || t.isFinishing()) {
      throw new WeakRefLostException("activity is finish");
    }
    return (W)t;
  }
}
