package app.params;

import com.google.gson.annotations.SerializedName;

/**
 * The vehicle update's body: the vehicle's id with the fields the edit screen sends (keys as in
 * AddVehicleDetailModel). content is null when the document was not changed.
 */
public class StringHolder {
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

    public StringHolder() {
    }

    // The last argument is not sent.
    public StringHolder(String itemvalue, String composition, String manufacture, String framework, String packSize, String imageUrl, String id) {
        this.vehicleId = itemvalue;
        this.brandName = composition;
        this.vehicleNumber = manufacture;
        this.vehicleType = framework;
        this.content = packSize;
        this.filename = imageUrl;
    }
}
