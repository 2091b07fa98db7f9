/*
 * Replacement for the four servers the app reaches: the devotional feed (devotionals.example), the
 * verse API (verses.example), the version check (quotes-app.example) and the quote submission
 * (www.quoteserver.example). Own servers written from what the app sends and reads, served from one
 * HttpServer on the loopback address; a hosts file maps the .example hosts to this machine.
 */
package com.zenrilix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StubServers {
    /**
     * What the default version server announces: the installed version code (45), so no update
     * prompt appears.
     */
    private static final int DEFAULT_VERSION = 45;
    private static final String DEFAULT_MESSAGE = "A new version of Bible Quotes is available.";

    private final HttpServer mServer;
    private final QuoteServer mQuoteServer;

    private StubServers(HttpServer server, QuoteServer quoteServer) {
        mServer = server;
        mQuoteServer = quoteServer;
    }

    /**
     * Serves the feed, the verses, the version check (announcing the installed version) and the
     * quote submission on the loopback address at the given port.
     */
    public static StubServers start(int port) throws IOException {
        return start(port, new VersionServer(DEFAULT_VERSION, DEFAULT_MESSAGE, false));
    }

    /**
     * As start(int), with the given version server answering the version check.
     */
    public static StubServers start(int port, VersionServer versionServer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        QuoteServer quoteServer = new QuoteServer();
        server.createContext(FeedServer.PATH, new FeedServer());
        server.createContext(VerseServer.PATH, new VerseServer());
        server.createContext(VersionServer.PATH, versionServer);
        server.createContext(QuoteServer.PATH, quoteServer);
        server.start();
        return new StubServers(server, quoteServer);
    }

    /**
     * The quote server, whose received() lists the quotes submitted so far.
     */
    public QuoteServer quoteServer() {
        return mQuoteServer;
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Sends the body as UTF-8 with the given status and content type, and ends the exchange.
     */
    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Opens a data file from /stubdata/ on the class path as UTF-8 text.
     */
    static Reader data(String name) {
        return new InputStreamReader(StubServers.class.getResourceAsStream("/stubdata/" + name), StandardCharsets.UTF_8);
    }
}
