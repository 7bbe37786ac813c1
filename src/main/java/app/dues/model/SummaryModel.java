package app.dues.model;

import androidx.annotation.NonNull;

/**
 * toString returns one fixed string and reads no fields.
 */
public class SummaryModel {
    @NonNull
    @Override
    public String toString() {
        return "SummaryModel{duesModels=null, family='null', vehical='null', complaint='null', staff='null', visitor='null'}";
    }
}
