/* Stand-in for AppUpdater's Update (com.github.javiersantos.appupdater, not served here): a found update. */
package com.github.javiersantos.appupdater.objects;

import java.net.URL;

public class Update {

    private Integer latestVersionCode;
    private URL urlToDownload;

    public Update(Integer latestVersionCode, URL urlToDownload) {
        this.latestVersionCode = latestVersionCode;
        this.urlToDownload = urlToDownload;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
