package app.tenant.model;

import c.h.c.z.b_2;

/**
 * Only the default constructor; fields are set directly, and unset ones stay null.
 */
public class UpdateProfileModel {
    @b_2(value = "firstName")
    public String firstName;
    @b_2(value = "middleName")
    public String middleName;
    @b_2(value = "lastName")
    public String lastName;
    @b_2(value = "userOccupation")
    public String occupation;
    @b_2(value = "dateOfBirth")
    public String dateOfBirth;
    @b_2(value = "mailId")
    public String mailId;
    @b_2(value = "contact")
    public String contact;
    @b_2(value = "motherTongue")
    public String motherTongue;
    @b_2(value = "bloodGroup")
    public String bloodGroup;
    @b_2(value = "gender")
    public String gender;
    @b_2(value = "profilePic")
    public String profilePic;
    @b_2(value = "profileName")
    public String profileName;

    @Override
    public String toString() {
        // Prints lastName under the label userName and occupation under userOccupation. Log
        // searches must use those labels.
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
