/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.unit.UserUnit: the user unit (data centre) the gateway
 * puts the signed-in user in, its kind and the host prefix of its gateway.
 */
package mtopsdk.mtop.unit;

public class UserUnit {
    public UnitType unitType = UnitType.CENTER;
    public String unitPrefix;

    public enum UnitType {
        CENTER("center"), UNIT("unit");

        private final String unitType;

        UnitType(String unitType) {
            this.unitType = unitType;
        }

        public String getUnitType() {
            return unitType;
        }
    }
}
