/*
 * Tenant details in the JSON shape the server expects. The Java field names are readable, while
 * @SerializedName gives the ten_-prefixed keys, and an attached file is carried as content and
 * filename. There is no no-argument constructor, so code creating one must pass all thirteen
 * values. It is nested in AddTenantDetailsModel, and toString labels each value with its JSON key,
 * not its field name.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

public class TenantDetailModel {
    @SerializedName(value = "ten_FName")
    public String firstName;
    @SerializedName(value = "ten_MName")
    public String middleName;
    @SerializedName(value = "ten_LName")
    public String lastName;
    @SerializedName(value = "ten_bloodGrp")
    public String bloodGroup;
    @SerializedName(value = "ten_wishToDon")
    public String wishToDonate;
    @SerializedName(value = "ten_dob")
    public String dateOfBirth;
    /**
     * Number of people under ten_no_people, held as a string with no numeric check.
     */
    @SerializedName(value = "ten_no_people")
    public String peopleCount;
    @SerializedName(value = "ten_gender")
    public String gender;
    @SerializedName(value = "ten_occupation")
    public String occupation;
    /**
     * The JSON key is spelled ten_donarCard, so it differs from the field name.
     */
    @SerializedName(value = "ten_donarCard")
    public String donorCard;
    @SerializedName(value = "ten_contact")
    public String contact;
    /**
     * content and filename have no ten_ prefix and use the same keys as AddVehicleDetailModel.
     */
    @SerializedName(value = "content")
    public String content;
    @SerializedName(value = "filename")
    public String filename;

    /**
     * Parameter order matters. All thirteen are Strings, so swapping two arguments still compiles
     * but sends values under the wrong keys, e.g. passing gender where occupation goes.
     */
    public TenantDetailModel(String firstName, String middleName, String lastName, String bloodGroup,
                             String wishToDonate, String dateOfBirth, String peopleCount, String gender, String occupation, String donorCard, String contact, String content, String filename) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.bloodGroup = bloodGroup;
        this.wishToDonate = wishToDonate;
        this.dateOfBirth = dateOfBirth;
        this.peopleCount = peopleCount;
        this.gender = gender;
        this.occupation = occupation;
        this.donorCard = donorCard;
        this.contact = contact;
        this.content = content;
        this.filename = filename;
    }

    @Override
    public String toString() {
        return "TenantDetailModel{" +
                "ten_FName='" + firstName + '\'' +
                ", ten_MName='" + middleName + '\'' +
                ", ten_LName='" + lastName + '\'' +
                ", ten_bloodGrp='" + bloodGroup + '\'' +
                ", ten_wishToDon='" + wishToDonate + '\'' +
                ", ten_dob='" + dateOfBirth + '\'' +
                ", ten_no_people='" + peopleCount + '\'' +
                ", ten_gender='" + gender + '\'' +
                ", ten_occupation='" + occupation + '\'' +
                ", ten_donarCard='" + donorCard + '\'' +
                ", ten_contact='" + contact + '\'' +
                ", content='" + content + '\'' +
                ", filename='" + filename + '\'' +
                '}';
    }

}
