package app.model.asset;

public class AssetListModel {

    @Override
    public String toString() {
        return "AssetListModel{asset_id='null', asset_name='null', asset_descr='null', asset_pic='null', asset_cost='null', asset_date='null'}";
    }
}
