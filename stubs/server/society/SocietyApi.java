/* Part of the society server stand-in (see SocietyServer): this area's endpoints. */
package society;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import static society.SocietyServer.reply;

/**
 * Notices, meetings (votes, minutes, history), events, polls (options, votes), the directory
 * (management committee type1, government bodies type2) and vendors. What the society posts is
 * seeded into its tables the first time a table is read after a start or reset; what residents send
 * (meeting and poll votes) is kept in meeting_votes and poll_votes and shows in later lists.
 */
class SocietyApi {
    /** A small solid picture served for the seeded photos and notice images. */
    static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mOw9Fz9nxLMMGrAqAGjBgwXAwBMKCwftoE/sgAAAABJRU5ErkJggg==");
    static final byte[] DOCUMENT = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    static final String SEED = """
        {
          "notices": [
            {"noticeId": "1", "title": "Water supply shutdown", "description": "Water supply will be off on Saturday from 10 am to 2 pm for tank cleaning.",
             "day": "12", "month": "Dec", "year": "2026", "image": "picture", "noticeFileType": "image", "archived": false},
            {"noticeId": "2", "title": "Annual general meeting agenda", "description": "The agenda of the annual general meeting is attached.",
             "day": "05", "month": "Dec", "year": "2026", "image": "document", "noticeFileType": "pdf", "archived": false},
            {"noticeId": "3", "title": "Diwali decorations", "description": "Thanks to every wing for the decorations.",
             "day": "20", "month": "Oct", "year": "2026", "image": "picture", "noticeFileType": "image", "archived": true}
          ],
          "meetings": [
            {"meetId": "11", "meetName": "Annual general meeting", "meetDesc": "Accounts for 2025-26 and the repainting budget.",
             "meetDate": "2026-12-28", "meetTime": "11:00 AM", "held": false},
            {"meetId": "12", "meetName": "Parking committee", "meetDesc": "Allotment of the new visitor parking.",
             "meetDate": "2027-01-09", "meetTime": "06:30 PM", "held": false},
            {"meetId": "13", "meetName": "Lift maintenance review", "meetDesc": "Quotes for the yearly lift maintenance contract.",
             "meetDate": "2026-11-15", "meetTime": "07:00 PM", "held": true}
          ],
          "meeting_minutes": [
            {"mm_Id": "21", "meetingId": "13", "meetingType": "Committee", "meetName": "Lift maintenance review", "meetDate": "2026-11-15", "meetTime": "07:00 PM",
             "mm_description": "Three quotes were compared. The committee chose the current vendor for one more year at the quoted rate, with a monthly inspection report to be shared on the notice board."},
            {"mm_Id": "22", "meetingId": "10", "meetingType": "General", "meetName": "Special general meeting", "meetDate": "2026-09-02", "meetTime": "11:00 AM",
             "mm_description": "Members approved the solar panel project on the terrace of wing A."}
          ],
          "events": [
            {"eventId": "31", "eventTitle": "Christmas party", "eventDesc": "Carols and dinner in the clubhouse.", "eventDate": "2026-12-24",
             "eventFileType": "image", "eventFilename": "picture"},
            {"eventId": "32", "eventTitle": "Blood donation camp", "eventDesc": "With the city blood bank, in the society hall.", "eventDate": "2027-01-17",
             "eventFileType": "pdf", "eventFilename": "document"}
          ],
          "polls": [
            {"pollId": "41", "pollName": "Should the gym open at 5 am?", "pollCreated": "2026-12-01", "pollExp": "2026-12-31"},
            {"pollId": "42", "pollName": "Colour for the repainting", "pollCreated": "2026-12-05", "pollExp": "2027-01-15"}
          ],
          "poll_options": [
            {"optionId": "51", "pollId": "41", "option": "Yes"},
            {"optionId": "52", "pollId": "41", "option": "No"},
            {"optionId": "53", "pollId": "42", "option": "Cream"},
            {"optionId": "54", "pollId": "42", "option": "Light grey"},
            {"optionId": "55", "pollId": "42", "option": "Peach"}
          ],
          "directory": [
            {"id": 61, "name": "Suresh Kulkarni", "designation": "Chairman", "date": "2025-04-01", "mobile": "9822000001",
             "email": "chairman@vishva.example", "directory_type": "type1", "profileImg": "picture"},
            {"id": 62, "name": "Meena Joshi", "designation": "Secretary", "date": "2025-04-01", "mobile": "9822000002",
             "email": "secretary@vishva.example", "directory_type": "type1", "profileImg": "picture"},
            {"id": 63, "name": "Ward office", "designation": "Pune Municipal Corporation", "date": "2025-04-01", "mobile": "02025501000",
             "email": "ward4@pmc.example", "directory_type": "type2", "profileImg": "picture"},
            {"id": 64, "name": "Police station", "designation": "Shivajinagar", "date": "2025-04-01", "mobile": "02025536263",
             "email": "shivajinagar@police.example", "directory_type": "type2", "profileImg": "picture"}
          ],
          "vendor_types": [
            {"vendorId": "71", "vendorType": "Plumber", "vendorPic": "picture"},
            {"vendorId": "72", "vendorType": "Electrician", "vendorPic": "picture"}
          ],
          "vendors": [
            {"vendorId": "71", "personName": "Ramesh Pawar", "Vendor_Name": "Pawar Plumbing", "address": "Shop 3, Sector 4 market",
             "timing": "9 am - 7 pm", "charges": "Rs 300 a visit", "additional_services": "Leak repair, fittings", "number": "9890000001",
             "email": "pawar.plumbing@example.com"},
            {"vendorId": "72", "personName": "Anil Shinde", "Vendor_Name": "Shinde Electricals", "address": "Shop 7, Sector 4 market",
             "timing": "10 am - 8 pm", "charges": "Rs 250 a visit", "additional_services": "Wiring, inverter service", "number": "9890000002",
             "email": "shinde.electricals@example.com"}
          ]
        }
        """;

    /** The table, seeded with the society's own rows when the data has none yet. */
    static JsonArray posted(SocietyServer server, String name) {
        if (!server.data.has(name)) {
            String picture = server.putFile("society_picture.png", PICTURE);
            String document = server.putFile("society_document.pdf", DOCUMENT);
            JsonArray rows = JsonParser.parseString(SEED).getAsJsonObject().getAsJsonArray(name);
            for (JsonElement row : rows) {
                for (String key : new String[]{"image", "eventFilename", "profileImg", "vendorPic"}) {
                    JsonObject r = row.getAsJsonObject();
                    if (r.has(key)) r.addProperty(key, r.get(key).getAsString().equals("picture") ? picture : document);
                }
            }
            server.data.add(name, rows);
        }
        return server.table(name);
    }

    static List<JsonObject> rows(SocietyServer server, String table, String key, String value) {
        posted(server, table);
        return server.rows(table, key, value);
    }

    /** The meetings held or still to come, each with this resident's vote ("" before voting). */
    static JsonArray meetings(SocietyServer server, String username, boolean held) {
        JsonArray out = new JsonArray();
        for (JsonObject meeting : rows(server, "meetings", "held", String.valueOf(held))) {
            JsonObject row = meeting.deepCopy();
            row.addProperty("votedResult", "");
            for (JsonObject vote : server.rows("meeting_votes", "meetId", str(meeting, "meetId")))
                if (str(vote, "username").equals(username)) row.addProperty("votedResult", str(vote, "option"));
            out.add(row);
        }
        return out;
    }

    /**
     * user_history_data_api.php for types notice (notices taken off the board) and meeting
     * (meetings already held); null for the other types (booking, complaint), which their areas
     * answer.
     */
    static Object history(SocietyServer server, SocietyServer.Request r) {
        if (!server.society(r) || server.user(r) == null) return reply(404, null);
        if ("notice".equals(r.header("type"))) return toArray(rows(server, "notices", "archived", "true"));
        if ("meeting".equals(r.header("type"))) return list(meetings(server, r.header("username"), true));
        return null;
    }

    /** A list reply; an empty list is answered with null, which the screens show as "no X". */
    static JsonArray toArray(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return list(out);
    }

    static JsonArray list(JsonArray rows) {
        return rows.isEmpty() ? null : rows;
    }

    static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : null;
    }

    static void register(SocietyServer server) {
        server.on("notice_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            return toArray(rows(server, "notices", "archived", "false"));
        });
        server.on("meeting_api.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            return list(meetings(server, r.header("username"), false));
        });
        server.on("meeting_insert_api.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            JsonObject body = r.json();
            JsonObject meeting = rows(server, "meetings", "meetId", str(body, "meetId")).stream().findFirst().orElse(null);
            if (meeting == null || !"false".equals(str(meeting, "held"))) return reply(404, null);
            String option = str(body, "option");
            if (!"Available".equals(option) && !"Not Available".equals(option)) return "";
            String username = r.header("username");
            server.table("meeting_votes").asList().removeIf(v -> str(v.getAsJsonObject(), "meetId").equals(str(meeting, "meetId"))
                    && str(v.getAsJsonObject(), "username").equals(username));
            JsonObject vote = new JsonObject();
            vote.addProperty("meetId", str(meeting, "meetId"));
            vote.addProperty("username", username);
            vote.addProperty("option", option);
            server.insert("meeting_votes", null, vote);
            return "Your response \"" + option + "\" for " + str(meeting, "meetName") + " is recorded";
        });
        server.on("meeting_minutes_api.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            return list(posted(server, "meeting_minutes"));
        });
        server.on("event_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            return list(posted(server, "events"));
        });
        server.on("polls_api.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            JsonArray out = new JsonArray();
            for (JsonElement poll : posted(server, "polls")) {
                JsonObject row = poll.getAsJsonObject().deepCopy();
                row.addProperty("voted", pollVote(server, str(row, "pollId"), r.header("username")) != null ? "yes" : "no");
                out.add(row);
            }
            return list(out);
        });
        // Without a username: the poll's options. With one: a vote for the option named in "type".
        server.on("poll_option_api.php", r -> {
            JsonObject poll = rows(server, "polls", "pollId", r.header("pollId")).stream().findFirst().orElse(null);
            if (!server.society(r) || poll == null) return reply(404, null);
            List<JsonObject> options = rows(server, "poll_options", "pollId", str(poll, "pollId"));
            if (r.header("username") == null) return toArray(options);
            if (server.user(r) == null) return reply(404, null);
            JsonObject option = options.stream().filter(o -> str(o, "optionId").equals(r.header("type"))).findFirst().orElse(null);
            if (option == null) return reply(400, null);
            if (pollVote(server, str(poll, "pollId"), r.header("username")) != null) return "You have already voted in this poll";
            JsonObject vote = new JsonObject();
            vote.addProperty("pollId", str(poll, "pollId"));
            vote.addProperty("username", r.header("username"));
            vote.addProperty("optionId", str(option, "optionId"));
            server.insert("poll_votes", null, vote);
            StringBuilder result = new StringBuilder("Thanks for voting. Results:");
            for (JsonObject o : options)
                result.append(' ').append(str(o, "option")).append(' ').append(server.rows("poll_votes", "optionId", str(o, "optionId")).size())
                        .append(o == options.get(options.size() - 1) ? "" : ",");
            return result.toString();
        });
        server.on("directory_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            List<JsonObject> rows = rows(server, "directory", "directory_type", r.header("type"));
            return toArray(rows);
        });
        server.on("list_of_vendor_api.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            return list(posted(server, "vendor_types"));
        });
        server.on("resi_vendor_api.php", r -> {
            if (!server.society(r)) return reply(404, null);
            List<JsonObject> rows = rows(server, "vendors", "vendorId", r.header("vendorId"));
            return toArray(rows);
        });
    }

    static JsonObject pollVote(SocietyServer server, String pollId, String username) {
        for (JsonObject vote : server.rows("poll_votes", "pollId", pollId))
            if (str(vote, "username").equals(username)) return vote;
        return null;
    }
}
