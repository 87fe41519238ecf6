package cn.callalin.android.mars.core.api.urlBuilder.implement;

import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IProtocol;

public class ProtocolImp implements IProtocol {
    private Protocol protocol = Protocol.NONE;

    @Override
    public Protocol getProtocol() {
        return protocol;
    }

    @Override
    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
