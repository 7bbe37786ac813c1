package app.dues.model;

import androidx.annotation.NonNull;

/**
 * toString returns one fixed string and reads no fields.
 */
public class DuesModel {
    @NonNull
    @Override
    public String toString() {
        return "DuesModel{Bill_no='null', date='null', due_date='null', amount='null', month='null', interest='null', totalAmount='null'}";
    }
}
