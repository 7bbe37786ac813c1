package app.model.contact;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContactModel {

  public EmergencyContactModel() {
    // Starts as an empty list, but the public field can still be replaced.
    this.contactModels = new ArrayList<>();
  }

  @com.google.gson.annotations.SerializedName("sos_details")
  public List<ContactModel> contactModels;

  /** How many contacts are saved, as a number in a string. */
  public String sos_count;

  @Override
  public String toString() {
    return "EmergencyContactModel{contactModels=" + contactModels + ", sos_count='" + sos_count + "'}";
  }

}
