/* Part of the society server stand-in (see SocietyServer): the society's bookable places and its bookings. */
package society;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import static society.CoreApi.str;
import static society.SocietyServer.reply;

class BookingApi {
    static final String[] PLACES = {"Club House", "Community Hall", "Swimming Pool", "Terrace Garden"};

    static void register(SocietyServer server) {
        places(server);
        server.on("booking_place_api.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            return places(server);
        });
        server.on("booking_insert_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            return insert(server, user, r.json());
        });
        server.on("booking_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonArray out = new JsonArray();
            for (JsonObject b : server.rows("bookings", "username", user.get("username").getAsString()))
                if (active(b)) out.add(mine(b));
            return out.size() == 0 ? null : out;
        });
        server.on("booking_cancel_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            JsonObject b = server.row("bookings", "id", str(body, "bookingId"));
            if (b == null || !b.get("username").equals(user.get("username"))) return reply(404, null);
            if (str(body, "reason") == null || str(body, "reason").trim().isEmpty()) return reply(400, null);
            if (!active(b)) return "This booking can no longer be cancelled";
            b.addProperty("status", "Cancelled");
            b.addProperty("cancelReason", str(body, "reason"));
            if (str(body, "remarks") != null) b.addProperty("remarks", str(body, "remarks"));
            return "Booking cancelled";
        });
        server.on("society_booking_list_api.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            JsonArray out = new JsonArray();
            for (JsonElement e : server.table("bookings")) {
                JsonObject b = e.getAsJsonObject();
                if (!active(b)) continue;
                JsonObject o = new JsonObject();
                o.add("bookingId", b.get("id"));
                o.add("placeName", b.get("bookingPlace"));
                o.add("bookedByName", b.get("bookedByName"));
                for (String k : new String[]{"startDate", "startTime", "endDate", "endTime"}) o.add(k, b.get(k));
                out.add(o);
            }
            return out.size() == 0 ? null : out;
        });
    }

    /** user_history_data_api.php for type "booking": the user's cancelled and finished bookings; null for none. */
    static Object history(SocietyServer server, SocietyServer.Request r) {
        JsonObject user = server.user(r);
        if (!server.society(r) || user == null) return reply(404, null);
        if (!"booking".equals(r.header("type"))) return null;
        JsonArray out = new JsonArray();
        for (JsonObject b : server.rows("bookings", "username", user.get("username").getAsString()))
            if (!active(b)) out.add(mine(b));
        return out.size() == 0 ? null : out;
    }

    /** The society's bookable places; seeded when the data has none (also after a reset). */
    static JsonArray places(SocietyServer server) {
        if (!server.data.has("bookingPlaces")) {
            for (int i = 0; i < PLACES.length; i++) {
                JsonObject place = new JsonObject();
                place.addProperty("id", "P" + (i + 1));
                place.addProperty("placeName", PLACES[i]);
                server.table("bookingPlaces").add(place);
            }
        }
        return server.table("bookingPlaces");
    }

    private static Object insert(SocietyServer server, JsonObject user, JsonObject body) {
        JsonObject place = null;
        for (JsonElement p : places(server))
            if (p.getAsJsonObject().get("id").getAsString().equals(str(body, "id"))) place = p.getAsJsonObject();
        if (place == null) return "Select a booking place";
        for (String k : new String[]{"reason", "startDate", "startTime", "endDate", "endTime"})
            if (str(body, k) == null || str(body, k).trim().isEmpty()) return "Please fill in every field";
        LocalDateTime start, end;
        try {
            start = at(str(body, "startDate"), str(body, "startTime"));
            end = at(str(body, "endDate"), str(body, "endTime"));
        } catch (DateTimeParseException | IllegalArgumentException e) {
            return "Invalid date or time";
        }
        if (start.toLocalDate().isBefore(LocalDate.now())) return "A booking cannot start in the past";
        if (!end.isAfter(start)) return "The end must be after the start";
        for (JsonObject b : server.rows("bookings", "placeId", place.get("id").getAsString())) {
            if (!active(b)) continue;
            if (start.isBefore(at(str(b, "endDate"), str(b, "endTime"))) && end.isAfter(at(str(b, "startDate"), str(b, "startTime"))))
                return place.get("placeName").getAsString() + " is already booked at that time";
        }
        JsonObject b = new JsonObject();
        b.add("placeId", place.get("id"));
        b.add("bookingPlace", place.get("placeName"));
        b.add("username", user.get("username"));
        b.addProperty("bookedByName", str(user, "firstName") + " " + str(user, "lastName"));
        b.addProperty("reason", str(body, "reason").trim());
        b.addProperty("startDate", str(body, "startDate"));
        b.addProperty("startTime", hour(str(body, "startTime")));
        b.addProperty("endDate", str(body, "endDate"));
        b.addProperty("endTime", hour(str(body, "endTime")));
        b.addProperty("status", "Booked");
        server.insert("bookings", "id", b);
        return "Booking added";
    }

    /** A booking is current (listed, cancellable) until it is cancelled or its end date has passed. */
    private static boolean active(JsonObject b) {
        return "Booked".equals(str(b, "status")) && !LocalDate.parse(str(b, "endDate")).isBefore(LocalDate.now());
    }

    /** A booking as BookingModel reads it; a finished one shows as Completed. */
    private static JsonObject mine(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "bookingPlace", "reason", "startDate", "startTime", "endDate", "endTime"}) o.add(k, b.get(k));
        o.addProperty("status", "Booked".equals(str(b, "status")) && !active(b) ? "Completed" : str(b, "status"));
        return o;
    }

    /** The app sends the hour alone ("14"); it is kept as "14:00". */
    private static String hour(String h) {
        return String.format("%02d:00", Integer.parseInt(h.trim().split(":")[0]));
    }

    private static LocalDateTime at(String date, String time) {
        int h = Integer.parseInt(time.trim().split(":")[0]);
        if (h < 0 || h > 23) throw new IllegalArgumentException(time);
        return LocalDate.parse(date.trim()).atTime(h, 0);
    }
}
