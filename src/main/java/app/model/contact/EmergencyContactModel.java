package app.model.contact;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContactModel {

  public EmergencyContactModel() {
    // Starts as an empty list, but the public field can still be replaced.
    this.contactModels = new ArrayList<>();
  }

  @c.h.c.z.b_2("sos_details")
  public List<ContactModel> contactModels;

  @Override
  public String toString() {
    return "EmergencyContactModel{contactModels=" + contactModels + ", sos_count='null'}";
  }

}
