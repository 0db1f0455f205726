/*
 * Every touch intercepted on the RecyclerView is fed to a GestureDetector. onSingleTapUp returns
 * true only on a tap's up event, and that return value makes onInterceptTouchEvent report a click
 * on the child under the finger. Long presses are reported from inside the detector's callback.
 * Interception always returns false, so the RecyclerView keeps scrolling and handling its own
 * touches.
 */
package aptitude.prep.app.brainbooster;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a RecyclerView into row clicks: a single tap calls onItemClick and a long press
 * calls onItemLongClick, each with the row's view and adapter position.
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    public interface ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    GestureDetector gestureDetector;
    ClickListener clickListener;

    public RecyclerClickListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true marks the up event of a tap, which is what onInterceptTouchEvent
                // waits for; the detector skips this after a long press, so a long press does not
                // also click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A long press over empty space finds no child and is ignored.
                if (child != null) {
                    clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only events that land on a row, because of the short-circuit on
        // child.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so onTouchEvent below is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
