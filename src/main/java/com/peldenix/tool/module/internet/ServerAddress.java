package com.peldenix.tool.module.internet;

import java.util.regex.Matcher;

/**
 * The server the app talks to. Where the system property "peldenix.server" is set (for example
 * http://127.0.0.1:8000), every address on the hosts the code names (203.0.113.10 on any port,
 * campus.example) goes to that server instead, with its path and query kept; unset, addresses stay
 * as written.
 */
public class ServerAddress {

    public static final String PROPERTY = "peldenix.server";

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^https?://(203\\.0\\.113\\.10|campus\\.example)(:\\d+)?(?=/|$|\\?)",
                Matcher.quoteReplacement(server.replaceAll("/+$", "")));
    }
}
