package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

public interface IProtocol {
    Protocol getProtocol();

    void setProtocol(Protocol protocol);

    enum Protocol {
        NONE(""), HTTP("http://"), HTTPS("https://");

        private final String value;

        Protocol(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
