/*
 * Read-only holder for one vendor type: its label, its id and a picture source passed to Glide.
 * VendorAdapter uses it for each row, and VendorOpenListener uses it to open the details screen.
 */
package app.vendor.model;

public class VendorModel {
    private String vendorType;
    private String vendorId;
    private String vendorPic;

    public String getVendorType() {
        return vendorType;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorPic() {
        return vendorPic;
    }

    @Override
    public String toString() {
        return "VendorModel{" +
                "vendorId='" + vendorId + '\'' +
                ", vendorPic='" + vendorPic + '\'' +
                ", vendorType='" + vendorType + '\'' +
                '}';
    }
}
