/*
 * A plain holder for one bill, with every field kept as a string, and toString prints each field
 * by name.
 */
package app.dues.model;

import androidx.annotation.NonNull;

/**
 * One bill still due, as the unit summary lists it.
 */
public class DuesModel {
    public String Bill_no;
    public String date;
    public String due_date;
    public String amount;
    public String month;
    public String interest;
    public String totalAmount;

    @NonNull
    @Override
    public String toString() {
        return "DuesModel{Bill_no='" + Bill_no + "', date='" + date + "', due_date='" + due_date + "', amount='" + amount + "', month='" + month
                + "', interest='" + interest + "', totalAmount='" + totalAmount + "'}";
    }
}
