package mvp;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

/**
 * @param <W> Weak view type
 * @param <M> the type of model bind to
 */
public abstract class WeakRefPresenter<W, M> implements ModelBinder<M> {
    /**
     * Held weakly, so the presenter does not keep the view alive.
     */
    private WeakReference<W> ref;

    public WeakRefPresenter(W view) {
        this.ref = new WeakReference<>(view);
    }

    /**
     * Throws WeakRefLostException once the view is collected, so callers never get null.
     */
    public W get() {
        W view = ref.get();
        if (view == null) {
            throw new WeakRefLostException("ref is gone");
        }
        return view;
    }
}
