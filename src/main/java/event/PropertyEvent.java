package event;

public class PropertyEvent {

    public final String name;

    public PropertyEvent(String name) {
        this.name = name;
    }
}
