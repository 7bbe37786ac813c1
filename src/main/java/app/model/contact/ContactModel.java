package app.model.contact;

/**
 * Has no fields, so every instance prints the same fixed text.
 */
public class ContactModel {

  @Override
  public String toString() {
    return "ContactModel{sr_id='null', sos_name='null', sos_contact='null', sosCount='null'}";
  }
}
