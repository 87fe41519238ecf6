package map;

/**
 * Receives the coaches or training fields found inside a map area.
 */
public interface MapListCallback {
}
