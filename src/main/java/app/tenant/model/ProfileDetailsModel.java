package app.tenant.model;

/**
 * Has no fields; every instance prints the same fixed text.
 */
public class ProfileDetailsModel {

    @Override
    public String toString() {
        return "ProfileDetailsModel{userMobile='null', userAddress='null', userBlood='null', userDob='null', userGender='null', userLang='null', userOcupation='null', userFname='null', userLname='null', userMname='null', proimg='null'}";
    }
}
