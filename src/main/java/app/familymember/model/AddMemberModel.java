/*
 * Holds the request body for adding a family member, mapped by Gson. Every field is a string
 * written under the JSON key in its @SerializedName. Renaming a Java field therefore leaves the
 * wire format unchanged, while changing an annotation value changes the key the server receives.
 */
package app.familymember.model;

import com.google.gson.annotations.SerializedName;

public class AddMemberModel {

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
        // Prints every field in declaration order, each wrapped in single quotes. A null field
        // appears as the text null between the quotes, so it cannot be told apart from the literal
        // string "null".
        return "AddFamilMemberDetailsModel{" +
                "memberName='" + memberName + '\'' +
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
