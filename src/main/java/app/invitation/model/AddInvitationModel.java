/*
 * Gson-mapped holder for an invitation's topic, description, date, time, unitNum, pic and picName.
 * Each field is bound to its JSON key by @SerializedName, and toString writes every field with a
 * label.
 */
package app.invitation.model;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

public class AddInvitationModel {
    @SerializedName("topic")
    public String topic = null;

    @SerializedName("description")
    public String description = null;

    @SerializedName("invitation_date")
    public String invitationDate;

    @SerializedName("invitation_time")
    public String invitationTime;

    @SerializedName("unitNum")
    public String unitNum = null;

    @SerializedName("pic")
    public String pic = null;

    @SerializedName("picName")
    public String picName = null;

    @Override
    public String toString() {
        // Each appendThree call adds one field, a quote character and the label of the next field,
        // so toString prints the labels date and time rather than the JSON keys invitation_date
        // and invitation_time.
        final StringBuilder sb = AppUtils.newBuilder("AddInvitationModel{topic='");
        AppUtils.appendThree(sb, topic, '\'', ", description='");
        AppUtils.appendThree(sb, description, '\'', ", date='");
        AppUtils.appendThree(sb, invitationDate, '\'', ", time='");
        AppUtils.appendThree(sb, invitationTime, '\'', ", unitNum='");
        AppUtils.appendThree(sb, unitNum, '\'', ", pic='");
        AppUtils.appendThree(sb, pic, '\'', ", picName='");
        return AppUtils.appendTwoChars(sb, picName, '\'', '}');
    }
}
