package app.dues.model;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The unit's summary: its dues and the counts of members, vehicles, complaints, staff and visitors.
 */
public class SummaryModel {
    public List<DuesModel> duesModels;
    public String family;
    public String vehical;
    public String complaint;
    public String staff;
    public String visitor;

    @NonNull
    @Override
    public String toString() {
        return "SummaryModel{duesModels=" + duesModels + ", family='" + family + "', vehical='" + vehical + "', complaint='" + complaint
                + "', staff='" + staff + "', visitor='" + visitor + "'}";
    }
}
