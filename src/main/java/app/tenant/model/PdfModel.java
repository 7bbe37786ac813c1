package app.tenant.model;

import c.h.c.z.b_2;

/**
 * Pairs a display name with its encoded content.
 */
public class PdfModel {
    @b_2(value = "pdfName")
    public String pdfName;

    @b_2(value = "encodedString")
    public String encodedString;

    public PdfModel() {

    }

    public PdfModel(String pdfName, String encodedString) {
        this.pdfName = pdfName;
        this.encodedString = encodedString;
    }

    @Override
    public String toString() {
        // Prints encodedString in full, so one logged instance can be as long as the whole encoded
        // content.
        return "PdfModel{" +
                "pdfName='" + pdfName + '\'' +
                ", encodedString='" + encodedString + '\'' +
                '}';
    }
}
