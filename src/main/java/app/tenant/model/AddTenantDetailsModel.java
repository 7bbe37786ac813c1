package app.tenant.model;

/**
 * Has no fields; every instance prints the same fixed text.
 */
public class AddTenantDetailsModel {

    @Override
    public String toString() {
        return "AddTenantDetails{pdfNames=null, encodedStrings=null, tenantDetailModel=null}";
    }
}
