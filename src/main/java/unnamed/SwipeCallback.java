/*
 * ItemTouchHelper callback that turns on long-press drag in all four directions and turns off
 * swiping. It forwards each move, selection and release to a PickedItemTouchCallback, which does
 * the reordering; this class only reports the events.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {
    private PickedItemTouchCallback listener;

    public SwipeCallback(PickedItemTouchCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions let an item be dragged toward any neighbour; swipe flags of 0 agree
        // with isItemViewSwipeEnabled returning false, so onSwiped is not triggered by a swipe.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // 这个回调函数用于定义列表间选项的交换
        listener.onItemMove(source, target);
        // Returning true tells ItemTouchHelper that the move happened, so it carries on tracking
        // the drag from the target's position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // 用于侧滑删除，本例中未使用
        Log.i("onSwiped", "onSwipedsss");
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // 手指选择了一个item时把它赋为选中项
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The drag ending reports ACTION_STATE_IDLE with a null holder; the check above keeps
            // that call away from the listener.
            listener.onItemSelected(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView can run during a layout pass, and RecyclerView rejects adapter changes while
        // it computes layout, so the listener is skipped then.
        if (!recyclerView.isComputingLayout()) {
            listener.onItemClear(viewHolder);
        }
    }
}
