/*
 * Keeps the download list as a map from the hash code of each download's name to a DownloadNode,
 * in one static instance that load() fills asynchronously from Paper storage under
 * "DOWNLOAD_LIST". DownloadManager adds entries on progress, completion and error. Every add or
 * remove ends in save(), which writes the static instance, not the object it is called on.
 */
package com.peldenix.tool.info;

import com.peldenix.tool.module.Download.DownloadProgress;
import com.peldenix.tool.module.Paperdb.Book;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.node.DownloadNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class DownloadList {
    /**
     * Keyed by getName().hashCode(), so two names with equal hash codes share one entry.
     */
    private Map<Integer, DownloadNode> nodes;
    private static DownloadList instance = null;
    private static boolean allowDownload = true;
    private static Subscription saveSubscription;

    private DownloadList() {
        nodes = new HashMap<>();
    }

    /**
     * load() can later swap in another object, so a reference kept from an earlier call may not be
     * the list that save() writes.
     */
    public static DownloadList getInstance() {
        // When no instance is set yet, a new empty list is stored and returned.
        if (instance == null) {
            instance = new DownloadList();
        }
        return instance;
    }

    public static void setAllowDownload(boolean allowDownload) {
        DownloadList.allowDownload = allowDownload;
    }

    /**
     * The read runs on the io scheduler and the result is delivered on the main thread. A null
     * result keeps the current instance, and an error (such as an unreadable save) replaces it
     * with an empty list.
     */
    public static void load() {
        Observable.fromCallable(new Callable<DownloadList>() {
                    @Override
                    public DownloadList call() {
                        return Paper.book().read("DOWNLOAD_LIST", new DownloadList());
                    }
                })
                .compose(RxSchedulers.mainThread())
                .subscribe(new Action1<DownloadList>() {
                    @Override
                    public void call(DownloadList loaded) {
                        if (loaded != null) {
                            instance = loaded;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        instance = new DownloadList();
                    }
                });
    }

    public static boolean isAllowDownload() {
        return allowDownload;
    }

    public void addDownload(DownloadProgress event) {
        addDownload(event, false);
    }

    /**
     * The first add for a name stores a copy of the event and the current time. Later adds only
     * swap in a new copy and leave the downloading flag and the time as they were. Example: an
     * entry first added with completed=false stays downloading after addDownload(e, true).
     */
    public void addDownload(DownloadProgress event, boolean completed) {
        if (!nodes.containsKey(event.getName().hashCode())) {
            // The event is copied because DownloadManager passes one DownloadProgress object for
            // every callback and keeps changing it.
            DownloadNode node = new DownloadNode(event.getSavePath(), event.getName(), new DownloadProgress(event), System.currentTimeMillis());
            if (completed) {
                node.setDownloading(false);
            } else {
                node.setDownloading(true);
            }
            nodes.put(event.getName().hashCode(), node);
        } else {
            nodes.get(event.getName().hashCode()).setDownloadEvent(new DownloadProgress(event));
        }
        save();
    }

    public void removeDownload(DownloadProgress event) {
        // A name with no entry leaves the map unchanged, but the list is still saved.
        nodes.remove(event.getName().hashCode());
        save();
    }

    public void save() {
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
        // Paper.book().write runs on the calling thread while Observable.just builds its value;
        // the io scheduler only carries the returned Book to the empty handler.
        saveSubscription = Observable.just(Paper.book().write("DOWNLOAD_LIST", instance))
                .compose(RxSchedulers.ioThread())
                .subscribe(new Action1<Book>() {
                    @Override
                    public void call(Book book) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Changes made through this live map are saved only by the next add, remove or save call.
     */
    public Map<Integer, DownloadNode> getNodes() {
        return nodes;
    }
}
