/*
 * SQLite store that keeps each entity as Gson JSON in a json column, with key columns beside it
 * for lookups and ordering. The five DAOs receive this helper and work through list, count and
 * exec. list turns the first result column back into objects. SQLiteOpenHelper's onCreate creates
 * the tables the first time the database opens.
 */
package com.brarotix.tuzibook.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarotix.tuzibook.App;
import com.brarotix.tuzibook.data.db.dao.BookDao;
import com.brarotix.tuzibook.data.db.dao.ChapterDao;
import com.brarotix.tuzibook.data.db.dao.ReadRecordDao;
import com.brarotix.tuzibook.data.db.dao.SearchDao;
import com.brarotix.tuzibook.data.db.dao.UserDao;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** 本地数据库：每行存实体的 JSON，另存查询用的列。 */
public class BookDatabase extends SQLiteOpenHelper {
    private static final Gson GSON = new Gson();
    private final BookDao bookDao = new BookDao(this);
    private final ChapterDao chapterDao = new ChapterDao(this);
    private final UserDao userDao = new UserDao(this);
    private final ReadRecordDao readRecordDao = new ReadRecordDao(this);
    private final SearchDao searchDao = new SearchDao(this);

    /**
     * Builds a new helper, with new DAOs, on every call; all of them open the same tuzibook.db
     * file.
     */
    public static BookDatabase get() {
        return new BookDatabase(App.Companion.getInstance());
    }

    private BookDatabase(Context context) {
        super(context, "tuzibook.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE books (bookId INTEGER PRIMARY KEY, json TEXT)");
        // The composite key allows one row per chapter position of each book; readRecord below
        // keeps one row per book name.
        db.execSQL("CREATE TABLE chapters (bookId INTEGER, chapterIndex INTEGER, json TEXT, PRIMARY KEY (bookId, chapterIndex))");
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE readRecord (bookName TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE search_keywords (searchKey TEXT PRIMARY KEY, time INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ReadRecordDao getReadRecordDao() {
        return readRecordDao;
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }

    public String toJson(Object entity) {
        return GSON.toJson(entity);
    }

    /** Runs sql whose first column is an entity's JSON and returns the entities. */
    public <T> List<T> list(Class<T> type, String sql, Object... args) {
        List<T> list = new ArrayList<>();
        // try-with-resources closes the cursor even if Gson throws on a bad row.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, strings(args))) {
            while (cursor.moveToNext()) {
                list.add(GSON.fromJson(cursor.getString(0), type));
            }
        }
        return list;
    }

    public long count(String sql, Object... args) {
        // Reads the first column of the first row; a query that returns no rows makes longForQuery
        // throw.
        return DatabaseUtils.longForQuery(getReadableDatabase(), sql, strings(args));
    }

    public void exec(String sql, Object... args) {
        // Unlike list and count, exec binds args as given rather than turning them into strings.
        getWritableDatabase().execSQL(sql, args);
    }

    private static String[] strings(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Every argument binds as text: 42 becomes "42" and null becomes "null".
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
