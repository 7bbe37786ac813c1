/*
 * A Gson data class for one expected visitor as the server returns it. VisitorAdapter reads it to
 * fill a row and decide the delete icon, and DeleteClickListener reads it to build the delete
 * request.
 */
package app.visitor.model;

import com.google.gson.annotations.SerializedName;

public class VisitorModel {
    /**
     * visitor_id is the value sent to the delete endpoint together with the society key.
     */
    @SerializedName("visitor_id")
    public String visitor_id;

    @SerializedName("member_id")
    public String member_id;

    @SerializedName("name")
    public String name;

    /**
     * The person count stays a String, so the adapter can show it directly with setText.
     */
    @SerializedName("no_person")
    public String no_person;

    /**
     * date must be dd-MM-yyyy for VisitorAdapter to compare it with today; otherwise the parse
     * fails and the icon visibility is not updated.
     */
    @SerializedName("date")
    public String date;

    @SerializedName("time")
    public String time;

    @SerializedName("reason")
    public String reason;

    @SerializedName("type")
    public String type;

    @SerializedName("contact")
    public String contact;

    public VisitorModel() {
    }

    @Override
    public String toString() {
        return "VisitorModel{" +
                "visitor_id='" + visitor_id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", name='" + name + '\'' +
                ", no_person='" + no_person + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", reason='" + reason + '\'' +
                ", type='" + type + '\'' +
                ", contact='" + contact + '\'' +
                '}';
    }
}
