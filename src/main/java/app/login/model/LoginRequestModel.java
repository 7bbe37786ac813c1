/*
 * Holds the email, password and society key sent to log in; Gson reads and writes each public
 * field under the JSON key named in its annotation, so renaming a field keeps the key.
 */
package app.login.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequestModel {
    @SerializedName("email")
    public String email;
    @SerializedName("password")
    public String password;
    @SerializedName("societyKey")
    public String societyKey;

    @Override
    public String toString() {
        return "LoginRequestModel{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", societyKey='" + societyKey + '\'' +
                '}';
    }
}
