/*
 * Declares the single POST that CarbonTelemetryListener uses to deliver each
 * TelemetryEventRequest; the reply body is not parsed.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.TelemetryEventRequest;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's record of what users do.
 */
public interface TelemetryService {

    @POST("telemetry/events")
    Observable<ResponseBody> postEvent(@Body TelemetryEventRequest event);
}
