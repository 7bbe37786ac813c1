/*
 * Plain holder for the signed-in user's profile and society. Other code reads it through
 * UserPrefs.getUser(): username and soc_key identify whose maintenance bills to request, and
 * firstName and lastName build the name shown on each bill row.
 */
package app.login.model;

public class UserDataModel {
    public boolean is_login;
    public String username;
    public String type;
    /**
     * An int field, so it reads 0 when no value has been set.
     */
    public int srid;
    public String profileImg;
    /**
     * MaintenanceAdapter capitalises this by taking its first character, so it needs at least one
     * letter or that row's bind stops in its catch.
     */
    public String firstName;
    public String lastName;
    public String email;
    public String active;
    public String approve;
    public String reject;
    public String disabled;
    /**
     * Sent with username on every maintenance list request.
     */
    public String soc_key;
    public String soc_name;

    @Override
    public String toString() {
        return "UserDataModel{is_login=" + is_login + ", username='" + username + "', type='" + type + "', srid=" + srid
                + ", profileImg='" + profileImg + "', firstName='" + firstName + "', lastName='" + lastName
                + "', email='" + email + "', active='" + active + "', approve='" + approve + "', reject='" + reject
                + "', disabled='" + disabled + "', soc_key='" + soc_key + "', soc_name='" + soc_name + "'}";
    }
}
