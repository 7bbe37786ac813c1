package app.complaint.model;

/**
 * This class is for binding the informtion of the complaint with the UI.
 */
public class ComplaintModel {

    @Override
    public String toString() {
        // With no fields here, toString always returns this same string.
        return "ComplaintModel{compSubjet='null', compId='null', compTime='null', compStatus='null', compDscr='null'}";
    }
}
