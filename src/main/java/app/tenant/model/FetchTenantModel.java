/*
 * A Gson model of one tenant record. Each field is filled from the JSON key given in its
 * @SerializedName, so the Java names match the wire names exactly. Every value is kept as a raw
 * string except t_doc, the tenant's documents. toString prints all fields, with t_doc rendered
 * through the list's own toString.
 */
package app.tenant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The resident's tenant, shown on the profile's tenant card (keys as EditTenantActivity's extras).
 */
public class FetchTenantModel {
    @SerializedName(value = "t_id")
    public String t_id;
    @SerializedName(value = "t_FName")
    public String t_FName;
    @SerializedName(value = "t_MName")
    public String t_MName;
    @SerializedName(value = "t_LName")
    public String t_LName;
    @SerializedName(value = "t_cont")
    public String t_cont;
    /**
     * Dates, counts and codes are not parsed here. If a key is absent from the JSON, Gson leaves
     * the field null.
     */
    @SerializedName(value = "t_dob")
    public String t_dob;
    @SerializedName(value = "t_occ")
    public String t_occ;
    @SerializedName(value = "t_total_no")
    public String t_total_no;
    @SerializedName(value = "t_gen")
    public String t_gen;
    @SerializedName(value = "t_blood")
    public String t_blood;
    @SerializedName(value = "t_wish")
    public String t_wish;
    @SerializedName(value = "t_card")
    public String t_card;
    @SerializedName(value = "t_status")
    public String t_status;
    /**
     * This is null when the reply has no t_doc key, so code that iterates it must allow for that.
     */
    @SerializedName(value = "t_doc")
    public List<FetchTenantDocModel> t_doc;

    @Override
    public String toString() {
        return "FetchTenantModel{t_id='" + t_id + "', t_FName='" + t_FName + "', t_MName='" + t_MName + "', t_LName='" + t_LName + "', t_cont='" + t_cont + "', t_dob='" + t_dob + "', t_occ='" + t_occ + "', t_total_no='" + t_total_no + "', t_gen='" + t_gen + "', t_blood='" + t_blood + "', t_wish='" + t_wish + "', t_card='" + t_card + "', t_status='" + t_status + "', t_doc=" + t_doc + "}";
    }
}
