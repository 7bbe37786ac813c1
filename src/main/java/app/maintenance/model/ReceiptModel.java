/*
 * Plain data holder for a receipt, with every value kept as a string.
 */
package app.maintenance.model;

/**
 * The receipt of a paid bill (MaintenanceBillDataModel.receiptModel).
 */
public class ReceiptModel {
    public String receipt_no;
    public String receipt_date;
    public String receipt_detail;
    public String receipt_total;
    public String payment_by;

    @Override
    public String toString() {
        // Prints all five fields in declaration order; a null field shows as the text null.
        return "ReceiptModel{receipt_no='" + receipt_no + "', receipt_date='" + receipt_date + "', receipt_detail='"
                + receipt_detail + "', receipt_total='" + receipt_total + "', payment_by='" + payment_by + "'}";
    }
}
