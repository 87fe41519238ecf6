package phonecall;

/**
 * A phone call a web page asks for: the number, the dialog title, and the group and source it is
 * recorded under.
 */
public class PhoneCallInfo {
    public String phone;
    public String title;
    public String group;
    public String source;
}
