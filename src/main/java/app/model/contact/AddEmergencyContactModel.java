package app.model.contact;

/**
 * Contact name and number; both fields stay null until assigned.
 */
public class AddEmergencyContactModel {

  @c.h.c.z.b_2("contactName")
  public String  contactName;

  @c.h.c.z.b_2("contactNum")
  public String  contactNum;

  @Override
  public String toString() {
    return "AddEmergencyContactModel{contactName='" + contactName + '\''
        + ", contactNum='" + contactNum + '\'' + '}';
  }

}
