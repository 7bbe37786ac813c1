package app.tenant.model;

import c.h.c.z.b_2;

import java.io.Serializable;

/**
 * Java serialization of this class needs every field to be Serializable; all four are String.
 */
public class FetchTenantDocModel implements Serializable {
    @b_2(value = "docId")
    public String docId;
    @b_2(value = "rentDoc")
    public String rentDoc;
    @b_2(value = "docName")
    public String docName;
    @b_2(value = "oldPdf")
    public String oldPdf;

    /**
     * Leaves all four fields null.
     */
    public FetchTenantDocModel() {

    }

    /**
     * Sets fields in the order docId, rentDoc, docName, oldPdf; all are String, so swapped
     * arguments still compile.
     */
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
