/*
 * Replacement for the devotional feed server (devotionals.example) that DailyFragment reads: own
 * code serving an RSS 2.0 document built from the items in /stubdata/feed.json.
 */
package com.zenrilix.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.List;

public class FeedServer implements HttpHandler {
    public static final String PATH = "/daily/rss.xml";

    private final String mRss;

    public FeedServer() {
        List<Item> items;
        try (Reader reader = StubServers.data("feed.json")) {
            items = new Gson().fromJson(reader, new TypeToken<List<Item>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StringBuilder rss = new StringBuilder();
        rss.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\">\n<channel>\n")
                .append("<title>Daily Devotionals</title>\n")
                .append("<link>https://devotionals.example/</link>\n")
                .append("<description>A short devotional for each day.</description>\n");
        for (Item item : items) {
            rss.append("<item>\n")
                    .append("<title>").append(escape(item.title)).append("</title>\n")
                    .append("<link>").append(escape(item.link)).append("</link>\n")
                    .append("<pubDate>").append(escape(item.pubDate)).append("</pubDate>\n")
                    .append("<description>").append(escape(item.description)).append("</description>\n")
                    .append("</item>\n");
        }
        rss.append("</channel>\n</rss>\n");
        mRss = rss.toString();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            StubServers.send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        StubServers.send(exchange, 200, "application/rss+xml; charset=utf-8", mRss);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One feed entry as the data file holds it. */
    private static class Item {
        String title;
        String link;
        String pubDate;
        String description;
    }
}
