package db.android.elrozo.zenranix.com.elrozo.db;

public final class R {

    public static final class string {

        public static final int app_name = 0x7f0a0076;
    }

    public static final class style {

        public static final int DbAppTheme = 0x7f0c0108;
    }
}
