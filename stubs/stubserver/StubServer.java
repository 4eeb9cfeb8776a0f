// Stands in for the app's backend, which can't be had: every endpoint of
// com.peldenix.tool.module.internet.api (envelope {status, code, error, msg}, error codes -1..-13),
// the web pages the app opens (news, official service, feedback, agreement) and the files it
// downloads. State lives in memory, loaded from seed.json beside this class. Start it with main()
// (argument: port, default 8000) and point the app at it with -Dpeldenix.server=<base url>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final JsonObject store;
    private long loginTokenLifetime;
    /** Bytes a second that files are sent at; 0 sends them at once. */
    private int fileRate;
    /** user token -> student id; login token -> {student id, expiry millis}. */
    private final Map<String, Integer> userTokens = new HashMap<>();
    private final Map<String, long[]> loginTokens = new HashMap<>();
    /** "studentId:officialId" -> unionId, and unionId -> "studentId:officialId". */
    private final Map<String, String> unionIds = new HashMap<>();
    private final Map<String, String> unionKeys = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Deque<Long>> hits = new HashMap<>();

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("Stub server at " + stub.getBaseUrl()
                + " (run the app with -Dpeldenix.server=" + stub.getBaseUrl() + ")");
    }

    /**
     * Loads the seed and starts serving on the loopback address; port 0 picks a free port.
     */
    public StubServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            store = new JsonParser().parse(reader).getAsJsonObject();
        }
        loginTokenLifetime = store.get("loginTokenLifetimeSeconds").getAsLong() * 1000;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // a file sent slowly holds up no other call
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Lifetime of login tokens issued from now on.
     */
    public synchronized void setLoginTokenLifetime(long millis) {
        loginTokenLifetime = millis;
    }

    /**
     * The update offered from now on: its version code, isUpdate and isConstraint (1 = yes).
     */
    public synchronized void setUpdate(int versionCode, int isUpdate, int isConstraint) {
        JsonObject update = store.getAsJsonObject("update");
        update.addProperty("versionCode", versionCode);
        update.addProperty("isUpdate", isUpdate);
        update.addProperty("isConstraint", isConstraint);
    }

    /**
     * Sends files from now on at this many bytes a second, as over a slow network; 0 sends them at once.
     */
    public synchronized void setFileRate(int bytesPerSecond) {
        fileRate = bytesPerSecond;
    }

    /**
     * Sets one field of a student's person info, by the student's id; null leaves the field out.
     */
    public synchronized void setInfo(int id, String key, String value) {
        JsonObject info = student(id).getAsJsonObject("info");
        info.remove(key);
        if (value != null) {
            info.addProperty(key, value);
        }
    }

    /**
     * Adds a chat message between two students by their ids, as chat/send stores one.
     */
    public synchronized void addChat(int fromId, int toId, String content) {
        store.getAsJsonArray("chats").add(obj("id", nextId(store.getAsJsonArray("chats")), "fromId", fromId,
                "toId", toId, "content", content, "createdAt", now(), "updatedAt", now()));
    }

    public void stop() {
        server.stop(0);
    }

    /** An answer with a negative code, or status 0 (code 0) when there is nothing to give. */
    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, its query and form parameters, its body and the student calling. */
    private static class Call {
        HttpExchange exchange;
        String method;
        String path;
        String base;
        Map<String, String> params = new HashMap<>();
        byte[] body;
        JsonObject me;

        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int i(String name, int defaultValue) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.exchange = exchange;
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        call.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        call.body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(call.body, StandardCharsets.UTF_8), call.params);
        }
        try {
            if (call.path.startsWith("/xueban3/") && !call.path.startsWith("/xueban3/news/")) {
                JsonObject envelope = new JsonObject();
                try {
                    JsonElement msg;
                    synchronized (this) {
                        msg = api(call);
                    }
                    envelope.addProperty("status", 1);
                    envelope.addProperty("code", 0);
                    envelope.add("error", null);
                    envelope.add("msg", msg);
                } catch (ApiError e) {
                    envelope.addProperty("status", 0);
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("error", e.getMessage());
                    envelope.add("msg", null);
                }
                send(exchange, 200, "application/json; charset=utf-8", text(call, gson.toJson(envelope)));
            } else {
                synchronized (this) {
                    page(call);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- JSON API

    private JsonElement api(Call c) {
        String p = c.path.substring("/xueban3/".length());
        switch (p) {
            case "register":
                return register(c);
            case "token":
                Integer id = userTokens.get(c.p("token"));
                if (id == null) {
                    throw new ApiError(-7, "unknown user token");
                }
                return obj("LoginToken", newLoginToken(id));
            case "update":
                return store.get("update");
        }
        if (!p.startsWith("token/")) {
            throw new ApiError(0, "no such endpoint: " + c.path);
        }
        c.me = loggedIn(c.exchange.getRequestHeaders().getFirst("LoginToken"));
        p = p.substring("token/".length());
        JsonObject info = c.me.getAsJsonObject("info");
        switch (p) {
            case "person_info":
                return obj("personInfo", info);
            case "curriculum":
                String term = c.p("term").isEmpty() ? store.get("term").getAsString() : c.p("term");
                JsonArray curriculum = new JsonArray();
                JsonArray ids = c.me.getAsJsonObject("courses").getAsJsonArray(term);
                for (JsonObject course : list(store, "courses")) {
                    if (ids != null && ids.contains(course.get("CourseId"))) {
                        curriculum.add(course);
                    }
                }
                return obj("curriculum", curriculum, "term", term);
            case "course":
                JsonArray courses = new JsonArray();
                for (JsonObject course : list(store, "courses")) {
                    if (s(course, "CourseId").equals(c.p("courseId"))
                            && (c.p("courseNumber").isEmpty() || s(course, "CourseNumber").equals(c.p("courseNumber")))) {
                        courses.add(course);
                    }
                }
                return obj("courses", courses);
            case "exam":
                return obj("exam", c.me.get("exams"));
            case "set_library_pwd":
                if (!c.p("library_pwd").equals(s(c.me, "libraryPassword"))) {
                    throw new ApiError(-4, "library password is wrong");
                }
                c.me.addProperty("libraryPwdSaved", c.p("library_pwd"));
                return new JsonObject();
            case "scores":
            case "scores_by_term":
                if (!c.me.get("evaluated").getAsBoolean()) {
                    throw new ApiError(-13, "evaluate the teachers first");
                }
                JsonArray scores = new JsonArray();
                JsonObject byTerm = c.me.getAsJsonObject("scores");
                for (Map.Entry<String, JsonElement> entry : byTerm.entrySet()) {
                    if (p.equals("scores") || entry.getKey().equals(store.get("term").getAsString())) {
                        scores.addAll(entry.getValue().getAsJsonArray());
                    }
                }
                return obj("score", scores);
            case "search":
                return search(c);
            case "chat/list":
                return chatList(c);
            case "chat/send":
                limit(c.me, "send", -12, "sending too fast");
                JsonObject peer = student(c.i("id", -1));
                if (peer == null) {
                    throw new ApiError(0, "no such student");
                }
                JsonObject message = obj("id", nextId(store.getAsJsonArray("chats")), "fromId", id(c.me),
                        "toId", c.i("id", -1), "content", c.p("content"), "createdAt", now(), "updatedAt", now());
                store.getAsJsonArray("chats").add(message);
                return message;
            case "chat/content":
                return chatContent(c);
            case "forum/posts":
                List<JsonObject> posts = list(store, "posts");
                Collections.reverse(posts);
                int page = c.i("page", 0);
                int size = Math.max(1, c.i("limit", 20));
                JsonArray pagePosts = new JsonArray();
                for (int i = page * size; i < Math.min(posts.size(), (page + 1) * size); i++) {
                    pagePosts.add(post(c.me, posts.get(i), false));
                }
                return obj("nextPage", (page + 1) * size < posts.size() ? String.valueOf(page + 1) : "none",
                        "posts", pagePosts);
            case "forum/post":
                JsonObject shown = findPost(c.i("postId", -1));
                shown.addProperty("clickCount", shown.get("clickCount").getAsInt() + 1);
                return post(c.me, shown, true);
            case "forum/post/like":
                JsonArray likes = findPost(c.i("postId", -1)).getAsJsonArray("likes");
                removeWhere(likes, "StudentId", String.valueOf(id(c.me)));
                if (c.p("action").equals("add")) {
                    likes.add(obj("StudentId", id(c.me), "createdAt", now()));
                }
                return new JsonObject();
            case "forum/post/add":
                limit(c.me, "send", -12, "posting too fast");
                store.getAsJsonArray("posts").add(obj("id", nextId(store.getAsJsonArray("posts")), "StudentId", id(c.me),
                        "content", c.p("content"), "isAnonymous", c.i("isAnonymous", 0), "clickCount", 0, "status", 0,
                        "createdAt", now(), "updatedAt", now(), "comments", new JsonArray(), "likes", new JsonArray()));
                return new JsonObject();
            case "forum/post/comment/add":
                limit(c.me, "send", -12, "commenting too fast");
                JsonArray comments = findPost(c.i("postId", -1)).getAsJsonArray("comments");
                int commentId = 1;
                for (JsonObject post : list(store, "posts")) {
                    commentId = Math.max(commentId, nextId(post.getAsJsonArray("comments")));
                }
                comments.add(obj("id", commentId, "StudentId", id(c.me), "content", c.p("content"), "createdAt", now()));
                return new JsonObject();
            case "forum/me":
                return aboutMe(c);
            case "official/list":
                return officialList(c);
            case "official/collect/news":
                JsonArray collected = c.me.getAsJsonArray("collected");
                if (c.method.equals("GET")) {
                    return obj("newsCollection", collected);
                }
                removeWhere(collected, "id", c.p("newsId"));
                if (c.p("action").equals("add")) {
                    collected.add(obj("id", c.p("newsId"), "url", c.p("url"), "imageUrl", c.p("imageUrl"),
                            "title", c.p("title"), "createdAt", c.p("createdAt"), "officialTitle", c.p("officialTitle"),
                            "officialImage", c.p("officialImage")));
                } else if (!c.p("action").equals("del")) {
                    throw new ApiError(0, "action is add or del");
                }
                return new JsonObject();
            case "official/concern":
                return obj("isConcerned", toggle(c.me.getAsJsonArray("follows"), official(c.p("officialId"))) ? 1 : 0);
            case "official/notify":
                return obj("action", String.valueOf(toggle(c.me.getAsJsonArray("notify"), official(c.p("officialId")))));
            case "official/unionIdInit":
                String key = id(c.me) + ":" + s(official(c.p("officialId")), "id");
                if (!unionIds.containsKey(key)) {
                    unionIds.put(key, UUID.randomUUID().toString().replace("-", ""));
                    unionKeys.put(unionIds.get(key), key);
                }
                return obj("unionId", unionIds.get(key));
            case "opac/get_borrow_info":
                if (c.me.get("libraryPwdSaved").isJsonNull()) {
                    throw new ApiError(-3, "library password is missing");
                }
                if (!s(c.me, "libraryPwdSaved").equals(s(c.me, "libraryPassword"))) {
                    throw new ApiError(-4, "library password is wrong");
                }
                JsonArray borrowed = new JsonArray();
                for (JsonObject borrow : list(c.me, "borrowed")) {
                    JsonObject book = book(s(borrow, "book_id"));
                    JsonObject row = new JsonObject();
                    for (Map.Entry<String, JsonElement> entry : borrow.entrySet()) {
                        row.add(entry.getKey(), entry.getValue());
                    }
                    row.add("title", book.get("book_name"));
                    row.add("image_src", book.get("image_src"));
                    borrowed.add(row);
                }
                return obj("borrowInfo", borrowed);
            case "social/townee":
            case "social/classmates":
                JsonArray people = new JsonArray();
                int sex = c.i("sex", 2);
                int max = c.i("limit", 15);
                for (JsonObject other : list(store, "students")) {
                    JsonObject o = other.getAsJsonObject("info");
                    boolean near = p.equals("social/townee") ? s(o, "province").equals(s(info, "province"))
                            : s(o, "major").equals(s(info, "major")) && s(o, "grade").equals(s(info, "grade"));
                    if (other != c.me && near && (sex == 2 || o.get("sex").getAsInt() == sex)
                            && (max <= 0 || people.size() < max)) {
                        people.add(person(o));
                    }
                }
                return obj("people", people);
            case "social/upload":
                byte[] image = multipartFile(c, "file");
                String name = id(c.me) + "-" + System.currentTimeMillis() + ".png";
                uploads.put(name, image);
                info.addProperty("head_img", "{base}/uploads/" + name);
                return obj("filePath", "{base}/uploads/" + name);
        }
        String[] parts = p.split("/");
        if (p.startsWith("official/info/")) {
            return obj("official", officialBean(c.me, official(parts[2])));
        }
        if (p.startsWith("official/news/")) {
            return news(c, official(parts[2]));
        }
        if (p.startsWith("opac/get_book_detail/")) {
            return bookDetail(parts[2]);
        }
        if (p.startsWith("opac/search_book/") && parts.length == 4) {
            return searchBook(parts[2], Integer.parseInt(parts[3]));
        }
        if (p.startsWith("social/socialInfo/")) {
            JsonObject other = student(Integer.parseInt(parts[2]));
            if (other == null) {
                throw new ApiError(0, "no such student");
            }
            return person(other.getAsJsonObject("info"));
        }
        throw new ApiError(0, "no such endpoint: " + c.path);
    }

    private JsonElement register(Call c) {
        for (JsonObject st : list(store, "students")) {
            if (s(st.getAsJsonObject("info"), "student_number").equals(c.p("student_number"))) {
                if (!s(st, "password").equals(c.p("student_pwd"))) {
                    break;
                }
                if (!st.get("allowed").getAsBoolean()) {
                    throw new ApiError(-6, "not on the allow list");
                }
                String userToken = UUID.randomUUID().toString();
                userTokens.put(userToken, id(st));
                return obj("Token", userToken, "LoginToken", newLoginToken(id(st)),
                        "term", store.get("term"), "personInfo", st.get("info"));
            }
        }
        throw new ApiError(-1, "账号或密码错误");
    }

    private String newLoginToken(int studentId) {
        String token = UUID.randomUUID().toString();
        loginTokens.put(token, new long[]{studentId, System.currentTimeMillis() + loginTokenLifetime});
        return token;
    }

    private JsonObject loggedIn(String token) {
        long[] entry = token == null ? null : loginTokens.get(token);
        if (entry == null || entry[1] <= System.currentTimeMillis()) {
            throw new ApiError(-2, "login token expired");
        }
        return student((int) entry[0]);
    }

    /** More than five of one kind in five seconds answers the given code. */
    private void limit(JsonObject me, String kind, int code, String message) {
        Deque<Long> times = hits.computeIfAbsent(id(me) + kind, k -> new ArrayDeque<>());
        long now = System.currentTimeMillis();
        while (!times.isEmpty() && times.peekFirst() < now - 5000) {
            times.pollFirst();
        }
        if (times.size() >= 5) {
            throw new ApiError(code, message);
        }
        times.addLast(now);
    }

    private JsonElement search(Call c) {
        limit(c.me, "search", -10, "more than 5 searches in 5 seconds");
        String text = c.p("st").trim();
        JsonArray officials = new JsonArray();
        JsonArray news = new JsonArray();
        JsonArray students = new JsonArray();
        JsonArray courses = new JsonArray();
        if (!text.isEmpty()) {
            for (JsonObject o : list(store, "officials")) {
                if (has(o, text, "title", "description")) {
                    officials.add(officialBean(c.me, o));
                }
            }
            for (JsonObject n : list(store, "news")) {
                if (has(n, text, "title", "description")) {
                    news.add(newsBean(n));
                }
            }
            for (JsonObject st : list(store, "students")) {
                if (has(st.getAsJsonObject("info"), text, "real_name", "student_number")) {
                    students.add(st.get("info"));
                }
            }
            for (JsonObject course : list(store, "courses")) {
                if (has(course, text, "Name", "Teacher")) {
                    courses.add(course);
                }
            }
        }
        return obj("officials", officials, "news", news, "students", students, "courses", courses);
    }

    private JsonElement chatList(Call c) {
        Map<Integer, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject message : list(store, "chats")) {
            int peer = peerOf(c.me, message);
            if (peer != 0) {
                last.remove(peer);
                last.put(peer, message);
            }
        }
        List<Integer> newestFirst = new ArrayList<>(last.keySet());
        Collections.reverse(newestFirst);
        JsonArray users = new JsonArray();
        for (int peer : newestFirst) {
            JsonObject st = student(peer);
            JsonObject info = st.getAsJsonObject("info");
            users.add(obj("id", peer, "real_name", info.get("real_name"), "nickName", info.get("real_name"),
                    "head_img", info.get("head_img"), "sign", st.get("sign"), "lastChatContent", last.get(peer)));
        }
        return obj("users", users);
    }

    /**
     * "down" from 0 gives the newest page; "up" from an id gives the page before it, "down" from
     * an id the page after it. Oldest first, with a time row before each new day.
     */
    private JsonElement chatContent(Call c) {
        int peer = c.i("id", -1);
        int lastId = c.i("lastChatId", 0);
        int max = Math.max(1, c.i("limit", 20));
        boolean older = c.p("direction").equals("up") && lastId > 0;
        boolean newer = c.p("direction").equals("down") && lastId > 0;
        List<JsonObject> conversation = new ArrayList<>();
        for (JsonObject message : list(store, "chats")) {
            int messageId = message.get("id").getAsInt();
            if (peerOf(c.me, message) == peer && (!older || messageId < lastId) && (!newer || messageId > lastId)) {
                conversation.add(message);
            }
        }
        List<JsonObject> page = newer ? conversation.subList(0, Math.min(max, conversation.size()))
                : conversation.subList(Math.max(0, conversation.size() - max), conversation.size());
        JsonArray messages = new JsonArray();
        String day = "";
        for (JsonObject message : page) {
            String createdAt = s(message, "createdAt");
            if (!createdAt.startsWith(day) || day.isEmpty()) {
                day = createdAt.substring(0, 10);
                messages.add(obj("id", 0, "fromId", 0, "toId", 0, "content", createdAt.substring(0, 16).replace('T', ' ')));
            }
            messages.add(message);
        }
        return obj("messages", messages);
    }

    private int peerOf(JsonObject me, JsonObject message) {
        int from = message.get("fromId").getAsInt();
        int to = message.get("toId").getAsInt();
        return from == id(me) ? to : to == id(me) ? from : 0;
    }

    private JsonObject findPost(int postId) {
        for (JsonObject post : list(store, "posts")) {
            if (post.get("id").getAsInt() == postId) {
                return post;
            }
        }
        throw new ApiError(0, "no such post");
    }

    /** A post as the list (full false) or the post page (full true) shows it. */
    private JsonObject post(JsonObject me, JsonObject post, boolean full) {
        boolean anonymous = post.get("isAnonymous").getAsInt() == 1;
        JsonObject author = student(post.get("StudentId").getAsInt()).getAsJsonObject("info");
        JsonArray comments = new JsonArray();
        JsonArray myComments = new JsonArray();
        for (JsonObject comment : list(post, "comments")) {
            JsonObject row = obj("id", comment.get("id"), "content", comment.get("content"), "StudentId", comment.get("StudentId"),
                    "ForumId", post.get("id"), "status", 0, "createdAt", comment.get("createdAt"), "updatedAt", comment.get("createdAt"));
            if (full) {
                JsonObject writer = student(comment.get("StudentId").getAsInt()).getAsJsonObject("info");
                row.add("Student", obj("id", writer.get("id"), "real_name", writer.get("real_name"),
                        "head_img", writer.get("head_img"), "sex", writer.get("sex")));
            }
            comments.add(row);
            if (comment.get("StudentId").getAsInt() == id(me)) {
                myComments.add(row);
            }
        }
        JsonArray likes = post.getAsJsonArray("likes");
        boolean liked = false;
        for (JsonObject like : list(post, "likes")) {
            liked |= like.get("StudentId").getAsInt() == id(me);
        }
        JsonObject out = obj("id", post.get("id"), "content", post.get("content"), "clickCount", post.get("clickCount"),
                "isLiked", liked ? 1 : 0, "starCount", likes.size(), "updatedAt", post.get("updatedAt"),
                "createdAt", post.get("createdAt"), "StudentId", anonymous ? 0 : author.get("id").getAsInt(),
                "real_name", anonymous ? "none" : s(author, "real_name"), "head_img", anonymous ? "" : s(author, "head_img"),
                "status", post.get("status"), "sex", author.get("sex"), "isAnonymous", post.get("isAnonymous"),
                "Comments", comments);
        if (full) {
            out.addProperty("commentsCount", comments.size());
            out.addProperty("isCommented", myComments.size() > 0);
        } else {
            out.addProperty("commCount", comments.size());
            out.addProperty("isCommented", myComments.size() > 0 ? 1 : 0);
            out.add("myComments", myComments);
            out.add("stars", likes);
        }
        return out;
    }

    /** Comments (meType 1) and likes (meType 2) by others on my posts, newest first. */
    private JsonElement aboutMe(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : list(store, "posts")) {
            if (post.get("StudentId").getAsInt() != id(c.me)) {
                continue;
            }
            for (String kind : new String[]{"comments", "likes"}) {
                for (JsonObject item : list(post, kind)) {
                    JsonObject other = student(item.get("StudentId").getAsInt()).getAsJsonObject("info");
                    if (other.get("id").getAsInt() == id(c.me)) {
                        continue;
                    }
                    boolean comment = kind.equals("comments");
                    rows.add(obj("ForumId", post.get("id"), "CommentId", comment ? item.get("id").getAsInt() : 0,
                            "ForumOwner", c.me.getAsJsonObject("info").get("real_name"), "StudentId", other.get("id"),
                            "real_name", other.get("real_name"), "head_img", other.get("head_img"),
                            "createdAt", String.valueOf(millis(s(item, "createdAt"))), "ForumContent", post.get("content"),
                            "CommentContent", comment ? s(item, "content") : "", "meType", comment ? 1 : 2));
                }
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(s(b, "createdAt")), Long.parseLong(s(a, "createdAt"))));
        long before = c.p("lastCreatedAt").matches("[1-9][0-9]*") ? Long.parseLong(c.p("lastCreatedAt")) : Long.MAX_VALUE;
        JsonArray aboutMe = new JsonArray();
        for (JsonObject row : rows) {
            if (Long.parseLong(s(row, "createdAt")) < before && aboutMe.size() < Math.max(1, c.i("limit", 20))) {
                aboutMe.add(row);
            }
        }
        return obj("aboutMe", aboutMe);
    }

    /**
     * concerned 1 lists the followed accounts, 0 the others, 2 the recommended ones; type 0 or 1
     * filters, 2 takes both; sortBy 1 is newest first; lastId pages; limit -1 takes all.
     */
    private JsonElement officialList(Call c) {
        int concerned = c.i("concerned", 2);
        int type = c.i("type", 2);
        int lastId = c.i("lastId", 0);
        int max = c.i("limit", -1);
        List<JsonObject> officials = list(store, "officials");
        if (c.i("sortBy", 2) == 1) {
            Collections.reverse(officials);
        }
        JsonArray result = new JsonArray();
        for (JsonObject o : officials) {
            int id = o.get("id").getAsInt();
            boolean followed = c.me.getAsJsonArray("follows").contains(o.get("id"));
            boolean wanted = concerned == 2 ? o.get("recommended").getAsBoolean() : followed == (concerned == 1);
            boolean after = lastId == 0 || (c.i("sortBy", 2) == 1 ? id < lastId : id > lastId);
            if (wanted && after && (type == 2 || o.get("type").getAsInt() == type) && (max < 0 || result.size() < max)) {
                result.add(officialBean(c.me, o));
            }
        }
        if (result.size() == 0 && lastId != 0) {
            throw new ApiError(-8, "end of list");
        }
        return obj("officialCollection", result);
    }

    /** The news of one account, newest first, after lastId; -8 when the page is empty. */
    private JsonElement news(Call c, JsonObject official) {
        int lastId = c.p("lastId").isEmpty() ? 0 : Integer.parseInt(c.p("lastId"));
        List<JsonObject> all = list(store, "news");
        Collections.reverse(all);
        JsonArray page = new JsonArray();
        for (JsonObject n : all) {
            if (s(n, "officialId").equals(s(official, "id")) && (lastId == 0 || n.get("id").getAsInt() < lastId)
                    && page.size() < Math.max(1, c.i("limit", 10))) {
                page.add(newsBean(n));
            }
        }
        if (page.size() == 0) {
            throw new ApiError(-8, "end of list");
        }
        return obj("newsCollection", page);
    }

    private JsonObject official(String officialId) {
        for (JsonObject o : list(store, "officials")) {
            if (s(o, "id").equals(officialId)) {
                return o;
            }
        }
        throw new ApiError(-9, "the official account does not exist");
    }

    private JsonObject officialBean(JsonObject me, JsonObject o) {
        return obj("id", s(o, "id"), "title", o.get("title"), "description", o.get("description"),
                "head_img", o.get("head_img"), "type", o.get("type"), "belongsTo", o.get("belongsTo"),
                "isConcerned", me.getAsJsonArray("follows").contains(o.get("id")) ? 1 : 0,
                "notifySettings", String.valueOf(me.getAsJsonArray("notify").contains(o.get("id"))), "extra", o.get("extra"));
    }

    private JsonObject newsBean(JsonObject n) {
        return obj("id", s(n, "id"), "type", n.get("type"), "title", n.get("title"), "description", n.get("description"),
                "img", n.get("img"), "clickCount", n.get("clickCount"), "createdAt", n.get("createdAt"),
                "officialId", n.get("officialId"), "files", n.get("files"));
    }

    /** Adds the official's id to the array, or removes it if there; true when it is there now. */
    private boolean toggle(JsonArray ids, JsonObject official) {
        if (ids.remove(official.get("id"))) {
            return false;
        }
        ids.add(official.get("id"));
        return true;
    }

    private JsonObject book(String bookId) {
        for (JsonObject book : list(store, "books")) {
            if (s(book, "book_id").equals(bookId)) {
                return book;
            }
        }
        return null;
    }

    private JsonElement bookDetail(String bookId) {
        JsonObject book = book(bookId);
        JsonArray detail = new JsonArray();
        if (book != null) {
            JsonArray titles = new JsonArray();
            JsonArray contents = new JsonArray();
            String[][] rows = {{"题名", "book_name"}, {"作者", "author"}, {"出版社", "publisher"}, {"ISBN", "isbn"}, {"索书号", "code"}};
            for (String[] row : rows) {
                titles.add(row[0]);
                contents.add(book.get(row[1]));
            }
            JsonArray holdings = new JsonArray();
            holdings.add(s(book, "place") + ": 馆藏 " + book.get("library_num") + " 册, 可借 "
                    + (book.get("library_num").getAsInt() - book.get("lend_num").getAsInt()) + " 册");
            detail.add(obj("image_src", book.get("image_src"), "isbn", book.get("isbn"), "name", book.get("book_name"),
                    "publisher", book.get("publisher"), "summary", book.get("summary"),
                    "title", titles, "content", contents, "library_message", holdings));
        }
        return obj("bookDetail", detail);
    }

    /** Ten books a page, pages from 1; next_page and prev_page are page numbers or "none". */
    private JsonElement searchBook(String text, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject book : list(store, "books")) {
            if (has(book, text, "book_name", "author", "isbn")) {
                found.add(book);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * 10; i >= 0 && i < Math.min(found.size(), page * 10); i++) {
            JsonObject book = found.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"library_num", "book_name", "author", "image_src", "lend_num", "publisher", "isbn", "book_id", "code"}) {
                row.add(key, book.get(key));
            }
            result.add(row);
        }
        return obj("searchResult", obj("next_page", page * 10 < found.size() ? String.valueOf(page + 1) : "none",
                "prev_page", page > 1 ? String.valueOf(page - 1) : "none", "result", result));
    }

    private JsonObject person(JsonObject info) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "real_name", "head_img", "sex", "university", "department", "major"}) {
            out.add(key, info.get(key));
        }
        return out;
    }

    // ---------------------------------------------------------------- web pages and files

    private void page(Call c) throws IOException {
        String[] parts = c.path.split("/");
        String title;
        String body;
        if (c.path.startsWith("/xueban3/news/") && parts.length == 4) {
            JsonObject n = null;
            for (JsonObject each : list(store, "news")) {
                n = s(each, "id").equals(parts[3]) ? each : n;
            }
            if (n == null) {
                sendPage(c, 404, "没有这条新闻", "<p>没有这条新闻</p>");
                return;
            }
            n.addProperty("clickCount", n.get("clickCount").getAsInt() + 1);
            JsonObject reader = unionStudent(c.p("unionId"));
            StringBuilder html = new StringBuilder("<p>" + escape(s(official(s(n, "officialId")), "title")) + " · "
                    + s(n, "createdAt").substring(0, 10) + " · 阅读 " + n.get("clickCount") + "</p>" + s(n, "content"));
            for (JsonObject file : list(n, "files")) {
                html.append("<p><a href=\"").append(s(file, "url")).append("\">").append(escape(s(file, "text"))).append("</a></p>");
            }
            if (reader != null) {
                html.append("<p>读者: ").append(escape(s(reader.getAsJsonObject("info"), "real_name"))).append("</p>");
            }
            sendPage(c, 200, s(n, "title"), html.toString());
        } else if (c.path.startsWith("/oAuth/func/") && parts.length == 4) {
            String key = unionKeys.get(c.p("unionId"));
            if (key == null || !key.endsWith(":" + parts[3])) {
                sendPage(c, 403, "无效的 unionId", "<p>无效的 unionId</p>");
                return;
            }
            JsonObject o = official(parts[3]);
            JsonObject info = unionStudent(c.p("unionId")).getAsJsonObject("info");
            StringBuilder html = new StringBuilder("<p>" + escape(s(o, "description")) + "</p><p>"
                    + escape(s(info, "real_name")) + " (" + escape(s(info, "student_number")) + ")</p>");
            if (o.get("extra").isJsonObject()) {
                JsonArray keys = o.getAsJsonObject("extra").getAsJsonArray("keys");
                JsonArray vals = o.getAsJsonObject("extra").getAsJsonArray("vals");
                for (int i = 0; i < keys.size(); i++) {
                    html.append("<p>").append(escape(keys.get(i).getAsString())).append(": ")
                            .append(escape(vals.get(i).getAsString())).append("</p>");
                }
            }
            sendPage(c, 200, s(o, "title"), html.toString());
        } else if (c.path.equals("/feedback")) {
            JsonArray feedback = store.getAsJsonArray("feedback");
            if (c.method.equals("POST")) {
                feedback.add(obj("school_number", c.p("school_number"), "school", c.p("school"),
                        "content", c.p("content"), "createdAt", now()));
                title = "谢谢你的反馈";
                body = "<p>已收到第 " + feedback.size() + " 条反馈</p>";
            } else {
                title = "意见反馈";
                body = "<form method=\"post\" action=\"/feedback\"><input type=\"hidden\" name=\"school_number\" value=\""
                        + escape(c.p("school_number")) + "\"><input type=\"hidden\" name=\"school\" value=\""
                        + escape(c.p("school")) + "\"><textarea name=\"content\"></textarea><button type=\"submit\">提交</button></form>";
            }
            sendPage(c, 200, title, body);
        } else if (c.path.equals("/campus/common/agreement")) {
            sendPage(c, 200, "用户协议", s(store, "agreement"));
        } else if ((c.path.startsWith("/files/") && parts.length == 3) || c.path.equals("/download.jsp")) {
            String name = c.path.equals("/download.jsp") ? c.p("name") : parts[2];
            for (JsonObject file : list(store, "files")) {
                if (s(file, "name").equals(name)) {
                    StringBuilder content = new StringBuilder();
                    for (int i = 0; i < file.get("repeat").getAsInt(); i++) {
                        content.append(s(file, "text"));
                    }
                    sendFile(c, name, content.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            sendPage(c, 404, "没有这个文件", "<p>没有这个文件</p>");
        } else if (c.path.startsWith("/uploads/") && uploads.containsKey(parts[parts.length - 1])) {
            send(c.exchange, 200, "image/png", uploads.get(parts[parts.length - 1]));
        } else if (c.path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(c.path.hashCode() & 0xffffff);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(c.exchange, 200, "image/png", png.toByteArray());
        } else {
            sendPage(c, 404, "404", "<p>" + escape(c.path) + " 不存在</p>");
        }
    }

    private JsonObject unionStudent(String unionId) {
        String key = unionKeys.get(unionId);
        return key == null ? null : student(Integer.parseInt(key.split(":")[0]));
    }

    private void sendPage(Call c, int status, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        send(c.exchange, status, "text/html; charset=utf-8", text(c, html));
    }

    /**
     * Sends a file, or the part that a satisfiable "Range: bytes=N-" or "bytes=N-M" header asks for
     * (206 with its Content-Range), at the file rate where one is set.
     */
    private void sendFile(Call c, String name, byte[] data) throws IOException {
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(c.exchange.getRequestHeaders().getFirst("Range")));
        boolean ranged = range.matches() && Long.parseLong(range.group(1)) < data.length
                && (range.group(2).isEmpty() || Long.parseLong(range.group(2)) >= Long.parseLong(range.group(1)));
        int from = ranged ? Integer.parseInt(range.group(1)) : 0;
        int to = ranged && !range.group(2).isEmpty() ? (int) Math.min(Long.parseLong(range.group(2)), data.length - 1) : data.length - 1;
        c.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        c.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ranged) {
            c.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        byte[] part = Arrays.copyOfRange(data, from, to + 1);
        int rate = fileRate;
        if (rate == 0 || part.length == 0) {
            send(c.exchange, ranged ? 206 : 200, "application/octet-stream", part);
            return;
        }
        c.exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        c.exchange.sendResponseHeaders(ranged ? 206 : 200, part.length);
        try (OutputStream out = c.exchange.getResponseBody()) {
            for (int at = 0; at < part.length; at += 4096) {
                out.write(part, at, Math.min(4096, part.length - at));
                out.flush();
                // lets go of the store's lock while it waits, so other calls go on meanwhile
                wait(4096 * 1000L / rate);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away, as a paused download does
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Addresses in the store are written "{base}/..."; they go out on the address that was called. */
    private static byte[] text(Call c, String text) {
        return text.replace("{base}", c.base).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The bytes of the multipart/form-data part with the given name. */
    private static byte[] multipartFile(Call c, String name) {
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String raw = new String(c.body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headerEnd + 4);
                return content.substring(0, content.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new ApiError(0, "no part named " + name);
    }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        }
        return o;
    }

    /** The objects of an array in the store, as a new list. */
    private static List<JsonObject> list(JsonObject owner, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : owner.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static void removeWhere(JsonArray array, String key, String value) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (s(it.next().getAsJsonObject(), key).equals(value)) {
                it.remove();
            }
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int id(JsonObject student) {
        return student.getAsJsonObject("info").get("id").getAsInt();
    }

    private JsonObject student(int id) {
        for (JsonObject st : list(store, "students")) {
            if (id(st) == id) {
                return st;
            }
        }
        return null;
    }

    private static int nextId(JsonArray array) {
        int max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static boolean has(JsonObject o, String text, String... keys) {
        for (String key : keys) {
            if (s(o, key).toLowerCase().contains(text.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static SimpleDateFormat iso() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String now() {
        return iso().format(new Date());
    }

    private static long millis(String isoDate) {
        try {
            return iso().parse(isoDate).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
