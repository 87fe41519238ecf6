/*
 * Builds a request URL from a URI, an optional host and chained parameters, filling the Url held
 * by BaseUrlBuilder with its own protocol, host, URI and parameter parts. build() runs the
 * inherited append steps through a fresh UrlAssembler and returns the Url, so parameters added
 * with addParam beforehand appear in the query.
 */
package app.api.url;

import cn.callalin.android.mars.core.api.urlBuilder.implement.HostImp;
import cn.callalin.android.mars.core.api.urlBuilder.implement.ParameterImp;
import cn.callalin.android.mars.core.api.urlBuilder.implement.ProtocolImp;
import cn.callalin.android.mars.core.api.urlBuilder.implement.UriImp;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.Builder;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IBuilder;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IHost;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IParameter;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IProtocol;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IURI;
import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

public class UrlBuilder extends BaseUrlBuilder {

    private IProtocol mProtocol = new ProtocolImp();
    private IHost mHost = new HostImp();
    private IURI uri = new UriImp();
    private IParameter mParameter = new ParameterImp();

    private Builder<Url, IBuilder<Url>> assembler = null;

    /**
     * Relative form: with protocol and host left null, assembly writes the NONE protocol value,
     * skips the host and yields only the URI and query.
     */
    public UrlBuilder(String uri) {
        super();
        url.setProtocol(null);
        url.setHost(null);
        // this.uri is the URI part; the String argument shadows it and is stored into that part by
        // initParts.
        url.setUri(this.uri);
        url.setParameter(mParameter);

        initParts(null, uri);
    }

    public UrlBuilder(String host, String uri) {
        super();
        url.setProtocol(mProtocol);
        url.setHost(mHost);
        url.setUri(this.uri);
        url.setParameter(mParameter);

        initParts(host, uri);
    }

    private void initParts(String host, String uri) {
        // The protocol is set to HTTP only when a host is given.
        if (host != null) {
            mProtocol.setProtocol(IProtocol.Protocol.HTTP);

            mHost.setHost(host);
        }

        this.uri.setURI(uri);
    }

    public UrlBuilder addParam(String name, Object value) {
        mParameter.addParam(name, value);
        return this;
    }

    @Override
    public void appendParams() {
        super.appendParams();
    }

    @Override
    public Url build() {
        // A new assembler is created on each call; because appendProtocol sets the string afresh,
        // repeated build or toString calls rebuild it rather than appending twice.
        assembler = new UrlAssembler(this);
        assembler.assemble();

        return super.build();
    }

}
