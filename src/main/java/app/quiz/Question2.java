/*
 * Plain data holder with question text, two options, answer text and an int status, all public.
 */
package app.quiz;

public class Question2 {
    public String answer;
    public String optionA;
    public String optionB;
    public String question;
    public int status;
}
