/*
 * Gson-mapped vehicle record with JSON keys equal to the field names, all strings; VehicleAdapter
 * shows vehModel and vehNumber on each row.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle row of the profile.
 */
public class VehicleModel {
    /**
     * Id that VehicleAdapter sends as the id extra and in the deleteVehicle request.
     */
    @SerializedName(value = "v_id")
    public String v_id;
    /**
     * Type text forwarded unchanged to the edit screen.
     */
    @SerializedName(value = "vehType")
    public String vehType;
    @SerializedName(value = "vehNumber")
    public String vehNumber;
    @SerializedName(value = "vehPark")
    public String vehPark;
    @SerializedName(value = "vehSpot")
    public String vehSpot;
    @SerializedName(value = "vehModel")
    public String vehModel;
    /**
     * Document value forwarded as the docStr extra.
     */
    @SerializedName(value = "vehDoc")
    public String vehDoc;

    @Override
    public String toString() {
        return "VehicleModel{v_id='" + v_id + "', vehType='" + vehType + "', vehNumber='" + vehNumber + "', vehPark='" + vehPark + "', vehSpot='" + vehSpot + "', vehModel='" + vehModel + "', vehDoc='" + vehDoc + "'}";
    }
}
