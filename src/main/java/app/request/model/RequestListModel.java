/*
 * Holds a request summary for the list, filled by Gson into private fields named exactly like the
 * JSON keys. Getters serve RequestAdapter. usr_reqMeessage and usr_reqUsername have no getter and
 * appear only in toString.
 */
package app.request.model;

public class RequestListModel {
    @Override
    public String toString() {
        return "RequestListModel{" +
                "usr_reqId='" + usr_reqId + '\'' +
                ", usr_reqSubject='" + usr_reqSubject + '\'' +
                ", usr_reqMeessage='" + usr_reqMeessage + '\'' +
                ", usr_reqDate='" + usr_reqDate + '\'' +
                ", usr_reqUsername='" + usr_reqUsername + '\'' +
                ", usr_reqStatus='" + usr_reqStatus + '\'' +
                ", usr_reqmailid='" + usr_reqmailid + '\'' +
                '}';
    }

    private String usr_reqId,usr_reqSubject,usr_reqMeessage,usr_reqDate,usr_reqUsername,usr_reqStatus,usr_reqmailid;

    public String getUsr_reqId() {
        return usr_reqId;
    }

    public String getUsr_reqSubject() {
        return usr_reqSubject;
    }

    public String getUsr_reqDate() {
        return usr_reqDate;
    }

    public String getUsr_reqStatus() {
        return usr_reqStatus;
    }

    public String getUsr_reqmailid() {
        return usr_reqmailid;
    }
}
