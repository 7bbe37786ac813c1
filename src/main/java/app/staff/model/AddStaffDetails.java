/*
 * Carries one staff member's details, including address, emergency contact, blood group and
 * donation choice, as flat fields that Gson reads and writes under the JSON key named in each
 * @SerializedName. Every value, age and pincode included, is kept as a String, so no number
 * parsing or range check happens here.
 */
package app.staff.model;

import com.google.gson.annotations.SerializedName;

public class AddStaffDetails {

    /**
     * Each key equals its field name, and the annotation keeps the JSON key fixed even if the Java
     * field is renamed.
     */
    @SerializedName("staffName")
    public String staffName;
    @SerializedName("staffAge")
    public String staffAge;
    @SerializedName("staffType")
    public String staffType;
    @SerializedName("staffGender")
    public String staffGender;
    @SerializedName("staffAddress")
    public String staffAddress;
    @SerializedName("staffTaluka")
    public String staffTaluka;
    @SerializedName("staffDistrict")
    public String staffDistrict;
    @SerializedName("staffState")
    public String staffState;
    @SerializedName("staffPincode")
    public String staffPincode;
    @SerializedName("staffMobile")
    public String staffMobile;
    @SerializedName("staffEmgName")
    public String staffEmgName;
    @SerializedName("staffEmgRelation")
    public String staffEmgRelation;
    @SerializedName("staffEmgContact")
    public String staffEmgContact;
    @SerializedName("bloodGroup")
    public String bloodGroup;
    @SerializedName("wishToDonate")
    public String wishToDonate;
    @SerializedName("donarCard")
    public String donarCard;
    @SerializedName("content")
    public String content;

    /**
     * Prints every field in declaration order, each wrapped in single quotes with no escaping; an
     * unset field prints as the word null inside the quotes, for example staffAge='null'.
     */
    @Override
    public String toString() {
        return "AddStaffDetails{" +
                "staffName='" + staffName + '\'' +
                ", staffAge='" + staffAge + '\'' +
                ", staffType='" + staffType + '\'' +
                ", staffGender='" + staffGender + '\'' +
                ", staffAddress='" + staffAddress + '\'' +
                ", staffTaluka='" + staffTaluka + '\'' +
                ", staffDistrict='" + staffDistrict + '\'' +
                ", staffState='" + staffState + '\'' +
                ", staffPincode='" + staffPincode + '\'' +
                ", staffMobile='" + staffMobile + '\'' +
                ", staffEmgName='" + staffEmgName + '\'' +
                ", staffEmgRelation='" + staffEmgRelation + '\'' +
                ", staffEmgContact='" + staffEmgContact + '\'' +
                ", bloodGroup='" + bloodGroup + '\'' +
                ", wishToDonate='" + wishToDonate + '\'' +
                ", donarCard='" + donarCard + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
