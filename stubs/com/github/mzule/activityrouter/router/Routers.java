package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for ActivityRouter's {@code Routers} (the library is not served). The routes are the
 * {@code @Router} annotations on the activities the manifest declares; a URL is matched without
 * its scheme, and its {@code :param} segments go to the intent as extras.
 */
public class Routers {
    private static List<Route> routes;

    /**
     * Starts the activity whose route matches url, as in {@code xueban3://activity/Chat/5/7/Tom}.
     * Returns false, and starts nothing, when no route matches.
     */
    public static boolean open(Context context, String url) {
        String[] segments = segments(url);
        for (Route route : routes(context)) {
            Intent intent = route.match(context, segments);
            if (intent != null) {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    private static String[] segments(String url) {
        int scheme = url.indexOf("://");
        String path = scheme >= 0 ? url.substring(scheme + 3) : url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * Built once, the library's way: every activity of the package, read from the package
     * manager, is loaded and its @Router routes are kept.
     */
    private static synchronized List<Route> routes(Context context) {
        if (routes != null) {
            return routes;
        }
        List<Route> found = new ArrayList<>();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> type;
                try {
                    type = Class.forName(info.name, false, context.getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
                Router router = type.getAnnotation(Router.class);
                if (router != null) {
                    for (String pattern : router.value()) {
                        found.add(new Route(segments(pattern), Arrays.asList(router.intParams()), type));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        routes = found;
        return routes;
    }

    private static class Route {
        private final String[] pattern;
        private final List<String> intParams;
        private final Class<?> activity;

        Route(String[] pattern, List<String> intParams, Class<?> activity) {
            this.pattern = pattern;
            this.intParams = intParams;
            this.activity = activity;
        }

        /**
         * An intent for the activity with the parameters as extras, or null when segments don't
         * fit the pattern (or an int parameter is not a number).
         */
        Intent match(Context context, String[] segments) {
            if (segments.length != pattern.length) {
                return null;
            }
            Intent intent = new Intent(context, activity);
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith(":")) {
                    String name = pattern[i].substring(1);
                    if (intParams.contains(name)) {
                        try {
                            intent.putExtra(name, Integer.parseInt(segments[i]));
                        } catch (NumberFormatException e) {
                            return null;
                        }
                    } else {
                        intent.putExtra(name, segments[i]);
                    }
                } else if (!pattern[i].equals(segments[i])) {
                    return null;
                }
            }
            return intent;
        }
    }
}
