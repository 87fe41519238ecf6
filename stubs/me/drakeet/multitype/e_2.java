// Stand-in for multitype's ItemViewBinder under the obfuscated name some binders extend (e_2).
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;

public abstract class e_2<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
}
