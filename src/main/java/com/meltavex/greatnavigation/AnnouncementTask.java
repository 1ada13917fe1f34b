/*
 * Downloads announcement text with an HTTP GET on whatever thread runs it and passes the body to
 * AnnouncemenDlg.onAnnouncementDownloaded. Each stage that can fail (URL parsing, opening the
 * connection, setting the method, a status other than 200, or a read error) prints the exception
 * where there is one, reports status 0 through AnnouncemenDlg.nativeAnnouncementStatus and returns
 * early. The body is read with ServerListDownload.readStreamToString, so line endings come back as
 * "\n".
 */
package com.meltavex.greatnavigation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

class AnnouncementTask  implements Runnable {
    private final String url;

    AnnouncementTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        URL announcementURL;
        try {
            // Parsing here lets a malformed string be reported as status 0 instead of escaping run
            // as an exception.
            announcementURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            AnnouncemenDlg.nativeAnnouncementStatus(0);
            return;
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection)announcementURL.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            AnnouncemenDlg.nativeAnnouncementStatus(0);
            return;
        }

        // Caching is off so each run asks the server again; only the connect phase is bounded
        // (5000 ms), and no read timeout is set here.
        connection.setUseCaches(false);
        connection.setConnectTimeout(5000);
        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
            AnnouncemenDlg.nativeAnnouncementStatus(0);
            return;
        }

        try {
            // getResponseCode sends the request; only an exact 200 counts as success, and every
            // other code takes the status 0 path.
            if (connection.getResponseCode() == 200) {
               InputStream stream = connection.getInputStream();
               // readStreamToString already closes the stream in its finally block, so the close
               // on the next line acts on a closed stream.
               AnnouncemenDlg.onAnnouncementDownloaded(ServerListDownload.readStreamToString(stream));
               stream.close();
            } else {
                connection.disconnect();
                AnnouncemenDlg.nativeAnnouncementStatus(0);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            connection.disconnect();
            AnnouncemenDlg.nativeAnnouncementStatus(0);
            return;
        }

        connection.disconnect();
    }
}
