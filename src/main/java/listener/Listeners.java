package listener;

public class Listeners {

    public interface ValueListener<T> {
        void onValue(T value);
    }
}
