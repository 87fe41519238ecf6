package area;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.selectcity.Area;

/**
 * 行政区库 area.db (随包资源, 首次使用时复制到数据库目录).
 * 表 area(code, name, parent_code): 六位行政区划代码; 省的上级为全国 000000
 */
public class AreaDBUtils {

    private static final String DB_NAME = "area.db";
    private static final String COUNTRY_CODE = "000000";

    /**
     * 所有城市 (各省的下级区域)
     */
    public static List<Area> loadAreaList() {
        return query("parent_code IN (SELECT code FROM area WHERE parent_code = ?)", new String[]{COUNTRY_CODE});
    }

    /**
     * 该区域的下级区域
     */
    public static List<Area> getAreas(String parentCode) {
        return query("parent_code = ?", new String[]{String.valueOf(parentCode)});
    }

    /**
     * 该代码的区域; 库中没有时只带代码
     */
    public static Area getArea(String code) {
        List<Area> list = query("code = ?", new String[]{String.valueOf(code)});
        if (!list.isEmpty()) {
            return list.get(0);
        }
        Area area = new Area();
        area.setAreaCode(code);
        return area;
    }

    /**
     * 该代码的上级区域
     */
    public static Area getParentArea(String code) {
        List<Area> list = query("code = (SELECT parent_code FROM area WHERE code = ?)", new String[]{String.valueOf(code)});
        return list.isEmpty() ? new Area() : list.get(0);
    }

    private static List<Area> query(String selection, String[] args) {
        List<Area> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("area", new String[]{"code", "name"}, selection, args, null, null, "code");
            while (cursor.moveToNext()) {
                Area area = new Area();
                area.setAreaCode(cursor.getString(0));
                area.setAreaName(cursor.getString(1));
                list.add(area);
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list;
    }

    private static synchronized SQLiteDatabase openDatabase() {
        Context context = CallalinConfig.getContext();
        File file = context.getDatabasePath(DB_NAME);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(DB_NAME);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
            file.delete();
            return null;
        }
    }
}
