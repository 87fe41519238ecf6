/*
 * Builds title strings prefixed with the current kemu name, and formats counts for display.
 */
package app.title;

import prefs.KemuStyleManager;

public class TitleHelper {

    public static String homeTitle(String kemuTitle) {
        return "驾考首页-" + kemuTitle(kemuTitle);
    }

    public static String kemuTitle(String title) {
        return KemuStyleManager.getInstance().getKemuStyle().getKemuName() + "-" + title;
    }

    /**
     * Under 10000 the number is printed as is; otherwise 25000, say, gives "2.50万", with two
     * decimals in the default locale.
     */
    public static String format(int num) {
        String text;
        if (num < 10000) {
            text = String.valueOf(num);
        } else {
            text = String.format("%.2f", num * 1.00000f / 10000) + "万";
        }
        return text;
    }
}
