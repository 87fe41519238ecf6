/*
 * Holds a light entry as a public int id and int status, and maps the id to a display label.
 */
package app.quiz;

public class LightItem {
    public int id;
    public int status;

    /**
     * Ids 1 through 8 each return their own fixed label; any other id, including 0, returns an
     * empty string.
     */
    public String getText() {
        String text = "";
        switch (id) {
            case 1:
                text = "灯光一";
                break;
            case 2:
                text = "灯光二";
                break;
            case 3:
                text = "灯光三";
                break;
            case 4:
                text = "灯光四";
                break;
            case 5:
                text = "灯光五";
                break;
            case 6:
                text = "灯光六";
                break;
            case 7:
                text = "灯光七";
                break;
            case 8:
                text = "灯光八";
                break;
        }
        return text;
    }
}
