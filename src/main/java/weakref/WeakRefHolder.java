/*
 * Deprecated listener base that references its target weakly, so a pending request does not keep
 * it alive; get throws WeakRefLostException once the reference is cleared.
 */
package weakref;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

@Deprecated
public abstract class WeakRefHolder<W,M> implements LegacyRequestListener<M> {
  private WeakReference<W> ref;

  public WeakRefHolder(W w) {
    ref = new WeakReference<W>(w);
  }

  public W get() {
    W t = ref.get();
    if (t == null) {
      throw new WeakRefLostException("ref is gone");
    }
    return t;
  }
}
