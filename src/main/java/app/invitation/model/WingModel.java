package app.invitation.model;

public class WingModel {
    @Override
    public String toString() {
        // The class declares no fields, so this text never changes.
        return "WingModel{wingName='null'}";
    }
}
