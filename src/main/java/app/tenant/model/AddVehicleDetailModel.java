/*
 * Gson payload for a new vehicle: type, brand and number, plus a document given as content and
 * filename. Each JSON key is the same as its field name.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

public class AddVehicleDetailModel {
    @SerializedName(value = "vehicleType")
    public String vehicleType;
    @SerializedName(value = "brandName")
    public String brandName;
    @SerializedName(value = "vehicleNumber")
    public String vehicleNumber;
    @SerializedName(value = "content")
    public String content;
    @SerializedName(value = "filename")
    public String filename;

    @Override
    public String toString() {
        // Includes content verbatim, so the text grows with the attached document.
        return "AddVehicleDetailModel{" +
                "vehicleType='" + vehicleType + '\'' +
                ", brandName='" + brandName + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", content='" + content + '\'' +
                ", filename='" + filename + '\'' +
                '}';
    }
}
