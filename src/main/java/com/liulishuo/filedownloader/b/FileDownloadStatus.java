package com.liulishuo.filedownloader.b;

public class FileDownloadStatus {

    /**
     * Negative statuses are the only ones this reports true for.
     */
    public static boolean isOver(final int status) {
        return status < 0;
    }

    public static boolean isIng(final int status) {
        return status >= 1
                && status <= 6;
    }

    // 状态从 from 转到 to 是否无效
    public static boolean isKeepAhead(final int from, final int to) {
        // A same-status move reaches the switch only for 3 and 5, and a negative from always skips
        // it, so both of those cases return false.
        if ((from == 3 || from == 5 || from != to)
                && !isOver(from)) {

            switch (from) {
                case 1:
                    return to != 0;
                case 2:
                    // Example: isKeepAhead(2, 6) is false and isKeepAhead(2, 3) is true.
                    return !(to == 0
                            || to == 1
                            || to == 6);
                case 3:
                    return !(to == 0
                            || to == 1
                            || to == 2
                            || to == 6);
                case 5:
                    return !(to == 1
                            || to == 6);
                case 6:
                    return !(to == 0
                            || to == 1);
                default:
                    return true;
            }
        } else {
            return false;
        }
    }

    public static boolean isMoreLikelyCompleted(com.liulishuo.filedownloader.BaseDownloadTask downloadTask) {
        return downloadTask.getStatus() == 0
                || downloadTask.getStatus() == 3;
    }

    // 回调时状态从 from 转到 to 是否无效
    public static boolean isKeepFlow(final int from, final int to) {
        if ((from == 3 || from == 5 || from != to) && !isOver(from)) {
            if (to == -2) return true;
            if (to == -1) return true;
            switch (from) {
                case 0:
                    // From 0, only -4, -3 and 1 return true.
                    return to == -4
                            || to == -3
                            || to == 1;
                case 1:
                    return to == 6;
                case 2:
                case 3:
                    return to == -3
                            || to == 3
                            || to == 5;
                case 5:
                case 6:
                    return to == 2 || to == 5;
                default:
                    return false;
            }
        }
        return false;
    }

}
