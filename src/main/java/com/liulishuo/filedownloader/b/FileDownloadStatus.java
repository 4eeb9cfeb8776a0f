/*
 * Static checks over the integer task statuses imported from the model class. They answer four
 * questions: whether a status is finished (negative), whether it falls in the pending-to-started
 * range, whether a move between two statuses passes the ahead rules, and whether it passes the
 * callback-flow rules. No state is kept, so each result depends only on the arguments, or on the
 * task's current status for isMoreLikelyCompleted.
 */
package com.liulishuo.filedownloader.b;

import static com.liulishuo.filedownloader.model.FileDownloadStatus.INVALID_STATUS;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.completed;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.connected;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.error;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.paused;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.pending;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.progress;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.retry;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.started;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.warn;

public class FileDownloadStatus {

    /**
     * Negative statuses are the only ones this reports true for.
     */
    public static boolean isOver(final int status) {
        return status < 0;
    }

    /**
     * Inclusive range from pending up to started, so any status numbered between those two ends
     * also counts.
     */
    public static boolean isIng(final int status) {
        return status >= pending
                && status <= started;
    }

    // 状态从 from 转到 to 是否无效
    public static boolean isKeepAhead(final int from, final int to) {
        // A same-status move reaches the switch only for 3 and 5, and a negative from always skips
        // it, so both of those cases return false.
        if ((from == progress || from == retry || from != to)
                && !isOver(from)) {

            switch (from) {
                case pending:
                    // From pending, every target except INVALID_STATUS is accepted; pending to
                    // pending never gets here because the guard has already filtered a repeat of
                    // pending.
                    return to != INVALID_STATUS;
                case connected:
                    // Example: isKeepAhead(2, 6) is false and isKeepAhead(2, 3) is true.
                    return !(to == INVALID_STATUS
                            || to == pending
                            || to == started);
                case progress:
                    // From progress, a repeat of progress passes the guard and is accepted, as are
                    // retry and any target other than the four refused here.
                    return !(to == INVALID_STATUS
                            || to == pending
                            || to == connected
                            || to == started);
                case retry:
                    // Unlike the progress case, retry accepts INVALID_STATUS and connected; only
                    // pending and started are refused.
                    return !(to == pending
                            || to == started);
                case started:
                    return !(to == INVALID_STATUS
                            || to == pending);
                default:
                    // Any other non-negative from that differs from to is accepted.
                    return true;
            }
        } else {
            // Reached for a negative from, or for an unchanged status other than progress and
            // retry.
            return false;
        }
    }

    public static boolean isMoreLikelyCompleted(com.liulishuo.filedownloader.BaseDownloadTask downloadTask) {
        // Reads the task's status twice; true only when it is INVALID_STATUS or progress.
        return downloadTask.getStatus() == INVALID_STATUS
                || downloadTask.getStatus() == progress;
    }

    // 回调时状态从 from 转到 to 是否无效
    public static boolean isKeepFlow(final int from, final int to) {
        if ((from == progress || from == retry || from != to) && !isOver(from)) {
            // Once the guard passes, paused and error are accepted from every from, before any
            // per-status rule.
            if (to == paused) return true;
            if (to == error) return true;
            switch (from) {
                case INVALID_STATUS:
                    // From 0, only -4, -3 and 1 return true.
                    return to == warn
                            || to == completed
                            || to == pending;
                case pending:
                    // From pending, the only other accepted target is started.
                    return to == started;
                case connected:
                case progress:
                    // Connected and progress share this rule; progress to progress reaches it and
                    // passes, while connected to connected was stopped by the guard.
                    return to == completed
                            || to == progress
                            || to == retry;
                case retry:
                case started:
                    // Retry to retry passes the guard and is accepted; started to started never
                    // reaches here.
                    return to == connected || to == retry;
                default:
                    // Other from values accept only paused and error.
                    return false;
            }
        }
        return false;
    }

}
