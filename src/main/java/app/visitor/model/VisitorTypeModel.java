/*
 * A Gson data class for one visitor type; VisitorTypesCallback shows its vistor_type text as a
 * spinner label.
 */
package app.visitor.model;

import com.google.gson.annotations.SerializedName;

public class VisitorTypeModel {
    @SerializedName("type_id")
    public String type_id;

    /**
     * The JSON key is spelled vistor_type, so the field and annotation must keep that spelling to
     * match the server.
     */
    @SerializedName("vistor_type")
    public String vistor_type;

    public VisitorTypeModel() {
    }

    @Override
    public String toString() {
        return "VisitorTypeModel{" +
                "type_id='" + type_id + '\'' +
                ", vistor_type='" + vistor_type + '\'' +
                '}';
    }
}
