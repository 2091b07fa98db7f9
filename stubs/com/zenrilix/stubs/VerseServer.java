/*
 * Replacement for the daily verse API (verses.example) that WorkManagerRequestVerse reads: own
 * code answering GET /api/{version}/{day}.json with the DailyVerse JSON of that version and day of
 * the year, from the verses held in /stubdata/verses.json.
 */
package com.zenrilix.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

public class VerseServer implements HttpHandler {
    public static final String PATH = "/api/";
    private static final String FORMAT = ".json";
    private static final String JSON = "application/json; charset=utf-8";

    /** Versions by the name the URL carries (KJV, RVR1960). */
    private final Map<String, Version> mVersions;

    public VerseServer() {
        try (Reader reader = StubServers.data("verses.json")) {
            mVersions = new Gson().fromJson(reader, new TypeToken<Map<String, Version>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Day d of the year gets entry (d - 1) % count of its version. An unknown version, or a day
     * that is not a number in 1..366, gets 404 with a JSON error.
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
        if (parts.length != 2 || !parts[1].endsWith(FORMAT)) {
            notFound(exchange, "Unknown path");
            return;
        }
        Version version = mVersions.get(parts[0]);
        if (version == null) {
            notFound(exchange, "Unknown version " + parts[0]);
            return;
        }
        int day;
        try {
            day = Integer.parseInt(parts[1].substring(0, parts[1].length() - FORMAT.length()));
        } catch (NumberFormatException e) {
            notFound(exchange, "Day is not a number");
            return;
        }
        if (day < 1 || day > 366) {
            notFound(exchange, "Day out of range 1..366");
            return;
        }
        Entry entry = version.entries.get((day - 1) % version.entries.size());
        StubServers.send(exchange, 200, JSON, dailyVerse(version, entry).toString());
    }

    /**
     * The title is the reference ("John 3:16", or "Proverbs 3:5-6" for several verses) and the
     * share text is the verse text.
     */
    private static JsonObject dailyVerse(Version version, Entry entry) {
        JsonArray verses = new JsonArray();
        StringBuilder text = new StringBuilder();
        for (Verse verse : entry.verses) {
            JsonObject item = new JsonObject();
            item.addProperty("verseNum", verse.verseNum);
            item.addProperty("text", verse.text);
            verses.add(item);
            text.append(text.length() == 0 ? "" : " ").append(verse.text);
        }
        String title = entry.book + " " + entry.chapter + ":" + entry.verses.get(0).verseNum;
        if (entry.verses.size() > 1) {
            title += "-" + entry.verses.get(entry.verses.size() - 1).verseNum;
        }
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("translation", version.translation);
        json.addProperty("bookCode", entry.bookCode);
        json.addProperty("book", entry.book);
        json.addProperty("chapter", entry.chapter);
        json.add("verses", verses);
        json.addProperty("shareText", text.toString());
        return json;
    }

    private static void notFound(HttpExchange exchange, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        StubServers.send(exchange, 404, JSON, error.toString());
    }

    /** One version in the data file: its translation name and its verses. */
    private static class Version {
        String translation;
        List<Entry> entries;
    }

    private static class Entry {
        String book;
        String bookCode;
        String chapter;
        List<Verse> verses;
    }

    private static class Verse {
        int verseNum;
        String text;
    }
}
