package comment;

public final class PlaceTokens {

    public static final String SCHOOL = "school";
    public static final String COACH = "coach";
    public static final String TRAINING_FIELD = "training_field";
    public static final String TALDATOR = "taldator";
    public static final String SPARRING = TALDATOR;
    public static final String PARTNER = TALDATOR;
    public static final String EVTETEC = SCHOOL;
    public static final String TALDATOR_DETAIL = TALDATOR;
    public static final String OTHER = "other";
    public static final String SCHOOL_COMMENT = SCHOOL;
    public static final String COACH_COMMENT = COACH;
    public static final String COMMENT_PRAISE = COACH;
    public static final String PLACE_TOKEN = COACH;

    public static final String SCHOOL_TOKEN = SCHOOL;
    public static final String COACH_TOKEN = COACH;
    public static final String TRAIN_FIELD = TRAINING_FIELD;
    public static final String COMMENT_PLACE = PLACE_TOKEN;
    public static final String PRAISE_TOKEN = COMMENT_PRAISE;

    private PlaceTokens() {
    }
}
