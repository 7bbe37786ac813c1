package app.tenant.model;

import c.h.c.z.b_2;

/**
 * Public fields with only the default constructor; any field not set stays null.
 */
public class AddVehicleDetailModel {
    @b_2(value = "vehicleType")
    public String vehicleType;
    @b_2(value = "brandName")
    public String brandName;
    @b_2(value = "vehicleNumber")
    public String vehicleNumber;
    @b_2(value = "content")
    public String content;
    @b_2(value = "filename")
    public String filename;

    @Override
    public String toString() {
        // A null field prints as 'null' inside quotes, so it looks like the text null.
        return "AddVehicleDetailModel{" +
                "vehicleType='" + vehicleType + '\'' +
                ", brandName='" + brandName + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", content='" + content + '\'' +
                ", filename='" + filename + '\'' +
                '}';
    }
}
