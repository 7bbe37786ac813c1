/*
 * Gson-mapped tenant document entry holding an id, a name, a document value and an oldPdf value,
 * all as strings.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so it can pass through Java serialization, for example as an Intent extra; all its
 * fields are Strings, which serialize too.
 */
public class FetchTenantDocModel implements Serializable {
    @SerializedName(value = "docId")
    public String docId;
    @SerializedName(value = "rentDoc")
    public String rentDoc;
    @SerializedName(value = "docName")
    public String docName;
    @SerializedName(value = "oldPdf")
    public String oldPdf;

    /**
     * No-argument constructor Gson can use to create the instance before it fills the fields.
     */
    public FetchTenantDocModel() {

    }

    public FetchTenantDocModel(String docId, String rentDoc, String docName, String oldPdf) {
        this.docId = docId;
        this.rentDoc = rentDoc;
        this.docName = docName;
        this.oldPdf = oldPdf;
    }

    @Override
    public String toString() {
        return "FetchTenantDocModel{" +
                "docId='" + docId + '\'' +
                ", rentDoc='" + rentDoc + '\'' +
                ", docName='" + docName + '\'' +
                ", oldPdf='" + oldPdf + '\'' +
                '}';
    }
}
