/*
 * One selected PDF: the name shown in PdfAdapter rows and its encoded content, both mapped by Gson
 * under the same names.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

public class PdfModel {
    @SerializedName(value = "pdfName")
    public String pdfName;

    @SerializedName(value = "encodedString")
    public String encodedString;

    /**
     * Lets Gson build an empty instance before it sets the fields.
     */
    public PdfModel() {

    }

    public PdfModel(String pdfName, String encodedString) {
        this.pdfName = pdfName;
        this.encodedString = encodedString;
    }

    @Override
    public String toString() {
        return "PdfModel{" +
                "pdfName='" + pdfName + '\'' +
                ", encodedString='" + encodedString + '\'' +
                '}';
    }
}
