package app.maintenance.model;

/**
 * Maintenance Bill Data Model
 */
public class MaintenanceBillDataModel {

    public void reset() {
        // No state to clear.
    }

    @Override
    public String toString() {
        // Every entry is fixed text, so all instances print the same string.
        return "MaintenanceBillDataModel{" +
                "sociteyDetailModel=null" +
                ", flatNo='null'" +
                ", status='null'" +
                ", firstName='null'" +
                ", lastName='null'" +
                ", duedate='null'" +
                ", billDate='null'" +
                ", transactionNo='null'" +
                ", voucher_no1='null'" +
                ", principal_arrears='null'" +
                ", maintenanceParticularModelList=null" +
                ", total='null'" +
                ", maintenanceAdvance='null'" +
                ", maintenanceGrandTotal='null'" +
                ", start_day='null'" +
                ", end_day='null'" +
                ", amountInWords='null'" +
                ", maintenanceSubTotal='null'" +
                ", intrest='null'" +
                ", intrestAmount='null'" +
                ", totalArrears='null'" +
                ", receiptModel=null" +
                '}';
    }
}
