/*
 * Deprecated listener base that holds a fragment weakly; get and getFragment throw
 * WeakRefLostException once the fragment is collected or no longer added, which executeAsync
 * ignores.
 */
package weakref;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;

@Deprecated
public abstract class FragmentWeakRequest<W extends Fragment, M> extends WeakRefHolder {

  public FragmentWeakRequest(W w) {
    super(w);
  }

  @Override
  public Object get() {
    return getFragment();
  }

  public W getFragment() {
    Fragment t = (Fragment)super.get();
    if (t == null || !t.isAdded()) {
      throw new WeakRefLostException("fragment is detach");
    }
    return (W) t;
  }
}
