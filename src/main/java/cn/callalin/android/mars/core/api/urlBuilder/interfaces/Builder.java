package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

/**
 * 按固定顺序驱动一个 IBuilder 拼装产物
 */
public abstract class Builder<T, B extends IBuilder<T>> {
    protected B builder;

    public Builder(B builder) {
        this.builder = builder;
    }

    public abstract void assemble();
}
