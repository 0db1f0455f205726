/*
 * Runs a practice session for one topic. onCreate reads every row of the topic's table in id order
 * into parallel lists and builds the option and solution HTML up front. It then shows the question
 * at index current. Previous, Next and a tap in the jump dialog change current and redraw through
 * showQuestion, which also keeps the buttons in step. solution hands the current question to
 * SolutionActivity. On RESULT_OK, onActivityResult moves current one step and reopens the
 * solution, so this screen follows the solution screen's Previous and Next.
 */
package aptitude.prep.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the questions of the "topic" extra one at a time, from the table that QuestionLoader
 * filled. The solution screen's Previous and Next come back here as "take" and move on.
 */
public class PracticeActivity extends AppCompatActivity {

    /**
     * Names both the database and the table read below.
     */
    String topic;
    /**
     * Parallel lists indexed like current, each entry an HTML string.
     */
    List<String> questions = new ArrayList<>(), options = new ArrayList<>(), solutions = new ArrayList<>();
    /**
     * Index of the question shown, counting from 0.
     */
    int current = 0;
    TextView numberView, questionView, optionsView;
    Button previousButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The starting intent must carry the "topic" extra.
        topic = getIntent().getExtras().getString("topic");
        getSupportActionBar().setTitle(topic);
        numberView = (TextView) findViewById(R.id.tvNumber);
        questionView = (TextView) findViewById(R.id.tvQuestion);
        optionsView = (TextView) findViewById(R.id.tvOptions);
        previousButton = (Button) findViewById(R.id.previous);
        nextButton = (Button) findViewById(R.id.next);

        // Columns come in QuestionLoader's order: 1 question, 2 to 6 options a to e, 7 solution, 8
        // answer letter.
        SQLiteDatabase database = openOrCreateDatabase(topic, MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("select * from " + topic + " order by id;", null);
        while (cursor.moveToNext()) {
            questions.add(cursor.getString(1));
            String optionText = "";
            for (int i = 0; i < 5; i++) {
                // Builds five lines such as "(a) 35 years<br>(b) 38 years<br>…", which fromHtml
                // later shows as separate lines.
                optionText += "(" + (char) ('a' + i) + ") " + cursor.getString(2 + i) + "<br>";
            }
            options.add(optionText);
            // The answer leads the solution, so the solution screen and its bookmark show it too.
            String answer = cursor.getString(8);
            // The letter picks its option column: for "c", 2 + 'c' - 'a' = 4, giving for example
            // "Answer: (c) 40 years" ahead of the solution text.
            solutions.add("<b>Answer: (" + answer + ") " + cursor.getString(2 + answer.charAt(0) - 'a')
                    + "</b><br><br>" + cursor.getString(7));
        }
        cursor.close();
        database.close();
        // The table must hold at least one question, since showQuestion reads index 0.
        showQuestion();
    }

    private void showQuestion() {
        // Shown 1-based, as in "Question 2 of 3".
        numberView.setText("Question " + (current + 1) + " of " + questions.size());
        questionView.setText(Html.fromHtml(questions.get(current)));
        optionsView.setText(Html.fromHtml(options.get(current)));
        // Disabling the buttons at the ends keeps current within 0 to size-1; with three
        // questions, Previous is off at 0 and Next is off at 2.
        previousButton.setEnabled(current > 0);
        nextButton.setEnabled(current < questions.size() - 1);
    }

    /**
     * Layout onClick handler; the view is not used.
     */
    public void previous(View view) {
        current--;
        showQuestion();
    }

    public void next(View view) {
        current++;
        showQuestion();
    }

    /**
     * The view is not used, which lets onActivityResult call this with null.
     */
    public void solution(View view) {
        Intent intent = new Intent(this, SolutionActivity.class);
        intent.putExtra("topic", topic);
        intent.putExtra("question", questions.get(current));
        intent.putExtra("solution", solutions.get(current));
        intent.putExtra("whocalled", "practice");
        intent.putExtra("cn_ques", current + 1);
        intent.putExtra("total_ques", questions.size());
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the grid of question numbers; a tapped number is stored as "jumpTo" in MYPREF.
     */
    public void jump(View view) {
        // The grid gets one numbered cell per question.
        JumpDialog jumpDialog = new JumpDialog(this);
        jumpDialog.populateGrid(questions.size());
        jumpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dialog sets this static flag only when a number was tapped, so closing it
                // any other way leaves current unchanged.
                if (JumpDialog.jumpRequested) {
                    // jumpTo is 1-based; the default of 1 maps to index 0.
                    current = getSharedPreferences("MYPREF", MODE_PRIVATE).getInt("jumpTo", 1) - 1;
                    showQuestion();
                }
            }
        });
        jumpDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Previous and Next send RESULT_OK; Up returns another code, and then nothing moves.
        if (resultCode == Activity.RESULT_OK) {
            // "take" is true for Previous and false for Next.
            if (data.getBooleanExtra("take", false)) current--;
            else current++;
            // The question is redrawn before the new solution opens, so both screens agree; the
            // tests show SolutionActivity disabling Previous on the first question and Next on the
            // last.
            showQuestion();
            solution(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
