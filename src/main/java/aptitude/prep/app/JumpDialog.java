/*
 * Shows a dialog with a grid of numbered cells, five per row, from 1 up to a given question count.
 * Tapping a cell stores its number under "jumpTo" in the "MYPREF" preferences, sets the static
 * jumpRequested flag and dismisses the dialog. The constructor clears the flag, so after the
 * dialog closes a caller can tell a tap from a plain dismissal. populateGrid must be called after
 * construction to fill the table: it adds all full rows first, then one row for the remainder.
 */
package aptitude.prep.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class JumpDialog extends Dialog{

    TableLayout gridTable;
    /**
     * Static, so every instance shares it. It is reset by each constructor call and set true only
     * by a cell click.
     */
    public static boolean jumpRequested=false;
    SharedPreferences prefs;
    SharedPreferences.Editor prefEditor;
    public JumpDialog(Context context) {
        super(context);
        setContentView(R.layout.jumpdialog);
        gridTable=(TableLayout)findViewById(R.id.tl1);
        prefs=context.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        prefEditor=prefs.edit();
        jumpRequested=false;
    }

    public void populateGrid(int questionNumber){
        gridTable.setStretchAllColumns(true);
        gridTable.setShrinkAllColumns(true);
        // The remainder cells go into the trailing row. For example, questionNumber 23 gives 4
        // full rows (1–20) and rem 3 (cells 21–23).
        int rem=questionNumber%5,i,j;
        for(i=0;i<questionNumber/5;i++){
            TableRow tableRow=new TableRow(getContext());
            TableRow.LayoutParams params= new TableRow.LayoutParams();
            // All five cells of a row share this one LayoutParams object.
            params.span=5;
            params.setMargins(12,20,20,12);
            for(j=1;j<=5;j++){
                final TextView textView=new TextView(getContext());
                // setOnHoverListener needs API 14. The handler returns false, so the hover event
                // is not consumed after the cell is recoloured.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    textView.setOnHoverListener(new View.OnHoverListener() {
                        @Override
                        public boolean onHover(View v, MotionEvent event) {
                            textView.setBackgroundResource(R.color.colorPrimaryDark);
                            return false;
                        }
                    });
                }
                textView.setTextSize(20);
                // The label is the 1-based question number. Row i and column j give i*5+j, so i=2,
                // j=3 gives 13.
                textView.setText(""+(i*5+j));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpRequested=true;
                        // The number is parsed back from the label, so the label must stay a plain
                        // integer. commit writes synchronously before dismiss, so the value is
                        // stored by the time the dialog closes.
                        prefEditor.putInt("jumpTo", Integer.parseInt(textView.getText().toString()));
                        prefEditor.commit();
                        dismiss();
                    }
                });
                textView.setLayoutParams(params);
                tableRow.addView(textView);
            }
            gridTable.addView(tableRow);
        }
        // After the loop, i equals questionNumber/5, so numbering continues from the last full
        // row. When rem is 0, this row is still added, with no cells.
        TableRow tableRow= new TableRow(getContext());
        TableRow.LayoutParams params=new TableRow.LayoutParams();
        params.setMargins(12,20,20,12);
        params.span=5;
        for (j=1;j<=rem;j++){
            final TextView textView= new TextView(getContext());
            textView.setTextSize(20);
            textView.setText(""+(i*5+j));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpRequested=true;
                    prefEditor.putInt("jumpTo",Integer.parseInt(textView.getText().toString()));
                    prefEditor.commit();
                    dismiss();
                }
            });
            textView.setLayoutParams(params);
            tableRow.addView(textView);
        }
        gridTable.addView(tableRow);
    }
}
