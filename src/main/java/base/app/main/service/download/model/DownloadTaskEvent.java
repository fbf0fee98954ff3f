/*
 * Three final fields set once in the constructor; DownloadStateListener receives it and reads them
 * back.
 */
package base.app.main.service.download.model;

import com.shared.app.business.download.task.DownloadTask;

import java.util.List;

/** A change in the download manager's tasks: which task, how, and all tasks after it. */
public final class DownloadTaskEvent {
    public static final int TYPE_ADDED = 1;
    public static final int TYPE_STATE_CHANGED = 2;
    public static final int TYPE_REMOVED = 3;
    public static final int TYPE_COMPLETED = 6;

    /**
     * One of the TYPE_ constants, but any int is accepted unchecked.
     */
    private final int type;
    private final DownloadTask editTask;
    private final List<DownloadTask> taskList;

    public DownloadTaskEvent(int type, DownloadTask editTask, List<DownloadTask> taskList) {
        this.type = type;
        this.editTask = editTask;
        // The list reference is stored as given, so later changes to it show through getTaskList.
        this.taskList = taskList;
    }

    public int getType() {
        return type;
    }

    public DownloadTask getEditTask() {
        return editTask;
    }

    public List<DownloadTask> getTaskList() {
        return taskList;
    }
}
