/*
 * Uploads a list of local files as one multipart form POST with OkHttp and reports the outcome
 * through a callback tagged with the caller's fileKey. Each path that exists on disk becomes a
 * part under the same field name, and paths that don't exist are skipped. Only when at least one
 * file was added are the shared public request parameters appended and the request made,
 * synchronously, so the calling thread blocks until the reply arrives. The reply JSON is parsed
 * into a Result holding a list of ServerImgVo; no existing file gives FILE_NOT_EXIST, and any
 * exception gives SYSTEM_ERROR.
 */
package com.quadevio.guanjiaxiaomei.data.volley;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * android  okhttp3上传多图片
 */

public class FileUploadUtil {

    /**
     * fileKey is not used in the request; it is only passed back so the caller can match the
     * callback to the upload it started.
     */
    public static void uploadFile(String postURL, String paramsKey, List<String> filePath, MediaType type, int fileKey, ResponseCallback uploadCallback) {
        try {
            OkHttpClient mHttpClient = new OkHttpClient.Builder().build();

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // For example, paths [a.jpg (exists), b.jpg (missing)] add one part and set this true,
            // while an empty list or all-missing paths leave it false.
            boolean hasImgUse = false;
            //追加参数  添加图片
            for (int i = 0; i < filePath.size(); i++) {
                File f = new File(filePath.get(i));
                if (f.exists()) {
                    hasImgUse = true;
                    // Every file shares paramsKey as its field name, so the server receives
                    // repeated fields; each part's filename is the file's base name, and its type
                    // is the caller's MediaType.
                    builder.addFormDataPart(paramsKey, f.getName(), RequestBody.create(type, f));
                }
            }
            if (hasImgUse) {
                // The common parameters are appended after all file parts, as plain text fields.
                Map<String, String> otherParams = StringUtils.getPublicRequestParams();
                //追加参数  其他参数
                for (Map.Entry<String, String> entry : otherParams.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                //创建请求体
                MultipartBody requestBody = builder.build();
                Request request = new Request.Builder().url(postURL)
                        .post(requestBody).build();
                // execute() blocks until the response arrives; an IOException here goes to the
                // catch below and becomes SYSTEM_ERROR.
                Response response = mHttpClient.newCall(request).execute();

                String json =  response.body().string();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
                // the ServerImgVo elements inside the list.
                Result<List<ServerImgVo>> result = GsonUtils.parse(json, new TypeToken<Result<List<ServerImgVo>>>(){}.getType());
                uploadCallback.response(fileKey,result);

            }else{
                Result errResult = new Result(MyError.FILE_NOT_EXIST.code, MyError.FILE_NOT_EXIST.msg, null);
                uploadCallback.response(fileKey,errResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("upload",e.getMessage());
            uploadCallback.response(fileKey, new Result(MyError.SYSTEM_ERROR.code, MyError.SYSTEM_ERROR.msg, null));
        }
    }

    public interface ResponseCallback {
        void response(Integer fileKey,Result<List<ServerImgVo>> result);
    }
}
