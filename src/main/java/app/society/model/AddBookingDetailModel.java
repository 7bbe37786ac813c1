/*
 * Gson request body for a new booking. Every SerializedName equals its field name, so renaming a
 * Java field alone would not change the JSON key.
 */
package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of booking_insert_api: the place's id, the reason, dates as yyyy-MM-dd and times as the hour.
 */
public class AddBookingDetailModel {

    @SerializedName("id")
    public String id;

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
}
