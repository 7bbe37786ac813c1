/*
 * Holds one integer count for each of the eight ABO and Rh blood groups, with read-only getters
 * and a toString that prints every count by name.
 */
package app.blood.model;

public class BloodGroupData {
    /**
     * Nothing in this class assigns these package-private fields, so a freshly constructed
     * instance reports 0 for every group.
     */
    int Apositive;
    int Bpositive;
    int Opositive;
    int ABpositive;
    int ABnegative;
    int Anegative;
    int Bnegative;
    int Onegative;

    @Override
    public String toString() {
        // Prints the groups in field order, for example BloodGroupData{Apositive=0, Bpositive=0,
        // ...} for a new instance.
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

    public int getApositive() {
        return Apositive;
    }

    public int getBpositive() {
        return Bpositive;
    }

    public int getOpositive() {
        return Opositive;
    }

    public int getABpositive() {
        return ABpositive;
    }

    public int getABnegative() {
        return ABnegative;
    }

    public int getAnegative() {
        return Anegative;
    }

    public int getBnegative() {
        return Bnegative;
    }

    public int getOnegative() {
        return Onegative;
    }
}
