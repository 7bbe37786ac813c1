/*
 * Carries the old and new password as the JSON fields oldPass and newPass of the change-password
 * request, and prints both in toString.
 */
package app.changepassword;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

public class ChangePasswordModel {

    @SerializedName("oldPass")
    public String oldPass;

    @SerializedName("newPass")
    public String newPass;


    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilder("ChangePasswordModel{oldPass='");
        AppUtils.appendThree(sb, oldPass, '\'', ", newPass='");
        return AppUtils.appendTwoChars(sb, newPass, '\'', '}');
    }
}
