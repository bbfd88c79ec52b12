// Stand-in for the app's backend REST server (an outside service that cannot be had here): a small
// HTTP server on the loopback interface that keeps its state in memory and answers the endpoints
// the project's Retrofit services call. Tests and the README start command run it on a free port
// and point the app at it with -Dcarbon.api.url.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements Closeable {

    /** An answer with an HTTP error status. */
    public static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Matcher path, JsonObject body) throws HttpError;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    /** The user's exchange with an item, as the server stores it. */
    static class Exchange {
        long id;
        boolean bookmarked;
        String note;
        int rating;
        String review;
    }

    static class RatedExchange extends Exchange {
        Rate itemRateJsonApi;
    }

    static class Rate {
        float averageRating;
        int ratingCount;
    }

    private static final String ITEM = "/events/(\\d+)/groups/(\\d+)/items/(\\d+)";

    /** The signed-in user of the request being answered (header X-User-Id). */
    private final ThreadLocal<Long> user = ThreadLocal.withInitial(() -> 0L);

    /** The query parameters of the request being answered. */
    private final ThreadLocal<Map<String, String>> query = ThreadLocal.withInitial(HashMap::new);

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;

    private final Map<Long, Exchange> exchanges = new ConcurrentHashMap<>();
    /** Each item's ratings, one a user: item id to user id to rating. */
    private final Map<Long, Map<Long, Integer>> ratings = new ConcurrentHashMap<>();
    private final List<JsonObject> telemetryEvents = Collections.synchronizedList(new ArrayList<>());

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        // requests are answered on threads of their own, so a slow one holds up no other
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        routeItems();
        routeTelemetry();
        routeStreams();
        routeAgenda();
        routeWall();
        routeChat();
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private static Map<String, Object> data(Object object) {
        return Collections.singletonMap("data", object);
    }

    private Exchange exchange(long itemId) {
        return exchanges.computeIfAbsent(itemId, id -> {
            Exchange exchange = new Exchange();
            exchange.id = id;
            return exchange;
        });
    }

    private void routeItems() {
        route("POST", ITEM + "/bookmark", (path, body) -> {
            Exchange exchange = exchange(Long.parseLong(path.group(3)));
            exchange.bookmarked = body.get("bookmark").getAsBoolean();
            return data(exchange);
        });
        route("POST", ITEM + "/note", (path, body) -> {
            Exchange exchange = exchange(Long.parseLong(path.group(3)));
            exchange.note = body.has("body") ? body.get("body").getAsString() : null;
            return data(exchange);
        });
        route("DELETE", ITEM, (path, body) -> {
            exchanges.remove(Long.parseLong(path.group(3)));
            ratings.getOrDefault(Long.parseLong(path.group(3)), new HashMap<>()).remove(user.get());
            return data(null);
        });
        route("POST", ITEM + "/rating", (path, body) -> {
            long itemId = Long.parseLong(path.group(3));
            int rating = body.get("rating").getAsInt();
            if (rating < 1 || rating > 5) {
                throw new HttpError(400, "rating must be 1 to 5");
            }
            Map<Long, Integer> itemRatings = ratings.computeIfAbsent(itemId, id -> new ConcurrentHashMap<>());
            itemRatings.put(user.get(), rating);
            RatedExchange rated = new RatedExchange();
            Exchange stored = exchange(itemId);
            stored.rating = rating;
            stored.review = body.has("review") ? body.get("review").getAsString() : null;
            rated.id = itemId;
            rated.bookmarked = stored.bookmarked;
            rated.note = stored.note;
            rated.rating = stored.rating;
            rated.review = stored.review;
            rated.itemRateJsonApi = new Rate();
            rated.itemRateJsonApi.ratingCount = itemRatings.size();
            rated.itemRateJsonApi.averageRating = (float) itemRatings.values().stream().mapToInt(Integer::intValue).average().orElse(0);
            return data(rated);
        });
    }

    private void routeTelemetry() {
        route("POST", "/telemetry/events", (path, body) -> {
            telemetryEvents.add(body);
            return data(body);
        });
    }

    private final Map<String, Object> streamItems = new ConcurrentHashMap<>();

    private static String streamKey(Object caller, Object itemId, Object recording) {
        return caller + "/" + itemId + "/" + recording;
    }

    /** Puts a stream on the server, as its operators would: the item the players load. */
    public void putStreamItem(int caller, long itemId, boolean recording, Map<String, Object> streamItem) {
        streamItems.put(streamKey(caller, itemId, recording), streamItem);
    }

    private void routeStreams() {
        route("GET", "/streams/(-?\\d+)/(-?\\d+)", (path, body) -> {
            Object item = streamItems.get(streamKey(path.group(1), path.group(2), query.get().get("recording")));
            if (item == null) {
                throw new HttpError(404, "no such stream");
            }
            return data(item);
        });
    }

    private static final String SESSION = "/agendas/(\\d+)/components/(\\d+)/sessions/(\\d+)";

    private final Map<Long, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> sessionExchanges = new ConcurrentHashMap<>();
    private final List<JsonObject> sentEmails = Collections.synchronizedList(new ArrayList<>());

    /** Puts an agenda session on the server (id, name, startTime, endTime, attendees...). */
    public void putSession(Map<String, Object> session) {
        JsonObject json = gson.toJsonTree(session).getAsJsonObject();
        sessions.put(json.get("id").getAsLong(), json);
    }

    /** The user's exchange with a session: joined, reminder (minutes) and note. */
    public JsonObject sessionExchange(long sessionId) {
        return sessionExchanges.computeIfAbsent(sessionId, id -> {
            JsonObject exchange = new JsonObject();
            exchange.addProperty("id", id);
            exchange.addProperty("joined", false);
            return exchange;
        });
    }

    /** The watch-on-desktop emails sent so far (sessionId, email). */
    public List<JsonObject> sentEmails() {
        synchronized (sentEmails) {
            return new ArrayList<>(sentEmails);
        }
    }

    private JsonObject session(String id) throws HttpError {
        JsonObject session = sessions.get(Long.parseLong(id));
        if (session == null) {
            throw new HttpError(404, "no such session");
        }
        return session;
    }

    private static long longField(JsonObject session, String name) {
        return session.get(name).getAsLong();
    }

    private void routeAgenda() {
        route("GET", "/sessions/(\\d+)", (path, body) -> data(session(path.group(1))));
        // a session overlapping joined ones is not joined: the answer lists them
        route("POST", "/agendas/(\\d+)/sessions/(\\d+)/join", (path, body) -> {
            JsonObject session = session(path.group(2));
            synchronized (sessionExchanges) {
                List<JsonObject> conflicts = new ArrayList<>();
                for (JsonObject exchange : sessionExchanges.values()) {
                    JsonObject other = sessions.get(exchange.get("id").getAsLong());
                    if (exchange.get("joined").getAsBoolean() && other != null && other != session
                            && longField(other, "startTime") < longField(session, "endTime") && longField(session, "startTime") < longField(other, "endTime")) {
                        conflicts.add(other);
                    }
                }
                Map<String, Object> answer = new HashMap<>();
                if (conflicts.isEmpty()) {
                    JsonObject exchange = sessionExchange(longField(session, "id"));
                    exchange.addProperty("joined", true);
                    exchange.add("reminder", body.get("reminder"));
                    answer.put("sessionExchange", exchange);
                } else {
                    answer.put("conflictTitle", "Schedule conflict");
                    answer.put("conflictDescription", "This session overlaps sessions you joined:");
                    answer.put("conflictedSessions", conflicts);
                }
                return data(answer);
            }
        });
        route("POST", SESSION + "/note", (path, body) -> {
            JsonObject exchange = sessionExchange(longField(session(path.group(3)), "id"));
            exchange.add("note", body.get("body"));
            return data(exchange);
        });
        route("POST", SESSION + "/watch-on-desktop", (path, body) -> {
            JsonObject mail = new JsonObject();
            mail.addProperty("sessionId", longField(session(path.group(3)), "id"));
            mail.add("email", body.get("email"));
            sentEmails.add(mail);
            return data(mail);
        });
        route("GET", SESSION + "/attendees", (path, body) -> data(session(path.group(3)).get("attendees")));
    }

    private static final String POST = "/events/(\\d+)/posts/(\\d+)";

    /** A wall post: the post as put, with its likers' user ids and its comments, newest first. */
    private static final class WallPost {
        final JsonObject post;
        final Set<Long> likers = ConcurrentHashMap.newKeySet();
        final List<JsonObject> comments = new CopyOnWriteArrayList<>();

        WallPost(JsonObject post) {
            this.post = post;
        }
    }

    private final Map<String, WallPost> posts = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> profiles = new ConcurrentHashMap<>();
    private final List<JsonObject> wallRequests = new CopyOnWriteArrayList<>();
    private final AtomicLong commentIds = new AtomicLong();

    /** Puts a post on an event's wall, as its author would; its profile is kept by userId. */
    public void putPost(long eventId, Map<String, Object> post) {
        JsonObject json = gson.toJsonTree(post).getAsJsonObject();
        posts.put(eventId + "/" + json.get("id").getAsLong(), new WallPost(json));
        if (json.has("profile")) {
            putProfile(gson.fromJson(json.get("profile"), Map.class));
        }
    }

    public void putProfile(Map<String, Object> profile) {
        JsonObject json = gson.toJsonTree(profile).getAsJsonObject();
        profiles.put(json.get("userId").getAsLong(), json);
    }

    /** Adds a comment of that user to the post, newest first. */
    public JsonObject addComment(long eventId, long postId, long userId, String body) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", commentIds.incrementAndGet());
        comment.addProperty("userId", userId);
        comment.add("profile", profiles.getOrDefault(userId, new JsonObject()));
        comment.addProperty("body", body);
        comment.addProperty("createdAt", Instant.now().toString());
        posts.get(eventId + "/" + postId).comments.add(0, comment);
        return comment;
    }

    /** The reports, connection requests and message requests received, oldest first, each with its "kind". */
    public List<JsonObject> wallRequests() {
        return new ArrayList<>(wallRequests);
    }

    private WallPost wallPost(String eventId, String postId) throws HttpError {
        WallPost post = posts.get(eventId + "/" + postId);
        if (post == null) {
            throw new HttpError(404, "no such post");
        }
        return post;
    }

    /** The post as that user sees it: the counts, and whether they liked or commented it. */
    private JsonObject postFor(WallPost post, long userId) {
        JsonObject json = post.post.deepCopy();
        json.addProperty("likeCount", post.likers.size());
        json.addProperty("isLiked", post.likers.contains(userId));
        json.addProperty("commentCount", post.comments.size());
        json.addProperty("isCommented", post.comments.stream().anyMatch(c -> c.get("userId").getAsLong() == userId));
        return json;
    }

    private JsonObject wallRequest(String kind, JsonObject body) throws HttpError {
        if (body.has("message") && body.get("message").getAsString().trim().isEmpty()) {
            throw new HttpError(400, "message is empty");
        }
        body.addProperty("kind", kind);
        body.addProperty("fromUserId", user.get());
        wallRequests.add(body);
        return body;
    }

    private void routeWall() {
        route("GET", POST, (path, body) -> data(postFor(wallPost(path.group(1), path.group(2)),
                user.get())));
        route("POST", POST + "/likes", (path, body) -> {
            WallPost post = wallPost(path.group(1), path.group(2));
            long userId = user.get();
            if (body.get("liked").getAsBoolean()) {
                post.likers.add(userId);
            } else {
                post.likers.remove(userId);
            }
            return data(postFor(post, userId));
        });
        route("GET", POST + "/likes", (path, body) -> {
            List<JsonObject> likers = new ArrayList<>();
            for (long userId : wallPost(path.group(1), path.group(2)).likers) {
                likers.add(profiles.getOrDefault(userId, new JsonObject()));
            }
            return data(likers);
        });
        route("POST", POST + "/comments", (path, body) -> {
            WallPost post = wallPost(path.group(1), path.group(2));
            long userId = user.get();
            if (body.get("body").getAsString().trim().isEmpty()) {
                throw new HttpError(400, "comment is empty");
            }
            addComment(Long.parseLong(path.group(1)), Long.parseLong(path.group(2)), userId, body.get("body").getAsString());
            return data(postFor(post, userId));
        });
        route("GET", POST + "/comments", (path, body) -> {
            List<JsonObject> comments = wallPost(path.group(1), path.group(2)).comments;
            int size = Integer.parseInt(query.get().get("size"));
            int from = Math.min(comments.size(), Integer.parseInt(query.get().get("page")) * size);
            return data(comments.subList(from, Math.min(comments.size(), from + size)));
        });
        route("DELETE", POST, (path, body) -> {
            WallPost post = wallPost(path.group(1), path.group(2));
            if (post.post.getAsJsonObject("profile").get("userId").getAsLong() != user.get()) {
                throw new HttpError(403, "only the author deletes a post");
            }
            posts.remove(path.group(1) + "/" + path.group(2));
            return data(null);
        });
        route("POST", POST + "/reports", (path, body) -> {
            body.addProperty("postId", wallPost(path.group(1), path.group(2)).post.get("id").getAsLong());
            return data(wallRequest("report", body));
        });
        route("GET", "/users/(\\d+)/profile", (path, body) -> {
            JsonObject profile = profiles.get(Long.parseLong(path.group(1)));
            if (profile == null) {
                throw new HttpError(404, "no such profile");
            }
            return data(profile);
        });
        route("POST", "/connections", (path, body) -> data(wallRequest("connection", body)));
        route("POST", "/events/(\\d+)/attendees/(\\d+)/message-requests", (path, body) -> {
            body.addProperty("attendeeId", Long.parseLong(path.group(2)));
            return data(wallRequest("message", body));
        });
    }

    private final Map<String, JsonObject> conversations = new ConcurrentHashMap<>();
    private final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Boolean> activeMembers = new ConcurrentHashMap<>();
    private final AtomicLong chatIds = new AtomicLong();
    private long lastCreatedAt;

    /** Puts a conversation on the server, as its members would have started it. */
    public void putConversation(String id, String title, long... memberIds) {
        JsonObject conversation = new JsonObject();
        conversation.addProperty("id", id);
        conversation.addProperty("title", title);
        conversation.add("memberIds", gson.toJsonTree(memberIds));
        conversations.put(id, conversation);
    }

    /** Puts a message on the server, as its sender would have sent it at createdAt; fields as JSON. */
    public JsonObject putMessage(String conversationId, long senderId, long createdAt, String fields) {
        JsonObject message = gson.fromJson(fields, JsonObject.class);
        message.addProperty("id", "m" + chatIds.incrementAndGet());
        message.addProperty("conversationId", conversationId);
        message.addProperty("senderId", senderId);
        message.addProperty("createdAt", createdAt);
        messages.add(message);
        return message;
    }

    /** A conversation's messages, newest first. */
    public List<JsonObject> messages(String conversationId) {
        synchronized (messages) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject message : messages) {
                if (message.get("conversationId").getAsString().equals(conversationId)) {
                    found.add(message);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
            return found;
        }
    }

    private JsonObject conversation(String id) throws HttpError {
        JsonObject conversation = conversations.get(id);
        if (conversation == null) {
            throw new HttpError(404, "no such conversation");
        }
        return conversation;
    }

    private JsonObject message(String conversationId, String id) throws HttpError {
        for (JsonObject message : messages(conversationId)) {
            if (message.get("id").getAsString().equals(id)) {
                return message;
            }
        }
        throw new HttpError(404, "no such message");
    }

    /** A message from the request's user, stamped now (later than any before it). */
    private synchronized JsonObject send(String conversationId, JsonObject fields) throws HttpError {
        conversation(conversationId);
        lastCreatedAt = Math.max(System.currentTimeMillis(), lastCreatedAt + 1);
        return putMessage(conversationId, user.get(), lastCreatedAt, fields.toString());
    }

    private void routeChat() {
        String conversation = "/conversations/([^/]+)";
        route("POST", "/conversations", (path, body) -> {
            long me = user.get();
            long other = body.get("userId").getAsLong();
            synchronized (conversations) {
                for (JsonObject found : conversations.values()) {
                    List<Long> members = gson.fromJson(found.get("memberIds"), new TypeToken<List<Long>>() { }.getType());
                    if (members.size() == 2 && members.contains(me) && members.contains(other)) {
                        return data(found);
                    }
                }
                String id = "c" + chatIds.incrementAndGet();
                putConversation(id, null, me, other);
                return data(conversations.get(id));
            }
        });
        route("GET", conversation, (path, body) -> data(conversation(path.group(1))));
        route("GET", conversation + "/messages", (path, body) -> {
            conversation(path.group(1));
            long before = Long.parseLong(query.get().get("before"));
            long since = Long.parseLong(query.get().get("since"));
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject message : messages(path.group(1))) {
                long createdAt = message.get("createdAt").getAsLong();
                if (createdAt < before && createdAt >= since && page.size() < Integer.parseInt(query.get().get("limit"))) {
                    page.add(message);
                }
            }
            return data(page);
        });
        route("POST", conversation + "/messages", (path, body) -> {
            if (body.get("type").getAsInt() == 6) {
                JsonObject videoChat = new JsonObject();
                videoChat.addProperty("id", "v" + chatIds.incrementAndGet());
                body.add("videoChat", videoChat);
            }
            return data(send(path.group(1), body));
        });
        route("POST", conversation + "/messages/([^/]+)/response", (path, body) -> {
            JsonObject request = message(path.group(1), path.group(2));
            JsonObject result = new JsonObject();
            result.add("meeting_response", body.get("accept"));
            JsonObject action = new JsonObject();
            action.add("result", result);
            synchronized (messages) {
                if (!request.has("actionMap")) {
                    request.add("actionMap", new JsonObject());
                }
                request.getAsJsonObject("actionMap").add(String.valueOf(user.get()), action);
            }
            JsonObject response = new JsonObject();
            response.addProperty("type", 1);
            response.add("actionMap", new JsonObject());
            response.getAsJsonObject("actionMap").add(String.valueOf(user.get()), action);
            return data(send(path.group(1), response));
        });
        route("DELETE", conversation + "/messages/([^/]+)", (path, body) -> {
            messages.remove(message(path.group(1), path.group(2)));
            return data(null);
        });
        route("PUT", conversation + "/active", (path, body) -> {
            activeMembers.put(conversation(path.group(1)).get("id").getAsString() + "/" + user.get(), body.get("active").getAsBoolean());
            return data(body);
        });
        route("GET", "/videochats/([^/]+)/meeting", (path, body) -> {
            synchronized (messages) {
                for (JsonObject message : messages) {
                    if (message.has("videoChat") && message.getAsJsonObject("videoChat").get("id").getAsString().equals(path.group(1))) {
                        Map<String, String> meeting = new HashMap<>();
                        meeting.put("meetingId", "meeting-" + path.group(1));
                        meeting.put("attendeeId", "attendee-" + user.get() + "-" + path.group(1));
                        meeting.put("externalUserId", String.valueOf(user.get()));
                        return data(meeting);
                    }
                }
            }
            throw new HttpError(404, "no such video chat");
        });
    }

    /** The telemetry events received so far, oldest first. */
    public List<JsonObject> telemetryEvents() {
        synchronized (telemetryEvents) {
            return new ArrayList<>(telemetryEvents);
        }
    }

    private void serve(HttpExchange http) throws IOException {
        int status = 404;
        Object answer = Collections.singletonMap("error", "no such endpoint");
        try {
            String path = http.getRequestURI().getPath();
            query.get().clear();
            String userId = http.getRequestHeaders().getFirst("X-User-Id");
            user.set(userId != null ? Long.parseLong(userId) : 0L);
            String rawQuery = http.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.get().put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(http.getRequestMethod()) && matcher.matches()) {
                    JsonObject body = gson.fromJson(new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                    answer = route.handler.handle(matcher, body != null ? body : new JsonObject());
                    status = 200;
                    break;
                }
            }
        } catch (HttpError e) {
            status = e.status;
            answer = Collections.singletonMap("error", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = Collections.singletonMap("error", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        http.getResponseHeaders().set("Content-Type", "application/json");
        // one request a connection: no client keeps a connection the server may have dropped
        http.getResponseHeaders().set("Connection", "close");
        http.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }
}
