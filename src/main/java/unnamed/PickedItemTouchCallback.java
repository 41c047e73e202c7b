/*
 * Row drag hooks that the picked-strip adapters implement: scale a lifted row up, swap it with a
 * target, restore its scale.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface PickedItemTouchCallback {

    void onItemSelected(RecyclerView.ViewHolder itemViewHolder);

    void onItemMove(RecyclerView.ViewHolder srcItemHolder, RecyclerView.ViewHolder targetViewHolder);

    void onItemClear(RecyclerView.ViewHolder currentItemViewHolder);
}
