/*
 * String holder for the society's name, address and registration number; toString prints all three
 * and shows null for unset ones.
 */
package app.maintenance.model;

/**
 * The society's header on a bill (MaintenanceBillDataModel.sociteyDetailModel).
 */
public class SocietyDetailModel {
    public String soc_name;
    public String soc_address;
    public String soc_reg_no;

    @Override
    public String toString() {
        return "SocietyDetailModel{soc_name='" + soc_name + "', soc_address='" + soc_address + "', soc_reg_no='" + soc_reg_no + "'}";
    }
}
