/*
 * Gson-mapped family member record whose JSON keys equal the field names; every value, including
 * dates and flags, is held as a string.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

/**
 * A family member row of the profile.
 */
public class FamilyMemberModel {
    /**
     * Identifier that FamilyMemberAdapter sends as the id extra and in the delete request.
     */
    @SerializedName(value = "familyId")
    public String familyId;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "relation")
    public String relation;
    @SerializedName(value = "bloodGroup")
    public String bloodGroup;
    @SerializedName(value = "dateOfBirth")
    public String dateOfBirth;
    @SerializedName(value = "gender")
    public String gender;
    @SerializedName(value = "contact")
    public String contact;
    /**
     * Text as received, not a boolean; the adapter forwards it unchanged as the wish extra.
     */
    @SerializedName(value = "wishToDonate")
    public String wishToDonate;
    @SerializedName(value = "donorCard")
    public String donorCard;
    @SerializedName(value = "familyOccupation")
    public String familyOccupation;

    @Override
    public String toString() {
        return "FamilyMemberModel{familyId='" + familyId + "', name='" + name + "', relation='" + relation + "', bloodGroup='" + bloodGroup + "', dateOfBirth='" + dateOfBirth + "', gender='" + gender + "', contact='" + contact + "', wishToDonate='" + wishToDonate + "', donorCard='" + donorCard + "', familyOccupation='" + familyOccupation + "'}";
    }
}
