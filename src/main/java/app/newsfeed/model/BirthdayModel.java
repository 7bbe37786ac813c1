/*
 * Holds one birthday entry. No setters are shown, so name is read through getName and both fields
 * appear only in toString.
 */
package app.newsfeed.model;

import androidx.annotation.NonNull;

public class BirthdayModel {
    private String name;
    private String dob;

    public BirthdayModel() {
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "BirthdayModel{" +
                "name='" + name + '\'' +
                ", dob='" + dob + '\'' +
                '}';
    }
}
