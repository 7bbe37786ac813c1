package app.login.model;

public class UserDataModel {
    /**
     * The class has no fields, so this returns the same fixed text for every instance.
     */
    @Override
    public String toString() {
        return "UserDataModel{is_login=false, username='null', type='null', srid=0, profileImg='null', firstName='null', lastName='null', email='null', active='null', approve='null', reject='null', disabled='null', soc_key='null', soc_name='null'}";
    }
}
