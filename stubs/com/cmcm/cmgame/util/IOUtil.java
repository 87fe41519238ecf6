// Stand-in for the game SDK's IOUtil: closes a stream, ignoring errors.
package com.cmcm.cmgame.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {
    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
