/*
 * Replacement for the version check server (quotes-app.example) that OnlineVersionCheck reads: own
 * code answering GET /versioncheck.php with the latest version, its message and whether the
 * update is forced.
 */
package com.zenrilix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class VersionServer implements HttpHandler {
    public static final String PATH = "/versioncheck.php";

    private final String mJson;

    /**
     * Answers {"success":1,"versionCheck":[{"version":version,"displayMsg":message,"force":force}]}.
     */
    public VersionServer(int version, String message, boolean force) {
        JsonObject check = new JsonObject();
        check.addProperty("version", version);
        check.addProperty("displayMsg", message);
        check.addProperty("force", force);
        JsonArray versionCheck = new JsonArray();
        versionCheck.add(check);
        JsonObject json = new JsonObject();
        json.addProperty("success", 1);
        json.add("versionCheck", versionCheck);
        mJson = json.toString();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            StubServers.send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        StubServers.send(exchange, 200, "application/json; charset=utf-8", mJson);
    }
}
