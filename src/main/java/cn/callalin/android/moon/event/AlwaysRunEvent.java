package cn.callalin.android.moon.event;

public class AlwaysRunEvent extends CompareEvent {

    public AlwaysRunEvent(String key) {
        super(key);
    }

    @Override
    protected boolean compare(int triggerValue) {
        return true;
    }
}
