/*
 * Plain holder for one blood-list entry: six public, mutable String fields that BloodListAdapter
 * reads directly, plus a toString that quotes each value and prints a null field as null.
 */
package app.blood.model;

public class BloodTypeListModel {

    public String Type;
    public String user_name;
    public String wish_to_donate;
    public String relation;
    public String name;
    public String contact;

    @Override
    public String toString() {
        return "BloodTypeListModel{" +
                "Type='" + Type + '\'' +
                ", user_name='" + user_name + '\'' +
                ", wish_to_donate='" + wish_to_donate + '\'' +
                ", relation='" + relation + '\'' +
                ", name='" + name + '\'' +
                ", contact='" + contact + '\'' +
                '}';
    }
}
