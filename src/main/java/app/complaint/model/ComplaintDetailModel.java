package app.complaint.model;

public class ComplaintDetailModel {

    @Override
    public String toString() {
        // This class has no fields, so toString always returns this fixed text.
        return "ComplaintDetailModel{compId='null', compSubjet='null', compUserMsg='null', compAdminMsg='null', compUserReply='null', compUserTime='null', compAdminTime='null', compUserReplyTime='null', compStatus='null', CompadminId='null', designation='null', fulName='null'}";
    }
}
