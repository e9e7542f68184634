/*
 * Background job that sends every stored purchase to the server for verification and deletes each
 * one the server accepts. Purchases that are not confirmed stay stored, so the next run tries them
 * again.
 */
package com.sun.common.core.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sun.common.db.model.GPPurchase;
import com.sun.common.model.VerifyResponse;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;

import app.api.ApiClientProvider;
import app.util.gson.GsonUtils;
import app.gift.bean.ApiResponse;
import app.purchase.store.PurchaseRepositoryFactory;

public class MyWorker extends Worker {
    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The job reports success even if some verifications fail; the purchases that failed
        // remain in the repository.
        List<GPPurchase> source = getSource();
        if (!source.isEmpty()) {
            for (GPPurchase gpPurchase : source) {
                verifyPurchase(gpPurchase);
            }
        }
        return Result.success();
    }

    public final List<GPPurchase> getSource() {
        return PurchaseRepositoryFactory.newRepository().getAll();
    }

    @SuppressLint("CheckResult")
    public final boolean verifyPurchase(GPPurchase gpPurchase) {
        String data = GsonUtils.toJson(gpPurchase);
        Response<ApiResponse<VerifyResponse>> response = null;
        try {
            Call<ApiResponse<VerifyResponse>> call =
                    ApiClientProvider.getApiService().verifyGgpResult(data);
            response = call.execute();
            if (response.isSuccessful()) {
                ApiResponse<VerifyResponse> body = response.body();
                if (body != null && body.isSuccess()) {
                    PurchaseRepositoryFactory.newRepository().removeByToken(gpPurchase);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
