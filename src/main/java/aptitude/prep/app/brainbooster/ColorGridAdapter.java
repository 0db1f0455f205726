/*
 * Supplies a grid of 21 round colour buttons, each tinted from the colors table by its position,
 * and passes a tap on to the screen that hosts the grid. The mode given to the constructor decides
 * which screen receives the chosen position. The Context passed in must therefore be the matching
 * activity type, or the cast in the click handler fails.
 */
package aptitude.prep.app.brainbooster;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import aptitude.prep.app.R;

public class ColorGridAdapter extends BaseAdapter {


    /**
     * 1 sends taps to MasterActivity.selectColor; any other value sends them to
     * ResultActivity.applyColor.
     */
    int mode=1;
    Context context;
    String[] colors={"#000080","#0000e6","#3399ff",
            "#cc0000","#ff1a1a","#ff8080",
            "#257425","#39ac39","#00cc66",
            "#b3b300","#e6e600","#ffff33",
            "#e600ac","#ff3399","#ff80bf",
            "#b32d00","#d66c03","#f47c05",
            "#00997a","#00cccc","#00e6e6"};



    public ColorGridAdapter(Context context, int mode) {
        this.context = context;
        this.mode=mode;
    }

    @Override
    public int getCount() {
        // Fixed at 21, the length of colors; a larger count would make getView index past the end
        // of the array.
        return 21;
    }

    @Override
    public Object getItem(int position) {
        // The position serves as both item and id, so callers get the index into colors, not the
        // colour string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid = convertView;
        // Inflate only when no view is handed back for reuse; a reused view keeps its layout and
        // is only re-tinted below.
        if(convertView==null) {
            grid= li.inflate(R.layout.grid_simple, null);
        }
        // A recycled view gets the colour and the click position of its new position.
        FloatingActionButton fab = (FloatingActionButton) grid.findViewById(R.id.fab1);
        fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colors[position])));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mode 1: picked from MasterActivity, otherwise from ResultActivity
                if(mode==1)
                    ((MasterActivity)context).selectColor(position);
                else
                    ((ResultActivity)context).applyColor(position);

            }
        });

        return grid;
    }

}
