package viewproxy;

import android.view.View;

public class ViewPropertyHelper {

    public static void setRotationY(View view, float rotationY) {
        view.setRotationY(rotationY);
    }
}
