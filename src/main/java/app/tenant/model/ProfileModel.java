/*
 * Top-level Gson reply for the profile screen. It nests the personal details, the family, staff
 * and vehicle lists, the bank entries and the tenant record. Any list missing from the JSON stays
 * null, not empty.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The profile screen's reply: the resident's details, household lists and tenant record.
 */
public class ProfileModel {
    @SerializedName(value = "profileDetailsModel")
    public ProfileDetailsModel profileDetailsModel;
    @SerializedName(value = "fetchFamilyMemberModels")
    public List<FamilyMemberModel> fetchFamilyMemberModels;
    @SerializedName(value = "staffModels")
    public List<StaffModel> staffModels;
    @SerializedName(value = "vehicleModels")
    public List<VehicleModel> vehicleModels;
    /**
     * Element type is Object, so Gson fills it with generic maps, lists, strings, numbers or
     * booleans rather than a model class.
     */
    @SerializedName(value = "fetchBankDetailModels")
    public List<Object> fetchBankDetailModels;
    @SerializedName(value = "fetchTenantModel")
    public FetchTenantModel fetchTenantModel;

    @Override
    public String toString() {
        return "ProfileModel{profileDetailsModel=" + profileDetailsModel + ", fetchFamilyMemberModels=" + fetchFamilyMemberModels + ", staffModels=" + staffModels + ", vehicleModels=" + vehicleModels + ", fetchBankDetailModels=" + fetchBankDetailModels + ", fetchTenantModel=" + fetchTenantModel + "}";
    }
}
