// Stand-in for aacdecoder-android's IcyURLStreamHandler (com.spoledge.aacdecoder), which no
// registry serves: opens icy:// (Shoutcast) URLs as the same address over http.
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class IcyURLStreamHandler extends URLStreamHandler {

    @Override
    protected int getDefaultPort() {
        return 80;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return toHttp(url).openConnection();
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return toHttp(url).openConnection(proxy);
    }

    private static URL toHttp(URL url) throws IOException {
        return new URL("http", url.getHost(), url.getPort(), url.getFile());
    }
}
