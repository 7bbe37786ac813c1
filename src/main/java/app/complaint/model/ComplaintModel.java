package app.complaint.model;

/**
 * This class is for binding the informtion of the complaint with the UI.
 */
public class ComplaintModel {
    public String compSubjet;
    public String compId;
    public String compTime;
    public String compStatus;
    public String compDscr;

    @Override
    public String toString() {
        return "ComplaintModel{compSubjet='" + compSubjet + "'" + ", compId='" + compId + "'" + ", compTime='" + compTime + "'" + ", compStatus='" + compStatus + "'" + ", compDscr='" + compDscr + "'" + "}";
    }
}
