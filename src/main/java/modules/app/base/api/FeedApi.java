/*
 * Retrofit builds an implementation from these declarations through
 * HttpClientProvider.createService. Each call returns the answer wrapped in BaseResult. Only the
 * list call has a fixed path; the other three take their address from the caller.
 */
package modules.app.base.api;

import com.evtazo.forum.entity.baiduflow.BaiduInfoDetail;
import com.evtazo.forum.entity.baiduflow.BaiduInfoFlowItem;
import com.evtazo.forum.entity.baiduflow.BaiduInfoPraise;
import com.evtazo.forum.entity.baiduflow.BaiduInfoReplay;
import com.evtazo.forum.entity.baiduflow.BaseResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The feed calls of the content server.
 */
public interface FeedApi {

    /**
     * The path is resolved against the base URL. getFeedList(2) requests app/feed/list with
     * source_type=2 in the query.
     */
    @GET("app/feed/list")
    Call<BaseResult<List<BaiduInfoFlowItem>>> getFeedList(@Query("source_type") int sourceType);

    @FormUrlEncoded
    @POST
    Call<BaseResult<BaiduInfoDetail>> createFeed(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Object values are form-encoded as text through their toString.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResult<BaiduInfoPraise>> likeFeed(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<BaseResult<BaiduInfoReplay>> replyFeed(@Url String url, @FieldMap Map<String, Object> params);
}
