package navigation;

import android.content.Context;
import android.net.Uri;

public final class ProtocolHub {

    public interface ProtocolHandler {
        boolean start(Context context, String url);
    }

    public abstract static class UriProtocolHandler implements ProtocolHandler {

        @Override
        public boolean start(Context context, String url) {
            return handle(context, Uri.parse(url));
        }

        public abstract boolean handle(Context context, Uri uri);
    }

    private ProtocolHub() {
    }
}
