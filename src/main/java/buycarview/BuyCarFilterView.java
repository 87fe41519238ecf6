package buycarview;

public interface BuyCarFilterView {
    void onGetCount(int count, long requestId);

    void onGetCountError();
}
