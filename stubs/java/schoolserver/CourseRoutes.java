/*
 * Part of the school API stand-in (see SchoolServer): courses and their reviews.
 */
package schoolserver;

import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

class CourseRoutes {

    static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    static void register(SchoolServer server) {
        server.route("POST", "/api/courses/(\\d+)/reviews", request -> {
            JsonObject user = request.requireUser();
            int courseId = request.pathInt(1);
            server.require("courses", courseId);
            String content = request.form.getOrDefault("content", "").trim();
            int rating = Integer.parseInt(request.form.getOrDefault("rating", "0"));
            if (content.isEmpty() || rating < 1 || rating > 5) {
                throw new SchoolServer.ApiError(400, 4000201, "A review needs a rating of 1 to 5 and a text");
            }
            JsonObject review = new JsonObject();
            review.addProperty("courseId", courseId);
            review.addProperty("rating", rating);
            review.addProperty("content", content);
            review.addProperty("targetType", "course");
            review.addProperty("createdTime", now());
            review.addProperty("updatedTime", now());
            review.add("user", server.publicUser(user));
            return server.insert("reviews", review);
        });
    }
}
