package com.taltanix.daijia.consumer.yundiclient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Results arrive on the paused main looper: these idle it until they are there.
 */
public class Await {

    /** The items that the observable emits; its error is thrown. */
    public static <T> List<T> items(Observable<T> observable) {
        final List<T> items = new ArrayList<T>();
        // Holds the end signal: a bare Throwable marks completion, and any other value is the
        // error.
        final Throwable[] end = new Throwable[1];
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                // A bare Throwable is neither a RuntimeException nor an Exception, so completion
                // passes the checks below.
                end[0] = new Throwable();
            }

            @Override
            public void onError(Throwable e) {
                end[0] = e;
            }

            @Override
            public void onNext(T item) {
                items.add(item);
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        // Idles until the stream ends or 10 s pass. On a timeout, the items received so far are
        // returned.
        while (end[0] == null && idleOnce(deadline)) {
        }
        // Runtime errors are rethrown as they are, and checked ones are wrapped.
        if (end[0] instanceof RuntimeException) {
            throw (RuntimeException) end[0];
        } else if (end[0] instanceof Exception) {
            throw new IllegalStateException(end[0]);
        }
        return items;
    }

    public static <T> T item(Observable<T> observable) {
        // Throws IndexOutOfBoundsException if nothing was emitted before the deadline.
        return items(observable).get(0);
    }

    /** Idles until the list shows at least count rows. */
    public static void rows(ListView list, int count) {
        long deadline = System.currentTimeMillis() + 10000;
        // Returns at the deadline even if fewer rows show, so callers must check getCount
        // themselves.
        while (list.getCount() < count && idleOnce(deadline)) {
        }
    }

    /** Waits a moment and idles the main looper; false once the deadline has passed. */
    private static boolean idleOnce(long deadline) {
        try {
            // The pause lets background threads post to the looper before it is drained.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return System.currentTimeMillis() < deadline;
    }
}
