// Stand-in for the versionchecklib library, which no registry serves: the version request (URL, headers).
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class RequestVersionBuilder {
    HttpHeaders headers;
    String url;

    public RequestVersionBuilder setHttpHeaders(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    public RequestVersionBuilder setRequestUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(this, listener);
    }
}
