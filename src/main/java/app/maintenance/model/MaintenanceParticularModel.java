/*
 * One bill line pairing a particular's name with its charges, both as text, with a toString that
 * lists both.
 */
package app.maintenance.model;

public class MaintenanceParticularModel {
    public String particular;
    public String charges;

    @Override
    public String toString() {
        return "MaintenanceParticularModel{" +
                "particular='" + particular + "'" +
                ", charges='" + charges + "'" +
                '}';
    }
}
