package cn.callalin.android.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of byte arrays and streams.
 */
public class GzipUtils {

    public static InputStream decompress(InputStream in) throws IOException {
        return new GZIPInputStream(in);
    }

    public static byte[] zip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return bytes.toByteArray();
    }
}
