/*
 * Gson payload for a profile edit: names, occupation, birth date, mail, contact, mother tongue,
 * blood group, gender, and a profile picture with its name, all as strings.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileModel {
    @SerializedName(value = "firstName")
    public String firstName;
    @SerializedName(value = "middleName")
    public String middleName;
    @SerializedName(value = "lastName")
    public String lastName;
    /**
     * The field occupation is sent as userOccupation; every other key matches its field name.
     */
    @SerializedName(value = "userOccupation")
    public String occupation;
    @SerializedName(value = "dateOfBirth")
    public String dateOfBirth;
    @SerializedName(value = "mailId")
    public String mailId;
    @SerializedName(value = "contact")
    public String contact;
    @SerializedName(value = "motherTongue")
    public String motherTongue;
    @SerializedName(value = "bloodGroup")
    public String bloodGroup;
    @SerializedName(value = "gender")
    public String gender;
    /**
     * profilePic carries the picture value and profileName its name, a pair like content and
     * filename in the other payloads.
     */
    @SerializedName(value = "profilePic")
    public String profilePic;
    @SerializedName(value = "profileName")
    public String profileName;

    @Override
    public String toString() {
        // Prints profilePic in full, so log output grows with the picture.
        return "UpdateProfileModel{" +
                "firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", userName='" + lastName + '\'' +
                ", userOccupation='" + occupation + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", mailId='" + mailId + '\'' +
                ", contact='" + contact + '\'' +
                ", motherTongue='" + motherTongue + '\'' +
                ", bloodGroup='" + bloodGroup + '\'' +
                ", gender='" + gender + '\'' +
                ", profilePic='" + profilePic + '\'' +
                ", profileName='" + profileName + '\'' +
                '}';
    }
}
