package lookup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import com.zenranix.elrozo.android.core.data.ListItem;
import com.zenranix.elrozo.android.core.data.SchoolData;
import com.zenranix.elrozo.android.core.data.SectionData;
import app.question.QuestionDatabase;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Schools of the question database's t_evtetec table: by city, the hot ones, by name and by id.
 */
public class SchoolLookup {

    private static final int HOT_COUNT = 6;
    private static final String COLUMNS = "_id,evtetec_code,name,city_code,weight";

    /**
     * The city's schools sorted by pinyin, each run of one initial letter led by its section row.
     */
    public static List<ListItem> loadSchoolItems(String cityCode) {
        List<SchoolData> schools = query("select " + COLUMNS + " from t_evtetec where city_code=?", cityCode);
        final List<String> initials = new ArrayList<String>();
        List<SchoolData> sorted = new ArrayList<SchoolData>(schools);
        Collections.sort(sorted, new Comparator<SchoolData>() {
            @Override
            public int compare(SchoolData a, SchoolData b) {
                return pinyinOf(a).compareTo(pinyinOf(b));
            }
        });
        List<ListItem> items = new ArrayList<ListItem>();
        String section = null;
        for (SchoolData school : sorted) {
            String pinyin = pinyinOf(school);
            String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
            if (!letter.equals(section)) {
                section = letter;
                initials.add(letter);
                items.add(new ListItem(new SectionData(letter), initials.size() - 1));
            }
            items.add(new ListItem(school, initials.size() - 1));
        }
        return items;
    }

    public static List<SchoolData> loadHotSchools(String cityCode) {
        return query("select " + COLUMNS + " from t_evtetec where city_code=? and weight>0 order by weight desc limit "
                + HOT_COUNT, cityCode);
    }

    /**
     * 0 when no school has this name.
     */
    public static long findSchoolId(String schoolName) {
        List<SchoolData> schools = query("select " + COLUMNS + " from t_evtetec where name=?", schoolName);
        return schools.isEmpty() ? 0 : schools.get(0).schoolId;
    }

    /**
     * Null when no school has this id.
     */
    public static SchoolData findSchool(long schoolId) {
        List<SchoolData> schools = query("select " + COLUMNS + " from t_evtetec where _id=?", String.valueOf(schoolId));
        return schools.isEmpty() ? null : schools.get(0);
    }

    private static String pinyinOf(SchoolData school) {
        String pinyin = StringUtils.isEmpty(school.schoolName) ? "" : CommonUtils.toPinyinInitials(school.schoolName);
        return pinyin == null ? "" : pinyin;
    }

    private static List<SchoolData> query(String sql, String value) {
        List<SchoolData> schools = new ArrayList<SchoolData>();
        if (value == null) {
            return schools;
        }
        Cursor c = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            c = db.rawQuery(sql, new String[]{value});
            while (c.moveToNext()) {
                SchoolData school = new SchoolData(null, null, c.getString(3), c.getString(2), c.getString(1), c.getLong(0));
                school.weight = c.getInt(4);
                schools.add(school);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("SchoolLookup", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return schools;
    }
}
