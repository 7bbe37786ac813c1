/*
 * Plain read-only data holder: its eight private string fields have getters but no setters, and no
 * code here assigns them. toString lists all eight fields, which makes a whole contact readable in
 * one log line.
 */
package app.vendor.model;

/**
 * One contact person of a vendor type, as the details grid and the info sheet show it. Any field
 * may be null.
 */
public class VendorDetailsModel {
    private String personName;
    private String Vendor_Name;
    private String address;
    private String timing;
    private String charges;
    private String additional_services;
    private String number;
    private String email;

    public String getPersonName() {
        return personName;
    }

    public String getAdditional_services() {
        return additional_services;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The info sheet shows this value as the company name.
     */
    public String getVendor_Name() {
        return Vendor_Name;
    }

    public String getAddress() {
        return address;
    }

    public String getTiming() {
        return timing;
    }

    public String getCharges() {
        return charges;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {

        // The order differs from the declaration order: personName comes after charges. Null
        // fields print as the text null.
        return "VendorDetailsModel{" +
                "Vendor_Name='" + Vendor_Name + '\'' +
                ", address='" + address + '\'' +
                ", timing='" + timing + '\'' +
                ", number='" + number + '\'' +
                ", additional_services='" + additional_services + '\'' +
                ", charges='" + charges + '\'' +
                ", personName='" + personName + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

}
