package com.zalmelin.misc;

import com.zalmelin.webcallback.AbstractCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

/**
 * HTTP posts to the web client callback url.
 *
 */
public class HttpUtils {

	/** Content type of a body holding a Java-serialized callback. */
	private static final String SERIALIZED_OBJECT_CONTENT_TYPE = "application/x-java-serialized-object";

	/**
	 * Static helpers only.
	 */
	private HttpUtils() {
	}

	/**
	 * Posts the parameters as a form body (UTF-8) to the url.
	 * 
	 * @param hup
	 * 				url and parameters
	 * @throws RemoteException
	 * 				when the post fails (no connection, or an HTTP error status)
	 */
	public static void post(HttpUrlParam hup) throws RemoteException {
		try {
			HttpURLConnection con = open(hup.getUrl(), "application/x-www-form-urlencoded; charset=UTF-8");
			// Closing the stream ends the request body before the response is read.
			try (OutputStream out = con.getOutputStream()) {
				out.write(hup.getParams().getBytes(StandardCharsets.UTF_8));
			}
			// Reading the response is what surfaces an HTTP error status; without it a failed post
			// would go unnoticed.
			readResponse(con);
		} catch (IOException e) {
			throw new RemoteException("HTTP post to " + hup.getUrl() + " failed", e);
		}
	}

	/**
	 * Posts the callback, Java-serialized with an ObjectOutputStream, as the body to the url; the
	 * receiver reads it back with an ObjectInputStream. The parameters of hup are not sent.
	 * 
	 * @param hup
	 * 				url
	 * @param callback
	 * 				callback to send
	 * @throws RemoteException
	 * 				when the post fails (no connection, or an HTTP error status)
	 */
	public static void post(HttpUrlParam hup, AbstractCallback callback) throws RemoteException {
		try {
			HttpURLConnection con = open(hup.getUrl(), SERIALIZED_OBJECT_CONTENT_TYPE);
			// Closing the ObjectOutputStream flushes its buffered data; without the close the body
			// could be cut short.
			try (ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream())) {
				out.writeObject(callback);
			}
			readResponse(con);
		} catch (IOException e) {
			throw new RemoteException("HTTP post to " + hup.getUrl() + " failed", e);
		}
	}

	/** Opens a POST connection to the url with the given body content type. */
	private static HttpURLConnection open(String url, String contentType) throws IOException {
		// A malformed url throws MalformedURLException, an IOException, so the caller gets a
		// RemoteException.
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		// Required before getOutputStream, which otherwise refuses to give a body stream.
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", contentType);
		return con;
	}

	/**
	 * Reads and discards the response body; an HTTP error status makes getInputStream throw an
	 * IOException.
	 */
	private static void readResponse(HttpURLConnection con) throws IOException {
		try (InputStream in = con.getInputStream()) {
			in.readAllBytes();
		}
	}

}
