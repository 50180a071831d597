/*
 * Part of the school API stand-in (see SchoolServer): course threads (questions and discussions)
 * with their replies, the review list and course notes.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class ThreadRoutes {

    static void register(SchoolServer server) {
        server.route("GET", "/api/courses/(\\d+)/threads", request -> {
            int courseId = request.pathInt(1);
            String type = request.query.getOrDefault("type", "question");
            List<JsonObject> threads = rows(server, "threads", t -> t.get("courseId").getAsInt() == courseId && t.get("type").getAsString().equals(type));
            // sticky threads first, then the newest
            threads.sort(Comparator.<JsonObject>comparingInt(t -> -t.get("isStick").getAsInt()).thenComparingInt(t -> -t.get("id").getAsInt()));
            JsonArray resources = new JsonArray();
            for (JsonElement row : server.page(threads, request.queryInt("offset", 0), request.queryInt("limit", 10)).getAsJsonArray("data")) {
                JsonObject thread = withAuthor(server, row.getAsJsonObject());
                thread.addProperty("postNum", String.valueOf(posts(server, thread.get("id").getAsInt()).size()));
                resources.add(thread);
            }
            return resources(resources);
        });
        server.route("GET", "/api/courses/(\\d+)/threads/(\\d+)", request -> withAuthor(server, thread(server, request)));
        server.route("GET", "/api/courses/(\\d+)/threads/(\\d+)/posts", request -> {
            JsonArray resources = new JsonArray();
            for (JsonObject post : posts(server, thread(server, request).get("id").getAsInt())) {
                resources.add(withAuthor(server, post));
            }
            return resources(resources);
        });
        server.route("POST", "/api/threads", request -> {
            JsonObject user = request.requireUser();
            String type = request.form.getOrDefault("type", "");
            String title = request.form.getOrDefault("title", "").trim();
            String content = request.form.getOrDefault("content", "").trim();
            if (!"course".equals(request.form.get("targetType")) || !(type.equals("question") || type.equals("discussion"))
                    || title.isEmpty() || content.isEmpty()) {
                throw new SchoolServer.ApiError(400, 4000301, "A thread needs a course, a type, a title and a content");
            }
            int courseId = Integer.parseInt(request.form.get("targetId"));
            server.require("courses", courseId);
            JsonObject thread = new JsonObject();
            thread.addProperty("courseId", courseId);
            thread.addProperty("type", type);
            thread.addProperty("title", title);
            thread.addProperty("content", content);
            thread.addProperty("isStick", 0);
            thread.addProperty("isElite", 0);
            thread.addProperty("userId", user.get("id").getAsInt());
            thread.addProperty("createdTime", CourseRoutes.now());
            server.insert("threads", thread);
            JsonObject result = thread.deepCopy();
            result.addProperty("threadId", thread.get("id").getAsInt());
            return result;
        });
        server.route("POST", "/api/courses/(\\d+)/threads/(\\d+)/posts", request -> {
            JsonObject user = request.requireUser();
            JsonObject thread = thread(server, request);
            String content = request.form.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                throw new SchoolServer.ApiError(400, 4000302, "A reply needs a content");
            }
            JsonObject post = new JsonObject();
            post.addProperty("threadId", thread.get("id").getAsInt());
            post.addProperty("content", content);
            post.addProperty("notify", Boolean.parseBoolean(request.form.get("notify")));
            post.addProperty("userId", user.get("id").getAsInt());
            post.addProperty("createdTime", CourseRoutes.now());
            return server.insert("thread_posts", post);
        });
        server.route("GET", "/api/reviews", request -> {
            String targetType = request.query.getOrDefault("targetType", "course");
            int targetId = request.queryInt("targetId", 0);
            List<JsonObject> reviews = rows(server, "reviews", r -> r.get("targetType").getAsString().equals(targetType) && r.get("courseId").getAsInt() == targetId);
            reviews.sort(Comparator.comparingInt(r -> -r.get("id").getAsInt()));
            return server.page(reviews, request.queryInt("offset", 0), request.queryInt("limit", 10));
        });
        server.route("GET", "/api/courses/(\\d+)/notes", request -> {
            int courseId = request.pathInt(1);
            List<JsonObject> notes = new ArrayList<>();
            for (JsonObject note : rows(server, "notes", n -> n.get("courseId").getAsInt() == courseId)) {
                notes.add(note(server, note, request.user()));
            }
            notes.sort(Comparator.comparingInt(n -> -n.get("id").getAsInt()));
            return server.page(notes, request.queryInt("offset", 0), request.queryInt("limit", 10));
        });
        server.route("GET", "/api/courses/(\\d+)/notes/(\\d+)", request -> {
            JsonObject note = server.require("notes", request.pathInt(2));
            if (note.get("courseId").getAsInt() != request.pathInt(1)) {
                throw new SchoolServer.ApiError(404, 4040404, "notes " + request.pathInt(2) + " not found");
            }
            return note(server, note, request.user());
        });
    }

    private static List<JsonObject> rows(SchoolServer server, String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject resources(JsonArray resources) {
        JsonObject result = new JsonObject();
        result.add("resources", resources);
        return result;
    }

    /** The thread in the path (course, thread), or 404. */
    private static JsonObject thread(SchoolServer server, SchoolServer.Request request) {
        JsonObject thread = server.require("threads", request.pathInt(2));
        if (thread.get("courseId").getAsInt() != request.pathInt(1)) {
            throw new SchoolServer.ApiError(404, 4040404, "threads " + request.pathInt(2) + " not found");
        }
        return thread;
    }

    private static List<JsonObject> posts(SchoolServer server, int threadId) {
        return rows(server, "thread_posts", p -> p.get("threadId").getAsInt() == threadId);
    }

    /** A copy of a thread or reply with its author as {nickname, avatar}. */
    private static JsonObject withAuthor(SchoolServer server, JsonObject row) {
        JsonObject user = server.require("users", row.get("userId").getAsInt());
        JsonObject author = new JsonObject();
        author.addProperty("nickname", user.get("nickname").getAsString());
        author.addProperty("avatar", user.get("mediumAvatar").getAsString());
        JsonObject copy = row.deepCopy();
        copy.add("user", author);
        return copy;
    }

    /** A copy of a note with its author, like count and, for the asking user, their like. */
    private static JsonObject note(SchoolServer server, JsonObject note, JsonObject viewer) {
        JsonObject copy = note.deepCopy();
        copy.add("user", server.publicUser(server.require("users", note.get("userId").getAsInt())));
        int noteId = note.get("id").getAsInt();
        List<JsonObject> likes = rows(server, "note_likes", l -> l.get("noteId").getAsInt() == noteId);
        copy.addProperty("likeNum", likes.size());
        for (JsonObject like : likes) {
            if (viewer != null && like.get("userId").getAsInt() == viewer.get("id").getAsInt()) {
                copy.add("like", like);
            }
        }
        return copy;
    }
}
