package app.meeting.model;

/**
 * Plain holder for one meeting entry. The fields are public, so the adapters in app.meeting.list
 * read them.
 */
public class MeetingListModel {



    public String meetDate, meetName, meetDesc, meetId, meetTime, votedResult;

    @Override
    public String toString() {
        return "MeetingListModel{" +
                "meetDate='" + meetDate + '\'' +
                ", meetName='" + meetName + '\'' +
                ", meetDesc='" + meetDesc + '\'' +
                ", meetId='" + meetId + '\'' +
                ", meetTime='" + meetTime + '\'' +
                ", votedResult='" + votedResult + '\'' +
                '}';
    }
}
