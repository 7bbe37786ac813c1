/*
 * Holds the data for one maintenance bill: society details, flat number, first and last name,
 * dates, arrears, the list of particular and charge lines, totals, interest and a receipt. Amounts
 * and dates are all stored as strings. toString prints each field and nests the toString output of
 * the detail model, the particular list and the receipt.
 */
package app.maintenance.model;

import java.util.List;

/**
 * Maintenance Bill Data Model
 */
public class MaintenanceBillDataModel {
    /**
     * Nested models; toString embeds their own toString output, or prints null when unset.
     */
    public SocietyDetailModel sociteyDetailModel;
    public String flatNo;
    public String status;
    public String firstName;
    public String lastName;
    public String duedate;
    public String billDate;
    public String transactionNo;
    public String voucher_no1;
    public String principal_arrears;
    /**
     * One entry per bill line; toString prints each through MaintenanceParticularModel's own
     * toString, and a null list prints as null.
     */
    public List<MaintenanceParticularModel> maintenanceParticularModelList;
    public String total;
    public String maintenanceAdvance;
    public String maintenanceGrandTotal;
    public String start_day;
    public String end_day;
    public String amountInWords;
    public String maintenanceSubTotal;
    /**
     * intrest and intrestAmount are separate text values; nothing here derives one from the other
     * or from the totals.
     */
    public String intrest;
    public String intrestAmount;
    public String totalArrears;
    public ReceiptModel receiptModel;

    public void reset() {
        // No state to clear.
    }

    @Override
    public String toString() {
        return "MaintenanceBillDataModel{" +
                "sociteyDetailModel=" + sociteyDetailModel +
                ", flatNo='" + flatNo + "'" +
                ", status='" + status + "'" +
                ", firstName='" + firstName + "'" +
                ", lastName='" + lastName + "'" +
                ", duedate='" + duedate + "'" +
                ", billDate='" + billDate + "'" +
                ", transactionNo='" + transactionNo + "'" +
                ", voucher_no1='" + voucher_no1 + "'" +
                ", principal_arrears='" + principal_arrears + "'" +
                ", maintenanceParticularModelList=" + maintenanceParticularModelList +
                ", total='" + total + "'" +
                ", maintenanceAdvance='" + maintenanceAdvance + "'" +
                ", maintenanceGrandTotal='" + maintenanceGrandTotal + "'" +
                ", start_day='" + start_day + "'" +
                ", end_day='" + end_day + "'" +
                ", amountInWords='" + amountInWords + "'" +
                ", maintenanceSubTotal='" + maintenanceSubTotal + "'" +
                ", intrest='" + intrest + "'" +
                ", intrestAmount='" + intrestAmount + "'" +
                ", totalArrears='" + totalArrears + "'" +
                ", receiptModel=" + receiptModel +
                '}';
    }
}
