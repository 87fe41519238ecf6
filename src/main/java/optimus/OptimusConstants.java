package optimus;

/**
 * Addresses of the used-car pages shown in the web view.
 */
public class OptimusConstants {
    private static final String DETECT_URL = "http://app.example/car/detect";

    /**
     * The inspection report of a car, opened at one of its sections.
     */
    public static String buildDetectUrl(String carId, int section) {
        return DETECT_URL + "?id=" + carId + "&detectSection=" + section;
    }
}
