/*
 * Holds one meeting-minutes record as public string fields; toString prints every field by name in
 * declaration order.
 */
package app.meeting.model;

public class MeetingMinutesModel {

    /**
     * No defaults are set, so any unset field stays null and toString prints it as null.
     */
    public String meetingType, mm_Id, meetingId, mm_description, meetDate, meetName, meetTime;

    @Override
    public String toString() {
        return "MeetingMinutesModel{" +
                "meetingType='" + meetingType + '\'' +
                ", mm_Id='" + mm_Id + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", mm_description='" + mm_description + '\'' +
                ", meetDate='" + meetDate + '\'' +
                ", meetName='" + meetName + '\'' +
                ", meetTime='" + meetTime + '\'' +
                '}';
    }
}
