/*
 * Callbacks for a RecyclerView item being selected, being moved from one holder's place to
 * another's, and being cleared.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchListener {
    void onItemSelected(RecyclerView.ViewHolder viewHolder);

    void onItemMoved(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemCleared(RecyclerView.ViewHolder viewHolder);
}
