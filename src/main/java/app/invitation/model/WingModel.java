/*
 * Gson-mapped holder for one wingName string, bound to the wingName JSON key and printed with that
 * label by toString.
 */
package app.invitation.model;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

public class WingModel {
    @SerializedName("wingName")
    public String wingName;

    @Override
    public String toString() {
        final StringBuilder sb = AppUtils.newBuilder("WingModel{wingName='");
        return AppUtils.appendTwoChars(sb, wingName, '\'', '}');
    }
}
