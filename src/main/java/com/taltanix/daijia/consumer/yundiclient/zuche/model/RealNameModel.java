/*
 * Verifies a customer's real name in two steps through separate services: photos go to
 * photoService as multipart uploads, and identity details go to zuCheService. The public
 * uploadFile builds one upload per file with the private helper and chains them. realName takes
 * the photos as strings rather than files.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    /**
     * Sends one file as a multipart part named photo, with the file's name and an image/jpg type,
     * plus the app key as a text part. The parts are built on the caller's thread, so a null file
     * fails there.
     */
    private Observable<PhotoResult> uploadFile(File file) {
        RequestBody appKey = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_APP_KEY");
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), fileBody);
        return Api.getInstance().photoService.uploadFile(appKey, body);
    }

    @Override
    public Observable<PhotoResult> uploadFile(File DPhoto, File DBPhoto, File CPhoto) {
        final Observable<PhotoResult> Dresult = uploadFile(DPhoto);
        final Observable<PhotoResult> DBresult = uploadFile(DBPhoto);
        final Observable<PhotoResult> Cresult = uploadFile(CPhoto);
        // concat runs the uploads one after another, emitting results in D, DB, C order. An error
        // ends the sequence, so later files are not sent.
        Observable<PhotoResult> allObservable = Observable.concat(Dresult, DBresult, Cresult);
        return allObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Object> realName(String customerTel, String name, String identification, String drivingNo, String DPhoto, String DBPhoto, String CPhoto) {
        Observable<Object> observable = Api.getInstance().zuCheService.insertInforMation(
                customerTel, name, identification, drivingNo, DPhoto, DBPhoto, CPhoto,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
