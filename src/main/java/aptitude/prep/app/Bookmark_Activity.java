/*
 * Shows every bookmarked question from the Bookmarks database and opens its solution on a tap.
 * Three parallel lists hold the raw rows, and a SimpleAdapter shows each question with its HTML
 * removed, with the topic below it. openSolution records the position in current and starts
 * SolutionActivity for a result. When that screen returns, onActivityResult first carries out any
 * pending removal for current. A RESULT_OK then opens the neighbouring position from the unchanged
 * lists, while any other result rebuilds everything from the database.
 */
package aptitude.prep.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lists the bookmarked questions. A tap opens SolutionActivity as "bookmark"; its remove button
 * sets MYPREF "remove", which is carried out here when the solution screen returns.
 */
public class Bookmark_Activity extends AppCompatActivity {

    /**
     * Parallel lists indexed by list position, so entries at one index come from one Bookmarks row
     * in cursor order. questions keeps the raw HTML that is sent to SolutionActivity and used to
     * match rows on delete.
     */
    List<String> questions = new ArrayList<>(), solutions = new ArrayList<>(), topics = new ArrayList<>();
    /**
     * Positions removed while moving through the solutions with Previous and Next. The list keeps
     * its order until the visit ends and it is read again.
     */
    Set<Integer> removed = new HashSet<>();
    /**
     * Position of the solution now open; onActivityResult reads it both to find the row to delete
     * and to pick the neighbour to open next.
     */
    int current;
    ListView bookmarkList;
    /**
     * MYPREF is shared with SolutionActivity, which sets the "remove" flag that this screen reads.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("MYPREF", MODE_PRIVATE);
        bookmarkList = (ListView) findViewById(R.id.bookmarkList);
        bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSolution(position);
            }
        });
        loadBookmarks();
    }

    /**
     * Rebuilds all lists from the table, so positions mean rows of the fresh query; removed is
     * cleared for that reason too.
     */
    private void loadBookmarks() {
        questions.clear();
        solutions.clear();
        topics.clear();
        removed.clear();
        List<Map<String, String>> rows = new ArrayList<>();
        // The Bookmarks table exists only once QuestionLoader("initialize") has run against this
        // app.
        SQLiteDatabase database = openOrCreateDatabase("Bookmarks", MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("select question, solution, topic from Bookmarks;", null);
        while (cursor.moveToNext()) {
            questions.add(cursor.getString(0));
            solutions.add(cursor.getString(1));
            topics.add(cursor.getString(2));
            Map<String, String> row = new HashMap<>();
            // Only the displayed copy is stripped of tags, so a question stored as "<b>x</b>"
            // shows as "x" while questions keeps the markup.
            row.put("question", Html.fromHtml(cursor.getString(0)).toString());
            row.put("topic", cursor.getString(2));
            rows.add(row);
        }
        cursor.close();
        database.close();
        // simple_list_item_2 has two lines: text1 gets the question and text2 gets the topic, in
        // the key order given.
        bookmarkList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"question", "topic"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void openSolution(int position) {
        // Set before starting so the result handler knows which row the solution screen was about.
        current = position;
        Intent intent = new Intent(this, SolutionActivity.class);
        intent.putExtra("topic", topics.get(position));
        intent.putExtra("question", questions.get(position));
        intent.putExtra("solution", solutions.get(position));
        intent.putExtra("whocalled", "bookmark");
        // Tells SolutionActivity whether this position was already removed earlier in the same
        // visit, since the list still shows it.
        intent.putExtra("is_removed", removed.contains(position));
        // cn_ques is 1-based; total_ques counts every loaded row, including ones removed during
        // this visit.
        intent.putExtra("cn_ques", position + 1);
        intent.putExtra("total_ques", questions.size());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so a removal is done whether the user then moves on or
        // leaves.
        if (prefs.getBoolean("remove", false)) {
            String topic = topics.get(current), question = questions.get(current);
            SQLiteDatabase database = openOrCreateDatabase("Bookmarks", MODE_PRIVATE, null);
            // The delete matches both question text and topic, so every Bookmarks row with that
            // pair goes.
            database.execSQL("delete from Bookmarks where question = ? and topic = ?;", new Object[]{question, topic});
            database.close();
            // The topic names both its database and its table, as QuestionLoader creates them.
            SQLiteDatabase topicDatabase = openOrCreateDatabase(topic, MODE_PRIVATE, null);
            // Clearing the flag lets the practice screen bookmark the question again.
            topicDatabase.execSQL("update " + topic + " set bookmark = 'false' where question = ?;", new Object[]{question});
            topicDatabase.close();
            removed.add(current);
            // Reset so that the next return does not delete again.
            prefs.edit().putBoolean("remove", false).commit();
        }
        if (resultCode == Activity.RESULT_OK) {
            // "take" is true for Previous and false for Next.
            openSolution(data.getBooleanExtra("take", false) ? current - 1 : current + 1);
        } else {
            // Example: two bookmarks with the second removed; Up returns RESULT_CANCELED and the
            // reload shows one row.
            loadBookmarks();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen; the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
