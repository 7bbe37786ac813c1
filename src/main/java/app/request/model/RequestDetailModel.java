/*
 * Holds one request's full details, including the admin's reply and designation. Gson matches JSON
 * keys to field names exactly, so usr_reqMeessage and the rest must keep their spelling. toString
 * lists every field.
 */
package app.request.model;

/**
 * Gson fills these fields; RequestDetailActivity reads them.
 */
public class RequestDetailModel {
    @Override
    public String toString() {
        return "RequestDetailModel{" +
                "usr_reqId='" + usr_reqId + '\'' +
                ", usr_reqSubject='" + usr_reqSubject + '\'' +
                ", usr_reqMeessage='" + usr_reqMeessage + '\'' +
                ", usr_reqDate='" + usr_reqDate + '\'' +
                ", usr_reqUsername='" + usr_reqUsername + '\'' +
                ", usr_reqStatus='" + usr_reqStatus + '\'' +
                ", usr_reqmailid='" + usr_reqmailid + '\'' +
                ", usr_reqadmin='" + usr_reqadmin + '\'' +
                ", usr_reqIdadminDate='" + usr_reqIdadminDate + '\'' +
                ", usr_reqreply='" + usr_reqreply + '\'' +
                ", Ad_name='" + Ad_name + '\'' +
                ", designation='" + designation + '\'' +
                '}';
    }

    /**
     * Any key absent from the JSON leaves its field null.
     */
    public String usr_reqId,usr_reqSubject,usr_reqMeessage,usr_reqDate, usr_reqUsername, usr_reqStatus ,
            usr_reqmailid, usr_reqadmin, usr_reqIdadminDate, usr_reqreply, Ad_name, designation;
}
