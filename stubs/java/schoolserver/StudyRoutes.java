/*
 * Part of the school API stand-in (see SchoolServer): the course study screen's routes — courses
 * with their access state, memberships, learning progress, lessons, task events, question
 * markers, course sets, school UGC settings and VIP levels.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

class StudyRoutes {

    static void register(SchoolServer server) {
        server.route("GET", "/api/courses/(\\d+)", request -> project(server, server.require("courses", request.pathInt(1)), request.user()));
        server.route("GET", "/api/course_sets/(\\d+)/courses", request -> {
            JsonArray result = new JsonArray();
            for (JsonObject course : rows(server, "courses", "courseSetId", request.pathInt(1))) {
                result.add(project(server, course, request.user()));
            }
            return result;
        });
        server.route("GET", "/api/courses/(\\d+)/member", request -> {
            JsonObject course = server.require("courses", request.pathInt(1));
            JsonObject user = request.user();
            JsonObject member = user == null ? null : member(server, course.get("id").getAsInt(), user);
            JsonObject result = new JsonObject();
            result.add("access", access(accessCode(server, course, user, member)));
            if (member != null) {
                result.add("user", server.publicUser(user));
                result.add("deadline", member.get("deadline"));
            }
            return result;
        });
        server.route("DELETE", "/api/courses/(\\d+)/member", request -> {
            JsonObject member = requireMember(server, request.pathInt(1), request.requireUser());
            server.table("course_members").remove(member);
            return ok();
        });
        server.route("DELETE", "/api/classrooms/(\\d+)/member", request -> {
            int userId = request.requireUser().get("id").getAsInt();
            for (JsonObject member : rows(server, "classroom_members", "classroomId", request.pathInt(1))) {
                if (member.get("userId").getAsInt() == userId) {
                    server.table("classroom_members").remove(member);
                    // leaving a classroom leaves its courses too
                    for (JsonObject course : rows(server, "courses", "classroomId", request.pathInt(1))) {
                        for (JsonObject joined : rows(server, "course_members", "courseId", course.get("id").getAsInt())) {
                            if (joined.get("userId").getAsInt() == userId) {
                                server.table("course_members").remove(joined);
                            }
                        }
                    }
                    return ok();
                }
            }
            throw new SchoolServer.ApiError(404, 4040201, "Not a member of the classroom");
        });
        server.route("GET", "/api/courses/(\\d+)/learning_progress", request -> {
            int courseId = request.pathInt(1);
            JsonObject user = request.requireUser();
            JsonObject member = requireMember(server, courseId, user);
            int tasks = rows(server, "lessons", "courseId", courseId).size();
            int finished = 0;
            for (JsonObject result : rows(server, "task_results", "courseId", courseId)) {
                if (result.get("userId").equals(user.get("id")) && result.get("status").getAsString().equals("finish")) {
                    finished++;
                }
            }
            JsonObject progress = new JsonObject();
            progress.addProperty("progress", tasks == 0 ? 0 : 100f * finished / tasks);
            progress.addProperty("taskResultCount", finished);
            progress.addProperty("taskCount", tasks);
            JsonObject memberInfo = new JsonObject();
            memberInfo.add("deadline", member.get("deadline"));
            progress.add("member", memberInfo);
            return progress;
        });
        server.route("GET", "/api/courses/(\\d+)/tasks/(\\d+)/lesson", request -> {
            JsonObject course = server.require("courses", request.pathInt(1));
            JsonObject lesson = server.require("lessons", request.pathInt(2));
            JsonObject user = request.user();
            JsonObject member = user == null ? null : member(server, course.get("id").getAsInt(), user);
            // free tasks, and cloud videos of a course that lets visitors preview, are open to all
            boolean open = flag(lesson, "isFree") || (course.get("tryLookable").getAsInt() == 1
                    && lesson.get("type").getAsString().equals("video") && flag(lesson, "cloud"));
            if (!open && (member == null || !accessCode(server, course, user, member).equals("success"))) {
                throw new SchoolServer.ApiError(403, 4030201, "Join the course to learn this task");
            }
            return lesson;
        });
        server.route("POST", "/api/courses/(\\d+)/tasks/(\\d+)/events/(start|finish)", request -> {
            int courseId = request.pathInt(1);
            int taskId = request.pathInt(2);
            JsonObject user = request.requireUser();
            requireMember(server, courseId, user);
            server.require("lessons", taskId);
            JsonObject result = null;
            for (JsonObject row : rows(server, "task_results", "taskId", taskId)) {
                if (row.get("userId").equals(user.get("id"))) {
                    result = row;
                }
            }
            if (result == null) {
                result = new JsonObject();
                result.addProperty("userId", user.get("id").getAsInt());
                result.addProperty("courseId", courseId);
                result.addProperty("taskId", taskId);
                result.addProperty("status", "start");
                server.insert("task_results", result);
            }
            if (request.path[3].equals("finish")) {
                result.addProperty("status", "finish");
            }
            JsonObject event = new JsonObject();
            event.addProperty("event", request.path[3]);
            JsonObject status = new JsonObject();
            status.add("status", result.get("status"));
            event.add("result", status);
            return event;
        });
        server.route("GET", "/api/courses/(\\d+)/tasks/(\\d+)/question_markers", request -> {
            JsonObject user = request.requireUser();
            JsonArray result = new JsonArray();
            for (JsonObject marker : rows(server, "question_markers", "taskId", request.pathInt(2))) {
                JsonObject copy = marker.deepCopy();
                copy.remove("answer");
                for (JsonObject answer : rows(server, "question_marker_answers", "questionMarkerId", marker.get("id").getAsInt())) {
                    if (answer.get("userId").equals(user.get("id"))) {
                        copy.add("response", answer.get("response"));
                    }
                }
                result.add(copy);
            }
            return result;
        });
        server.route("POST", "/api/question_markers/(\\d+)/answers", request -> {
            JsonObject user = request.requireUser();
            JsonObject marker = server.require("question_markers", request.pathInt(1));
            JsonArray response = new JsonArray();
            for (String part : request.form.getOrDefault("response", "").split(",")) {
                response.add(part);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("questionMarkerId", marker.get("id").getAsInt());
            answer.addProperty("userId", user.get("id").getAsInt());
            answer.add("response", response);
            server.insert("question_marker_answers", answer);
            JsonObject report = new JsonObject();
            report.addProperty("status", marker.get("answer").equals(response) ? "right" : "wrong");
            return report;
        });
        server.route("GET", "/api/settings/ugc", request -> {
            JsonObject setting = server.require("ugc_settings", 1).deepCopy();
            setting.remove("id");
            setting.add("apiVersion", server.require("schools", 1).get("apiVersion"));
            return setting;
        });
        server.route("GET", "/api/vip_levels/(\\d+)", request -> server.require("vip_levels", request.pathInt(1)));
    }

    /** The course as the study screen sees it, with the access state for this user. */
    private static JsonObject project(SchoolServer server, JsonObject course, JsonObject user) {
        JsonObject project = course.deepCopy();
        project.addProperty("displayedTitle", course.get("title").getAsString());
        project.add("courseSet", server.require("course_sets", course.get("courseSetId").getAsInt()));
        JsonObject member = user == null ? null : member(server, course.get("id").getAsInt(), user);
        String code = accessCode(server, course, user, member);
        project.add("access", access(code.startsWith("course.") || code.equals("user.not_login") ? code : "success"));
        if (course.has("classroomId")) {
            JsonObject classroom = new JsonObject();
            classroom.add("id", course.get("classroomId"));
            project.add("classroom", classroom);
        }
        return project;
    }

    /**
     * user.not_login; course.closed or course.expired (the course's own state); then, for a
     * member, member.expired (past deadline), vip.not_member / vip.member_expired (joined through
     * VIP without a valid VIP membership); else success.
     */
    private static String accessCode(SchoolServer server, JsonObject course, JsonObject user, JsonObject member) {
        if (user == null) {
            return "user.not_login";
        } else if (course.get("status").getAsString().equals("closed")) {
            return "course.closed";
        } else if (isPast(course.get("expiryDate").getAsString())) {
            return "course.expired";
        } else if (member == null) {
            return "success";
        } else if (isPast(member.get("deadline").getAsString())) {
            return "member.expired";
        } else if (member.get("joinedChannel").getAsString().equals("vip")) {
            if (!user.has("vip")) {
                return "vip.not_member";
            } else if (isPast(user.getAsJsonObject("vip").get("deadline").getAsString())) {
                return "vip.member_expired";
            }
        }
        return "success";
    }

    private static boolean isPast(String time) {
        return !time.equals("0") && OffsetDateTime.parse(time).isBefore(OffsetDateTime.now());
    }

    private static boolean flag(JsonObject row, String name) {
        return row.has(name) && row.get(name).getAsBoolean();
    }

    private static JsonObject access(String code) {
        JsonObject access = new JsonObject();
        access.addProperty("code", code);
        return access;
    }

    private static JsonObject ok() {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        return result;
    }

    private static JsonObject member(SchoolServer server, int courseId, JsonObject user) {
        for (JsonObject member : rows(server, "course_members", "courseId", courseId)) {
            if (member.get("userId").equals(user.get("id"))) {
                return member;
            }
        }
        return null;
    }

    private static JsonObject requireMember(SchoolServer server, int courseId, JsonObject user) {
        JsonObject member = member(server, courseId, user);
        if (member == null) {
            throw new SchoolServer.ApiError(403, 4030202, "Not a member of the course");
        }
        return member;
    }

    static List<JsonObject> rows(SchoolServer server, String table, String field, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().has(field) && row.getAsJsonObject().get(field).getAsInt() == value) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }
}
