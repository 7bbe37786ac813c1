/*
 * Gson-mapped staff record with JSON keys equal to the field names. Every value is kept as a
 * string, including age, blood group, donation wish and the emergency-contact details.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

/**
 * A staff row of the profile.
 */
public class StaffModel {
    /**
     * Id that StaffAdapter puts in the id extra and in the deleteStaff request.
     */
    @SerializedName(value = "staffId")
    public String staffId;
    @SerializedName(value = "staffName")
    public String staffName;
    /**
     * Age is a string, so no numeric check happens when parsing; e.g. "32" and "thirty" both load.
     */
    @SerializedName(value = "staffAge")
    public String staffAge;
    @SerializedName(value = "staffType")
    public String staffType;
    @SerializedName(value = "staffAddress")
    public String staffAddress;
    @SerializedName(value = "staffContact")
    public String staffContact;
    @SerializedName(value = "staffGender")
    public String staffGender;
    @SerializedName(value = "staffBlood")
    public String staffBlood;
    /**
     * Kept as received text and passed on unchanged as the wish extra.
     */
    @SerializedName(value = "staffWishtodonate")
    public String staffWishtodonate;
    /**
     * The three emergency-contact fields go to the edit screen as emgPerson, emgRelation and
     * emgContact.
     */
    @SerializedName(value = "staffEmgcntperson")
    public String staffEmgcntperson;
    @SerializedName(value = "staffEmgrelation")
    public String staffEmgrelation;
    @SerializedName(value = "staffEmgcontact")
    public String staffEmgcontact;
    /**
     * Document value forwarded as the doc extra.
     */
    @SerializedName(value = "staffDoc")
    public String staffDoc;
    @SerializedName(value = "donorCard")
    public String donorCard;

    @Override
    public String toString() {
        return "StaffModel{staffId='" + staffId + "', staffName='" + staffName + "', staffAge='" + staffAge + "', staffType='" + staffType + "', staffAddress='" + staffAddress + "', staffContact='" + staffContact + "', staffGender='" + staffGender + "', staffBlood='" + staffBlood + "', staffWishtodonate='" + staffWishtodonate + "', staffEmgcntperson='" + staffEmgcntperson + "', staffEmgrelation='" + staffEmgrelation + "', staffEmgcontact='" + staffEmgcontact + "', staffDoc='" + staffDoc + "', donorCard='" + donorCard + "'}";
    }
}
