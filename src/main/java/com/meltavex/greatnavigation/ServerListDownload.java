/*
 * Fetches the server list with an HTTP GET and reports it to native code. startDownload hands the
 * URL to a ServerListDownloadTask on a new thread; downloadServerList stores the body in
 * serverListData and calls onServerListReady, or calls onServerListError at any failing stage.
 * Each outcome is passed to nativeGetServerList or nativeGetServerListError, and serverListReady
 * is then set to true.
 */
package com.meltavex.greatnavigation;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class ServerListDownload {
    /**
     * Written by downloadServerList before onServerListReady passes it to native code.
     */
    public static String serverListData;
    public static boolean serverListReady = true;

    public static native void nativeGetServerList(String serverList);
    public static native void nativeGetServerListError();

    /**
     * Reads the stream line by line and appends "\n" after each line, so "a\r\nb" becomes "a\nb\n"
     * and an empty stream gives "". It decodes with the platform default charset, closes the
     * stream in finally on success and failure, and prints then rethrows a read error.
     */
    public static String readStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static void onServerListReady() {
        nativeGetServerList(serverListData);
        // The flag is set only after the native call returns.
        serverListReady = true;
    }

    public static void onServerListError() {
        nativeGetServerListError();
        serverListReady = true;
    }

    public static void downloadServerList(String url) {
        URL serverListDownloadURL;
        try {
            serverListDownloadURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            onServerListError();
            return;
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection)serverListDownloadURL.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            onServerListError();
            return;
        }

        connection.setUseCaches(false);
        // Only the connect phase is bounded, at 10000 ms; no read timeout is set.
        connection.setConnectTimeout(10000);
        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
            onServerListError();
            return;
        }

        try {
            // Only an exact 200 is read; any other code disconnects and reports an error.
            if (connection.getResponseCode() == 200) {
               InputStream stream = connection.getInputStream();
               serverListData = readStreamToString(stream);
               Log.d("responseData", serverListData);
               Log.d("responseLength2", "" + serverListData.length());
               stream.close();
            } else {
               connection.disconnect();
               onServerListError();
               return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            connection.disconnect();
            onServerListError();
            return;
        }

        connection.disconnect();
        // Reached only when the body was read; the connection is released before native code is
        // notified.
        onServerListReady();
    }

    public static void startDownload(String url) {
        ServerListDownloadTask downloadTask = new ServerListDownloadTask(url);
        // Network I/O on the main thread throws NetworkOnMainThreadException on Android, so the
        // fetch runs on its own thread.
        new Thread(downloadTask).start();
    }
}
