/*
 * Shows one question and its solution rendered from HTML, styled by the MYPREF codes, with
 * previous, next and bookmark buttons. The caller supplies the extras "topic", "question",
 * "solution", "whocalled", "cn_ques" and "total_ques". Previous and next do not navigate
 * themselves: they finish with RESULT_OK and a boolean "take" (true for previous, false for next)
 * for the caller to act on. The bookmark button depends on whocalled. From "practice" it copies
 * the topic's row into the Bookmarks database and marks the row; from anywhere else it only
 * records a "remove" flag in MYPREF.
 */
package aptitude.prep.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class SolutionActivity extends AppCompatActivity {

    AppCompatImageButton previousButton, nextButton, bookmarkButton;
    TextView questionView,solutionView;
    String topic,question,solution,whoCalled;
    SharedPreferences prefs;
    /**
     * Read from the "is_removed" extra when opened from bookmarks. While true, the bookmark button
     * only shows a toast.
     */
    boolean bookmarkRemoved=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs=getSharedPreferences("MYPREF",MODE_PRIVATE);
        questionView=(TextView)findViewById(R.id.tvQues);
        solutionView=(TextView)findViewById(R.id.tvSol);

        Intent intent=getIntent();
        topic=intent.getExtras().getString("topic");
        question=intent.getExtras().getString("question");
        solution=intent.getExtras().getString("solution");
        // whocalled must be present, because equals is called on it below.
        whoCalled=intent.getExtras().getString("whocalled");

        applyTextStyle();
        questionView.setText(Html.fromHtml(question));
        solutionView.setText(Html.fromHtml(solution));
        setupButtons();
        // Only "bookmark" switches the icon to the remove symbol; every other caller keeps the add
        // icon.
        if (whoCalled.equals("bookmark")){
            bookmarkRemoved=intent.getExtras().getBoolean("is_removed");
            bookmarkButton.setImageResource(R.mipmap.ic_remove_circle_outline_white);
        }
        // cn_ques is 1-based. A value of 1 disables previous, and a value equal to total_ques
        // disables next, so question 1 of 1 disables both. getInt returns 0 for a missing key, and
        // total_ques 0 leaves next enabled.
        if (intent.getExtras().getInt("cn_ques")==1){
            previousButton.setEnabled(false);
            previousButton.setImageResource(R.mipmap.ic_arrow_back_black);
        }
        if (intent.getExtras().getInt("cn_ques")==intent.getExtras().getInt("total_ques")){
            nextButton.setEnabled(false);
            nextButton.setImageResource(R.mipmap.ic_arrow_forward_black);
        }
    }
    private void setupButtons(){
        previousButton=(AppCompatImageButton)findViewById(R.id.previousSol);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("take", true);
                // take=true tells the caller to show the previous question.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        nextButton=(AppCompatImageButton)findViewById(R.id.nextSol);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // take=false tells the caller to show the next question.
                intent.putExtra("take",false);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        bookmarkButton=(AppCompatImageButton)findViewById(R.id.bookmarkSol);
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Every whocalled value other than "practice" goes to the removal branch.
                    if(whoCalled.equals("practice")) {
                        SQLiteDatabase database = openOrCreateDatabase(topic, MODE_PRIVATE, null);
                        // topic names both the database and its table, and the row is found by
                        // exact question text. Column 9 holds the bookmark flag as the string
                        // "true".
                        Cursor cursor = database.rawQuery("select * from " + topic + " where question = ?;", new String[]{question});
                        cursor.moveToFirst();
                        if (cursor.getString(9).equals("true")) showToast("Bookmark exist");
                        else {
                            try {
                                SQLiteDatabase bookmarksDatabase = openOrCreateDatabase("Bookmarks", MODE_PRIVATE, null);
                                // The ten values must match the column order of the Bookmarks
                                // table: question, topic-row columns 2–6, solution, column 8,
                                // column 0, then topic. question and solution come from the
                                // intent, not the cursor.
                                bookmarksDatabase.execSQL("insert into Bookmarks values(?,?,?,?,?,?,?,?,?,?)", new Object[]{question, cursor.getString(2),
                                        cursor.getString(3), cursor.getString(4), cursor.getString(5),
                                        cursor.getString(6), solution, cursor.getString(8),
                                        cursor.getString(0), topic});
                                bookmarksDatabase.close();
                                // Only a stored bookmark is reported and marked. Marking the row
                                // makes the next tap report "Bookmark exist" instead of inserting
                                // a duplicate.
                                showToast("Bookmark added!");
                                database.execSQL("update " + topic + " set bookmark = 'true' where question = ?;", new Object[]{question});
                            } catch (SQLException e) {
                                showToast("" + e);
                                e.printStackTrace();
                            }
                        }
                        cursor.close();
                        database.close();
                    }
                    else{
                        // Once is_removed arrives as true, no flag is written; the toast repeats
                        // the outcome.
                        if (bookmarkRemoved)showToast("Bookmark removed");
                        else{
                            SharedPreferences.Editor editor=prefs.edit();
                            // No database row is changed here. The removal is only recorded as the
                            // "remove" flag in MYPREF.
                            editor.putBoolean("remove",true);
                            editor.commit();
                            showToast("Bookmark removed");
                        }
                    }
                }catch (SQLException e){
                    showToast(""+e);
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The style code (1–3) picks the outer case and the appearance code (1–3) picks the inner one,
     * for nine text styles. The defaults 1 and 1 give normal_sans; style 3 with appearance 2 gives
     * bold_serif. A code outside 1–3 leaves the views' default appearance.
     */
    private void applyTextStyle(){

            // This size is already scaled by PrincipalActivity.applyPreferences; 20 applies only
            // if it never ran.
            questionView.setTextSize(prefs.getInt("size", 20));
            solutionView.setTextSize(prefs.getInt("size", 20));

        switch (prefs.getInt("style",1)) {
            case 1:
                switch (prefs.getInt("appearance", 1)) {
                    case 1:
                        questionView.setTextAppearance(getApplicationContext(), R.style.normal_sans);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.normal_sans);
                        break;
                    case 2:
                        questionView.setTextAppearance(getApplicationContext(), R.style.normal_serif);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.normal_serif);
                        break;
                    case 3:
                        questionView.setTextAppearance(getApplicationContext(), R.style.normal_mono);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.normal_mono);
                        break;
                }
                break;
            case 2:
                switch (prefs.getInt("appearance", 1)) {
                    case 1:
                        questionView.setTextAppearance(getApplicationContext(), R.style.italic_sans);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.italic_sans);
                        break;
                    case 2:
                        questionView.setTextAppearance(getApplicationContext(), R.style.italic_serif);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.italic_serif);
                        break;
                    case 3:
                        questionView.setTextAppearance(getApplicationContext(), R.style.italic_mono);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.italic_mono);
                        break;
                }
                break;
            case 3:
                switch (prefs.getInt("appearance", 1)) {
                    case 1:
                        questionView.setTextAppearance(getApplicationContext(), R.style.bold_sans);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.bold_sans);
                        break;
                    case 2:
                        questionView.setTextAppearance(getApplicationContext(), R.style.bold_serif);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.bold_serif);
                        break;
                    case 3:
                        questionView.setTextAppearance(getApplicationContext(), R.style.bold_mono);
                        solutionView.setTextAppearance(getApplicationContext(), R.style.bold_mono);
                        break;
                }
                break;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.solution, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.studySol:
                Intent intent=new Intent(this,StudyActivity.class);
                intent.putExtra("topic",topic);
                startActivity(intent);
                break;
            case R.id.shareSol:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Concatenating the views' text turns the rendered HTML into plain text for the
                // share message.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I found a very interesting" +
                        " and challenging " + " aptitude question from " + topic + "." +
                        "\nSo i thought you should also refer it\n\n" + questionView.getText() +
                        "\n\nSolution:\n" + solutionView.getText() + "\n\nFor more such questions check this app \n" +
                        "http://play.google.com/store/apps/details?id=aptitude.prep.app");
                sendIntent.putExtra(Intent.EXTRA_TITLE,"Aptitude Preparation.");
                sendIntent.setType("text/plain");
                // When no app can handle ACTION_SEND, nothing happens.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(sendIntent);
                }
                break;
            // Up finishes without setResult, so the caller receives RESULT_CANCELED and no "take"
            // extra.
            case android.R.id.home:
                finish();
        }
        // Every case, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
    private void showToast(String textToShow){
        Toast.makeText(getApplicationContext(),textToShow,Toast.LENGTH_SHORT).show();
    }
}
