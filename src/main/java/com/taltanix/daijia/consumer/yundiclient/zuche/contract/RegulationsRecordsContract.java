/*
 * Model yielding the list of RentRecord entries for one passenger id, without paging.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentRecord;
import java.util.List;
import rx.Observable;

public interface RegulationsRecordsContract {
    interface RegulationRecordsModel {
        Observable<List<RentRecord>> queryRentRecords(long passengerId);
    }
}
