/*
 * Request body for adding a complaint. Gson writes the subject under subject and the message under
 * complaintMsg, the same keys that toString prints.
 */
package app.complaint.model;

public class AddComplaintModel {
    @com.google.gson.annotations.SerializedName("subject")
    public String subject;
    @com.google.gson.annotations.SerializedName("complaintMsg")
    public String complaintMessage;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AddComplaintModel{");
        sb.append("subject='").append(subject).append('\'');
        sb.append(", complaintMsg='").append(complaintMessage).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
