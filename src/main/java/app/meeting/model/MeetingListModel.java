package app.meeting.model;

/**
 * Plain holder for one meeting entry. The fields are package-private, so only code in this package
 * reads or sets them.
 */
public class MeetingListModel {



    String meetDate, meetName, meetDesc, meetId, meetTime, votedResult;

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
