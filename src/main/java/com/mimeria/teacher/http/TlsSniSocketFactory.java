/*
 * Wraps the platform default SSLSocketFactory for a single HttpsURLConnection. Every method is
 * delegated unchanged except the layered createSocket, which replaces the target name with that
 * connection's Host header. An instance is tied to one connection because it reads that
 * connection's request properties.
 */
package com.mimeria.teacher.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 用 IP 直连 HTTPS 时的 SSLSocketFactory：TLS 握手的 SNI 用请求头 Host 里的原域名，而不是 URL 里的 IP，
 * 服务端才能给出该域名的证书（证书由 HttpDnsUtils 设置的 HostnameVerifier 按同一域名校验）。
 */
public class TlsSniSocketFactory extends SSLSocketFactory {

    /**
     * This connection's Host request property supplies the TLS host name, so the header must
     * already be set when the handshake starts.
     */
    private final HttpsURLConnection conn;
    private final SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSniSocketFactory(HttpsURLConnection conn) {
        this.conn = conn;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    /**
     * 在已连上 IP 的 socket 上做 TLS，主机名取 Host 头（没有时用 URL 里的 host）。
     */
    @Override
    public Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose) throws IOException {
        // Without a Host header, the passed host (the IP in the direct-connect case) is used, so
        // the handshake carries no domain name.
        String peerHost = conn.getRequestProperty("Host");
        if (peerHost == null) {
            peerHost = host;
        }
        return factory.createSocket(plainSocket, peerHost, port, autoClose);
    }

    /**
     * The non-layered overloads pass the host straight through. Only a connection that opens a
     * plain socket first and then layers TLS gets the Host-based name.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
