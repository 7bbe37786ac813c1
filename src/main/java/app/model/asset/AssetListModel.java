/*
 * Plain holder for one asset as returned by the society asset request, with every field kept as a
 * string; toString quotes all six for logging.
 */
package app.model.asset;

public class AssetListModel {
    public String asset_id;
    public String asset_name;
    public String asset_descr;
    public String asset_pic;
    public String asset_cost;
    public String asset_date;

    @Override
    public String toString() {
        return "AssetListModel{asset_id='" + asset_id + "'" + ", asset_name='" + asset_name + "'" + ", asset_descr='" + asset_descr + "'" + ", asset_pic='" + asset_pic + "'" + ", asset_cost='" + asset_cost + "'" + ", asset_date='" + asset_date + "'" + "}";
    }
}
