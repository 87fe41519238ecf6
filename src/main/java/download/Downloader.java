package download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a GET download; the caller reads and closes the response's stream.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();

    private Downloader() {}

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public DownloadResponse download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("download failed: HTTP " + code);
        }
        return new DownloadResponse(connection.getInputStream());
    }
}
