// Stands in for the app's own backend (ConnectService): Facebook login and sessions, profiles,
// tags, user search, suggestions, visits, locations, posts, chats, devices and waminars.
package com.teldavia.wam.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The /api routes. Every route but GET /tags, POST /loginfb and the images needs a live
 * session token in x-access-token: 401 without one, 487 when its user is banned.
 */
class BackendApi implements ReplacementServer.Handler {

    /** Status the app reads as "user banned". */
    static final int BANNED = 487;

    /** Profile keys the update may change; everything else is the server's. */
    private static final String[] EDITABLE = {"first_name", "last_name", "location", "email",
            "description", "who_i_am", "what_i_want", "social_info"};

    private static final int SUGGESTIONS = 10;

    private final Data data;

    BackendApi(Data data) {
        this.data = data;
    }

    @Override
    public void handle(ReplacementServer.Call call) throws IOException {
        if (call.is("GET", "/tags")) {
            getTags(call);
            return;
        }
        if (call.is("POST", "/loginfb")) {
            login(call);
            return;
        }
        if (call.is("GET", "/images/.+")) {
            getImage(call);
            return;
        }
        Data.User me = data.userByToken(call.header("x-access-token"));
        if (me == null) {
            call.message(401, "Invalid or missing session token");
            return;
        }
        if (me.banned) {
            call.message(BANNED, "User banned");
            return;
        }
        if (call.is("GET", "/users")) {
            listUsers(call, me);
        } else if (call.is("GET", "/users/suggestions")) {
            suggestions(call, me);
        } else if (call.is("GET", "/users/visited")) {
            visited(call, me);
        } else if (call.is("GET", "/users/visitors")) {
            visitors(call, me);
        } else if (call.is("POST", "/users/profile/update")) {
            updateProfile(call, me);
        } else if (call.is("POST", "/users/location")) {
            setLocation(call, me);
        } else if (call.is("POST", "/users/ignore")) {
            ignoreUser(call, me);
        } else if (call.is("GET", "/users/[^/]+")) {
            userDetail(call, me, call.segment(1));
        } else if (call.is("GET", "/posts")) {
            listPosts(call, me);
        } else if (call.is("GET", "/posts/me")) {
            myPosts(call, me);
        } else if (call.is("POST", "/posts")) {
            createPost(call, me);
        } else if (call.is("DELETE", "/posts/[^/]+")) {
            deletePost(call, me, call.segment(1));
        } else if (call.is("POST", "/posts/report/[^/]+")) {
            reportPost(call, me, call.segment(2));
        } else if (call.is("POST", "/conversations")) {
            openConversation(call, me);
        } else if (call.is("GET", "/conversations")) {
            listConversations(call, me);
        } else if (call.is("GET", "/conversations/[^/]+")) {
            getConversation(call, me, Long.parseLong(call.segment(1)));
        } else if (call.is("POST", "/messages/send")) {
            sendMessage(call, me);
        } else if (call.is("POST", "/devices")) {
            registerDevice(call, me);
        } else if (call.is("GET", "/waminars")) {
            listWaminars(call);
        } else if (call.is("POST", "/logout")) {
            logout(call, me);
        } else {
            call.message(404, "No such endpoint: " + call.method + " " + call.path);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Login and session
    // ---------------------------------------------------------------------------------------------

    /**
     * Body {fb_token, device{id, type}}. Finds or creates the user of that Facebook identity and
     * opens a session: 201 new user, 200 complete profile, 202 incomplete, 487 banned.
     */
    private void login(ReplacementServer.Call call) throws IOException {
        JsonObject body = call.json();
        String fbToken = Data.string(body, "fb_token");
        if (fbToken == null) {
            call.message(400, "fb_token is required");
            return;
        }
        Data.FacebookIdentity identity = data.identities.get(fbToken);
        if (identity == null) {
            call.message(401, "Facebook rejected the access token");
            return;
        }
        Data.User user = null;
        for (Data.User candidate : data.users.values()) {
            if (identity.id.equals(candidate.facebookId)) {
                user = candidate;
            }
        }
        int status;
        if (user == null) {
            user = createUser(identity);
            status = 201;
        } else if (user.banned) {
            status = BANNED;
        } else {
            status = user.complete() ? 200 : 202;
        }
        if (body.has("device") && body.get("device").isJsonObject()) {
            JsonObject device = body.getAsJsonObject("device");
            String deviceId = Data.string(device, "id");
            if (deviceId != null) {
                user.devices.put(deviceId, device);
            }
        }
        String token = Data.newToken();
        data.sessions.put(token, user.uuid);
        JsonObject answer = new JsonObject();
        answer.add("user", userJson(user, user));
        answer.addProperty("token", token);
        call.send(status, answer);
    }

    private Data.User createUser(Data.FacebookIdentity identity) {
        Data.User user = new Data.User();
        user.uuid = java.util.UUID.randomUUID().toString();
        user.facebookId = identity.id;
        user.profile.addProperty("first_name", identity.firstName);
        user.profile.addProperty("last_name", identity.lastName);
        user.profile.addProperty("email", identity.email);
        user.profile.addProperty("avatar", identity.picture);
        user.profile.add("tags", new JsonArray());
        data.users.put(user.uuid, user);
        return user;
    }

    /**
     * Body {deviceUUID}. Ends this session and forgets that device.
     */
    private void logout(ReplacementServer.Call call, Data.User me) throws IOException {
        String deviceId = Data.string(call.json(), "deviceUUID");
        if (deviceId != null) {
            me.devices.remove(deviceId);
        }
        data.sessions.remove(call.header("x-access-token"));
        call.message(200, "Logged out");
    }

    /**
     * Body {id, type, token}: the push token of one of the user's devices.
     */
    private void registerDevice(ReplacementServer.Call call, Data.User me) throws IOException {
        JsonObject device = call.json();
        String deviceId = Data.string(device, "id");
        if (deviceId == null || Data.string(device, "token") == null) {
            call.message(400, "id and token are required");
            return;
        }
        me.devices.put(deviceId, device);
        call.message(200, "Device registered");
    }

    // ---------------------------------------------------------------------------------------------
    // Users
    // ---------------------------------------------------------------------------------------------

    /**
     * The user as the app reads it, seen by viewer: distance from the viewer, email only for the
     * user themself.
     */
    private JsonObject userJson(Data.User user, Data.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", user.uuid);
        for (Map.Entry<String, JsonElement> entry : user.profile.entrySet()) {
            json.add(entry.getKey(), entry.getValue());
        }
        if (viewer != user) {
            json.remove("email");
        }
        json.addProperty("banned", user.banned);
        if (!json.has("tags")) {
            json.add("tags", new JsonArray());
        }
        // The app reads social_info on every profile, so a user without accounts has an empty one.
        if (!json.has("social_info")) {
            json.add("social_info", new JsonObject());
        }
        JsonObject geolocation = viewer == user
                ? data.geolocation(user.latitude, user.longitude, null, null)
                : data.geolocation(user.latitude, user.longitude, viewer.latitude, viewer.longitude);
        if (geolocation != null) {
            json.add("geolocation", geolocation);
        }
        return json;
    }

    private JsonObject userList(int total, List<JsonObject> users) {
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        JsonArray array = new JsonArray();
        for (JsonObject user : users) {
            array.add(user);
        }
        answer.add("users", array);
        return answer;
    }

    /**
     * Users the caller may see: not themself, not banned, not ignored by either side.
     */
    private List<Data.User> visibleUsers(Data.User me) {
        List<Data.User> list = new ArrayList<Data.User>();
        for (Data.User user : data.users.values()) {
            if (user != me && !user.banned && !me.ignored.contains(user.uuid)
                    && !user.ignored.contains(me.uuid)) {
                list.add(user);
            }
        }
        return list;
    }

    private static Set<String> lowerCase(List<String> tags) {
        Set<String> set = new LinkedHashSet<String>();
        for (String tag : tags) {
            set.add(tag.trim().toLowerCase());
        }
        set.remove("");
        return set;
    }

    private static int shared(Data.User user, Set<String> tags) {
        int count = 0;
        for (String tag : lowerCase(user.tags())) {
            if (tags.contains(tag)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Orders by more shared tags first, then nearer first (unknown distances last).
     */
    private void sortByMatch(List<Data.User> users, final Set<String> tags, final Data.User me) {
        Collections.sort(users, new Comparator<Data.User>() {
            @Override
            public int compare(Data.User a, Data.User b) {
                int byTags = shared(b, tags) - shared(a, tags);
                return byTags != 0 ? byTags : Double.compare(distance(me, a), distance(me, b));
            }
        });
    }

    private static double distance(Data.User from, Data.User to) {
        if (from.latitude == null || to.latitude == null) {
            return Double.MAX_VALUE;
        }
        return Data.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /**
     * tags is a comma-separated list; a user matches with any of them (case-insensitive). No tags
     * lists everyone.
     */
    private void listUsers(ReplacementServer.Call call, Data.User me) {
        String query = call.query.get("tags");
        Set<String> wanted = new LinkedHashSet<String>();
        if (query != null) {
            List<String> parts = new ArrayList<String>();
            Collections.addAll(parts, query.split(","));
            wanted = lowerCase(parts);
        }
        List<Data.User> matches = new ArrayList<Data.User>();
        for (Data.User user : visibleUsers(me)) {
            if (wanted.isEmpty() || shared(user, wanted) > 0) {
                matches.add(user);
            }
        }
        sortByMatch(matches, wanted, me);
        List<JsonObject> page = new ArrayList<JsonObject>();
        for (Data.User user : Data.page(matches, call.intParam("limit", 0), call.intParam("page", 1))) {
            page.add(userJson(user, me));
        }
        call.send(200, userList(matches.size(), page));
    }

    /**
     * Up to ten users sharing at least one tag with the caller, best match first.
     */
    private void suggestions(ReplacementServer.Call call, Data.User me) {
        Set<String> mine = lowerCase(me.tags());
        List<Data.User> matches = new ArrayList<Data.User>();
        for (Data.User user : visibleUsers(me)) {
            if (shared(user, mine) > 0) {
                matches.add(user);
            }
        }
        sortByMatch(matches, mine, me);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Data.User user : Data.page(matches, SUGGESTIONS, 1)) {
            list.add(userJson(user, me));
        }
        call.send(200, userList(list.size(), list));
    }

    /**
     * The profile of one user. When it is someone else's, the visit is recorded.
     */
    private void userDetail(ReplacementServer.Call call, Data.User me, String uuid) {
        Data.User user = data.users.get(uuid);
        if (user == null) {
            call.message(404, "No such user");
            return;
        }
        if (user != me) {
            Data.Visit visit = new Data.Visit();
            visit.visitor = me.uuid;
            visit.visited = user.uuid;
            visit.at = Data.now();
            data.visits.add(visit);
        }
        call.send(200, userJson(user, me));
    }

    /**
     * The latest visit per other user, newest first: visits to the caller (visitors) or by the
     * caller (visited).
     */
    private List<Data.Visit> latestVisits(Data.User me, boolean toMe) {
        List<Data.Visit> latest = new ArrayList<Data.Visit>();
        Set<String> seen = new LinkedHashSet<String>();
        List<Data.User> visible = visibleUsers(me);
        for (int i = data.visits.size() - 1; i >= 0; i--) {
            Data.Visit visit = data.visits.get(i);
            String mine = toMe ? visit.visited : visit.visitor;
            String other = toMe ? visit.visitor : visit.visited;
            if (mine.equals(me.uuid) && visible.contains(data.users.get(other)) && seen.add(other)) {
                latest.add(visit);
            }
        }
        return latest;
    }

    private void visited(ReplacementServer.Call call, Data.User me) {
        List<Data.Visit> visits = latestVisits(me, false);
        List<JsonObject> page = new ArrayList<JsonObject>();
        for (Data.Visit visit : Data.page(visits, call.intParam("limit", 0), call.intParam("page", 1))) {
            JsonObject json = userJson(data.users.get(visit.visited), me);
            json.addProperty("visited_at", visit.at);
            page.add(json);
        }
        call.send(200, userList(visits.size(), page));
    }

    /**
     * Each visitor carries whether the caller had already seen that visit; listing marks the
     * listed visits as seen.
     */
    private void visitors(ReplacementServer.Call call, Data.User me) {
        List<Data.Visit> visits = latestVisits(me, true);
        List<JsonObject> page = new ArrayList<JsonObject>();
        for (Data.Visit visit : Data.page(visits, call.intParam("limit", 0), call.intParam("page", 1))) {
            JsonObject json = userJson(data.users.get(visit.visitor), me);
            json.addProperty("visited_at", visit.at);
            json.addProperty("viewed", visit.viewed);
            page.add(json);
            for (Data.Visit each : data.visits) {
                if (each.visitor.equals(visit.visitor) && each.visited.equals(me.uuid)) {
                    each.viewed = true;
                }
            }
        }
        call.send(200, userList(visits.size(), page));
    }

    /**
     * Body: a User with only the changed fields set. Keys left out keep their values. Avatar and
     * cover take a data: URI (stored and served under /images) or "" to remove them. When tags
     * or a text are sent, the tags become the ones sent plus, if a text was sent, the hashtags
     * of both texts.
     */
    private void updateProfile(ReplacementServer.Call call, Data.User me) throws IOException {
        JsonObject body = call.json();
        for (String key : EDITABLE) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) {
                me.profile.add(key, value);
            }
        }
        for (String key : new String[]{"avatar", "cover"}) {
            String value = Data.string(body, key);
            if (value == null) {
                continue;
            }
            if (value.isEmpty()) {
                me.profile.remove(key);
            } else if (value.startsWith("data:")) {
                me.profile.addProperty(key, storeImage(me.uuid + "-" + key, value));
            } else {
                me.profile.addProperty(key, value);
            }
        }
        JsonElement sentTags = body.get("tags");
        boolean textsSent = body.has("who_i_am") || body.has("what_i_want");
        if ((sentTags != null && sentTags.isJsonArray()) || textsSent) {
            Set<String> tags = new LinkedHashSet<String>();
            if (sentTags != null && sentTags.isJsonArray()) {
                for (JsonElement tag : sentTags.getAsJsonArray()) {
                    tags.add(tag.getAsString());
                }
            }
            if (textsSent) {
                tags.addAll(Data.hashtags(me.text("who_i_am")));
                tags.addAll(Data.hashtags(me.text("what_i_want")));
            }
            JsonArray array = new JsonArray();
            for (String tag : tags) {
                array.add(new JsonPrimitive(tag));
            }
            me.profile.add("tags", array);
            data.tags.addAll(tags);
        }
        call.message(200, "Profile updated");
    }

    /**
     * Decodes a data: URI and keeps the bytes; the answer is the _orig URL the app shrinks by
     * name to _sm and _xs, all served from the same bytes.
     */
    private String storeImage(String prefix, String dataUri) {
        String base64 = dataUri.substring(dataUri.indexOf(',') + 1).replaceAll("\\s", "");
        String name = prefix + "-" + data.nextId();
        data.images.put(name, java.util.Base64.getDecoder().decode(base64));
        return data.baseUrl + ReplacementServer.API + "/images/" + name + "_orig.jpg";
    }

    private void getImage(ReplacementServer.Call call) throws IOException {
        String file = call.path.substring("/images/".length());
        String name = file.replaceAll("_(orig|sm|xs)\\.jpg$", "");
        byte[] bytes = data.images.get(name);
        if (bytes != null) {
            call.sendBytes(200, bytes, "image/jpeg");
        } else if (file.matches("(avatars|covers|waminars)/.+")) {
            // The seed's pictures: one plain picture for each kind.
            call.sendPicture(call.segment(1));
        } else {
            call.message(404, "No such image");
        }
    }

    /**
     * Body {latitude, longitude}: where the caller is now.
     */
    private void setLocation(ReplacementServer.Call call, Data.User me) throws IOException {
        JsonObject body = call.json();
        if (!body.has("latitude") || !body.has("longitude")) {
            call.message(400, "latitude and longitude are required");
            return;
        }
        me.latitude = body.get("latitude").getAsDouble();
        me.longitude = body.get("longitude").getAsDouble();
        call.message(200, "Location updated");
    }

    /**
     * Body {user, report}: the caller stops seeing that user (and is hidden from them); with
     * report the user is also reported.
     */
    private void ignoreUser(ReplacementServer.Call call, Data.User me) throws IOException {
        JsonObject body = call.json();
        Data.User user = data.users.get(Data.string(body, "user"));
        if (user == null) {
            call.message(404, "No such user");
            return;
        }
        me.ignored.add(user.uuid);
        boolean report = body.has("report") && body.get("report").getAsBoolean();
        if (report) {
            user.reported.add(me.uuid);
        }
        call.message(200, report ? "User reported" : "User ignored");
    }

    // ---------------------------------------------------------------------------------------------
    // Tags and waminars
    // ---------------------------------------------------------------------------------------------

    private void getTags(ReplacementServer.Call call) {
        List<String> sorted = new ArrayList<String>(data.tags);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        JsonArray array = new JsonArray();
        for (String tag : sorted) {
            array.add(new JsonPrimitive(tag));
        }
        JsonObject answer = new JsonObject();
        answer.add("tags", array);
        call.send(200, answer);
    }

    /**
     * order DESC gives the newest first, ASC the oldest first.
     */
    private void listWaminars(ReplacementServer.Call call) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(data.waminars);
        final boolean ascending = "ASC".equalsIgnoreCase(call.query.get("order"));
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byDate = Long.compare(a.get("createdAt").getAsLong(), b.get("createdAt").getAsLong());
                return ascending ? byDate : -byDate;
            }
        });
        JsonArray array = new JsonArray();
        for (JsonObject waminar : Data.page(sorted, call.intParam("limit", 0), call.intParam("page", 1))) {
            array.add(waminar);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", sorted.size());
        answer.add("waminars", array);
        call.send(200, answer);
    }

    // ---------------------------------------------------------------------------------------------
    // Posts
    // ---------------------------------------------------------------------------------------------

    /**
     * The post seen from a point: its distance from there and the name of where it was written.
     */
    private JsonObject postJson(Data.Post post, Data.User viewer, Double latitude, Double longitude) {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", post.uuid);
        json.addProperty("text", post.text);
        json.addProperty("createdAt", post.createdAt);
        json.addProperty("banned", post.banned);
        json.add("user", userJson(data.users.get(post.author), viewer));
        if (post.youtubeId != null) {
            json.addProperty("youtube_id", post.youtubeId);
        }
        JsonObject geolocation = data.geolocation(post.latitude, post.longitude, latitude, longitude);
        if (geolocation != null) {
            json.add("geolocation_info", geolocation);
        }
        return json;
    }

    private JsonObject postList(List<Data.Post> posts, ReplacementServer.Call call, Data.User me,
                                Double latitude, Double longitude) {
        JsonArray array = new JsonArray();
        for (Data.Post post : Data.page(posts, call.intParam("limit", 0), call.intParam("page", 1))) {
            array.add(postJson(post, me, latitude, longitude));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", posts.size());
        answer.add("posts", array);
        return answer;
    }

    /**
     * Everyone's posts, newest first, leaving out banned posts, posts the caller reported and
     * posts of users hidden from the caller; the caller's own only with includemine=true.
     * Distances are from latitude/longitude when sent, else from the caller's location.
     */
    private void listPosts(ReplacementServer.Call call, Data.User me) {
        boolean includeMine = "true".equals(call.query.get("includemine"));
        List<Data.User> visible = visibleUsers(me);
        List<Data.Post> list = new ArrayList<Data.Post>();
        for (int i = data.posts.size() - 1; i >= 0; i--) {
            Data.Post post = data.posts.get(i);
            boolean mine = post.author.equals(me.uuid);
            if (mine ? includeMine
                    : !post.banned && !post.reportedBy.contains(me.uuid)
                    && visible.contains(data.users.get(post.author))) {
                list.add(post);
            }
        }
        Double latitude = me.latitude;
        Double longitude = me.longitude;
        if (call.query.containsKey("latitude") && call.query.containsKey("longitude")) {
            latitude = Double.parseDouble(call.query.get("latitude"));
            longitude = Double.parseDouble(call.query.get("longitude"));
        }
        call.send(200, postList(list, call, me, latitude, longitude));
    }

    /**
     * The caller's posts, newest first, banned ones included.
     */
    private void myPosts(ReplacementServer.Call call, Data.User me) {
        List<Data.Post> list = new ArrayList<Data.Post>();
        for (int i = data.posts.size() - 1; i >= 0; i--) {
            if (data.posts.get(i).author.equals(me.uuid)) {
                list.add(data.posts.get(i));
            }
        }
        call.send(200, postList(list, call, me, me.latitude, me.longitude));
    }

    /**
     * Body {text}. The post takes the author's current location and the first YouTube link of
     * its text.
     */
    private void createPost(ReplacementServer.Call call, Data.User me) throws IOException {
        String text = Data.string(call.json(), "text");
        if (Data.isBlank(text)) {
            call.message(400, "text is required");
            return;
        }
        Data.Post post = new Data.Post();
        post.uuid = java.util.UUID.randomUUID().toString();
        post.author = me.uuid;
        post.text = text;
        post.createdAt = Data.now();
        post.youtubeId = Data.youtubeId(text);
        post.latitude = me.latitude;
        post.longitude = me.longitude;
        data.posts.add(post);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Post created");
        answer.addProperty("uuid", post.uuid);
        call.send(201, answer);
    }

    /**
     * Only the author may delete a post, and not once it is banned: 403 otherwise.
     */
    private void deletePost(ReplacementServer.Call call, Data.User me, String uuid) {
        Data.Post post = data.post(uuid);
        if (post == null) {
            call.message(404, "No such post");
        } else if (!post.author.equals(me.uuid)) {
            call.message(403, "Not your post");
        } else if (post.banned) {
            call.message(403, "The post is banned");
        } else {
            data.posts.remove(post);
            call.message(200, "Post deleted");
        }
    }

    private void reportPost(ReplacementServer.Call call, Data.User me, String uuid) {
        Data.Post post = data.post(uuid);
        if (post == null) {
            call.message(404, "No such post");
            return;
        }
        post.reportedBy.add(me.uuid);
        call.message(200, "Post reported");
    }

    // ---------------------------------------------------------------------------------------------
    // Conversations
    // ---------------------------------------------------------------------------------------------

    private static JsonObject messageJson(Data.ChatMessage message) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("text", message.text);
        json.addProperty("sender", message.sender);
        json.addProperty("createdAt", message.createdAt);
        return json;
    }

    /**
     * Body {receiver}: the conversation with that user, 201 when it had to be created.
     */
    private void openConversation(ReplacementServer.Call call, Data.User me) throws IOException {
        String receiver = Data.string(call.json(), "receiver");
        if (receiver == null || receiver.equals(me.uuid)) {
            call.message(400, "receiver must be another user");
            return;
        }
        if (!data.users.containsKey(receiver)) {
            call.message(404, "No such user");
            return;
        }
        Data.Conversation conversation = data.conversationBetween(me.uuid, receiver);
        int status = 200;
        if (conversation == null) {
            conversation = data.newConversation(me.uuid, receiver);
            status = 201;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("conversation", conversation.id);
        call.send(status, answer);
    }

    /**
     * The caller's conversations that have messages, with users the caller has not ignored,
     * latest message first, each with the other user, its last message and whether the caller
     * has read it.
     */
    private void listConversations(ReplacementServer.Call call, Data.User me) {
        List<Data.Conversation> list = new ArrayList<Data.Conversation>();
        for (Data.Conversation conversation : data.conversations) {
            if (conversation.has(me.uuid) && !conversation.messages.isEmpty()
                    && !me.ignored.contains(conversation.other(me.uuid))) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Data.Conversation>() {
            @Override
            public int compare(Data.Conversation a, Data.Conversation b) {
                return Long.compare(last(b).id, last(a).id);
            }
        });
        JsonArray array = new JsonArray();
        for (Data.Conversation conversation : Data.page(list, call.intParam("limit", 0), call.intParam("page", 1))) {
            JsonObject json = new JsonObject();
            json.addProperty("id", conversation.id);
            json.add("user", userJson(data.users.get(conversation.other(me.uuid)), me));
            json.add("last_message", messageJson(last(conversation)));
            Long read = conversation.readUpTo.get(me.uuid);
            json.addProperty("viewed", read != null && read >= last(conversation).id);
            array.add(json);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", list.size());
        answer.add("conversations", array);
        call.send(200, answer);
    }

    private static Data.ChatMessage last(Data.Conversation conversation) {
        return conversation.messages.get(conversation.messages.size() - 1);
    }

    /**
     * Messages newest first: page 1 of 20 when no limit is given; or with limit and page, page 1
     * being the newest limit messages; or with limit and lastDate, the newest limit messages
     * written before lastDate.
     * Reading marks the conversation as read by the caller.
     */
    private void getConversation(ReplacementServer.Call call, Data.User me, long id) {
        Data.Conversation conversation = data.conversation(id);
        if (conversation == null) {
            call.message(404, "No such conversation");
            return;
        }
        if (!conversation.has(me.uuid)) {
            call.message(403, "Not your conversation");
            return;
        }
        List<Data.ChatMessage> newestFirst = new ArrayList<Data.ChatMessage>();
        String lastDate = call.query.get("lastDate");
        for (int i = conversation.messages.size() - 1; i >= 0; i--) {
            Data.ChatMessage message = conversation.messages.get(i);
            if (lastDate == null || message.createdAt < Long.parseLong(lastDate)) {
                newestFirst.add(message);
            }
        }
        List<Data.ChatMessage> selected = Data.page(newestFirst, call.intParam("limit", 20),
                lastDate == null ? call.intParam("page", 1) : 1);
        JsonArray array = new JsonArray();
        for (Data.ChatMessage message : selected) {
            array.add(messageJson(message));
        }
        if (!conversation.messages.isEmpty()) {
            conversation.readUpTo.put(me.uuid, last(conversation).id);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("conversation", conversation.id);
        answer.add("messages", array);
        call.send(200, answer);
    }

    /**
     * Body {text, receiver}. Stores the message in the conversation with the receiver, creating
     * it if needed, and answers the new message's id.
     */
    private void sendMessage(ReplacementServer.Call call, Data.User me) throws IOException {
        JsonObject body = call.json();
        String receiver = Data.string(body, "receiver");
        String text = Data.string(body, "text");
        if (receiver == null || receiver.equals(me.uuid) || Data.isBlank(text)) {
            call.message(400, "text and another user as receiver are required");
            return;
        }
        if (!data.users.containsKey(receiver)) {
            call.message(404, "No such user");
            return;
        }
        Data.Conversation conversation = data.conversationBetween(me.uuid, receiver);
        if (conversation == null) {
            conversation = data.newConversation(me.uuid, receiver);
        }
        Data.ChatMessage message = data.addMessage(conversation, me.uuid, text, Data.now());
        call.message(200, String.valueOf(message.id));
    }
}
