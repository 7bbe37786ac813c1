/*
 * Gson-mapped wrapper for a single unitNo string, with a no-argument constructor and one that sets
 * the value directly.
 */
package app.invitation.model;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

public class UnitNumberModel {
    @SerializedName("unitNo")
    public String unitNo;

    public UnitNumberModel() {

    }

    public UnitNumberModel(String unitNo) {
        this.unitNo = unitNo;
    }

    @Override
    public String toString() {
        // The label printed is Unit_no, not the JSON key unitNo.
        final StringBuilder sb = AppUtils.newBuilder("UnitNumberModel{Unit_no='");
        return AppUtils.appendTwoChars(sb, unitNo, '\'', '}');
    }
}
