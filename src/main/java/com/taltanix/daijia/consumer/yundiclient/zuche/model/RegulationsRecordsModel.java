/*
 * Loads the list of RentRecord entries for a passenger from zuCheService. The call runs on the IO
 * scheduler and the list is delivered on the main thread.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {
    @Override
    public Observable<List<RentRecord>> queryRentRecords(long passengerId) {
        // List-typed results are composed with sTransformer2 rather than sTransformer. In this
        // call the app key precedes passengerId.
        Observable<List<RentRecord>> observable = Api.getInstance().zuCheService.queryRegulationsRecords("YOUR_APP_KEY", passengerId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentRecord>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
