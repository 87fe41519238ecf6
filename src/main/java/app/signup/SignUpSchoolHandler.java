/*
 * Fills each accepted event with the value the application module returns from getSignUpSchool(),
 * stored under the event's name.
 */
package app.signup;

import cn.callalin.android.jupiter.JupiterHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import com.zenranix.elrozo.android.system.MyApplication;
import event.PropertyEvent;

public class SignUpSchoolHandler implements JupiterHandler {

    @Override
    public void handle(PropertyEvent propertyEvent, JupiterProperties jupiterProperties) {
        // The cast relies on interested() accepting only the sign-up-school key, which in this
        // package only SignUpSchoolEvent is built with.
        fillSignUpSchool((SignUpSchoolEvent) propertyEvent, jupiterProperties);
    }

    @Override
    public boolean interested(String s) {
        return SignUpSchoolJupiterManager.SIGN_UP_SCHOOL.equals(s);
    }

    public void fillSignUpSchool(SignUpSchoolEvent event, JupiterProperties  properties){
        properties.setProperty(event.name, MyApplication.getInstance().getAppModule().getSignUpSchool());
    }
}
