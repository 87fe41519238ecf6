package app.infoc;

/**
 * Versions the reporting SDK asks its host for. The host keeps none of its own, so each answer is
 * the default value the SDK passes in.
 */
final class QuestionDbVersion
{
    private QuestionDbVersion()
    {
    }
    
    static int getVersion(int value)
    {
        return value;
    }
    
    static int getVersion(int key, int defaultValue)
    {
        return defaultValue;
    }
}
