package app.blood.model;

/**
 * Holds one count for each of the eight ABO and Rh groups.
 */
public class BloodGroupData {
    public int Apositive;
    public int Bpositive;
    public int Opositive;
    public int ABpositive;
    public int ABnegative;
    public int Anegative;
    public int Bnegative;
    public int Onegative;

    @Override
    public String toString() {
        return "BloodGroupData{" +
                "Apositive=" + Apositive +
                ", Bpositive=" + Bpositive +
                ", Opositive=" + Opositive +
                ", ABpositive=" + ABpositive +
                ", ABnegative=" + ABnegative +
                ", Anegative=" + Anegative +
                ", Bnegative=" + Bnegative +
                ", Onegative=" + Onegative +
                '}';
    }
}
