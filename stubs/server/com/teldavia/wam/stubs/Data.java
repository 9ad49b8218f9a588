// Stands in for the databases behind the replaced servers: the backend's users, sessions, posts,
// chats, visits and waminars, the Facebook identities and pages, the YouTube channels and videos
// and the SoundCloud tracks. Loaded from the seed file and kept in memory.
package com.teldavia.wam.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All state of the server. Callers hold the Data monitor while they read or change it.
 */
class Data {

    /** Set by the server once its port is known; used to build image and stream URLs. */
    String baseUrl;

    final List<Place> places = new ArrayList<Place>();
    final Set<String> tags = new LinkedHashSet<String>();
    /** Facebook identities by their user access token. */
    final Map<String, FacebookIdentity> identities = new LinkedHashMap<String, FacebookIdentity>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Session token to user uuid. */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** Newest last. */
    final List<Post> posts = new ArrayList<Post>();
    final List<Conversation> conversations = new ArrayList<Conversation>();
    /** Oldest first. */
    final List<Visit> visits = new ArrayList<Visit>();
    final List<JsonObject> waminars = new ArrayList<JsonObject>();
    /** Uploaded profile images by file name. */
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    final List<JsonObject> youtubeChannels = new ArrayList<JsonObject>();
    final List<JsonObject> youtubeVideos = new ArrayList<JsonObject>();
    final List<JsonObject> soundCloudUsers = new ArrayList<JsonObject>();
    final List<JsonObject> soundCloudTracks = new ArrayList<JsonObject>();

    private long nextId = 1;

    /** A named place; the nearest one names a user's or post's coordinates. */
    static class Place {
        String name;
        double latitude;
        double longitude;
    }

    static class FacebookIdentity {
        String id;
        String accessToken;
        String firstName;
        String lastName;
        String email;
        String picture;
        List<Page> pages = new ArrayList<Page>();
    }

    static class Page {
        String id;
        String name;
        String username;
        String accessToken;
        boolean published;
        /** Newest last; each holds id, message and created_time. */
        List<JsonObject> feed = new ArrayList<JsonObject>();
    }

    static class User {
        String uuid;
        String facebookId;
        boolean banned;
        Double latitude;
        Double longitude;
        /** The editable profile under the app's JSON keys (first_name, tags, social_info...). */
        JsonObject profile = new JsonObject();
        Set<String> ignored = new HashSet<String>();
        Set<String> reported = new HashSet<String>();
        /** Device id to its description: type and, once sent, the push token. */
        Map<String, JsonObject> devices = new LinkedHashMap<String, JsonObject>();

        String text(String key) {
            JsonElement value = profile.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        List<String> tags() {
            List<String> list = new ArrayList<String>();
            JsonElement value = profile.get("tags");
            if (value != null && value.isJsonArray()) {
                for (JsonElement tag : value.getAsJsonArray()) {
                    list.add(tag.getAsString());
                }
            }
            return list;
        }

        /**
         * Complete once both texts the profile setup asks for are filled in.
         */
        boolean complete() {
            return !isBlank(text("who_i_am")) && !isBlank(text("what_i_want"));
        }
    }

    static class Post {
        String uuid;
        String author;
        String text;
        long createdAt;
        String youtubeId;
        boolean banned;
        /** Where the author was when posting, if known. */
        Double latitude;
        Double longitude;
        Set<String> reportedBy = new HashSet<String>();
    }

    static class Conversation {
        long id;
        String first;
        String second;
        /** Oldest first. */
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        /** Per participant, the id of the newest message they have read. */
        Map<String, Long> readUpTo = new HashMap<String, Long>();

        boolean has(String uuid) {
            return first.equals(uuid) || second.equals(uuid);
        }

        String other(String uuid) {
            return first.equals(uuid) ? second : first;
        }
    }

    static class ChatMessage {
        long id;
        String sender;
        String text;
        long createdAt;
    }

    static class Visit {
        String visitor;
        String visited;
        long at;
        boolean viewed;
    }

    long nextId() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    User userByToken(String token) {
        String uuid = token == null ? null : sessions.get(token);
        return uuid == null ? null : users.get(uuid);
    }

    Post post(String uuid) {
        for (Post post : posts) {
            if (post.uuid.equals(uuid)) {
                return post;
            }
        }
        return null;
    }

    Conversation conversation(long id) {
        for (Conversation conversation : conversations) {
            if (conversation.id == id) {
                return conversation;
            }
        }
        return null;
    }

    Conversation conversationBetween(String a, String b) {
        for (Conversation conversation : conversations) {
            if (conversation.has(a) && conversation.has(b)) {
                return conversation;
            }
        }
        return null;
    }

    Conversation newConversation(String a, String b) {
        Conversation conversation = new Conversation();
        conversation.id = nextId();
        conversation.first = a;
        conversation.second = b;
        conversations.add(conversation);
        return conversation;
    }

    ChatMessage addMessage(Conversation conversation, String sender, String text, long createdAt) {
        ChatMessage message = new ChatMessage();
        message.id = nextId();
        message.sender = sender;
        message.text = text;
        message.createdAt = createdAt;
        conversation.messages.add(message);
        // The sender has read everything up to their own message.
        conversation.readUpTo.put(sender, message.id);
        return message;
    }

    /**
     * Great-circle distance in whole metres, the unit the app formats as "m" or "km".
     */
    static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * The name of the place nearest to the coordinates, or null without places.
     */
    String placeName(double latitude, double longitude) {
        Place nearest = null;
        int best = Integer.MAX_VALUE;
        for (Place place : places) {
            int d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest == null ? null : nearest.name;
    }

    /**
     * {distance, name} for coordinates seen from a point; distance is left out when the point is
     * unknown. Null when the coordinates are unknown.
     */
    JsonObject geolocation(Double latitude, Double longitude, Double fromLatitude, Double fromLongitude) {
        if (latitude == null || longitude == null) {
            return null;
        }
        JsonObject geolocation = new JsonObject();
        if (fromLatitude != null && fromLongitude != null) {
            geolocation.addProperty("distance", distance(fromLatitude, fromLongitude, latitude, longitude));
        }
        geolocation.addProperty("name", placeName(latitude, longitude));
        return geolocation;
    }

    /**
     * Hashtags in a text: what follows '#' up to whitespace, with any further '#' dropped.
     */
    static List<String> hashtags(String text) {
        List<String> found = new ArrayList<String>();
        if (text == null) {
            return found;
        }
        for (String word : text.split("[ \\t\\r\\n]+")) {
            int start = word.indexOf('#');
            if (start >= 0) {
                String tag = word.substring(start + 1).replace("#", "");
                if (!tag.isEmpty()) {
                    found.add(tag);
                }
            }
        }
        return found;
    }

    /**
     * One page of a list; limit 0 or less means everything, pages count from 1.
     */
    static <T> List<T> page(List<T> all, int limit, int page) {
        if (limit <= 0) {
            return all;
        }
        int from = (Math.max(page, 1) - 1) * limit;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    // ---------------------------------------------------------------------------------------------
    // Seed
    // ---------------------------------------------------------------------------------------------

    static Data load(File seedFile) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(seedFile), "UTF-8");
        JsonObject seed;
        try {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        Data data = new Data();
        for (JsonElement element : array(seed, "places")) {
            JsonObject json = element.getAsJsonObject();
            Place place = new Place();
            place.name = json.get("name").getAsString();
            place.latitude = json.get("latitude").getAsDouble();
            place.longitude = json.get("longitude").getAsDouble();
            data.places.add(place);
        }
        for (JsonElement tag : array(seed, "tags")) {
            data.tags.add(tag.getAsString());
        }
        for (JsonElement element : array(seed, "facebook")) {
            JsonObject json = element.getAsJsonObject();
            FacebookIdentity identity = new FacebookIdentity();
            identity.id = json.get("id").getAsString();
            identity.accessToken = json.get("access_token").getAsString();
            identity.firstName = string(json, "first_name");
            identity.lastName = string(json, "last_name");
            identity.email = string(json, "email");
            identity.picture = string(json, "picture");
            for (JsonElement pageElement : array(json, "pages")) {
                JsonObject pageJson = pageElement.getAsJsonObject();
                Page page = new Page();
                page.id = pageJson.get("id").getAsString();
                page.name = string(pageJson, "name");
                page.username = string(pageJson, "username");
                page.accessToken = pageJson.get("access_token").getAsString();
                page.published = !pageJson.has("is_published") || pageJson.get("is_published").getAsBoolean();
                identity.pages.add(page);
            }
            data.identities.put(identity.accessToken, identity);
        }
        for (JsonElement element : array(seed, "users")) {
            JsonObject json = element.getAsJsonObject();
            User user = new User();
            user.uuid = json.remove("uuid").getAsString();
            user.facebookId = string(json, "facebook_id");
            json.remove("facebook_id");
            JsonElement banned = json.remove("banned");
            user.banned = banned != null && banned.getAsBoolean();
            JsonElement latitude = json.remove("latitude");
            JsonElement longitude = json.remove("longitude");
            if (latitude != null && longitude != null) {
                user.latitude = latitude.getAsDouble();
                user.longitude = longitude.getAsDouble();
            }
            JsonElement session = json.remove("session_token");
            if (session != null) {
                data.sessions.put(session.getAsString(), user.uuid);
            }
            user.profile = json;
            data.tags.addAll(user.tags());
            data.users.put(user.uuid, user);
        }
        for (JsonElement element : array(seed, "posts")) {
            JsonObject json = element.getAsJsonObject();
            Post post = new Post();
            post.uuid = json.get("uuid").getAsString();
            post.author = json.get("user").getAsString();
            post.text = json.get("text").getAsString();
            post.createdAt = json.get("createdAt").getAsLong();
            post.banned = json.has("banned") && json.get("banned").getAsBoolean();
            post.youtubeId = youtubeId(post.text);
            User author = data.users.get(post.author);
            post.latitude = author.latitude;
            post.longitude = author.longitude;
            data.posts.add(post);
        }
        for (JsonElement element : array(seed, "conversations")) {
            JsonObject json = element.getAsJsonObject();
            JsonArray between = json.getAsJsonArray("users");
            Conversation conversation = data.newConversation(between.get(0).getAsString(),
                    between.get(1).getAsString());
            for (JsonElement messageElement : array(json, "messages")) {
                JsonObject message = messageElement.getAsJsonObject();
                data.addMessage(conversation, message.get("sender").getAsString(),
                        message.get("text").getAsString(), message.get("createdAt").getAsLong());
            }
        }
        for (JsonElement element : array(seed, "visits")) {
            JsonObject json = element.getAsJsonObject();
            Visit visit = new Visit();
            visit.visitor = json.get("visitor").getAsString();
            visit.visited = json.get("visited").getAsString();
            visit.at = json.get("visited_at").getAsLong();
            visit.viewed = json.has("viewed") && json.get("viewed").getAsBoolean();
            data.visits.add(visit);
        }
        for (JsonElement element : array(seed, "waminars")) {
            data.waminars.add(element.getAsJsonObject());
        }
        JsonObject youtube = seed.has("youtube") ? seed.getAsJsonObject("youtube") : new JsonObject();
        for (JsonElement element : array(youtube, "channels")) {
            data.youtubeChannels.add(element.getAsJsonObject());
        }
        for (JsonElement element : array(youtube, "videos")) {
            data.youtubeVideos.add(element.getAsJsonObject());
        }
        JsonObject soundCloud = seed.has("soundcloud") ? seed.getAsJsonObject("soundcloud") : new JsonObject();
        for (JsonElement element : array(soundCloud, "users")) {
            data.soundCloudUsers.add(element.getAsJsonObject());
        }
        for (JsonElement element : array(soundCloud, "tracks")) {
            data.soundCloudTracks.add(element.getAsJsonObject());
        }
        return data;
    }

    /**
     * The video id of the first YouTube link in a text ("youtu.be/ID" or "watch?v=ID"), or null.
     */
    static String youtubeId(String text) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("(?:youtu\\.be/|youtube\\.com/watch\\?v=)([A-Za-z0-9_-]+)").matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    static JsonArray array(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }

    static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
