/*
 * Read-only Gson model of one entry in the society-wide booking list. Compared with BookingModel,
 * it carries who booked and the place's name, keys its id as bookingId, and has no reason or
 * status.
 */
package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * One booking in the society's booking list (society_booking_list_api.php).
 */
public class SocietyBookingModel {

    /**
     * Uses the same key name, bookingId, that CancelBookingRequestModel sends.
     */
    @SerializedName("bookingId")
    public String bookingId;

    @SerializedName("placeName")
    public String placeName;

    /**
     * The booker's name as text, kept as sent.
     */
    @SerializedName("bookedByName")
    public String bookedByName;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("endTime")
    public String endTime;

    public String getBookingId() {
        return bookingId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getBookedByName() {
        return bookedByName;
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
}
