/*
 * Part of the school API stand-in (see SchoolServer): the user's item-bank question favorites.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class AssessmentRoutes {

    static void register(SchoolServer server) {
        server.route("GET", "/api/me/question_favorites", request -> {
            int userId = request.requireUser().get("id").getAsInt();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : server.table("question_favorites")) {
                if (row.getAsJsonObject().get("userId").getAsInt() == userId) {
                    rows.add(row.getAsJsonObject());
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> row.get("createdTime").getAsString()).reversed());
            return rows;
        });
        server.route("DELETE", "/api/me/question_favorites/(\\d+)", request -> {
            int userId = request.requireUser().get("id").getAsInt();
            JsonObject favorite = server.find("question_favorites", request.pathInt(1));
            boolean removed = favorite != null && favorite.get("userId").getAsInt() == userId
                    && server.table("question_favorites").remove(favorite);
            JsonObject result = new JsonObject();
            result.addProperty("result", removed);
            return result;
        });
    }
}
