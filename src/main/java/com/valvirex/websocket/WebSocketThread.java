/*
 * Runs one client WebSocket connection on its own thread. run opens a plain or TLS socket from the
 * URI, sends the HTTP upgrade request and checks the 101 status and the Sec-WebSocket-Accept
 * header. It then binds the socket to the transport and lets the frame codec read frames from the
 * same input stream until reading stops. Outgoing frames are built by the codec and written
 * through the transport. The callback sits in an AtomicReference shared with the codec, so close
 * or detachCallback can clear it while the reader thread still runs.
 */
package com.valvirex.websocket;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import com.valvirex.json.Base642;
import com.valvirex.json.StringUtils;

final class WebSocketThread implements Runnable {

	final private static Logger LOG = Logger.getLogger(WebSocketThread.class.getName());
	private WebSocketTransport listener;
	private AtomicBoolean running = new AtomicBoolean(true);
	private final URI uri;
	private WebSocketFrameCodec frameWriter;
	/**
	 * Timeouts are in milliseconds; the socket read timeout is readTimeout + pingInterval = 300000
	 * + 60000 = 360000, so six minutes of silence ends a blocked read.
	 */
	private int connectTimeout = 30 * 1000;
	private int readTimeout = 5 * 60 * 1000;
	private int pingInterval = 60 * 1000;
	/**
	 * Extra request headers, written after the fixed handshake headers; they must be set before
	 * run starts, and null or empty adds nothing.
	 */
	Map<String, String> headers;
	private Random random;

	/**
	 * The codec gets this same reference, so clearing it here also silences callbacks raised while
	 * frames are read.
	 */
	private AtomicReference<WebSocketCallback> callbackRef;

	WebSocketThread(WebSocketCallback callback, WebSocketTransport listener, URI uri) {
		this.callbackRef = new AtomicReference<WebSocketCallback>(callback);
		this.uri = uri;

		frameWriter = new WebSocketFrameCodec(callbackRef);
		this.listener = listener;
		this.random = new Random();

	}

	/**
	 * Reads bytes up to '\n', dropping every '\r' and casting each byte to a char, so only
	 * single-byte text comes through intact. It returns null at end of stream, even partway
	 * through a line. For example, "HTTP/1.1 101 X\r\n" yields "HTTP/1.1 101 X".
	 */
	private String readLine(InputStream inputStream) throws IOException {
		int r = inputStream.read();

		if (r == -1) {
			return null;
		}

		StringBuilder builder = new StringBuilder("");

		while (true) {
			switch (r) {
			case '\r':
				r = inputStream.read();
				break;

			case '\n':
				return builder.toString();
			default:
				builder.append((char) r);
				r = inputStream.read();
				break;
			}

			if (r == -1) {
				return null;
			}
        }
    }

    /**
     * Hashes the sent key plus the protocol's fixed GUID with SHA-1 and Base64-encodes the digest;
     * the server's Sec-WebSocket-Accept must equal this text.
     */
    private String computeAcceptKey(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes());
			byte[] digest = md.digest();
			return Base642.encodeToString(digest, 0).trim();

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * Sixteen random bytes Base64-encode to a 24-character Sec-WebSocket-Key; trim drops any
	 * whitespace the encoder leaves around it.
	 */
	private String generateKey() {
		final byte[] nonce = new byte[16];
		for (int i = 0; i < nonce.length; i++) {
			nonce[i] = (byte) random.nextInt();
			nonce[i] = (byte) (nonce[i] & 0xff);
		}

		return Base642.encodeToString(nonce, 0).trim();
	}

	private void notifyStatus(int code, String message) {
		// The reference is read once into a local, so a concurrent clear cannot make the null
		// check and the call see different values.
		final WebSocketCallback cb = callbackRef.get();
		if (cb != null) {
			cb.onClose(code, message);
		}
	}

	private void dispatchFrame(byte[] data) {
		// With no transport the encoded frame is dropped without error.
		if (listener != null) {
			listener.write(data);
		}
	}

	/**
	 * Failures are always reported as onClose with code 0 plus a text message.
	 */
	private void notifyFailure(String message) {
		final WebSocketCallback cb = callbackRef.get();
		if (cb != null) {
			cb.onClose(0, message);
		}
	}

	/**
	 * Splits an HTTP header line into its name and value.
	 */
	private Map.Entry<String, String> parseHeader(String line) {
		// A value that itself holds ": " splits into more than two parts and is rejected; "Name: "
		// loses its empty trailing part, leaves one element and is rejected too.
		String[] entryStr = line.split(": ");

		if (entryStr == null || entryStr.length != 2) {
			throw new IllegalArgumentException("Illegal header line: " + line);
		}

		return new AbstractMap.SimpleImmutableEntry(entryStr[0], entryStr[1]);
	}

	private void sendClose(int code, String reason) {
        // Opcode 8 is a close frame, and the status code travels in its payload ahead of the
        // reason.
        dispatchFrame(frameWriter.encodeStringFrame(reason, 8, code));
    }

	public void sendPong(byte[] data) {
		// Opcode 10 is a pong.
		dispatchFrame(frameWriter.buildFrame(data, 10, -1));
	}

	public void sendPing(byte[] data){
		// Opcode 9 is a ping.
		dispatchFrame(frameWriter.buildFrame(data, 9, -1));
	}

	public void detachCallback() {
        callbackRef.set(null);
    }

	/**
	 * The close frame is written before the transport closes. The callback is then cleared, so the
	 * read failure that run reports afterwards finds no one to notify.
	 */
	public void close(String reason) {
        sendClose(1000, reason);
		if (listener != null) {
            listener.close();
        }
		WebSocketCallback callback = callbackRef.getAndSet(null);
        if (callback == null) {
			LOG.warning("[WebSocketThread] callback has been remove before close.");
        }
    }

	public boolean isOpen() {
		// True from construction until run's finally block, so it also reads true before run has
		// started.
		return running.get();
	}

	@Override
	public void run() {
		Socket socket = null;

		try {
            String keyValue = generateKey();
            // Any scheme other than "wss" gets a plain socket.
            boolean ssl = uri.getScheme().equals("wss");
            int port = uri.getPort();
            String originHost = uri.getHost();
            String path = uri.getRawPath();
            String query = uri.getRawQuery();
            // With no explicit port, the scheme's standard port is used: 80 for plain, 443 for
            // TLS.
            if (port == -1) {
                if (!ssl){
                    port = 80;
                }else{
                    port = 443;
                }
            }
            
            if(StringUtils.isEmpty(path)){
            	path = "/";
            }
            
            if(!StringUtils.isEmpty(query)){
            	path += "?"+query;
            }
			String scheme = !ssl ? "http" : "https";
			URI origin = new URI(scheme, originHost, null, null);

            SocketFactory factory;
            
            // The Android CA store is loaded on every connection, though its trust managers are
            // used only for TLS.
            KeyStore trustStore = KeyStore.getInstance("AndroidCAStore");
            trustStore.load(null, null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            trustManagerFactory.init(trustStore);
            
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			if (!ssl) {
                factory = SocketFactory.getDefault();
            } else {
                SSLContext sslContext;
                // Prefers a TLSv1.2 context and falls back to the generic TLS one when that name
                // is not available.
                try {
                    sslContext = SSLContext.getInstance("TLSv1.2");
                } catch (NoSuchAlgorithmException e) {
                    sslContext = SSLContext.getInstance("TLS");
                }
                sslContext.init(null, trustManagers, new SecureRandom());
                factory = sslContext.getSocketFactory();
            }

			LOG.info("[WebSocketThread] try to create websocket.");
            socket = factory.createSocket();

			LOG.info("[WebSocketThread] try to create InetSocketAddress.");
			InetSocketAddress inetSocketAddress = new InetSocketAddress(originHost, port);

			LOG.info("[WebSocketThread] try to connect websocket.");
			socket.connect(inetSocketAddress, connectTimeout);
			socket.setSoTimeout(readTimeout + pingInterval);
			socket.setKeepAlive(true);

			// The handshake is started explicitly and the host name is checked with the default
			// verifier, since a raw SSLSocket does not match certificates against host names
			// itself.
			if (socket instanceof SSLSocket) {
				SSLSocket sslSocket = (SSLSocket) socket;
				sslSocket.startHandshake();
				if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(originHost, sslSocket.getSession())) {
					throw new SSLException("Server certificate does not match host " + originHost);
				}
			}

			LOG.info("[WebSocketThread] try to getOutputStream.");
			PrintWriter out = new PrintWriter(socket.getOutputStream());

			// Each request line ends in CRLF, and the lone CRLF written after the headers ends the
			// request.
			out.print("GET " + path + " HTTP/1.1\r\n");
            out.print("Upgrade: websocket\r\n");
            out.print("Connection: Upgrade\r\n");
            out.print("Pragma: no-cache\r\n");
            out.print("Cache-Control: no-cache\r\n");
            out.print("Host: " + originHost + "\r\n");
            out.print("Origin: " + origin.toString() + "\r\n");
            out.print("Sec-WebSocket-Key: " + keyValue + "\r\n");
            out.print("Sec-WebSocket-Version: 13\r\n");
			if (headers != null && !headers.isEmpty()) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					out.print(String.format("%s: %s\r%n", header.getKey(), header.getValue()));
				}
			}
			out.print("\r\n");
            out.flush();

			LOG.info("[WebSocketThread] try to getInputStream.");
            // readLine and the codec share this buffered stream, so frame bytes that arrive right
            // after the headers stay available to the codec.
            WebSocketInputStream inputStream = new WebSocketInputStream(new BufferedInputStream(socket.getInputStream()));

            LOG.info("[WebSocketThread] http upgrade.");
			HttpStatusLine statusLine = HttpStatusLine.parse(readLine(inputStream));

			// 101 Switching Protocols
			if (statusLine.getCode() != 101) {
				// A status other than 101 becomes an exception and is reported through the catch
				// blocks below.
				throw new WebSocketCloseException(statusLine.getCode(), statusLine.getMessage());
            }

			LOG.info("[WebSocketThread] websocket established.");

			boolean acceptValidated = false;
			String line;
            while (true) {
				// Response headers are read until the empty line that ends them; each must parse
				// as "Name: value" or the handshake fails.
				line = readLine(inputStream);
				if (StringUtils.isEmpty(line)) {
                    break;
                }

				Map.Entry<String, String> headerEntry = parseHeader(line);

				// Only the first Sec-WebSocket-Accept is checked, and the header name is matched
				// without regard to case.
				if (!acceptValidated && "Sec-WebSocket-Accept".equalsIgnoreCase(headerEntry.getKey())) {
					String expectedAccept = computeAcceptKey(keyValue);
					if (!expectedAccept.equals(headerEntry.getValue().trim())) {
						throw new WebSocketHandshakeException("Bad Sec-WebSocket-Accept header value.");
					}
					acceptValidated = true;
                }

            }

			// A response with no Sec-WebSocket-Accept header fails even when the status was 101.
			if (!acceptValidated) {
				throw new WebSocketHandshakeException("No Sec-WebSocket-Accept header.");
            }

            // The transport receives the socket only after the handshake is validated. readFrames
            // then blocks on this thread until the stream ends or fails.
            listener.bindSocket(socket);
			LOG.info("ws connected local addr: " + socket.getLocalAddress().getHostAddress());
			WebSocketCallback callback = this.callbackRef.get();
			if (callback != null) {
				callback.onAddressResolved(socket.getLocalAddress());
            }
            /*
             * read frame from input stream
             */
            frameWriter.readFrames(inputStream);
        } catch (SocketTimeoutException e) {
			// Reached when no data arrives within the six-minute read timeout.
			LOG.log(Level.INFO, e.getMessage(), e);
			e.printStackTrace();
			notifyFailure("SocketTimeoutExceoption, Haven't receive server message for a longtime, let close the websocket");
		} catch (SocketException e) {
			LOG.log(Level.INFO, e.getMessage(), e);
			e.printStackTrace();		
			notifyFailure("WS SocketException:" + e.getLocalizedMessage());
		} catch (EOFException e) {
			LOG.log(Level.INFO, e.getMessage(), e);
			e.printStackTrace();
			notifyFailure("EOF Exception");
		} catch (javax.net.ssl.SSLException e) {
			LOG.log(Level.INFO, e.getMessage(), e);
			e.printStackTrace();
			notifyFailure("SSL Exception :" + e.getMessage());
		} catch (Exception e) {
			LOG.log(Level.INFO, e.getMessage(), e);
            // General exceptions also go to onError before the close notice.
            WebSocketCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onError(e);
            }
            notifyFailure("Exception");
        } finally {
            // Runs on every exit, including a normal return from readFrames. A failure while
            // closing the socket is only logged.
            running.compareAndSet(true, false);
            listener.close();
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
					LOG.log(Level.INFO, e.getMessage(), e);
                }
            }
        }
    }

	public void sendBinary(final byte[] byteArray) {
		// The codec encodes the payload into a binary frame, which the transport writes out.
		dispatchFrame(frameWriter.encodeBinary(byteArray));
	}

	public void sendText(final String value) {
		// The codec encodes the text into a text frame, which the transport writes out.
		dispatchFrame(frameWriter.encodeText(value));
	}
}
