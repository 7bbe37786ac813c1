package app.govt.model;

import androidx.annotation.NonNull;

/**
 * Model Govt Body Detail
 */
public class GovtBodyDetailsModel {

    /**
     * Instances come only from the directory response body. toString is the only code here that
     * reads these fields.
     */
    private int id;
    private String name;
    private String designation;
    private String date;
    private String mobile;
    private String email;
    private String directory_type;
    private String profileImg;

    /**
     * A no-argument constructor is kept here. No other code in this class creates instances.
     */
    public GovtBodyDetailsModel() {
    }

    @NonNull
    @Override
    public String toString() {
        return "GovtBodyDetailsModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", designation='" + designation + '\'' +
                ", date='" + date + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", directory_type='" + directory_type + '\'' +
                ", profileImg='" + profileImg + '\'' +
                '}';
    }

}
