/*
 * Gson request body for cancelling one booking, filled through its setters; each field's JSON key
 * equals its name.
 */
package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of booking_cancel_api.
 */
public class CancelBookingRequestModel {

    @SerializedName("bookingId")
    public String bookingId;

    @SerializedName("reason")
    public String reason;

    /**
     * A separate free-text field next to reason.
     */
    @SerializedName("remarks")
    public String remarks;

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
