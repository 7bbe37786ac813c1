/*
 * Body of a complaint status change. It holds the complaintId, the userName, a status, a reasonMsg
 * and the societyKey, and Gson writes each one under the key named in its annotation. toString
 * lists the same five keys with their values and prints null for any unset field.
 */
package app.complaint.model;

public class ComplaintStatusApi {
    @com.google.gson.annotations.SerializedName("complaintId")
    public String complaintId;

    @com.google.gson.annotations.SerializedName("userName")
    public String userName;

    @com.google.gson.annotations.SerializedName("status")
    public String status;

    @com.google.gson.annotations.SerializedName("reasonMsg")
    public String reasonMsg;

    @com.google.gson.annotations.SerializedName("societyKey")
    public String societyKey;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ComplaintStatusApi{");
        sb.append("complaintId='").append(complaintId).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", reasonMsg='").append(reasonMsg).append('\'');
        sb.append(", societyKey='").append(societyKey).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
