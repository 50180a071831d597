/*
 * Part of the school API stand-in (see SchoolServer): login and the logged-in user.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserRoutes {

    static void register(SchoolServer server) {
        server.route("POST", "/api/login", request -> {
            String account = request.form.get("username");
            String password = request.form.get("password");
            for (JsonElement row : server.table("users")) {
                JsonObject user = row.getAsJsonObject();
                if (user.get("nickname").getAsString().equals(account) && user.get("password").getAsString().equals(password)) {
                    JsonObject result = new JsonObject();
                    result.addProperty("token", server.login(user.get("id").getAsInt()));
                    result.add("user", server.publicUser(user));
                    return result;
                }
            }
            throw new SchoolServer.ApiError(400, 4030101, "Wrong account or password");
        });
        server.route("GET", "/api/me", request -> server.publicUser(request.requireUser()));
    }
}
