package com.evneza.dentdic1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evneza.dentdic1.Database.Word;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the app's tests. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The preferences file that the app keeps its policy flag and message in. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.evneza.dentdic1", Context.MODE_PRIVATE);
    }

    static void acceptPolicy() {
        prefs().edit().putBoolean(MyApplication.ppAcceptedKey, true).commit();
    }

    /** Puts a database where the app opens its own, as an earlier install would have left it. */
    static void installDatabase(int version, String... statements) {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("orthodef_a.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase installed = SQLiteDatabase.openOrCreateDatabase(path, null);
        for (String statement : statements) {
            installed.execSQL(statement);
        }
        installed.setVersion(version);
        installed.close();
    }

    /** Runs the main looper until the condition holds: Room and LiveData work on their own threads. */
    static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The pager's current page: the one fragment whose menu is shown. */
    static ArticleFragment currentPage(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleFragment && fragment.isMenuVisible()) {
                return (ArticleFragment) fragment;
            }
        }
        return null;
    }

    /** The word that the pager's current page shows. */
    static String shownWord(AppCompatActivity activity) {
        return ((TextView) currentPage(activity).getView().findViewById(R.id.text1)).getText().toString();
    }

    /** The favorite flag of a row, read through the app's own open database. */
    static int favoriteOf(int id) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        try (Cursor cursor = app.getDatabase().getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT favorite FROM a_words WHERE id = ?", new Object[]{id})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Waits until a row's favorite is stored and the word list that the screens observe shows it. */
    static void idleUntilFavorite(int id, int favorite) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        LiveData<List<Word>> listed = app.getWordRepository().getAllWords();
        idleUntil(() -> favoriteOf(id) == favorite && listed.getValue() != null && listed.getValue().stream()
                .anyMatch(word -> word.getId() == id && word.getFavorite() == favorite));
    }

    /** A private field of a stand-in, which has no reader of its own. */
    static Object field(Object target, String name) throws ReflectiveOperationException {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target instanceof Class ? null : target);
    }
}
