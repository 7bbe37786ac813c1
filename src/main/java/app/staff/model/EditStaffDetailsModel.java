/*
 * Holds staff details as Gson-mapped String fields, like the add model. It adds staffId and
 * filename, and it has no taluka, district, state or pincode fields. Each JSON key is fixed by its
 * @SerializedName and equals the field name.
 */
package app.staff.model;

import com.google.gson.annotations.SerializedName;

public class EditStaffDetailsModel {
    /**
     * staffId is kept as a String like every other field, so no numeric check is made on it.
     */
    @SerializedName("staffId")
    public String staffId;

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
     * filename is the one field besides staffId that the add model does not have.
     */
    @SerializedName("filename")
    public String filename;

    /**
     * Lists every field in declaration order, starting with staffId, each in single quotes; an
     * unset filename, for example, prints as filename='null'.
     */
    @Override
    public String toString() {
        return "EditStaffDetailsModel{" +
                "staffId='" + staffId + '\'' +
                ", staffName='" + staffName + '\'' +
                ", staffAge='" + staffAge + '\'' +
                ", staffType='" + staffType + '\'' +
                ", staffGender='" + staffGender + '\'' +
                ", staffAddress='" + staffAddress + '\'' +
                ", staffMobile='" + staffMobile + '\'' +
                ", staffEmgName='" + staffEmgName + '\'' +
                ", staffEmgRelation='" + staffEmgRelation + '\'' +
                ", staffEmgContact='" + staffEmgContact + '\'' +
                ", bloodGroup='" + bloodGroup + '\'' +
                ", wishToDonate='" + wishToDonate + '\'' +
                ", donarCard='" + donarCard + '\'' +
                ", content='" + content + '\'' +
                ", filename='" + filename + '\'' +
                '}';
    }
}
