package app.tenant.model;

/**
 * Has no fields; every instance prints the same fixed text.
 */
public class ProfileModel {

    @Override
    public String toString() {
        return "ProfileModel{profileDetailsModel=null, fetchFamilyMemberModels=null, staffModels=null, vehicleModels=null, fetchBankDetailModels=null, fetchTenantModel=null}";
    }
}
