/*
 * Event tagged with the sign-up-school key so SignUpSchoolHandler accepts it.
 */
package app.signup;

import event.PropertyEvent;

public class SignUpSchoolEvent extends PropertyEvent {
    protected SignUpSchoolEvent() {
        super(SignUpSchoolJupiterManager.SIGN_UP_SCHOOL);
    }
}
