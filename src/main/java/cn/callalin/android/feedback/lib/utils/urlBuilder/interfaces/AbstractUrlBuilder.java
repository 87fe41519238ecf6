/*
 * Abstract base for one URL-building step: it keeps the UrlBuilder passed in at construction as
 * builder, and each subclass does its work in execute.
 */
package cn.callalin.android.feedback.lib.utils.urlBuilder.interfaces;

import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

public abstract  class AbstractUrlBuilder<E extends Url,T extends UrlBuilder<E>> implements UrlPart {
    protected T builder = null;

    public AbstractUrlBuilder(T urlBuilder) {
        this.builder = urlBuilder;
    }

    public abstract void execute();
}
