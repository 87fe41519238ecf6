package download;

import java.io.InputStream;

public class DownloadResponse {
    private final InputStream inputStream;

    public DownloadResponse(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
