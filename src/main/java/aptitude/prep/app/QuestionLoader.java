package aptitude.prep.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Sets up the question store. "initialize" makes sure the database "Bookmarks" holds its table.
 * Any other name is a topic: its database and table, both named after it, are filled from
 * assets/questions/topic.tsv unless the table already holds questions, so bookmark flags survive.
 * A topic row is: id, question, options a to e, solution, answer letter, bookmark ("true"/"false").
 * A Bookmarks row is the order of SolutionActivity's insert: question, options a to e, solution,
 * answer, id, topic.
 */
public class QuestionLoader {

    public QuestionLoader(String topic, Context context) {
        if (topic.equals("initialize")) {
            SQLiteDatabase database = context.openOrCreateDatabase("Bookmarks", Context.MODE_PRIVATE, null);
            database.execSQL("create table if not exists Bookmarks(question text, a text, b text, c text, d text," +
                    " e text, solution text, answer text, id integer, topic text);");
            database.close();
            return;
        }
        SQLiteDatabase database = context.openOrCreateDatabase(topic, Context.MODE_PRIVATE, null);
        database.execSQL("create table if not exists " + topic + "(id integer primary key, question text, a text," +
                " b text, c text, d text, e text, solution text, answer text, bookmark text);");
        Cursor cursor = database.rawQuery("select count(*) from " + topic + ";", null);
        cursor.moveToFirst();
        if (cursor.getInt(0) == 0) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("questions/" + topic + ".tsv"), "UTF-8"));
                String line;
                int id = 1;
                // Each line: question, options a to e, answer letter, solution, separated by tabs.
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.split("\t");
                    database.execSQL("insert into " + topic + " values(?,?,?,?,?,?,?,?,?,?);", new Object[]{id++,
                            fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[7], fields[6], "false"});
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        database.close();
    }
}
