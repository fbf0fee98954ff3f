/*
 * Wraps one server TryPlayTask as a DetailItem row whose item type is always 1001. The task is
 * fixed at construction and only read back.
 */
package lib.app.core.module.task.model;

import app.network.TryPlayTask;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A row of the try-play task list. */
public class TryPlayTaskItem extends DetailItem {
    public static final int ITEM_TYPE = 1001;

    private final TryPlayTask task;

    public TryPlayTaskItem(TryPlayTask task) {
        this.task = task;
    }

    public TryPlayTask getTask() {
        return task;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
