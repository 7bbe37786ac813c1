/*
 * Gson request body for a vehicle edit. Each SerializedName fixes the JSON key, so vehicleId goes
 * out as vId, and renaming Java fields leaves the wire format unchanged.
 */
package app.params;

import com.google.gson.annotations.SerializedName;

/**
 * The vehicle update's body: the vehicle's id with the fields the edit screen sends (keys as in
 * AddVehicleDetailModel). content is null when the document was not changed.
 */
public class UpdateVehicleModel {
    /**
     * This is the only field whose key differs from its Java name.
     */
    @SerializedName(value = "vId")
    public String vehicleId;
    @SerializedName(value = "brandName")
    public String brandName;
    @SerializedName(value = "vehicleNumber")
    public String vehicleNumber;
    @SerializedName(value = "vehicleType")
    public String vehicleType;
    @SerializedName(value = "content")
    public String content;
    @SerializedName(value = "filename")
    public String filename;

    /**
     * Leaves every field null; the other constructor fills all six sent fields.
     */
    public UpdateVehicleModel() {
    }

    // The last argument is not sent.
    public UpdateVehicleModel(String vehicleId, String brandName, String vehicleNumber, String vehicleType, String content, String filename, String id) {
        this.vehicleId = vehicleId;
        this.brandName = brandName;
        this.vehicleNumber = vehicleNumber;
        this.vehicleType = vehicleType;
        this.content = content;
        this.filename = filename;
    }
}
