package com.ixmerex.fan.app.utils;

import android.net.Uri;

import java.util.List;

/**
 * Reads the video id out of a YouTube link.
 */
public class YouTubeUtil {

    /**
     * The id of youtu.be/ID, youtube.com/watch?v=ID, youtube.com/embed/ID (or /v/, /shorts/, /live/)
     * links; any other text is taken to be the id itself. Null stays null.
     */
    public static String getVideoId(String url) {
        // Text without a slash is returned unchanged as a bare id, e.g. "abc123" gives "abc123".
        if (url == null || !url.contains("/")) {
            return url;
        }
        Uri uri = Uri.parse(url.trim());
        // The v parameter takes priority over the path, so watch?v=ID gives ID.
        if (uri.getQueryParameter("v") != null) {
            return uri.getQueryParameter("v");
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        // Otherwise the id is the last path segment, e.g. youtu.be/ID or /embed/ID gives ID.
        return segments.get(segments.size() - 1);
    }
}
