// Stands in for the third-party APIs the app calls: the YouTube Data API v3 (/youtube), the
// SoundCloud API (/soundcloud) and the Facebook Graph API (/graph).
package com.teldavia.wam.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * One handler per API, all reading the shared Data.
 */
class MediaApis {

    private MediaApis() {
    }

    /**
     * GET /channels, /search and /videos of the YouTube Data API, over the seeded channels and
     * videos, and the videos' thumbnails under /vi.
     */
    static class Youtube implements ReplacementServer.Handler {

        private final Data data;

        Youtube(Data data) {
            this.data = data;
        }

        @Override
        public void handle(ReplacementServer.Call call) throws IOException {
            // Neither a key parameter nor an OAuth token is checked here, whereas the real YouTube
            // Data API refuses requests that carry neither.
            if (!call.method.equals("GET")) {
                error(call, 405, "Method not allowed");
            } else if (call.path.equals("/channels")) {
                channels(call);
            } else if (call.path.equals("/search")) {
                search(call);
            } else if (call.path.equals("/videos")) {
                videos(call);
            } else if (call.path.startsWith("/vi/")) {
                call.sendPicture("videos");
            } else {
                error(call, 404, "Not Found");
            }
        }

        private static void error(ReplacementServer.Call call, int code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            call.send(code, answer);
        }

        /**
         * The requested parts, or null (after answering 400) when part is missing.
         */
        private static Set<String> parts(ReplacementServer.Call call) {
            String part = call.query.get("part");
            if (part == null || part.isEmpty()) {
                error(call, 400, "Required parameter: part");
                return null;
            }
            return new LinkedHashSet<String>(Arrays.asList(part.split(",")));
        }

        private static JsonObject list(String kind, List<JsonObject> items) {
            JsonObject answer = new JsonObject();
            answer.addProperty("kind", kind);
            JsonObject pageInfo = new JsonObject();
            // Both totalResults and resultsPerPage are set to the number of returned items, and no
            // nextPageToken is ever added. The real API reports the full match count and the
            // requested page size, and gives a token when more pages exist.
            pageInfo.addProperty("totalResults", items.size());
            pageInfo.addProperty("resultsPerPage", items.size());
            answer.add("pageInfo", pageInfo);
            JsonArray array = new JsonArray();
            for (JsonObject item : items) {
                array.add(item);
            }
            answer.add("items", array);
            return answer;
        }

        /**
         * The channel with that username (forUsername) or those ids (id).
         */
        private void channels(ReplacementServer.Call call) {
            Set<String> parts = parts(call);
            if (parts == null) {
                return;
            }
            String username = call.query.get("forUsername");
            String ids = call.query.get("id");
            List<String> wanted = ids == null ? new ArrayList<String>() : Arrays.asList(ids.split(","));
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonObject channel : data.youtubeChannels) {
                String id = channel.get("id").getAsString();
                if ((username != null && username.equalsIgnoreCase(Data.string(channel, "username")))
                        || wanted.contains(id)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("kind", "youtube#channel");
                    item.addProperty("id", id);
                    if (parts.contains("snippet")) {
                        JsonObject snippet = new JsonObject();
                        snippet.addProperty("title", Data.string(channel, "title"));
                        snippet.addProperty("description", Data.string(channel, "description"));
                        item.add("snippet", snippet);
                    }
                    items.add(item);
                }
            }
            call.send(200, list("youtube#channelListResponse", items));
        }

        /**
         * The videos of channelId, newest first for order=date (the default), most viewed first
         * for order=viewCount; at most maxResults (0 to 50, default 5).
         */
        private void search(ReplacementServer.Call call) {
            Set<String> parts = parts(call);
            if (parts == null) {
                return;
            }
            int maxResults = call.intParam("maxResults", 5);
            if (maxResults < 0 || maxResults > 50) {
                error(call, 400, "Invalid value for maxResults");
                return;
            }
            String channelId = call.query.get("channelId");
            // Only seeded videos are searched. The q, type and pageToken parameters are not read,
            // and without channelId every video matches. The real search endpoint ranks by the
            // query and can also return channels and playlists.
            List<JsonObject> videos = new ArrayList<JsonObject>();
            for (JsonObject video : data.youtubeVideos) {
                if (channelId == null || channelId.equals(Data.string(video, "channelId"))) {
                    videos.add(video);
                }
            }
            final boolean byViews = "viewCount".equals(call.query.get("order"));
            Collections.sort(videos, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    if (byViews) {
                        return Long.compare(b.get("viewCount").getAsLong(), a.get("viewCount").getAsLong());
                    }
                    // ISO-8601 times in UTC sort as text.
                    return b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString());
                }
            });
            List<JsonObject> items = new ArrayList<JsonObject>();
            // This is always the first page, because pageToken is ignored.
            for (JsonObject video : Data.page(videos, maxResults, 1)) {
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#searchResult");
                JsonObject id = new JsonObject();
                id.addProperty("kind", "youtube#video");
                id.addProperty("videoId", video.get("id").getAsString());
                item.add("id", id);
                if (parts.contains("snippet")) {
                    item.add("snippet", snippet(video, false));
                }
                items.add(item);
            }
            call.send(200, list("youtube#searchListResponse", items));
        }

        /**
         * The videos named by the comma-separated id, in that order; unknown ids are skipped.
         * snippet and statistics are there only when part asks for them.
         */
        private void videos(ReplacementServer.Call call) {
            Set<String> parts = parts(call);
            if (parts == null) {
                return;
            }
            String ids = call.query.get("id");
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                for (JsonObject video : data.youtubeVideos) {
                    if (video.get("id").getAsString().equals(id)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("kind", "youtube#video");
                        item.addProperty("id", id);
                        if (parts.contains("snippet")) {
                            item.add("snippet", snippet(video, true));
                        }
                        if (parts.contains("statistics")) {
                            // Only viewCount is filled in, while the real statistics part also
                            // carries counts such as likeCount and commentCount.
                            JsonObject statistics = new JsonObject();
                            // The API sends counts as strings.
                            statistics.addProperty("viewCount", video.get("viewCount").getAsString());
                            item.add("statistics", statistics);
                        }
                        items.add(item);
                    }
                }
            }
            call.send(200, list("youtube#videoListResponse", items));
        }

        /**
         * Search results carry the three small thumbnails; videos also standard and maxres,
         * unless the seed marks the video as not high-resolution.
         */
        private JsonObject snippet(JsonObject video, boolean allSizes) {
            String id = video.get("id").getAsString();
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", Data.string(video, "publishedAt"));
            snippet.addProperty("channelId", Data.string(video, "channelId"));
            snippet.addProperty("title", Data.string(video, "title"));
            snippet.addProperty("description", Data.string(video, "description"));
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("default", thumbnail(id, "default", 120, 90));
            thumbnails.add("medium", thumbnail(id, "mqdefault", 320, 180));
            thumbnails.add("high", thumbnail(id, "hqdefault", 480, 360));
            boolean highResolution = !video.has("hd") || video.get("hd").getAsBoolean();
            if (allSizes && highResolution) {
                thumbnails.add("standard", thumbnail(id, "sddefault", 640, 480));
                thumbnails.add("maxres", thumbnail(id, "maxresdefault", 1280, 720));
            }
            snippet.add("thumbnails", thumbnails);
            return snippet;
        }

        private static JsonObject thumbnail(String id, String name, int width, int height) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", "{server}" + ReplacementServer.YOUTUBE + "/vi/" + id + "/" + name + ".jpg");
            thumbnail.addProperty("width", width);
            thumbnail.addProperty("height", height);
            return thumbnail;
        }
    }

    /**
     * GET /users/{user}/tracks of the SoundCloud API: a bare array of the user's tracks, newest
     * first. {user} is the username or the numeric id; client_id is required. Artwork and
     * waveforms are under /images.
     */
    static class SoundCloud implements ReplacementServer.Handler {

        private final Data data;

        SoundCloud(Data data) {
            this.data = data;
        }

        @Override
        public void handle(ReplacementServer.Call call) throws IOException {
            if (call.is("GET", "/images/.+")) {
                call.sendPicture("songs");
                return;
            }
            if (!call.is("GET", "/users/[^/]+/tracks")) {
                error(call, 404, "404 - Not Found");
                return;
            }
            if (Data.isBlank(call.query.get("client_id"))) {
                error(call, 401, "401 - Unauthorized");
                return;
            }
            String name = call.segment(1);
            JsonObject user = null;
            for (JsonObject candidate : data.soundCloudUsers) {
                if (name.equals(candidate.get("id").getAsString())
                        || name.equalsIgnoreCase(Data.string(candidate, "username"))) {
                    user = candidate;
                }
            }
            if (user == null) {
                error(call, 404, "404 - Not Found");
                return;
            }
            // Every matching track comes back in one array, since limit, offset and
            // linked_partitioning are not read. The real SoundCloud API uses these parameters to
            // page its results.
            List<JsonObject> tracks = new ArrayList<JsonObject>();
            for (JsonObject track : data.soundCloudTracks) {
                if (track.get("user_id").getAsLong() == user.get("id").getAsLong()) {
                    tracks.add(track);
                }
            }
            Collections.sort(tracks, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString());
                }
            });
            JsonArray answer = new JsonArray();
            for (JsonObject track : tracks) {
                JsonObject json = new JsonObject();
                json.addProperty("kind", "track");
                for (Map.Entry<String, JsonElement> entry : track.entrySet()) {
                    json.add(entry.getKey(), entry.getValue());
                }
                json.addProperty("stream_url", data.baseUrl + ReplacementServer.SOUNDCLOUD
                        + "/tracks/" + track.get("id").getAsString() + "/stream");
                JsonObject owner = new JsonObject();
                owner.addProperty("kind", "user");
                owner.add("id", user.get("id"));
                owner.add("username", user.get("username"));
                json.add("user", owner);
                answer.add(json);
            }
            call.send(200, answer);
        }

        private static void error(ReplacementServer.Call call, int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("error_message", message);
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject answer = new JsonObject();
            answer.add("errors", errors);
            call.send(status, answer);
        }
    }

    /**
     * The Graph API calls of the app: GET /me/accounts with a user token lists that user's pages;
     * POST /{page}/feed with the page's token publishes a message; GET /{page}/feed reads them
     * back; GET /{user}/picture is the profile picture. Tokens come in the access_token query
     * parameter.
     */
    static class Graph implements ReplacementServer.Handler {

        private final Data data;

        Graph(Data data) {
            this.data = data;
        }

        @Override
        public void handle(ReplacementServer.Call call) throws IOException {
            String token = call.query.get("access_token");
            if (call.is("GET", "/me/accounts")) {
                Data.FacebookIdentity identity = token == null ? null : data.identities.get(token);
                if (identity == null) {
                    error(call, 400, 190, "Invalid OAuth access token.");
                    return;
                }
                accounts(call, identity);
            } else if (call.is("POST", "/[^/]+/feed") || call.is("GET", "/[^/]+/feed")) {
                Data.FacebookIdentity owner = null;
                Data.Page page = null;
                for (Data.FacebookIdentity identity : data.identities.values()) {
                    for (Data.Page candidate : identity.pages) {
                        if (candidate.id.equals(call.segment(0)) || call.segment(0).equals(candidate.username)) {
                            owner = identity;
                            page = candidate;
                        }
                    }
                }
                if (page == null) {
                    error(call, 404, 803, "Some of the aliases you requested do not exist: " + call.segment(0));
                } else if (call.method.equals("POST")) {
                    publish(call, page, token);
                } else if (page.accessToken.equals(token) || owner.accessToken.equals(token)) {
                    feed(call, page);
                } else {
                    error(call, 400, 190, "Invalid OAuth access token.");
                }
            } else if (call.is("GET", "/[^/]+/picture")) {
                call.sendPicture("avatars");
            } else {
                error(call, 400, 2500, "Unknown path components: " + call.path);
            }
        }

        private static void error(ReplacementServer.Call call, int status, int code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            error.addProperty("type", "OAuthException");
            error.addProperty("code", code);
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            call.send(status, answer);
        }

        /**
         * {"data": [page...]}; fields picks among name, username, access_token and
         * is_published (id is always there; without fields: name and access_token).
         */
        private void accounts(ReplacementServer.Call call, Data.FacebookIdentity identity) {
            String fieldsParam = call.query.get("fields");
            List<String> fields = Arrays.asList((fieldsParam == null ? "name,access_token" : fieldsParam).split(","));
            JsonArray pages = new JsonArray();
            for (Data.Page page : identity.pages) {
                JsonObject json = new JsonObject();
                json.addProperty("id", page.id);
                if (fields.contains("name")) {
                    json.addProperty("name", page.name);
                }
                if (fields.contains("username") && page.username != null) {
                    json.addProperty("username", page.username);
                }
                if (fields.contains("access_token")) {
                    json.addProperty("access_token", page.accessToken);
                }
                if (fields.contains("is_published")) {
                    json.addProperty("is_published", page.published);
                }
                pages.add(json);
            }
            // No paging object is added next to data, unlike the real Graph API's list responses.
            JsonObject answer = new JsonObject();
            answer.add("data", pages);
            call.send(200, answer);
        }

        /**
         * Form field message; only the page's own token may publish. Answers {"id":
         * "<page>_<n>"}.
         */
        private void publish(ReplacementServer.Call call, Data.Page page, String token) throws IOException {
            if (!page.accessToken.equals(token)) {
                error(call, 403, 200, "(#200) The user hasn't authorized the application to perform this action");
                return;
            }
            String message = call.form().get("message");
            if (Data.isBlank(message)) {
                error(call, 400, 100, "(#100) Missing message or attachment");
                return;
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", page.id + "_" + data.nextId());
            post.addProperty("message", message);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            post.addProperty("created_time", format.format(new Date()));
            page.feed.add(post);
            JsonObject answer = new JsonObject();
            answer.add("id", post.get("id"));
            call.send(200, answer);
        }

        private void feed(ReplacementServer.Call call, Data.Page page) {
            // The whole feed comes back at once, with no limit or fields handling and no paging
            // cursors. The real feed edge returns a limited page with cursors.
            JsonArray posts = new JsonArray();
            for (int i = page.feed.size() - 1; i >= 0; i--) {
                posts.add(page.feed.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", posts);
            call.send(200, answer);
        }
    }
}
