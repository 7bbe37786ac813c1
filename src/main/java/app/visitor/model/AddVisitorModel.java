/*
 * A Gson data class for the fields sent when adding a visitor. Each @SerializedName gives the JSON
 * key. All values, counts, dates and times included, are kept as strings, so any format checks
 * happen wherever the fields are filled.
 */
package app.visitor.model;

import com.google.gson.annotations.SerializedName;

public class AddVisitorModel {
    @SerializedName("name")
    public String name;

    @SerializedName("numOfPerson")
    public String numOfPerson;

    @SerializedName("contact")
    public String contact;

    @SerializedName("email")
    public String email;

    @SerializedName("gender")
    public String gender;

    @SerializedName("visitorLoc")
    public String visitorLoc;

    @SerializedName("vehicleNo")
    public String vehicleNo;

    /**
     * The JSON key is DateOfBirth with a capital D while the field is dateOfBirth; toString prints
     * the JSON spelling.
     */
    @SerializedName("DateOfBirth")
    public String dateOfBirth;

    @SerializedName("visitingDate")
    public String visitingDate;

    @SerializedName("visitingTime")
    public String visitingTime;

    @SerializedName("visitType")
    public String visitType;

    @SerializedName("reason")
    public String reason;

    /**
     * The no-argument constructor lets Gson create the object and set the fields by reflection.
     */
    public AddVisitorModel() {
    }

    /**
     * Every field is printed with its value quoted, and null values print as the text null.
     */
    @Override
    public String toString() {
        return "AddVisitorModel{" +
                "name='" + name + '\'' +
                ", numOfPerson='" + numOfPerson + '\'' +
                ", contact='" + contact + '\'' +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                ", visitorLoc='" + visitorLoc + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", DateOfBirth='" + dateOfBirth + '\'' +
                ", visitingDate='" + visitingDate + '\'' +
                ", visitingTime='" + visitingTime + '\'' +
                ", visitType='" + visitType + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
