/*
 * Gson-mapped record shaped like InviteListModel, except that its eighth field is invtn_to_id in
 * place of invtn_by_name. All eight fields are Strings that stay null when their key is absent.
 */
package app.invitation.model;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

public class MyInviteListModel {
    @SerializedName("invtn_id")
    public String invtn_id;

    @SerializedName("invtn_by_id")
    public String invtn_by_id;

    @SerializedName("invtn_function_day")
    public String invtn_function_day;

    @SerializedName("invtn_function_time")
    public String invtn_function_time;

    @SerializedName("invtn_topic")
    public String invtn_topic;

    @SerializedName("invtn_desc")
    public String invtn_desc;

    @SerializedName("invtn_pic")
    public String invtn_pic;

    @SerializedName("invtn_to_id")
    public String invtn_to_id;

    @Override
    public String toString() {
        // The chaining matches the other models: every call passes one field, a quote character
        // and the next label, and the final call passes invtn_to_id with the quote and closing
        // brace.
        final StringBuilder sb = AppUtils.newBuilder("MyInviteListModel{invtn_id='");
        AppUtils.appendThree(sb, invtn_id, '\'', ", invtn_by_id='");
        AppUtils.appendThree(sb, invtn_by_id, '\'', ", invtn_function_day='");
        AppUtils.appendThree(sb, invtn_function_day, '\'', ", invtn_function_time='");
        AppUtils.appendThree(sb, invtn_function_time, '\'', ", invtn_topic='");
        AppUtils.appendThree(sb, invtn_topic, '\'', ", invtn_desc='");
        AppUtils.appendThree(sb, invtn_desc, '\'', ", invtn_pic='");
        AppUtils.appendThree(sb, invtn_pic, '\'', ", invtn_to_id='");
        return AppUtils.appendTwoChars(sb, invtn_to_id, '\'', '}');
    }
}
