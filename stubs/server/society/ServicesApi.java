/*
 * Part of the society server stand-in (see SocietyServer): complaints, requests, maintenance bills,
 * the unit summary with dues, society assets, blood groups and emergency (SOS) contacts.
 */
package society;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import static society.SocietyServer.reply;

class ServicesApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
    private static final String[] BLOOD = {"A+", "B+", "AB+", "O+", "A-", "B-", "AB-", "O-"};
    private static final String[] BLOOD_KEYS = {"Apositive", "Bpositive", "ABpositive", "Opositive",
            "Anegative", "Bnegative", "ABnegative", "Onegative"};
    /** What the society charges every unit each month (particular, rupees). */
    private static final String[][] PARTICULARS = {{"Maintenance charges", "1500"}, {"Sinking fund", "300"},
            {"Repair fund", "200"}, {"Water charges", "250"}};
    /** The bill months the society has issued; the last one is not paid yet. */
    private static final YearMonth[] BILL_MONTHS = {YearMonth.of(2024, 9), YearMonth.of(2024, 10), YearMonth.of(2024, 11)};
    private static final int INTEREST_PERCENT = 21;
    private static final String REGISTRATION_NO = "PNA/HSG/TC/1234/2001";

    static void register(SocietyServer server) {
        // Complaints: the open ones are listed, the resolved ones are history.
        server.on("complaint_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            return complaints(server, user, false);
        });
        server.on("complaint_insert_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            String subject = str(body, "subject"), message = str(body, "complaintMsg");
            if (blank(subject) || blank(message) || "Select Subject".equalsIgnoreCase(subject)) return null;
            JsonObject row = new JsonObject();
            row.addProperty("username", str(user, "username"));
            row.addProperty("compSubjet", subject);
            row.addProperty("compDscr", message);
            row.addProperty("compUserMsg", message);
            row.addProperty("compTime", now());
            row.addProperty("compUserTime", now());
            row.addProperty("compStatus", "Pending");
            server.insert("complaints", "compId", row);
            return "Complaint added successfully";
        });
        server.on("user_complain_fetch_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            return complaint(server, user, r.header("complaintId"));
        });
        server.on("complain_status_api", r -> {
            JsonObject body = r.json();
            JsonObject user = server.row("users", "username", str(body, "userName"));
            if (user == null || !soc(server).equals(str(body, "societyKey"))) return reply(404, null);
            JsonObject complaint = complaint(server, user, str(body, "complaintId"));
            String status = str(body, "status");
            if (complaint == null) return reply(404, null);
            if (!"Resolved".equals(status) && !("Not Resolved".equals(status) && !blank(str(body, "reasonMsg")))) return null;
            complaint.addProperty("compStatus", status);
            if ("Not Resolved".equals(status)) {
                complaint.addProperty("compUserReply", str(body, "reasonMsg"));
                complaint.addProperty("compUserReplyTime", now());
            }
            return "Complaint marked " + status;
        });

        // Requests to the committee.
        server.on("user_request_form_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            String subject = str(body, "subject"), message = str(body, "requestMsg"), mail = str(body, "mailId");
            if (blank(subject) || blank(message) || blank(mail) || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "";
            JsonObject row = new JsonObject();
            row.addProperty("usr_reqUsername", str(user, "username"));
            row.addProperty("usr_reqSubject", subject);
            row.addProperty("usr_reqMeessage", message);
            row.addProperty("usr_reqmailid", mail);
            row.addProperty("usr_reqDate", now());
            row.addProperty("usr_reqStatus", "Pending");
            server.insert("requests", "usr_reqId", row);
            return "Request sent successfully";
        });
        server.on("user_request_fetch_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            return array(server.rows("requests", "usr_reqUsername", str(user, "username")));
        });
        server.on("user_request_data_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            for (JsonObject row : server.rows("requests", "usr_reqId", String.valueOf(r.header("reqId"))))
                if (str(user, "username").equals(str(row, "usr_reqUsername"))) return row;
            return null;
        });

        // Maintenance bills, the unit summary and the society's assets.
        server.on("user_maintenance_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            return array(bills(server, str(user, "username")));
        });
        server.on("maint_bill_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            for (JsonObject bill : bills(server, str(user, "username")))
                if (str(bill, "tansaction_no").equals(r.header("transactionId")) && str(bill, "start_day").equals(r.header("startDate"))
                        && str(bill, "end_day").equals(r.header("endDate"))) return billDetail(server, user, bill);
            return null;
        });
        server.on("user_summary_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            return summary(server, user);
        });
        server.on("society_asset_api.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            return array(assets(server));
        });

        // Blood groups of the residents and of the family members the app adds.
        server.on("bloodchart.php", r -> {
            if (!server.society(r) || server.user(r) == null) return reply(404, null);
            JsonObject chart = new JsonObject();
            for (int i = 0; i < BLOOD.length; i++) chart.addProperty(BLOOD_KEYS[i], donors(server, BLOOD[i]).size());
            return chart;
        });
        server.on("blood_type.php", r -> {
            if (!server.society(r)) return reply(404, null);
            JsonArray donors = donors(server, r.header("blood_type"));
            return donors.size() == 0 ? null : donors;
        });

        // Emergency (SOS) contacts, at most five per resident.
        server.on("user_sos_fetch_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            List<JsonObject> contacts = server.rows("sos", "username", str(user, "username"));
            JsonObject out = new JsonObject();
            out.add("sos_details", array(contacts));
            out.addProperty("sos_count", String.valueOf(contacts.size()));
            return out;
        });
        server.on("sos_insert_data_api", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            JsonObject body = r.json();
            String name = str(body, "contactName"), number = str(body, "contactNum");
            if (blank(name) || blank(number) || server.rows("sos", "username", str(user, "username")).size() >= 5) return "";
            JsonObject row = new JsonObject();
            row.addProperty("username", str(user, "username"));
            row.addProperty("sos_name", name);
            row.addProperty("sos_contact", number);
            server.insert("sos", "sr_id", row);
            return "Contact added";
        });
        server.on("sos_remove_api.php", r -> {
            JsonObject user = server.user(r);
            if (!server.society(r) || user == null) return reply(404, null);
            for (JsonObject row : server.rows("sos", "sr_id", String.valueOf(r.header("sr_id"))))
                if (str(user, "username").equals(str(row, "username")) && server.delete("sos", "sr_id", r.header("sr_id")))
                    return "Contact deleted successfully";
            return "";
        });
    }

    /** user_history_data_api.php for type "complaint": the user's resolved complaints; null for the other types. */
    static Object history(SocietyServer server, SocietyServer.Request r) {
        JsonObject user = server.user(r);
        if (!server.society(r) || user == null) return reply(404, null);
        if (!"complaint".equals(r.header("type"))) return null;
        return complaints(server, user, true);
    }

    private static JsonElement complaints(SocietyServer server, JsonObject user, boolean resolved) {
        JsonArray out = new JsonArray();
        for (JsonObject c : server.rows("complaints", "username", str(user, "username")))
            if ("Resolved".equals(str(c, "compStatus")) == resolved) out.add(c);
        return out.size() == 0 ? JsonNull.INSTANCE : out;
    }

    private static JsonObject complaint(SocietyServer server, JsonObject user, String id) {
        for (JsonObject c : server.rows("complaints", "compId", String.valueOf(id)))
            if (str(user, "username").equals(str(c, "username"))) return c;
        return null;
    }

    /** The bills the society has issued to a unit, created the first time they are asked for. */
    static List<JsonObject> bills(SocietyServer server, String username) {
        if (server.rows("maintenanceBills", "user_name", username).isEmpty()) {
            int subTotal = 0;
            for (String[] p : PARTICULARS) subTotal += Integer.parseInt(p[1]);
            for (int i = 0; i < BILL_MONTHS.length; i++) {
                YearMonth month = BILL_MONTHS[i];
                boolean paid = i < BILL_MONTHS.length - 1;
                int interest = paid ? 0 : Math.round(subTotal * INTEREST_PERCENT / 1200f);
                JsonObject bill = new JsonObject();
                bill.addProperty("user_name", username);
                bill.addProperty("amount", subTotal);
                bill.addProperty("month", month.format(MONTH));
                bill.addProperty("status", paid ? "Paid" : "Unpaid");
                bill.addProperty("Pay_month", paid ? month.plusMonths(1).format(MONTH) : "");
                bill.addProperty("tansaction_no", "TXN" + month.toString().replace("-", "") + username.replace("-", ""));
                bill.addProperty("voucher_name", "MB/" + month + "/" + username);
                bill.addProperty("start_day", month.atDay(1).toString());
                bill.addProperty("end_day", month.atEndOfMonth().toString());
                bill.addProperty("interest", paid ? 0 : interest);
                bill.addProperty("totalAmount", String.valueOf(subTotal + interest));
                server.table("maintenanceBills").add(bill);
            }
        }
        return server.rows("maintenanceBills", "user_name", username);
    }

    private static JsonObject billDetail(SocietyServer server, JsonObject user, JsonObject bill) {
        JsonObject society = server.data.getAsJsonObject("society");
        JsonObject header = new JsonObject();
        header.addProperty("soc_name", str(society, "soc_name"));
        header.addProperty("soc_address", str(society, "address"));
        header.addProperty("soc_reg_no", REGISTRATION_NO);
        JsonArray particulars = new JsonArray();
        for (String[] p : PARTICULARS) {
            JsonObject row = new JsonObject();
            row.addProperty("particular", p[0]);
            row.addProperty("charges", p[1]);
            particulars.add(row);
        }
        YearMonth month = YearMonth.parse(str(bill, "start_day").substring(0, 7));
        String amount = String.valueOf(bill.get("amount").getAsInt()), total = str(bill, "totalAmount");
        JsonObject out = new JsonObject();
        out.add("sociteyDetailModel", header);
        out.addProperty("flatNo", str(user, "username"));
        out.addProperty("status", str(bill, "status"));
        out.addProperty("firstName", str(user, "firstName"));
        out.addProperty("lastName", str(user, "lastName"));
        out.addProperty("billDate", month.atDay(1).toString());
        out.addProperty("duedate", month.atDay(20).toString());
        out.addProperty("transactionNo", str(bill, "tansaction_no"));
        out.addProperty("voucher_no1", str(bill, "voucher_name"));
        out.add("maintenanceParticularModelList", particulars);
        out.addProperty("maintenanceSubTotal", amount);
        out.addProperty("total", amount);
        out.addProperty("principal_arrears", "0");
        out.addProperty("intrest", String.valueOf(INTEREST_PERCENT));
        out.addProperty("intrestAmount", String.valueOf(bill.get("interest").getAsInt()));
        out.addProperty("totalArrears", String.valueOf(bill.get("interest").getAsInt()));
        out.addProperty("maintenanceAdvance", "0");
        out.addProperty("maintenanceGrandTotal", total);
        out.addProperty("start_day", str(bill, "start_day"));
        out.addProperty("end_day", str(bill, "end_day"));
        out.addProperty("amountInWords", "Rupees " + total + " only");
        if ("Paid".equals(str(bill, "status"))) {
            JsonObject receipt = new JsonObject();
            receipt.addProperty("receipt_no", "R/" + str(bill, "tansaction_no"));
            receipt.addProperty("receipt_date", month.plusMonths(1).atDay(10).toString());
            receipt.addProperty("receipt_detail", "Online transfer, ref. " + str(bill, "tansaction_no"));
            receipt.addProperty("receipt_total", total);
            receipt.addProperty("payment_by", str(user, "firstName") + " " + str(user, "lastName"));
            out.add("receiptModel", receipt);
        }
        return out;
    }

    /** The unit's summary: its unpaid bills as dues and the counts the society keeps of it. */
    private static JsonObject summary(SocietyServer server, JsonObject user) {
        String username = str(user, "username");
        JsonArray dues = new JsonArray();
        for (JsonObject bill : bills(server, username)) {
            if ("Paid".equals(str(bill, "status"))) continue;
            YearMonth month = YearMonth.parse(str(bill, "start_day").substring(0, 7));
            JsonObject due = new JsonObject();
            due.addProperty("Bill_no", str(bill, "voucher_name"));
            due.addProperty("date", month.atDay(1).toString());
            due.addProperty("due_date", month.atDay(20).toString());
            due.addProperty("amount", String.valueOf(bill.get("amount").getAsInt()));
            due.addProperty("month", str(bill, "month"));
            due.addProperty("interest", String.valueOf(INTEREST_PERCENT));
            due.addProperty("totalAmount", str(bill, "totalAmount"));
            dues.add(due);
        }
        JsonObject out = new JsonObject();
        out.add("duesModels", dues);
        out.addProperty("family", String.valueOf(1 + server.rows("family", "username", username).size()));
        out.addProperty("vehical", String.valueOf(server.rows("vehicles", "username", username).size()));
        out.addProperty("staff", String.valueOf(server.rows("staff", "username", username).size()));
        out.addProperty("complaint", String.valueOf(server.rows("complaints", "username", username).size()));
        out.addProperty("visitor", String.valueOf(server.rows("visitors", "member_id", username).size()));
        return out;
    }

    /** The society's assets with their pictures, created the first time they are asked for. */
    static JsonArray assets(SocietyServer server) throws Exception {
        if (!server.data.has("assets")) {
            String[][] assets = {{"Clubhouse", "Air-conditioned hall for 80 guests", "2500000", "2019-04-12", "ic_lender"},
                    {"Diesel generator", "125 kVA backup for lifts and common lights", "850000", "2020-08-01", "ic_maintenance"},
                    {"Swimming pool", "25 m pool with changing rooms", "1800000", "2018-03-20", "ic_request"}};
            for (String[] a : assets) {
                JsonObject row = new JsonObject();
                row.addProperty("asset_name", a[0]);
                row.addProperty("asset_descr", a[1]);
                row.addProperty("asset_cost", a[2]);
                row.addProperty("asset_date", a[3]);
                row.addProperty("asset_pic", server.putFile("asset_" + a[4] + ".png",
                        Files.readAllBytes(Paths.get("src/main/res/drawable/" + a[4] + ".png"))));
                server.insert("assets", "asset_id", row);
            }
        }
        return server.table("assets");
    }

    /** Everyone of a blood group: residents (data file field bloodGroup) and the family members added. */
    private static JsonArray donors(SocietyServer server, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject u : server.rows("users", "bloodGroup", String.valueOf(type)))
            out.add(donor(type, str(u, "username"), str(u, "firstName") + " " + str(u, "lastName"), "Self", str(u, "mobile"), "Yes"));
        for (JsonObject f : server.rows("family", "bloodGroup", String.valueOf(type)))
            out.add(donor(type, str(f, "username"), str(f, "name"), str(f, "relation"), str(f, "contact"), str(f, "wishToDonate")));
        return out;
    }

    private static JsonObject donor(String type, String unit, String name, String relation, String contact, String wish) {
        JsonObject d = new JsonObject();
        d.addProperty("Type", type);
        d.addProperty("user_name", unit);
        d.addProperty("name", name);
        d.addProperty("relation", relation);
        d.addProperty("contact", contact);
        d.addProperty("wish_to_donate", wish);
        return d;
    }

    private static JsonElement array(Iterable<? extends JsonElement> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out.size() == 0 ? JsonNull.INSTANCE : out;
    }

    private static String soc(SocietyServer server) {
        return server.data.getAsJsonObject("society").get("soc_key").getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
