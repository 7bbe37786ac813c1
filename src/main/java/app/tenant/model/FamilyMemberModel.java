package app.tenant.model;

public class FamilyMemberModel {

    @Override
    public String toString() {
        return "FamilyMemberModel{familyId='null', name='null', relation='null', bloodGroup='null', dateOfBirth='null', gender='null', contact='null', wishToDonate='null', donorCard='null', familyOccupation='null'}";
    }
}
