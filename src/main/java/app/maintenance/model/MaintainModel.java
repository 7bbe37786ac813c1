/*
 * Data holder for one maintenance entry, with public fields filled by name and a toString that
 * prints every field. amount is an int, while totalAmount and the day and month fields are kept as
 * text.
 */
package app.maintenance.model;

import com.google.gson.annotations.SerializedName;

public class MaintainModel {
    public String user_name;
    public int amount;
    public String month;
    public String status;
    public String Pay_month;
    public String tansaction_no;
    public String voucher_name;
    public String start_day;
    public String end_day;
    public String totalAmount;

    /**
     * Gson maps the JSON key "selected" onto this field; the other fields use their own names as
     * keys.
     */
    @SerializedName("selected")
    public boolean isSelected;

    @Override
    public String toString() {
        return "MaintainModel{" +
                "user_name='" + user_name + "'" +
                ", amount=" + amount +
                ", month='" + month + "'" +
                ", status='" + status + "'" +
                ", Pay_month='" + Pay_month + "'" +
                ", tansaction_no='" + tansaction_no + "'" +
                ", voucher_name='" + voucher_name + "'" +
                ", start_day='" + start_day + "'" +
                ", end_day='" + end_day + "'" +
                ", isSelected=" + isSelected +
                ", totalAmount='" + totalAmount + "'" +
                '}';
    }
}
