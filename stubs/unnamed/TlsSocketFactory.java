/*
 * Stand-in for the network SDK's TLS socket factory for an HTTPS proxy: a new connection to a host
 * goes through the proxy as an HTTP CONNECT tunnel (with the request's User-Agent), and TLS runs
 * over the tunnel with the platform's (or the given) SSL socket factory.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    private final String proxyHost;
    private final int proxyPort;
    private final SSLSocketFactory base;
    private final String userAgent;

    public TlsSocketFactory(String proxyHost, int proxyPort, SSLSocketFactory base, String userAgent) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.base = base != null ? base : HttpsURLConnection.getDefaultSSLSocketFactory();
        this.userAgent = userAgent;
    }

    private Socket tunnel(String host, int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(proxyHost, proxyPort));
        OutputStream out = socket.getOutputStream();
        out.write(("CONNECT " + host + ":" + port + " HTTP/1.1\r\nHost: " + host + ":" + port
                + "\r\nUser-Agent: " + userAgent + "\r\n\r\n").getBytes("US-ASCII"));
        out.flush();
        InputStream in = socket.getInputStream();
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c == -1) {
                break;
            }
            head.append((char) c);
        }
        String status = head.toString();
        if (!status.startsWith("HTTP/1.") || !status.substring(9).startsWith("200")) {
            socket.close();
            throw new IOException("proxy refused the tunnel: " + status.split("\r\n")[0]);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return base.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return base.createSocket(tunnel(host, port), host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return createSocket(host.getHostName(), port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address.getHostName(), port);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return base.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return base.getSupportedCipherSuites();
    }
}
