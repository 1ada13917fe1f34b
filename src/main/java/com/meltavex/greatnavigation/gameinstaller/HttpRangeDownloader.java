/*
 * Opens HTTP connections for downloads, keeping the latest one in a field so close or disconnect
 * can end it. openRangeStream asks for the bytes from a given offset to the end, letting a
 * download resume.
 */
package com.meltavex.greatnavigation.gameinstaller;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRangeDownloader {
    HttpURLConnection connection;

    public long getContentLength(String url) throws IOException {
        URL u = new URL(url);
        connection = (HttpURLConnection) u.openConnection();
        return connection.getContentLength();
    }

    public InputStream openRangeStream(String url, long startPos)
            throws IOException {
        // Only spaces are percent-encoded; every other character goes into the URL as given.
        URL u = new URL(url.replace(" ", "%20"));
        connection = (HttpURLConnection) u.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        // Open-ended range, e.g. startPos 1048576 gives "bytes=1048576-".
        connection.setRequestProperty("Range", "bytes=" + startPos + "-");
        connection.connect();
        return connection.getInputStream();
    }

    public void close() {
        disconnect();
        connection = null;
    }

    public void disconnect() {
        if (connection != null)
            connection.disconnect();
    }
}
