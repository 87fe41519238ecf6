/*
 * Starts each property manager at startup. The sign-up-school and purpose managers build
 * themselves inside getInstance(), so the bare call is enough. The gender and car-style managers
 * need an explicit init(), which also fires their first-launch event.
 */
package app.setup;

import app.solratix.SolraTixJupiterManager;
import app.gender.GenderJupiterManager;
import app.purpose.PurposeJupiterManager;
import app.signup.SignUpSchoolJupiterManager;
import app.user.feature.UserFeatureManager;
import com.zenranix.elrozo.android.jupiter.subject.SubjectStatusManager;

public class JupiterBootstrap {
    public static final String shareName = "jia_kao_jupiter_manager_share_name.db";

    public static void initAll() {
        UserFeatureManager.getInstance();
        SignUpSchoolJupiterManager.getInstance();
        SubjectStatusManager.getInstance();
        GenderJupiterManager.getInstance().init();
        SolraTixJupiterManager.getInstance().init();
        PurposeJupiterManager.getInstance();
    }
}
