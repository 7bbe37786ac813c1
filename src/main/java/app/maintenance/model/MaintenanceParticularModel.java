package app.maintenance.model;

public class MaintenanceParticularModel {

    @Override
    public String toString() {
        // The string is fixed and does not vary between instances.
        return "MaintenanceParticularModel{" +
                "particular='null'" +
                ", charges='null'" +
                '}';
    }
}
