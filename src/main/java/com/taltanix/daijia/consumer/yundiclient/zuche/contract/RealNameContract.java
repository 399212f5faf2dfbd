/*
 * Identity model: uploadFile takes three local files and yields a PhotoResult, and realName
 * submits the person's details with the three photos passed as strings.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import com.taltanix.daijia.consumer.yundiclient.zuche.entry.PhotoResult;
import java.io.File;
import rx.Observable;

public interface RealNameContract {
    interface RCModel {
        Observable<PhotoResult> uploadFile(File DPhoto, File DBPhoto, File CPhoto);

        Observable<Object> realName(String customerTel, String name, String identification, String drivingNo,
                                    String DPhoto, String DBPhoto, String CPhoto);
    }
}
