/*
 * Plain holder of a complaint's details: the subject; the user message, admin message and user
 * reply, each paired with its own time field; the status; and the CompadminId, designation and
 * fulName fields. toString lists every field by name and prints null for any that are unset.
 */
package app.complaint.model;

public class ComplaintDetailModel {
    public String compId;
    public String compSubjet;
    public String compUserMsg;
    public String compAdminMsg;
    public String compUserReply;
    public String compUserTime;
    public String compAdminTime;
    public String compUserReplyTime;
    public String compStatus;
    public String CompadminId;
    public String designation;
    public String fulName;

    @Override
    public String toString() {
        return "ComplaintDetailModel{compId='" + compId + "'" + ", compSubjet='" + compSubjet + "'" + ", compUserMsg='" + compUserMsg + "'" + ", compAdminMsg='" + compAdminMsg + "'" + ", compUserReply='" + compUserReply + "'" + ", compUserTime='" + compUserTime + "'" + ", compAdminTime='" + compAdminTime + "'" + ", compUserReplyTime='" + compUserReplyTime + "'" + ", compStatus='" + compStatus + "'" + ", CompadminId='" + CompadminId + "'" + ", designation='" + designation + "'" + ", fulName='" + fulName + "'" + "}";
    }
}
