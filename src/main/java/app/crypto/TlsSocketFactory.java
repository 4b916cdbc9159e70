/*
 * Wraps an SSLSocketFactory that comes from a TLS SSLContext set up with the platform's default
 * trust managers. Every createSocket overload asks the delegate for a socket and passes it through
 * enableTls before returning it, so each overload applies the same protocol list. The cipher-suite
 * queries go straight to the delegate. The trust managers array is public and is the same one
 * handed to the context.
 */
package app.crypto;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Turns on TLS 1.1 and 1.2 on every socket it makes; older platforms support them but leave them
 * off. The platform's default trust managers are kept in trustManagers.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    public final TrustManager[] trustManagers;
    private final SSLSocketFactory delegate;

    public TlsSocketFactory() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        tmf.init((KeyStore) null);
        trustManagers = tmf.getTrustManagers();
        SSLContext context = SSLContext.getInstance("TLS");
        // With null key managers no client certificate is offered, and a null SecureRandom lets
        // the provider pick its default source.
        context.init(null, trustManagers, null);
        delegate = context.getSocketFactory();
    }

    private Socket enableTls(Socket socket) {
        // Sockets that are not SSLSockets are returned unchanged. For an SSLSocket the enabled
        // list becomes exactly TLSv1, TLSv1.1 and TLSv1.2, so any other protocol the delegate had
        // turned on is turned off.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; with autoClose set, closing the returned
        // socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
