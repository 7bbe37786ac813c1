/*
 * Gson model of one booking from the server. Every value is a string, the JSON keys equal the
 * field names, and the getters return fields as stored, with null for any key the reply lacked.
 */
package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * One booking of the user, as booking_api.php and the booking history list it.
 */
public class BookingModel {

    /**
     * Keyed id here, whereas SocietyBookingModel keys its booking id as bookingId.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("bookingPlace")
    public String bookingPlace;

    @SerializedName("reason")
    public String reason;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("endTime")
    public String endTime;

    /**
     * Kept as the server's raw text; nothing here interprets it.
     */
    @SerializedName("status")
    public String status;

    public String getId() {
        return id;
    }

    public String getBookingPlace() {
        return bookingPlace;
    }

    public String getReason() {
        return reason;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }
}
