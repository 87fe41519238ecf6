/*
 * Drives a builder through a fixed order: protocol, host, URI, then parameters. Each step extends
 * the string the previous step left, so reordering changes the URL.
 */
package app.api.url;

import cn.callalin.android.mars.core.api.urlBuilder.interfaces.Builder;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IBuilder;
import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

public class UrlAssembler extends Builder<Url, IBuilder<Url>> {

    public UrlAssembler(IBuilder builder) {
        super(builder);
    }

    @Override
    public void assemble() {
        builder.appendProtocol();
        builder.appendHost();
        builder.appendUri();
        builder.appendParams();
    }

}
