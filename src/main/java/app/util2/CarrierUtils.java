/*
 * Maps the SIM operator code (MCC 460 plus a two-digit MNC, e.g. "46001") to a carrier by exact
 * string match; any other code, and null, gives UNKNOWN.
 */
package app.util2;

/**
 * Mobile carrier of the SIM, from its MCC+MNC; the request header "carrier" sends the ordinal.
 */
public final class CarrierUtils {

    private CarrierUtils() {
    }

    /**
     * The header sends the ordinal, so reordering these constants changes the numbers sent.
     */
    public enum Carrier {
        UNKNOWN, CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM;

        public static Carrier fromSimOperator(String simOperator) {
            if (simOperator == null) {
                return UNKNOWN;
            }
            // Exact match only: a code with spaces or another length falls to default.
            switch (simOperator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return CHINA_MOBILE;
                case "46001":
                case "46006":
                case "46009":
                    return CHINA_UNICOM;
                case "46003":
                case "46005":
                case "46011":
                    return CHINA_TELECOM;
                default:
                    return UNKNOWN;
            }
        }
    }
}
