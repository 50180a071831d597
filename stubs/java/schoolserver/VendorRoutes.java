/*
 * Part of the school API stand-in (see SchoolServer): the app vendor's public calls, whose URLs
 * are absolute. The app reaches them through this server as its HTTP proxy, so only the path
 * of the requested URL is matched.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VendorRoutes {

    static void register(SchoolServer server) {
        server.route("GET", "/v1/schools", request -> {
            String keyword = request.query.getOrDefault("keyword", "").toLowerCase();
            JsonObject response = new JsonObject();
            for (JsonElement row : server.table("schools")) {
                if (!keyword.isEmpty() && row.getAsJsonObject().get("name").getAsString().toLowerCase().contains(keyword)) {
                    response.addProperty("code", 0);
                    response.addProperty("msg", "ok");
                    response.add("data", row);
                    return response;
                }
            }
            response.addProperty("code", 404);
            response.addProperty("msg", "No school found");
            return response;
        });
        server.route("POST", "/mobstat/installed", request -> {
            if (request.form.isEmpty()) {
                return false;
            }
            server.insert("installs", server.gson.toJsonTree(request.form).getAsJsonObject());
            return true;
        });
        // The newest version published for the site code, by id.
        server.route("GET", "/version/(.+)-android", request -> {
            JsonObject latest = null;
            for (JsonElement row : server.table("app_versions")) {
                if (row.getAsJsonObject().get("code").getAsString().equals(request.path[1])) {
                    latest = row.getAsJsonObject();
                }
            }
            if (latest == null) {
                throw new SchoolServer.ApiError(404, 4040404, "No app for site " + request.path[1]);
            }
            return latest;
        });
    }
}
