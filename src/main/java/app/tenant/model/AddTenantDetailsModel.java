/*
 * Request body that Gson writes as one JSON object. It carries the PDF names and encoded contents
 * as two separate string arrays beside the nested tenant details.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tenant with all its PDFs, as AddTenantsActivity sends it.
 */
public class AddTenantDetailsModel {
    @SerializedName(value = "pdfNames")
    public List<String> pdfNames;
    @SerializedName(value = "encodedStrings")
    public List<String> encodedStrings;
    @SerializedName(value = "tenantDetailModel")
    public TenantDetailModel tenantDetailModel;

    @Override
    public String toString() {
        // Prints the encoded strings in full, so the output grows with the attached files.
        return "AddTenantDetails{pdfNames=" + pdfNames + ", encodedStrings=" + encodedStrings + ", tenantDetailModel=" + tenantDetailModel + "}";
    }
}
