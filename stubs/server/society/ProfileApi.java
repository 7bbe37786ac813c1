/*
 * Part of the society server stand-in (see SocietyServer): the resident's profile and household
 * (family members, staff, vehicles, tenant with its PDFs). The resident's own details live in the
 * "users" rows; the household tables keep what the app sends, each row tagged with its owner.
 */
package society;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

import static society.SocietyServer.reply;

class ProfileApi {
    /** ProfileDetailsModel key -> users field. */
    private static final String[][] DETAILS = {{"userFname", "firstName"}, {"userMname", "middleName"},
            {"userLname", "lastName"}, {"userDob", "dob"}, {"userMobile", "mobile"}, {"userBlood", "bloodGroup"},
            {"userGender", "gender"}, {"userLang", "lang"}, {"userOcupation", "occupation"}, {"proimg", "profileImg"},
            {"userEmail", "email"}};
    /** UpdateProfileModel key -> users field. */
    private static final String[][] PROFILE_UPDATE = {{"firstName", "firstName"}, {"middleName", "middleName"},
            {"lastName", "lastName"}, {"userOccupation", "occupation"}, {"dateOfBirth", "dob"}, {"mailId", "email"},
            {"contact", "mobile"}, {"motherTongue", "lang"}, {"bloodGroup", "bloodGroup"}, {"gender", "gender"}};
    /** AddMemberModel / UpdateMemberModel key -> FamilyMemberModel key. */
    private static final String[][] FAMILY = {{"memberName", "name"}, {"relation", "relation"},
            {"bloodGroup", "bloodGroup"}, {"dob", "dateOfBirth"}, {"gender", "gender"}, {"contactNumber", "contact"},
            {"wishToDonate", "wishToDonate"}, {"donorCard", "donorCard"}, {"occupation", "familyOccupation"}};
    /** AddStaffDetails / EditStaffDetailsModel key -> StaffModel key. */
    private static final String[][] STAFF = {{"staffName", "staffName"}, {"staffAge", "staffAge"},
            {"staffType", "staffType"}, {"staffAddress", "staffAddress"}, {"staffMobile", "staffContact"},
            {"staffGender", "staffGender"}, {"bloodGroup", "staffBlood"}, {"wishToDonate", "staffWishtodonate"},
            {"staffEmgName", "staffEmgcntperson"}, {"staffEmgRelation", "staffEmgrelation"},
            {"staffEmgContact", "staffEmgcontact"}, {"donarCard", "donorCard"}, {"staffDistrict", "staffDistrict"}};
    /** AddVehicleDetailModel / UpdateVehicleModel key -> VehicleModel key. */
    private static final String[][] VEHICLE = {{"vehicleType", "vehType"}, {"vehicleNumber", "vehNumber"},
            {"brandName", "vehModel"}};
    /** TenantDetailModel key -> tenant record (FetchTenantModel) key. */
    private static final String[][] TENANT = {{"ten_FName", "t_FName"}, {"ten_MName", "t_MName"},
            {"ten_LName", "t_LName"}, {"ten_contact", "t_cont"}, {"ten_dob", "t_dob"}, {"ten_occupation", "t_occ"},
            {"ten_no_people", "t_total_no"}, {"ten_gender", "t_gen"}, {"ten_bloodGrp", "t_blood"},
            {"ten_wishToDon", "t_wish"}, {"ten_donarCard", "t_card"}};
    private static final String[] TENANT_KEYS = {"t_FName", "t_MName", "t_LName", "t_cont", "t_dob", "t_occ",
            "t_total_no", "t_gen", "t_blood", "t_wish", "t_card"};

    static void register(SocietyServer server) {
        server.on("profilev2_api.php", r -> {
            JsonObject user = resident(server, r);
            if (user == null) return reply(404, null);
            String owner = user.get("username").getAsString();
            JsonObject profile = new JsonObject();
            profile.add("profileDetailsModel", details(server, user));
            profile.add("fetchFamilyMemberModels", owned(server, "family", owner));
            profile.add("staffModels", owned(server, "staff", owner));
            profile.add("vehicleModels", owned(server, "vehicles", owner));
            profile.add("fetchBankDetailModels", new JsonArray());
            List<JsonObject> tenants = server.rows("tenants", "owner", owner);
            profile.add("fetchTenantModel", tenants.isEmpty() ? JsonNull.INSTANCE : tenants.get(tenants.size() - 1));
            return profile;
        });
        server.on("profile_api.php", r -> {
            JsonObject user = resident(server, r);
            if (user == null || !"profile".equals(r.header("type"))) return reply(404, null);
            return details(server, user);
        });
        server.on("user_profile_update", r -> {
            JsonObject user = resident(server, r);
            if (user == null) return reply(404, null);
            JsonObject body = r.json();
            if (blank(body, "firstName") || blank(body, "mailId")) return "";
            copy(body, user, PROFILE_UPDATE);
            if (!blank(body, "profilePic"))
                user.addProperty("profileImg", server.saveFile(str(body, "profilePic"), blank(body, "profileName") ? "profile.jpg" : str(body, "profileName")));
            return "Profile updated successfully";
        });

        server.on("user_family_add_api.php", r -> {
            JsonObject user = resident(server, r);
            if (user == null) return reply(404, null);
            JsonObject body = r.json();
            if (blank(body, "memberName") || blank(body, "relation")) return "";
            server.insert("family", "familyId", copy(body, owned(user), FAMILY));
            return "Family member added successfully";
        });
        server.on("user_family_update_api", r -> {
            JsonObject row = ownedRow(server, r, "family", "familyId", r.json().has("id") ? str(r.json(), "id") : null);
            if (row == null) return reply(404, null);
            copy(r.json(), row, FAMILY);
            return "Family member updated successfully";
        });
        server.on("user_family_delete_api.php", r -> remove(server, r, "family", "familyId", r.header("familyId"),
                "Family member deleted successfully"));

        server.on("user_staff_insert_api", r -> {
            JsonObject user = resident(server, r);
            if (user == null) return reply(404, null);
            JsonObject body = r.json();
            if (blank(body, "staffName") || blank(body, "content")) return "";
            JsonObject row = copy(body, owned(user), STAFF);
            row.addProperty("staffDoc", saveDocument(server, str(body, "content"), null, "staff_proof"));
            server.insert("staff", "staffId", row);
            return "Staff added successfully";
        });
        server.on("user_staff_update_api", r -> {
            JsonObject body = r.json();
            JsonObject row = ownedRow(server, r, "staff", "staffId", body.has("staffId") ? str(body, "staffId") : null);
            if (row == null) return reply(404, null);
            copy(body, row, STAFF);
            if (!blank(body, "content"))
                row.addProperty("staffDoc", saveDocument(server, str(body, "content"), str(body, "filename"), "staff_proof"));
            return "Staff updated successfully";
        });
        server.on("user_staff_delete_api.php", r -> remove(server, r, "staff", "staffId", r.header("staffId"),
                "Staff deleted successfully"));

        server.on("user_vehicle_insert_api", r -> {
            JsonObject user = resident(server, r);
            if (user == null) return reply(404, null);
            JsonObject body = r.json();
            if (blank(body, "vehicleNumber") || blank(body, "brandName")) return "";
            JsonObject row = copy(body, owned(user), VEHICLE);
            row.addProperty("vehPark", "");
            row.addProperty("vehSpot", "");
            row.addProperty("vehDoc", blank(body, "content") ? ""
                    : saveDocument(server, str(body, "content"), str(body, "filename"), "vehicle_doc"));
            server.insert("vehicles", "v_id", row);
            return "Vehicle added successfully";
        });
        server.on("user_vehical_update.php", r -> {
            JsonObject body = r.json();
            JsonObject row = ownedRow(server, r, "vehicles", "v_id", body.has("vId") ? str(body, "vId") : null);
            if (row == null) return reply(404, null);
            copy(body, row, VEHICLE);
            if (!blank(body, "content"))
                row.addProperty("vehDoc", saveDocument(server, str(body, "content"), str(body, "filename"), "vehicle_doc"));
            return "Vehicle updated successfully";
        });
        server.on("user_vehical_delete.php", r -> remove(server, r, "vehicles", "v_id", r.header("vId"),
                "Vehicle deleted successfully"));

        server.on("add_tenant_api.php", r -> {
            JsonObject user = resident(server, r);
            if (user == null) return reply(404, null);
            JsonObject body = r.json();
            // The sheet sends a TenantDetailModel (one optional PDF); AddTenantsActivity sends
            // AddTenantDetailsModel (the tenant and lists of PDFs).
            JsonObject tenant = body.has("tenantDetailModel") ? body.getAsJsonObject("tenantDetailModel") : body;
            if (blank(tenant, "ten_FName") || blank(tenant, "ten_LName")) return "";
            JsonObject row = copy(tenant, owned(user), TENANT);
            row.addProperty("t_status", "active");
            JsonArray docs = new JsonArray();
            if (!blank(tenant, "content")) docs.add(doc(server, str(tenant, "content"), str(tenant, "filename")));
            if (body.has("encodedStrings") && body.get("encodedStrings").isJsonArray()) {
                JsonArray contents = body.getAsJsonArray("encodedStrings");
                JsonArray names = body.has("pdfNames") ? body.getAsJsonArray("pdfNames") : new JsonArray();
                for (int i = 0; i < contents.size(); i++)
                    docs.add(doc(server, contents.get(i).getAsString(), i < names.size() ? names.get(i).getAsString() : null));
            }
            row.add("t_doc", docs);
            server.insert("tenants", "t_id", row);
            return "Tenant added successfully";
        });
        server.on("update_tenant_api.php", r -> {
            JsonObject body = r.json();
            JsonObject row = ownedRow(server, r, "tenants", "t_id", body.has("t_id") ? str(body, "t_id") : null);
            if (row == null) return reply(404, null);
            for (String key : TENANT_KEYS) if (body.has(key)) row.add(key, body.get(key));
            JsonArray docs = new JsonArray();
            if (body.has("t_doc") && body.get("t_doc").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("t_doc")) {
                    JsonObject sent = e.getAsJsonObject();
                    String content = sent.has("rentDoc") ? str(sent, "rentDoc") : "";
                    if (blank(sent, "docId") || !content.startsWith("http")) {
                        docs.add(doc(server, content, sent.has("docName") ? str(sent, "docName") : null));
                    } else {
                        docs.add(sent);
                    }
                }
            }
            row.add("t_doc", docs);
            return "Tenant updated successfully";
        });
        server.on("tenant_account_status_api.php", r -> {
            JsonObject row = ownedRow(server, r, "tenants", "t_id", r.header("tenID"));
            if (row == null) return reply(404, null);
            String type = r.header("type");
            if ("delete".equals(type)) {
                server.delete("tenants", "t_id", r.header("tenID"));
                return "Tenant deleted successfully";
            }
            if (!"activate".equals(type) && !"deactivate".equals(type)) return reply(400, null);
            row.addProperty("t_status", "activate".equals(type) ? "active" : "inactive");
            return "activate".equals(type) ? "Tenant activated successfully" : "Tenant deactivated successfully";
        });
        server.on("tent_doc_remove_api.php", r -> {
            JsonObject row = ownedRow(server, r, "tenants", "t_id", r.header("tenID"));
            if (row == null || r.header("docID") == null) return reply(404, null);
            JsonArray docs = row.getAsJsonArray("t_doc");
            boolean removed = docs.asList().removeIf(d -> r.header("docID").equals(str(d.getAsJsonObject(), "docId")));
            return removed ? "Document removed successfully" : "";
        });
    }

    /** The resident the request names, when its society key is the demo society's. */
    private static JsonObject resident(SocietyServer server, SocietyServer.Request r) {
        return server.society(r) ? server.user(r) : null;
    }

    private static JsonObject details(SocietyServer server, JsonObject user) {
        JsonObject out = new JsonObject();
        for (String[] pair : DETAILS) out.addProperty(pair[0], user.has(pair[1]) ? user.get(pair[1]).getAsString() : "");
        out.addProperty("userAddress", user.get("unit").getAsString() + ", "
                + server.data.getAsJsonObject("society").get("address").getAsString());
        return out;
    }

    private static JsonArray owned(SocietyServer server, String table, String owner) {
        JsonArray out = new JsonArray();
        for (JsonObject row : server.rows(table, "owner", owner)) out.add(row);
        return out;
    }

    private static JsonObject owned(JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("owner", user.get("username").getAsString());
        return row;
    }

    /** The row with this id when it belongs to the requesting resident, else null. */
    private static JsonObject ownedRow(SocietyServer server, SocietyServer.Request r, String table, String idKey, String id) {
        JsonObject user = resident(server, r);
        JsonObject row = id == null ? null : server.row(table, idKey, id);
        if (user == null || row == null || !user.get("username").getAsString().equals(str(row, "owner"))) return null;
        return row;
    }

    private static Object remove(SocietyServer server, SocietyServer.Request r, String table, String idKey, String id, String done) {
        if (ownedRow(server, r, table, idKey, id) == null) return reply(404, null);
        server.delete(table, idKey, id);
        return done;
    }

    /** Copies the sent values (missing ones as "") under the stored keys; returns the target. */
    private static JsonObject copy(JsonObject from, JsonObject to, String[][] keys) {
        for (String[] pair : keys) {
            if (from.has(pair[0]) && !from.get(pair[0]).isJsonNull()) to.addProperty(pair[1], from.get(pair[0]).getAsString());
            else if (!to.has(pair[1])) to.addProperty(pair[1], "");
        }
        return to;
    }

    /** A tenant document: the PDF saved and served back at an absolute URL. */
    private static JsonObject doc(SocietyServer server, String content, String name) {
        JsonObject doc = new JsonObject();
        String stored = saveDocument(server, content, name, "tenant_doc");
        doc.addProperty("docId", stored.substring(stored.lastIndexOf('/') + 1).split("_")[0]);
        doc.addProperty("rentDoc", stored);
        doc.addProperty("docName", name == null ? "document.pdf" : name);
        doc.addProperty("oldPdf", stored.substring(stored.lastIndexOf('/') + 1));
        return doc;
    }

    /** Saves a Base64 upload; without a name the type is told from its first bytes. */
    private static String saveDocument(SocietyServer server, String content, String name, String stem) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            byte[] head = Base64.getMimeDecoder().decode(content.length() > 16 ? content.substring(0, 16) : content);
            name = stem + (head.length > 3 && head[0] == '%' && head[1] == 'P' ? ".pdf" : ".jpg");
        }
        return server.saveFile(content, name);
    }

    private static boolean blank(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsString().trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
