package app.visitor.model;

import c.h.c.z.b_2;

/**
 * Visitor data for the add request. Every field is a String, including the count and dates, so the
 * caller supplies them already formatted.
 */
public class AddVisitorModel {
    @b_2("name")
    public String name;

    @b_2("numOfPerson")
    public String numOfPerson;

    @b_2("contact")
    public String contact;

    @b_2("email")
    public String email;

    @b_2("gender")
    public String gender;

    @b_2("visitorLoc")
    public String visitorLoc;

    @b_2("vehicleNo")
    public String vehicleNo;

    /**
     * This key alone is capitalized, unlike its field. Keep the key text unchanged when renaming
     * the field.
     */
    @b_2("DateOfBirth")
    public String dateOfBirth;

    @b_2("visitingDate")
    public String visitingDate;

    @b_2("visitingTime")
    public String visitingTime;

    @b_2("visitType")
    public String visitType;

    @b_2("reason")
    public String reason;

    public AddVisitorModel() {
    }

    /**
     * Null fields are printed as the text null inside the quotes.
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
