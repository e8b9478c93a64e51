/*
 * Wraps another SSLSocketFactory so that every socket made through any of its five createSocket
 * overloads has only TLSv1.2 enabled. Cipher suite queries pass straight to the delegate. Sockets
 * that are not SSLSocket instances are returned untouched.
 */
package com.zaldarex.journeythrough.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 为创建的 SSLSocket 只启用 TLSv1.2
 */
public class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Shared by every socket; setEnabledProtocols receives this same array each time.
	 */
	private static final String[] tlsProtocols = new String[] {"TLSv1.2"};
	final SSLSocketFactory delegate;

	public TlsSocketFactory(SSLSocketFactory delegate) {
		this.delegate = delegate;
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
		// This overload layers TLS over the existing socket s. autoClose decides whether closing
		// the TLS socket also closes s.
		return enableTls12(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return enableTls12(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		return enableTls12(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTls12(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
	}

	private Socket enableTls12(Socket socket) {
		// The instanceof check keeps the cast from failing if the delegate returns a plain Socket.
		if (socket instanceof SSLSocket) {
			((SSLSocket) socket).setEnabledProtocols(tlsProtocols);
		}
		return socket;
	}
}
