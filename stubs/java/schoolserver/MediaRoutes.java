/*
 * Part of the school API stand-in (see SchoolServer): the cloud media the players stream. A
 * resource lists its definitions; a stream answers with its length, which is all the player
 * stand-in needs to play it.
 */
package schoolserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MediaRoutes {

    static void register(SchoolServer server) {
        server.route("GET", "/media/(\\d+)", request -> server.require("media", request.pathInt(1)));
        server.route("GET", "/media/(\\d+)/(\\w+)", request -> {
            JsonObject media = server.require("media", request.pathInt(1));
            String definition = request.path[2];
            if (!media.getAsJsonArray("definitions").contains(new JsonPrimitive(definition))) {
                throw new SchoolServer.ApiError(404, 4040405, "Media " + request.path[1] + " has no " + definition + " stream");
            }
            JsonObject stream = new JsonObject();
            stream.addProperty("mediaId", media.get("id").getAsInt());
            stream.addProperty("definition", definition);
            stream.addProperty("duration", media.get("length").getAsLong() * 1000);
            return stream;
        });
    }
}
