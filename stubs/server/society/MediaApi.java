/* Part of the society server stand-in (see SocietyServer): albums and their photos, forums and their chats,
 * and the news feed with today's birthdays. A list with no rows is answered with JSON null, which the
 * screens show as their empty view. */
package society;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static society.CoreApi.str;
import static society.SocietyServer.reply;

class MediaApi {
    static void register(SocietyServer server) {
        server.on("album_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            JsonArray albums = new JsonArray();
            for (JsonElement e : server.table("albums")) {
                JsonObject album = e.getAsJsonObject().deepCopy();
                List<JsonObject> photos = server.rows("album_photos", "albumId", str(album, "id"));
                album.addProperty("image", photos.isEmpty() ? null : str(photos.get(0), "images"));
                album.remove("username");
                albums.add(album);
            }
            return orNull(albums);
        });
        server.on("album_add_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            String name = str(body, "name"), description = str(body, "description");
            if (empty(name) || empty(description)) return "";
            JsonObject album = new JsonObject();
            album.addProperty("name", name);
            album.addProperty("description", description);
            album.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            album.addProperty("username", user.get("username").getAsString());
            server.insert("albums", "id", album);
            news(server, "New album \"" + name + "\" by " + fullName(user));
            return "Album created successfully";
        });
        server.on("album_image_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            JsonObject album = server.row("albums", "name", r.header("a-albumname"));
            if (album == null) return null;
            JsonArray photos = new JsonArray();
            for (JsonObject photo : server.rows("album_photos", "albumId", str(album, "id"))) {
                JsonObject out = new JsonObject();
                out.add("id", photo.get("id"));
                out.add("images", photo.get("images"));
                out.addProperty("img_status", false);
                photos.add(out);
            }
            return orNull(photos);
        });
        server.on("album_photo_add_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            JsonObject album = server.row("albums", "id", str(body, "id"));
            String content = str(body, "content"), name = str(body, "names");
            if (album == null || empty(content) || empty(name)) return "";
            JsonObject photo = new JsonObject();
            photo.addProperty("albumId", str(album, "id"));
            photo.addProperty("images", server.saveFile(content, name));
            photo.addProperty("username", user.get("username").getAsString());
            server.insert("album_photos", "id", photo);
            if ("notify".equals(str(body, "isNotify")))
                news(server, fullName(user) + " added photos to the album \"" + str(album, "name") + "\"");
            return "Image added successfully";
        });
        server.on("image_delete_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            JsonObject body = r.json();
            if (!body.has("imageId") || !body.get("imageId").isJsonArray()) return "";
            int deleted = 0;
            for (JsonElement id : body.getAsJsonArray("imageId")) {
                if (id.isJsonNull()) continue;
                JsonObject photo = server.row("album_photos", "id", id.getAsString());
                if (photo != null && (r.header("albumId") == null || r.header("albumId").equals(str(photo, "albumId")))
                        && server.delete("album_photos", "id", id.getAsString())) deleted++;
            }
            return deleted == 0 ? "No images deleted" : deleted + (deleted == 1 ? " image" : " images") + " deleted successfully";
        });

        server.on("forum_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            JsonArray forums = new JsonArray();
            for (JsonElement e : server.table("forums")) {
                JsonObject forum = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("topicId", forum.get("topicId"));
                out.add("topicName", forum.get("topicName"));
                out.add("userName", forum.get("userName"));
                forums.add(out);
            }
            return orNull(forums);
        });
        server.on("forum_insert_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            String subject = str(body, "subject"), topic = str(body, "forumMsg");
            if (empty(subject) || empty(topic)) return "";
            JsonObject forum = new JsonObject();
            forum.addProperty("subject", subject);
            forum.addProperty("topicName", topic);
            forum.addProperty("userName", fullName(user));
            forum.addProperty("username", user.get("username").getAsString());
            server.insert("forums", "topicId", forum);
            news(server, "New forum topic \"" + topic + "\" (" + subject + ") by " + fullName(user));
            return "Forum created successfully";
        });
        server.on("forum_chat_api", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            if (server.row("forums", "topicId", r.header("id")) == null) return null;
            JsonArray messages = new JsonArray();
            for (JsonObject message : server.rows("forum_chats", "forumId", r.header("id"))) {
                JsonObject out = new JsonObject();
                out.add("userName", message.get("userName"));
                out.add("forumMessage", message.get("forumMessage"));
                out.add("forumtime", message.get("forumtime"));
                messages.add(out);
            }
            return orNull(messages);
        });
        server.on("forum_chat_insert_api", r -> {
            JsonObject body = r.json();
            JsonObject user = server.row("users", "username", str(body, "username"));
            if (user == null || !server.data.getAsJsonObject("society").get("soc_key").getAsString().equals(str(body, "societyKey")))
                return reply(404, null);
            if (server.row("forums", "topicId", str(body, "forumId")) == null || empty(str(body, "forumMsg"))) return "";
            JsonObject message = new JsonObject();
            message.addProperty("forumId", str(body, "forumId"));
            message.addProperty("userName", user.get("username").getAsString());
            message.addProperty("forumMessage", str(body, "forumMsg"));
            message.addProperty("forumtime", new SimpleDateFormat("dd MMM, hh:mm a", Locale.US).format(new Date()));
            server.insert("forum_chats", null, message);
            return "Message sent";
        });

        server.on("newsfeed_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            JsonObject feed = new JsonObject();
            JsonArray news = new JsonArray();
            JsonArray table = server.table("news");
            for (int i = table.size() - 1; i >= 0; i--) news.add(table.get(i));
            feed.add("newsModelList", news);
            JsonArray birthdays = new JsonArray();
            Calendar today = Calendar.getInstance();
            for (JsonElement e : server.table("users")) {
                JsonObject user = e.getAsJsonObject();
                int[] monthDay = monthDay(str(user, "dob"));
                if (monthDay != null && monthDay[0] == today.get(Calendar.MONTH) + 1 && monthDay[1] == today.get(Calendar.DAY_OF_MONTH)) {
                    JsonObject birthday = new JsonObject();
                    birthday.addProperty("name", fullName(user));
                    birthday.addProperty("dob", str(user, "dob"));
                    birthdays.add(birthday);
                }
            }
            feed.add("birthdayModels", birthdays);
            return feed;
        });
    }

    private static Object orNull(JsonArray rows) {
        return rows.size() == 0 ? null : rows;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String fullName(JsonObject user) {
        return (str(user, "firstName") + " " + str(user, "lastName")).trim();
    }

    private static void news(SocietyServer server, String text) {
        JsonObject item = new JsonObject();
        item.addProperty("nl_desc", text);
        server.table("news").add(item);
    }

    /** Month and day of a date written year first (2024/03/07, 2024-03-07) or day first (07-03-1990). */
    private static int[] monthDay(String date) {
        if (date == null) return null;
        List<String> parts = new ArrayList<>();
        for (String p : date.split("[^0-9]+")) if (!p.isEmpty()) parts.add(p);
        if (parts.size() != 3) return null;
        return parts.get(0).length() == 4
                ? new int[]{Integer.parseInt(parts.get(1)), Integer.parseInt(parts.get(2))}
                : new int[]{Integer.parseInt(parts.get(1)), Integer.parseInt(parts.get(0))};
    }
}
