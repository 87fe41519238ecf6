package app.question;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's practice records: remarks per question, answer cards, exam records, sync actions and
 * likes. The handle is shared; it closes when the last user gives it back, unless kept open.
 */
class PracticeDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "practice.db";
    private static final int DB_VERSION = 1;

    private int openCount;

    PracticeDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE question_remark (_id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER,"
                + " chapter INTEGER DEFAULT 0, is_favor INTEGER DEFAULT 0, is_error INTEGER DEFAULT 0,"
                + " is_last_error INTEGER DEFAULT 0, right_count INTEGER DEFAULT 0, error_count INTEGER DEFAULT 0,"
                + " sync_right_count INTEGER DEFAULT 0, sync_error_count INTEGER DEFAULT 0,"
                + " lianxu_right_count INTEGER DEFAULT 0, last_practice_time INTEGER DEFAULT 0,"
                + " last_exam_time INTEGER DEFAULT 0, solratix TEXT, kemustyle TEXT)");
        db.execSQL("CREATE TABLE question_answer_card (_id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER,"
                + " tag INTEGER, answer_id INTEGER DEFAULT -1, right_count INTEGER DEFAULT 0,"
                + " error_count INTEGER DEFAULT 0, is_last_error INTEGER DEFAULT 0, solratix TEXT, kemustyle TEXT)");
        db.execSQL("CREATE TABLE exam_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, begin_time INTEGER,"
                + " end_time INTEGER, errorq_ids TEXT, rightq_ids TEXT, all_ids TEXT, answer_ids TEXT,"
                + " result INTEGER DEFAULT 0, rank INTEGER DEFAULT 0, last_order TEXT, exam_type TEXT,"
                + " is_delete TEXT DEFAULT '', is_cloud INTEGER DEFAULT 0, cloud_id TEXT DEFAULT '',"
                + " is_sync INTEGER DEFAULT 0, is_posted_for_statistics INTEGER DEFAULT 0, solratix TEXT, kemustyle TEXT)");
        db.execSQL("CREATE TABLE t_action (_id INTEGER PRIMARY KEY AUTOINCREMENT, question_id TEXT, type TEXT,"
                + " action TEXT, value TEXT, time INTEGER DEFAULT 0, solratix TEXT, kemustyle TEXT)");
        db.execSQL("CREATE TABLE zan_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, question_id TEXT, zan INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    synchronized SQLiteDatabase openDatabase() {
        openCount++;
        return getWritableDatabase();
    }

    synchronized void closeDatabase(boolean keepOpen) {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && !keepOpen) {
            close();
        }
    }
}
