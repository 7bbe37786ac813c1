package app.tenant.model;

/**
 * Has no fields; every instance prints the same fixed text.
 */
public class VehicleModel {

    @Override
    public String toString() {
        return "VehicleModel{v_id='null', vehType='null', vehNumber='null', vehPark='null', vehSpot='null', vehModel='null', vehDoc='null'}";
    }
}
