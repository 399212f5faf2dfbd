/*
 * Turns a stream of backend envelopes into a stream of their payloads. sTransformer flatMaps each
 * envelope to its data when code is 0, and to an error carrying message otherwise. sTransformer2
 * first fills a null data with an empty list, then applies sTransformer, so the same code rule
 * holds for both.
 */
package com.taltanix.daijia.consumer.yundiclient.http;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the backend's envelope to its data, or errors with its message.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        // Any nonzero code ends the stream with onError, so envelopes after it on
                        // the same stream are not delivered.
                        if (result.code != 0) {
                            return Observable.error(new RuntimeException(result.message));
                        }
                        return Observable.just(result.data);
                    }
                });
            }
        };
    }

    /**
     * For list results: a missing data is an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer2() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable.map(new Func1<HttpResult<T>, HttpResult<T>>() {
                    @Override
                    public HttpResult<T> call(HttpResult<T> result) {
                        if (result.data == null) {
                            // The cast is unchecked, so this fits only where T is a List type,
                            // such as the list-of-records results.
                            result.data = (T) new ArrayList<Object>();
                        }
                        return result;
                    }
                }).compose(RxSchedulers.<T>sTransformer());
            }
        };
    }
}
