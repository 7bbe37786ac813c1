/*
 * Request body for a new request. Gson names the three fields by their @SerializedName values, and
 * toString lists all three.
 */
package app.request.model;

import com.google.gson.annotations.SerializedName;

public class AddRequestModel {

    @SerializedName("subject")
    public String subject;
    @SerializedName("requestMsg")
    public String requestMsg;
    @SerializedName("mailId")
    public String mailId;

    @Override
    public String toString() {
        return "AddRequestModel{" +
                "subject='" + subject + '\'' +
                ", requestMsg='" + requestMsg + '\'' +
                ", mailId='" + mailId + '\'' +
                '}';
    }

}
