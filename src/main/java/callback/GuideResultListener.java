package callback;

public interface GuideResultListener {

    void onGuideResult(boolean isPositive);
}
