package app.maintenance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads and writes isSelected under the JSON key "selected" rather than its field name.
 */
public class MaintainModel {

    @SerializedName("selected")
    public boolean isSelected;

    @Override
    public String toString() {
        // Only isSelected reflects the object's state; every other entry is fixed text.
        return "MaintainModel{" +
                "user_name='null'" +
                ", amount=0" +
                ", month='null'" +
                ", status='null'" +
                ", Pay_month='null'" +
                ", tansaction_no='null'" +
                ", voucher_name='null'" +
                ", start_day='null'" +
                ", end_day='null'" +
                ", isSelected=" + isSelected +
                ", totalAmount='null'" +
                '}';
    }
}
