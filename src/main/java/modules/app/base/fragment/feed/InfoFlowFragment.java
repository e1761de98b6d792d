/*
 * initData reads the source type from the arguments, hooks up row taps and retries, and then
 * loads. loadData covers the list with the loading view and fetches the list for that source type.
 * The reply, delivered on the main thread, either fills the list with titles or shows the failure.
 * items and the list rows share one order, so a row position indexes items directly.
 */
package modules.app.base.fragment.feed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtazo.forum.R;
import com.evtazo.forum.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import com.evtazo.forum.base.BaseFragment;
import com.evtazo.forum.entity.baiduflow.BaiduInfoFlowItem;
import com.evtazo.forum.entity.baiduflow.BaseResult;

import modules.app.base.api.FeedApi;
import modules.common.net.HttpClientProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the items of one source type; a tap on a row opens the item's page.
 */
public class InfoFlowFragment extends BaseFragment {
    /**
     * Read from the arguments in initData; before that it is 0.
     */
    public int sourceType;
    public List<BaiduInfoFlowItem> items = new ArrayList<>();

    /**
     * The values live in the arguments, so they survive the fragment being recreated.
     */
    public static InfoFlowFragment newInstance(int sourceType, boolean flag) {
        Bundle args = new Bundle();
        args.putInt("source_type", sourceType);
        args.putBoolean("flag", flag);
        InfoFlowFragment fragment = new InfoFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_flow;
    }

    @Override
    public void initData() {
        sourceType = getArguments().getInt("source_type");
        ((ListView) contentView).setOnItemClickListener((parent, view, position, id) -> openDetail(items.get(position)));
        // Tapping the failure text starts the same load again.
        loadingView.setOnFailedClickListener(view -> loadData());
        loadData();
    }

    public void loadData() {
        showLoadingView();
        // HttpClientProvider delivers callbacks on the main thread, so both callbacks can touch
        // the views directly.
        HttpClientProvider.getInstance().createService(FeedApi.class).getFeedList(sourceType)
                .enqueue(new Callback<BaseResult<List<BaiduInfoFlowItem>>>() {
                    @Override
                    public void onResponse(Call<BaseResult<List<BaiduInfoFlowItem>>> call, Response<BaseResult<List<BaiduInfoFlowItem>>> response) {
                        // Any code other than 200 counts as a failure and is shown; a 201 is
                        // rejected just as a 500 is.
                        if (response.code() != 200) {
                            loadingView.showFailed(response.code());
                            return;
                        }
                        // items is replaced before the adapter is set, so taps on the new rows
                        // index the new list.
                        items = response.body().data;
                        List<String> titles = new ArrayList<>();
                        for (BaiduInfoFlowItem item : items) {
                            titles.add(item.title);
                        }
                        ((ListView) contentView).setAdapter(new ArrayAdapter<>(contentView.getContext(), android.R.layout.simple_list_item_1, titles));
                        loadingView.dismissLoadingView();
                    }

                    @Override
                    public void onFailure(Call<BaseResult<List<BaiduInfoFlowItem>>> call, Throwable t) {
                        // This path covers network errors and answers that could not be converted.
                        // Code 0 selects the plain failure text.
                        loadingView.showFailed(0);
                    }
                });
    }

    public void openDetail(BaiduInfoFlowItem item) {
        // The detail screen receives the item's url, title and id as extras.
        Intent intent = new Intent(context, BaiduInfoFlowDetailActivity.class);
        intent.putExtra("url", item.url);
        intent.putExtra("title", item.title);
        intent.putExtra("id", item.id);
        startActivity(intent);
    }
}
