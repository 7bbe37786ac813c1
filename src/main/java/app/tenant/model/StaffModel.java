package app.tenant.model;

/**
 * Has no fields; every instance prints the same fixed text regardless of data.
 */
public class StaffModel {

    @Override
    public String toString() {
        return "StaffModel{staffId='null', staffName='null', staffAge='null', staffType='null', staffAddress='null', staffContact='null', staffGender='null', staffBlood='null', staffWishtodonate='null', staffEmgcntperson='null', staffEmgrelation='null', staffEmgcontact='null', staffDoc='null', donorCard='null'}";
    }
}
