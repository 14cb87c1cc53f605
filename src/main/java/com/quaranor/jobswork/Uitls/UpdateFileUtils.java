/*
 * Sends multipart form posts to one fixed endpoint; the "data" part carries the caller's JSON
 * string and the other parts carry files under field names the caller chooses. Each public method
 * starts a builder with newBuilder, then adds its files through addFile in argument order. It then
 * hands the builder to post, which runs the call on the calling thread through the shared OkGo
 * client and returns the reply text.
 */
package com.quaranor.jobswork.Uitls;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// 带文件的接口请求：multipart 表单，“data” 为请求 json，文件按字段名上传（同步，须在子线程调用）
public class UpdateFileUtils {

    private static final String URL = "https://api.service.example/ApiService/ApiMain?userType=1";

    // 上传一个文件
    public static String UploadFile(File file, String params, String name) {
        MultipartBody.Builder builder = newBuilder(params);
        addFile(builder, name, file);
        return post(builder);
    }

    // 上传三个文件，各自的字段名
    public static String UploadFile(File file1, File file2, File file3, String params, String name1, String name2, String name3) {
        MultipartBody.Builder builder = newBuilder(params);
        addFile(builder, name1, file1);
        addFile(builder, name2, file2);
        addFile(builder, name3, file3);
        return post(builder);
    }

    // 上传多个文件，字段名为 name_1、name_2……
    public static String UploadFiles(List<File> files, String params, String name) {
        MultipartBody.Builder builder = newBuilder(params);
        // With name "img" and three files, the parts are named img_1, img_2 and img_3; an empty
        // list sends only the "data" part.
        for (int i = 0; i < files.size(); i++) {
            addFile(builder, name + "_" + (i + 1), files.get(i));
        }
        return post(builder);
    }

    private static MultipartBody.Builder newBuilder(String params) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", params);
    }

    private static void addFile(MultipartBody.Builder builder, String name, File file) {
        // Every file is sent as application/octet-stream, with its own name as the part's file
        // name.
        builder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    // 返回应答文字，失败时返回空字符串
    private static String post(MultipartBody.Builder builder) {
        try {
            Request request = new Request.Builder().url(URL).post(builder.build()).build();
            // execute() blocks until the reply arrives, and Android refuses network calls on the
            // main thread. A reply with any HTTP status returns its body text; only a thrown
            // exception ends in the empty string.
            Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
            String result = response.body().string();
            response.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
