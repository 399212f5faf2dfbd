/*
 * A multipart POST sending an appKey part and one photo part; the reply is read directly as a
 * PhotoResult, not inside the HttpResult envelope.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.api;

import com.taltanix.daijia.consumer.yundiclient.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface PhotoService {
    @Multipart
    @POST("api/photo/uploadFile")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part photo);
}
