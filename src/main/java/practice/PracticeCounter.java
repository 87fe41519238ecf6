package practice;

/**
 * 列表行工厂创建 presenter 时可传入的回调
 */
public final class PracticeCounter {

    private PracticeCounter() {
    }

    public interface Listener {
    }
}
