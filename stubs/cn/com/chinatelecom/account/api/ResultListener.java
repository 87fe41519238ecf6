// Stand-in for China Telecom's quick login SDK's result listener.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
