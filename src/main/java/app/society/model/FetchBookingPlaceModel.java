/*
 * Read-only holder of a bookable place's id and name as the server sends them; the JSON keys match
 * the field names.
 */
package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * A place of the society that can be booked (booking_place_api.php).
 */
public class FetchBookingPlaceModel {

    @SerializedName("id")
    public String id;

    @SerializedName("placeName")
    public String placeName;

    public String getId() {
        return id;
    }

    public String getPlaceName() {
        return placeName;
    }
}
