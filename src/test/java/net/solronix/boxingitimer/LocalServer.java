package net.solronix.boxingitimer;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/**
 * Answers the app's https calls in tests from a server on this machine: every https URL is sent
 * to it, so no test reaches a real server. Records each request as "METHOD path body".
 */
public class LocalServer {

	public static final List<String> requests = new CopyOnWriteArrayList<>();
	public static volatile Function<String, String> answer = request -> "";
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		requests.clear();
		answer = request -> "";
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(request);
			byte[] out = answer.apply(request).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		System.setProperty("test.server.port", String.valueOf(server.getAddress().getPort()));
		try {
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL u) throws IOException {
					return new URL("http", "127.0.0.1", Integer.getInteger("test.server.port"), u.getFile()).openConnection();
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier sandbox; it reads the port above
		}
	}

	/** Runs the main looper until condition holds, for up to 10 s of background work. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Waits up to 10 s for a request that contains part. */
	public static String awaitRequest(String part) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (String r : requests)
				if (r.contains(part))
					return r;
			Thread.sleep(100);
		}
		throw new AssertionError("no request with " + part + " in " + requests);
	}
}
