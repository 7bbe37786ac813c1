/*
 * Plain data holder for one directory entry: the adapter reads its public fields directly, and
 * toString lists all eight fields in declaration order with the strings quoted, e.g. id=3,
 * name='A'.
 */
package app.govt.model;

import androidx.annotation.NonNull;

/**
 * Model Govt Body Detail
 */
public class GovtBodyDetailsModel {

    /**
     * Instances come only from the directory response body. The adapters read these fields.
     */
    public int id;
    public String name;
    public String designation;
    public String date;
    public String mobile;
    public String email;
    public String directory_type;
    public String profileImg;

    /**
     * Leaves every field at its default value, null or 0, until it is filled in.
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
