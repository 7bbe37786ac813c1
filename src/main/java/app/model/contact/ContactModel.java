/*
 * All four fields are kept as strings as received; EmergencyContactModel holds a list of these,
 * and toString prints each one.
 */
package app.model.contact;

/**
 * One saved emergency contact.
 */
public class ContactModel {
  public String sr_id;
  public String sos_name;
  public String sos_contact;
  public String sosCount;

  @Override
  public String toString() {
    return "ContactModel{sr_id='" + sr_id + "', sos_name='" + sos_name + "', sos_contact='" + sos_contact
        + "', sosCount='" + sosCount + "'}";
  }
}
