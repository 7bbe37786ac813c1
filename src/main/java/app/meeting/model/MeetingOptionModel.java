/*
 * Pairs a meeting id with one option string; the SerializedName annotations fix the JSON keys Gson
 * uses for both fields.
 */
package app.meeting.model;

import com.google.gson.annotations.SerializedName;

public class MeetingOptionModel {

    @SerializedName("meetId")
    public String meetId;

    @SerializedName("option")
    public String option;

    @Override
    public String toString() {
        return "MeetingOptionModel{" +
                "meetId='" + meetId + '\'' +
                ", option='" + option + '\'' +
                '}';
    }
}
