package app.vendor.model;

/**
 * Only personName, additional_services and number have getters; the other fields are read only by
 * toString. Any field may be null.
 */
public class VendorDetailsModel {
    private String personName;
    private String Vendor_Name;
    private String address;
    private String timing;
    private String charges;
    private String additional_services;
    private String number;

    public String getPersonName() {
        return personName;
    }

    public String getAdditional_services() {
        return additional_services;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {

        return "VendorDetailsModel{" +
                "Vendor_Name='" + Vendor_Name + '\'' +
                ", address='" + address + '\'' +
                ", timing='" + timing + '\'' +
                ", number='" + number + '\'' +
                ", additional_services='" + additional_services + '\'' +
                ", charges='" + charges + '\'' +
                ", personName='" + personName + '\'' +
                '}';
    }

}
