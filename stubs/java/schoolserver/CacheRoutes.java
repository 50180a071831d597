/*
 * Part of the school API stand-in (see SchoolServer): a course's catalogue (chapters, units,
 * lessons and their tasks), the user's membership, what a lesson download needs and the lesson
 * media files themselves.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class CacheRoutes {

    /** Adds the user's result ({"status": "start"|"finish"}) to a task row, when there is one. */
    private static JsonObject withResult(SchoolServer server, JsonObject task, JsonObject user) {
        for (JsonObject result : StudyRoutes.rows(server, "task_results", "taskId", task.get("id").getAsInt())) {
            if (user != null && result.get("userId").equals(user.get("id"))) {
                JsonObject status = new JsonObject();
                status.add("status", result.get("status"));
                task.add("result", status);
            }
        }
        return task;
    }

    static void register(SchoolServer server) {
        // The catalogue in seq order; each lesson carries its tasks in seq order.
        server.route("GET", "/api/courses/(\\d+)/items", request -> {
            int courseId = request.pathInt(1);
            server.require("courses", courseId);
            JsonArray items = new JsonArray();
            for (JsonObject item : rows(server, "course_items", "courseId", courseId)) {
                JsonObject copy = item.deepCopy();
                if ("lesson".equals(item.get("type").getAsString())) {
                    JsonArray tasks = new JsonArray();
                    for (JsonObject task : rows(server, "tasks", "categoryId", item.get("id").getAsInt())) {
                        tasks.add(withResult(server, task.deepCopy(), request.user()));
                    }
                    copy.add("tasks", tasks);
                }
                items.add(copy);
            }
            return items;
        });
        // What the app needs to cache one task: its files, or for a live cloud replay where the
        // replay is, plus the course the cache belongs to.
        server.route("GET", "/api/courses/(\\d+)/tasks/(\\d+)/download", request -> {
            JsonObject user = request.requireUser();
            int courseId = request.pathInt(1);
            JsonObject course = server.require("courses", courseId);
            if (member(server, courseId, user.get("id").getAsInt()) == null) {
                throw new SchoolServer.ApiError(403, 4030201, "Join the course to cache its lessons");
            }
            JsonObject task = server.require("tasks", request.pathInt(2));
            if (task.get("courseId").getAsInt() != courseId) {
                throw new SchoolServer.ApiError(404, 4040404, "tasks " + request.pathInt(2) + " not found");
            }
            int mediaId = task.has("activity") ? task.getAsJsonObject("activity").get("mediaId").getAsInt() : 0;
            JsonObject media = server.find("media", mediaId);
            String type = media == null ? "" : media.get("type").getAsString();
            if (!"published".equals(task.get("status").getAsString())
                    || !("m3u8".equals(type) || "ppt".equals(type) || "replay".equals(type))) {
                throw new SchoolServer.ApiError(400, 4000301, "This lesson cannot be cached");
            }
            JsonObject result = new JsonObject();
            result.addProperty("mediaId", mediaId);
            result.addProperty("resNo", media.get("resNo").getAsString());
            if ("replay".equals(type)) {
                result.addProperty("mediaType", "LiveCloud");
                JsonObject replay = new JsonObject();
                replay.addProperty("url", server.address() + "/api/media/" + mediaId + "/files");
                replay.addProperty("token", request.token);
                replay.addProperty("roomId", task.get("liveId").getAsString());
                replay.addProperty("type", "replay");
                result.add("replay", replay);
            } else {
                result.addProperty("mediaType", type);
                result.add("files", fileNames(media));
            }
            JsonObject courseDb = new JsonObject();
            courseDb.addProperty("courseId", courseId);
            courseDb.add("title", course.get("title"));
            courseDb.add("cover", course.get("cover"));
            if (course.has("classroomId")) {
                JsonObject classroom = server.require("classrooms", course.get("classroomId").getAsInt());
                courseDb.add("classroomId", classroom.get("id"));
                courseDb.add("classroomTitle", classroom.get("title"));
                courseDb.add("classroomCover", classroom.get("cover"));
            }
            result.add("course", courseDb);
            return result;
        });
        server.route("GET", "/api/media/(\\d+)/files", request -> {
            request.requireUser();
            JsonObject result = new JsonObject();
            result.add("files", fileNames(server.require("media", request.pathInt(1))));
            return result;
        });
        // A media file: an m3u8 media's index.m3u8 is its playlist; any other file is as many
        // bytes as the media row says, each byte fixed by its position.
        server.route("GET", "/api/media/(\\d+)/files/([\\w.]+)", request -> {
            request.requireUser();
            JsonObject media = server.require("media", request.pathInt(1));
            if ("m3u8".equals(media.get("type").getAsString()) && "index.m3u8".equals(request.path[2])) {
                return playlist(media);
            }
            for (JsonElement file : media.getAsJsonArray("files")) {
                if (file.getAsJsonObject().get("name").getAsString().equals(request.path[2])) {
                    byte[] bytes = new byte[file.getAsJsonObject().get("size").getAsInt()];
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = (byte) (i % 251);
                    }
                    return bytes;
                }
            }
            throw new SchoolServer.ApiError(404, 4040404, "No file " + request.path[2]);
        });
    }

    private static List<JsonObject> rows(SchoolServer server, String table, String field, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().get(field).getAsInt() == value) {
                rows.add(row.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingInt(row -> row.get("seq").getAsInt()));
        return rows;
    }

    private static JsonObject member(SchoolServer server, int courseId, int userId) {
        for (JsonElement row : server.table("course_members")) {
            JsonObject member = row.getAsJsonObject();
            if (member.get("courseId").getAsInt() == courseId && member.get("userId").getAsInt() == userId) {
                return member;
            }
        }
        return null;
    }

    /** One #EXTINF per .ts file: the media's length split by the files' sizes. */
    private static byte[] playlist(JsonObject media) {
        long total = 0;
        for (JsonElement file : media.getAsJsonArray("files")) {
            total += file.getAsJsonObject().get("name").getAsString().endsWith(".ts") ? file.getAsJsonObject().get("size").getAsLong() : 0;
        }
        StringBuilder text = new StringBuilder("#EXTM3U\n");
        for (JsonElement file : media.getAsJsonArray("files")) {
            String name = file.getAsJsonObject().get("name").getAsString();
            if (name.endsWith(".ts")) {
                double seconds = media.get("length").getAsDouble() * file.getAsJsonObject().get("size").getAsLong() / total;
                text.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n%s\n", seconds, name));
            }
        }
        return text.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonArray fileNames(JsonObject media) {
        JsonArray names = new JsonArray();
        for (JsonElement file : media.getAsJsonArray("files")) {
            names.add(file.getAsJsonObject().get("name"));
        }
        return names;
    }
}
