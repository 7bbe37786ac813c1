/* Part of the society server stand-in (see SocietyServer): this area's endpoints. */
package society;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static society.SocietyServer.reply;

/**
 * Invitations (one row per invitation, sent to the units named in unitNum; the residents of those units
 * receive it) and expected visitors (one row per visitor, kept for the resident who added it). Units and
 * wings are the residents' "unit" and "wing" fields. Lists with no rows answer JSON null, which the app
 * shows as its empty view; an unknown user or society key answers 404.
 */
class InviteApi {
    static void register(SocietyServer server) {
        JsonArray visitorTypes = new JsonArray();
        String[] typeNames = {"Guest", "Relative", "Delivery", "Service", "Cab"};
        for (int i = 0; i < typeNames.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("type_id", String.valueOf(i + 1));
            type.addProperty("vistor_type", typeNames[i]);
            visitorTypes.add(type);
        }

        server.on("user_wingwise_api", r -> {
            if (!server.society(r)) return reply(404, null);
            Set<String> wings = new LinkedHashSet<>();
            for (JsonElement user : server.table("users")) wings.add(str(user.getAsJsonObject(), "wing"));
            wings.remove("");
            JsonArray out = new JsonArray();
            for (String wing : wings) {
                JsonObject row = new JsonObject();
                row.addProperty("wingName", wing);
                out.add(row);
            }
            return out.isEmpty() ? null : out;
        });
        server.on("user_id_dropdown_api", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            String wing = r.header("type");
            JsonArray out = new JsonArray();
            for (JsonElement e : server.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (str(user, "unit").isEmpty() || (wing != null && !wing.equals(str(user, "wing")))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("unitNo", str(user, "unit"));
                out.add(row);
            }
            return out.isEmpty() ? null : out;
        });
        server.on("user_invitation_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            List<String> units = new ArrayList<>(Arrays.asList(str(body, "unitNum").trim().split("\\s+")));
            units.removeIf(String::isEmpty);
            if (str(body, "topic").isEmpty() || str(body, "invitation_date").isEmpty()
                    || str(body, "invitation_time").isEmpty() || units.isEmpty()) return "";
            JsonObject row = new JsonObject();
            row.addProperty("invtn_by_id", str(user, "username"));
            row.addProperty("invtn_by_name", str(user, "firstName") + " " + str(user, "lastName"));
            row.addProperty("invtn_function_day", str(body, "invitation_date"));
            row.addProperty("invtn_function_time", str(body, "invitation_time"));
            row.addProperty("invtn_topic", str(body, "topic"));
            row.addProperty("invtn_desc", str(body, "description"));
            row.addProperty("invtn_pic", str(body, "pic").isEmpty() ? ""
                    : server.saveFile(str(body, "pic"), str(body, "picName").isEmpty() ? "invitation.jpg" : str(body, "picName")));
            row.addProperty("invtn_to_id", String.join(", ", units));
            server.insert("invitations", "invtn_id", row);
            return "Invitation sent successfully";
        });
        server.on("user_invitation_list_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            boolean self = "self".equals(r.header("type"));
            JsonArray out = new JsonArray();
            for (JsonElement e : server.table("invitations")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                boolean mine = str(row, "invtn_by_id").equals(str(user, "username"));
                boolean toMe = Arrays.asList(str(row, "invtn_to_id").split(", ")).contains(str(user, "unit"));
                if (self ? !mine : !toMe) continue;
                row.remove(self ? "invtn_by_name" : "invtn_to_id");
                out.add(row);
            }
            return out.isEmpty() ? null : out;
        });
        server.on("invitation_card_delete_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject row = server.row("invitations", "invtn_id", r.header("inviteId"));
            if (row == null || !str(row, "invtn_by_id").equals(str(user, "username"))) return null;
            server.delete("invitations", "invtn_id", r.header("inviteId"));
            return "Invitation deleted successfully";
        });

        server.on("vistor_type_api.php", r -> server.society(r) ? visitorTypes : reply(404, null));
        server.on("expected_visitor_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            List<JsonObject> rows = server.rows("visitors", "member_id", str(user, "username"));
            if (rows.isEmpty()) return null;
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        });
        server.on("expected_visitor_insert_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            if (str(body, "name").isEmpty() || str(body, "reason").isEmpty() || str(body, "visitType").isEmpty()) return "";
            String type = str(body, "visitType");
            for (JsonElement t : visitorTypes)
                if (str(t.getAsJsonObject(), "type_id").equals(type)) type = str(t.getAsJsonObject(), "vistor_type");
            JsonObject row = new JsonObject();
            row.addProperty("member_id", str(user, "username"));
            row.addProperty("name", str(body, "name"));
            row.addProperty("no_person", str(body, "numOfPerson").isEmpty() ? "1" : str(body, "numOfPerson"));
            row.addProperty("date", visitDay(str(body, "visitingDate")));
            row.addProperty("time", str(body, "visitingTime"));
            row.addProperty("reason", str(body, "reason"));
            row.addProperty("type", type);
            row.addProperty("contact", str(body, "contact"));
            server.insert("visitors", "visitor_id", row);
            return "Visitor added successfully";
        });
        server.on("expected_visitor_delete_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            return server.delete("visitors", "visitor_id", r.header("visitorId")) ? "Visitor deleted successfully" : null;
        });
    }

    /** The visit day as the list shows it (dd-MM-yyyy), from the app's yyyy-MM-dd; today when none was given. */
    static String visitDay(String date) throws ParseException {
        SimpleDateFormat out = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return out.format(date.isEmpty() ? new Date() : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
