/*
 * Gson-mapped personal details of the resident, every value a string whose JSON key equals the
 * field name. Some fields have getters. Address, gender, language, occupation and proimg have none
 * and can only be reached through the public fields. The getter names differ from the fields, e.g.
 * getPrimaryContact returns userMobile and getBloodGroup returns userBlood.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

/**
 * The resident's own details, as shown in the profile header and prefilled in the edit form.
 */
public class ProfileDetailsModel {
    @SerializedName(value = "userMobile")
    public String userMobile;
    @SerializedName(value = "userAddress")
    public String userAddress;
    @SerializedName(value = "userBlood")
    public String userBlood;
    @SerializedName(value = "userDob")
    public String userDob;
    @SerializedName(value = "userGender")
    public String userGender;
    @SerializedName(value = "userLang")
    public String userLang;
    /**
     * The JSON key is spelled userOcupation; the annotation must keep that exact spelling for Gson
     * to fill this field.
     */
    @SerializedName(value = "userOcupation")
    public String userOcupation;
    @SerializedName(value = "userFname")
    public String userFname;
    @SerializedName(value = "userLname")
    public String userLname;
    @SerializedName(value = "userMname")
    public String userMname;
    @SerializedName(value = "proimg")
    public String proimg;
    @SerializedName(value = "userEmail")
    public String userEmail;
    @SerializedName(value = "hobbies")
    public String hobbies;
    @SerializedName(value = "abnrmltyDsc")
    public String abnrmltyDsc;
    @SerializedName(value = "mdclHstry")
    public String mdclHstry;

    /**
     * Returns only userFname; the middle and last names have their own getters.
     */
    public String getName() {
        return userFname;
    }

    public String getMiddleName() {
        return userMname;
    }

    public String getLastName() {
        return userLname;
    }

    public String getDob() {
        return userDob;
    }

    public String getEmail() {
        return userEmail;
    }

    public String getPrimaryContact() {
        return userMobile;
    }

    public String getBloodGroup() {
        return userBlood;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getAbnrmltyDsc() {
        return abnrmltyDsc;
    }

    public String getMdclHstry() {
        return mdclHstry;
    }

    @Override
    public String toString() {
        // Stops at proimg, so email, hobbies, abnrmltyDsc and mdclHstry are not printed.
        return "ProfileDetailsModel{userMobile='" + userMobile + "', userAddress='" + userAddress + "', userBlood='" + userBlood + "', userDob='" + userDob + "', userGender='" + userGender + "', userLang='" + userLang + "', userOcupation='" + userOcupation + "', userFname='" + userFname + "', userLname='" + userLname + "', userMname='" + userMname + "', proimg='" + proimg + "'}";
    }
}
