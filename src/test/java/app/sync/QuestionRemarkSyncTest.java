package app.sync;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.question.PracticeDatabase;
import app.question.QuestionDao;
import cn.callalin.android.synchronization.style.SolraTix;
import prefs.SolraTixManager;

/**
 * The server's question actions written into the practice records: a favour synced for a question
 * answered right twice in a row leaves that streak as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionRemarkSyncTest {

    @Test
    public void aSyncedFavourKeepsTheRightStreak() throws Exception {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        QuestionRemarkSync sync = new QuestionRemarkSync(solraTix);
        SQLiteDatabase database = PracticeDatabase.getDatabase();
        ContentValues row = new ContentValues();
        row.put("question_id", 900101);
        row.put("right_count", 2);
        row.put("lianxu_right_count", 2);
        row.put("solratix", solraTix.getSolraTix());
        // The subject the sync files the question under.
        row.put("kemustyle", QuestionDao.getKemuStyleOfChapter(QuestionDao.getChapterIdOfQuestion(900101)).getKemuStyle());
        database.insert("question_remark", null, row);

        sync.applyAction(new JSONObject("{\"type\":\"favor\",\"id\":\"900101\",\"action\":\"add\"}"));
        sync.save(database, new JSONArray(), new JSONArray());

        Cursor cursor = database.rawQuery("select is_favor, lianxu_right_count from question_remark where question_id=900101", null);
        try {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals(2, cursor.getInt(1));
        } finally {
            cursor.close();
            PracticeDatabase.close();
        }
    }
}
