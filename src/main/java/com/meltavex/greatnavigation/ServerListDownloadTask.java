/*
 * Wraps a URL in a Runnable so the server-list download can be handed to a Thread.
 */
package com.meltavex.greatnavigation;

class ServerListDownloadTask implements Runnable {
    private final String url;

    ServerListDownloadTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        ServerListDownload.downloadServerList(url);
    }
}
