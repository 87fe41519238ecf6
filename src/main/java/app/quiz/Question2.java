package app.quiz;

/**
 * Plain field holder with no checks; callers read and write every field directly.
 */
public class Question2 {
    public String answer;
    public String isa;
    public String isb;
    public String question;
    public int status;
}
