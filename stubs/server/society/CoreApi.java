/* Part of the society server stand-in (see SocietyServer): login, passwords, session, token and rules endpoints,
   and the app store's listing page (storeListing). */
package society;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static society.SocietyServer.reply;

public class CoreApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] USER_FIELDS = {"is_login", "username", "type", "srid", "profileImg", "firstName",
            "lastName", "email", "active", "approve", "reject", "disabled", "soc_key", "soc_name"};

    /** The resident as UserDataModel reads it. */
    static JsonObject userData(JsonObject user) {
        JsonObject out = new JsonObject();
        for (String field : USER_FIELDS) if (user.has(field)) out.add(field, user.get(field));
        return out;
    }

    static void register(SocietyServer server) {
        server.on("login_api", r -> {
            JsonObject body = r.json();
            if (!server.data.getAsJsonObject("society").get("soc_key").getAsString().equals(str(body, "societyKey")))
                return reply(404, null);
            JsonObject user = server.row("users", "email", str(body, "email"));
            if (user == null || !user.get("password").getAsString().equals(str(body, "password"))) return reply(400, null);
            return userData(user);
        });
        server.on("forget_password_api", r -> {
            if (!server.society(r)) return reply(404, null);
            JsonObject user = server.row("users", "mobile", r.header("mobile"));
            if (user == null) return "";
            return sendOtp(user);
        });
        server.on("resend_otp_api", r -> {
            JsonObject user = server.row("users", "mobile", r.header("contact"));
            if (!server.society(r) || user == null) return reply(404, null);
            return sendOtp(user);
        });
        server.on("oneTimePass_api", r -> {
            JsonObject user = server.row("users", "mobile", r.header("contact"));
            if (!server.society(r) || user == null) return reply(404, null);
            if (!user.has("otp") || !user.get("otp").getAsString().equals(r.header("OTP"))) return "";
            user.addProperty("otpVerified", true);
            return "OTP verified";
        });
        server.on("changePass_api.php", r -> {
            JsonObject user = server.row("users", "mobile", r.header("contact"));
            if (!server.society(r) || user == null) return reply(404, null);
            if (!user.has("otpVerified") || r.header("password") == null) return "";
            user.remove("otp");
            user.remove("otpVerified");
            user.addProperty("password", r.header("password"));
            return "Password changed successfully";
        });
        server.on("change_password_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            if (!user.get("password").getAsString().equals(str(body, "oldPass"))) return reply(401, null);
            user.addProperty("password", str(body, "newPass"));
            return "Password changed successfully";
        });
        server.on("Check_login_api.php", r -> {
            JsonObject user = server.user(r);
            return server.society(r) && user != null && "0".equals(str(user, "disabled")) ? "Valid User" : "InValid User";
        });
        server.on("validate_user_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null || "1".equals(str(user, "disabled"))) return reply(403, null);
            return userData(user);
        });
        server.on("fms_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null || r.header("cloud_message_token") == null) return "";
            user.addProperty("cloud_message_token", r.header("cloud_message_token"));
            return "Token saved";
        });
        server.on("rules_and_regulaion_api.php", r -> {
            if (!server.society(r) || !"rules".equals(r.header("rules"))) return reply(404, null);
            JsonArray rules = server.table("rules");
            return rules.isEmpty() ? null : rules.get(rules.size() - 1);
        });
    }

    /**
     * The app store's stand-in: serves the app's store listing, laid out as the store page that
     * VersionCheckTask reads, listing the given version. Returns the URL the package name follows.
     */
    public static String storeListing(SocietyServer server, String version) {
        // Only the version varies; the update, size and install figures are fixed here, while the
        // store shows each app's own figures.
        String html = "<html><body><div class=\"IxB2fe\">"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Updated</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">1 August 2026</span></div></span></div>"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Size</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">6.1M</span></div></span></div>"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Installs</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">100+</span></div></span></div>"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">" + version + "</span></div></span></div>"
                + "</div></body></html>";
        // Every package name put after id= gets this same page, unlike the store, which serves
        // each app's own listing.
        return server.putFile("details", html.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "?id=";
    }

    private static String sendOtp(JsonObject user) {
        user.addProperty("otp", String.format("%06d", RANDOM.nextInt(1_000_000)));
        return "OTP sent to " + user.get("mobile").getAsString();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
