package com.zenranix.elrozo.android.practice.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import cn.callalin.android.synchronization.style.KemuStyle;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.question.QuestionDao;
import app.question.QuestionDataFiller;
import knowledge.model.KnowledgeItem;
import prefs.SolraTixManager;

public class Question implements Parcelable {
    private static final String[] OPTION_COLUMNS = {"option_a", "option_b", "option_c", "option_d",
            "option_e", "option_f", "option_g"};

    private int questionId;
    private int index;
    private int chapter;
    /** 0 judge, 1 single choice, 2 multiple choice. */
    private int questionType;
    /** 0 none, 1 image, 2 video. */
    private int mediaType;
    private String label;
    private String content;
    private String[] options;
    /** Correct options as bits, option A at bit 4. */
    private int answer;
    private String explain;
    private String conciseExplain;
    private String[] keywords;
    private double errorRate;
    private String mediaFilePath;
    private int selectedIndex;
    private int[] multiSelectedIndexes;
    private boolean multiChoice;
    private boolean finished;
    private boolean wrong;
    private boolean error;
    private boolean lastError;
    private boolean favorite;
    private boolean selected;
    private boolean filled;

    public Question(int questionId) {
        this.questionId = questionId;
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * With a null cursor only the two flags are set, so the question shows as removed.
     */
    public static void fillFromCursor(Question question, Cursor cursor, boolean favorite, boolean error) {
        question.filled = true;
        question.favorite = favorite;
        question.error = error;
        if (cursor == null) {
            return;
        }
        question.chapter = getInt(cursor, "chapter_id");
        question.questionType = getInt(cursor, "option_type");
        question.mediaType = getInt(cursor, "media_type");
        question.answer = getInt(cursor, "answer");
        question.label = getString(cursor, "label");
        question.content = getString(cursor, "question");
        question.explain = getString(cursor, "explain");
        question.conciseExplain = getString(cursor, "concise_explain");
        question.errorRate = cursor.getColumnIndex("wrong_rate") < 0 ? 0 : cursor.getDouble(cursor.getColumnIndex("wrong_rate"));
        String keywords = getString(cursor, "keywords");
        question.keywords = keywords == null || keywords.isEmpty() ? null : keywords.split(",");
        List<String> options = new ArrayList<>();
        for (String column : OPTION_COLUMNS) {
            String option = getString(cursor, column);
            if (option == null || option.isEmpty()) {
                break;
            }
            options.add(option);
        }
        question.options = options.toArray(new String[0]);
    }

    /**
     * A question made from its id alone reads its row the first time one of its fields is asked for.
     */
    private void fillIfNeeded() {
        if (!filled) {
            filled = true;
            QuestionDataFiller.fillQuestionData(this);
        }
    }

    private static int getInt(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i < 0 || cursor.isNull(i) ? 0 : cursor.getInt(i);
    }

    private static String getString(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        if (i < 0 || cursor.isNull(i)) {
            return null;
        }
        return cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? bytesToString(cursor.getBlob(i)) : cursor.getString(i);
    }

    public List<KnowledgeItem> getKnowledgeList(KemuStyle kemuStyle) {
        SparseArray<KnowledgeItem> groups = QuestionDao.getKnowledgeGroups(SolraTixManager.getInstance().getSolraTix(), kemuStyle);
        List<KnowledgeItem> list = new ArrayList<>();
        for (Integer id : QuestionDao.getKnowledgeIdsOfQuestion(questionId)) {
            KnowledgeItem item = groups.get(id);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The chosen option indexes, comma separated, or "null" when none were recorded.
     */
    public String getAnswerRecord() {
        if (multiSelectedIndexes == null || multiSelectedIndexes.length == 0) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < multiSelectedIndexes.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(multiSelectedIndexes[i]);
        }
        return builder.toString();
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getChapter() {
        fillIfNeeded();
        return chapter;
    }

    public int getQuestionType() {
        fillIfNeeded();
        return questionType;
    }

    public int getAnswerType() {
        fillIfNeeded();
        return questionType;
    }

    public int getMediaType() {
        fillIfNeeded();
        return mediaType;
    }

    public String getLabel() {
        fillIfNeeded();
        return label;
    }

    public String getContent() {
        fillIfNeeded();
        return content;
    }

    public String[] getOptions() {
        fillIfNeeded();
        return options;
    }

    public List<String> getOptionContentList() {
        fillIfNeeded();
        return options == null ? new ArrayList<String>() : Arrays.asList(options);
    }

    public int getAnswer() {
        fillIfNeeded();
        return answer;
    }

    public int getAnswerBits() {
        fillIfNeeded();
        return answer;
    }

    public int getAnswerFlags() {
        fillIfNeeded();
        return answer;
    }

    public String getExplain() {
        fillIfNeeded();
        return explain;
    }

    public String getConciseExplain() {
        fillIfNeeded();
        return conciseExplain;
    }

    public String[] getKeywords() {
        fillIfNeeded();
        return keywords;
    }

    public double getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(double errorRate) {
        this.errorRate = errorRate;
    }

    public String getVideoPath() {
        fillIfNeeded();
        return mediaType == 2 ? mediaFilePath : null;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setMultiSelectedIndexes(int[] multiSelectedIndexes) {
        this.multiSelectedIndexes = multiSelectedIndexes;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFavorite() {
        fillIfNeeded();
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isWrong() {
        return wrong;
    }

    /**
     * Callers pass true when the last answer was wrong.
     */
    public void setCorrect(boolean wrong) {
        this.wrong = wrong;
    }

    public boolean isError() {
        return error;
    }

    /**
     * 0 not answered yet, 1 answered right, 2 answered wrong.
     */
    public int getQuestionState() {
        return finished ? (wrong ? 2 : 1) : 0;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setLastError(boolean lastError) {
        this.lastError = lastError;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public interface QuestionImageCallback {
        void onMediaLoaded(int questionId);
    }

    protected Question(Parcel in) {
        questionId = in.readInt();
        index = in.readInt();
        chapter = in.readInt();
        questionType = in.readInt();
        mediaType = in.readInt();
        label = in.readString();
        content = in.readString();
        options = in.createStringArray();
        answer = in.readInt();
        explain = in.readString();
        conciseExplain = in.readString();
        keywords = in.createStringArray();
        errorRate = in.readDouble();
        mediaFilePath = in.readString();
        selectedIndex = in.readInt();
        multiSelectedIndexes = in.createIntArray();
        boolean[] flags = in.createBooleanArray();
        multiChoice = flags[0];
        finished = flags[1];
        wrong = flags[2];
        error = flags[3];
        lastError = flags[4];
        favorite = flags[5];
        selected = flags[6];
        filled = flags[7];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeInt(index);
        dest.writeInt(chapter);
        dest.writeInt(questionType);
        dest.writeInt(mediaType);
        dest.writeString(label);
        dest.writeString(content);
        dest.writeStringArray(options);
        dest.writeInt(answer);
        dest.writeString(explain);
        dest.writeString(conciseExplain);
        dest.writeStringArray(keywords);
        dest.writeDouble(errorRate);
        dest.writeString(mediaFilePath);
        dest.writeInt(selectedIndex);
        dest.writeIntArray(multiSelectedIndexes);
        dest.writeBooleanArray(new boolean[]{multiChoice, finished, wrong, error, lastError, favorite, selected, filled});
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Question && ((Question) o).questionId == questionId;
    }

    @Override
    public int hashCode() {
        return questionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
