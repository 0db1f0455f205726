/*
 * Supplies a RecyclerView with one row per mode name, each row a simple_list_item_1 whose root
 * TextView is filled with modes[position].
 */
package aptitude.prep.app.brainbooster;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The rows of ShowModes. Their order is the order of ShowModes' switch on the tapped position.
 */
public class ModesAdapter extends RecyclerView.Adapter<ModesAdapter.ModeHolder> {

    /**
     * getItemCount returns this array's length, so adding a name adds a row.
     */
    String[] modes = {"Forward", "Reverse", "Two players", "Four players",
            "Unlimited time Forward", "Unlimited time Reverse"};

    static class ModeHolder extends RecyclerView.ViewHolder {
        TextView name;

        ModeHolder(View view) {
            super(view);
            // The root of simple_list_item_1 is a TextView, so the row view itself is cast.
            name = (TextView) view;
        }
    }

    @Override
    public ModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModeHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ModeHolder holder, int position) {
        holder.name.setText(modes[position]);
    }

    @Override
    public int getItemCount() {
        return modes.length;
    }
}
