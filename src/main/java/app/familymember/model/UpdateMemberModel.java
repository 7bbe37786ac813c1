/*
 * Holds the request body for updating a family member, mapped by Gson. It has the same string
 * fields and JSON keys as the add model, plus an id sent under the key id. Because every field is
 * a nullable string, any field left unset is omitted from the JSON.
 */
package app.familymember.model;

import com.google.gson.annotations.SerializedName;

public class UpdateMemberModel {
    @SerializedName("id")
    public String id;
    @SerializedName("memberName")
    public String memberName;
    @SerializedName("relation")
    public String relation;
    @SerializedName("bloodGroup")
    public String bloodGroup;
    @SerializedName("wishToDonate")
    public String wishToDonate;
    @SerializedName("dob")
    public String dob;
    @SerializedName("gender")
    public String gender;
    @SerializedName("occupation")
    public String occupation;
    @SerializedName("donorCard")
    public String donorCard;
    @SerializedName("contactNumber")
    public String contactNumber;

    @Override
    public String toString() {
        // Prints id first, then the member fields in declaration order, each in single quotes. A
        // null field appears as the text null.
        return "UpdateFamilMemberDetailsModel{" +
                "id='" + id + '\'' +
                ", memberName='" + memberName + '\'' +
                ", relation='" + relation + '\'' +
                ", bloodGroup='" + bloodGroup + '\'' +
                ", wishToDonate='" + wishToDonate + '\'' +
                ", dob='" + dob + '\'' +
                ", gender='" + gender + '\'' +
                ", occupation='" + occupation + '\'' +
                ", donorCard='" + donorCard + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                '}';
    }
}
