/*
 * Carries the name and number of a contact to add; the Gson annotations fix both JSON keys, and
 * toString quotes them for logs.
 */
package app.model.contact;

public class AddEmergencyContactModel {

  @com.google.gson.annotations.SerializedName("contactName")
  public String  contactName;

  @com.google.gson.annotations.SerializedName("contactNum")
  public String  contactNum;

  @Override
  public String toString() {
    return "AddEmergencyContactModel{contactName='" + contactName + '\''
        + ", contactNum='" + contactNum + '\'' + '}';
  }

}
