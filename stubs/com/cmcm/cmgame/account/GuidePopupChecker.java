// Stand-in for the game SDK's GuidePopupChecker: told when a game login is saved and when the
// account is cleared; its guide popups are not part of this build, so it keeps nothing.
package com.cmcm.cmgame.account;

public final class GuidePopupChecker {
    private GuidePopupChecker() {
    }

    public static void onLoginSuccess() {
    }

    public static void clear() {
    }
}
