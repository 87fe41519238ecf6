package apitask;

public interface ApiView {

    boolean isDestroyed();
}
