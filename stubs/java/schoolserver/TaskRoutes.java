/*
 * PLACEHOLDER (discard at merge): the course items route for branch cache — catalogue rows of a
 * course in order, each task with the logged-in user's result.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class TaskRoutes {

    static void register(SchoolServer server) {
        server.route("GET", "/api/courses/(\\d+)/items", request -> {
            JsonObject user = request.user();
            JsonArray items = new JsonArray();
            for (JsonObject row : StudyRoutes.rows(server, "course_items", "courseId", server.require("courses", request.pathInt(1)).get("id").getAsInt())) {
                JsonObject item = row.deepCopy();
                if (user != null && item.has("task")) {
                    for (JsonObject result : StudyRoutes.rows(server, "task_results", "taskId", item.getAsJsonObject("task").get("id").getAsInt())) {
                        if (result.get("userId").equals(user.get("id"))) {
                            JsonObject status = new JsonObject();
                            status.add("status", result.get("status"));
                            item.getAsJsonObject("task").add("result", status);
                        }
                    }
                }
                items.add(item);
            }
            return items;
        });
    }
}
