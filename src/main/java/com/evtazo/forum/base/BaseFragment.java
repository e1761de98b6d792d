/*
 * Gives screen fragments a shared base that wraps the subclass layout with a LoadingView in one
 * FrameLayout, binds ButterKnife and then runs initData. onCreateView builds the view and
 * onActivityCreated calls initData and then the ready callback. startFragment pushes another
 * BaseFragment onto the back stack in the same container, and the container id travels in each new
 * fragment's arguments so it can do the same in turn. Helpers cover hiding the soft keyboard, the
 * loading view and picking a title from arguments or a VIEW intent URI.
 */
package com.evtazo.forum.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.evtazo.forum.R;
import com.evtazo.forum.wedgit.LoadingView;

import lib.app.base.page.fragment.callback.ReadyCallback;
import lib.app.base.util.ActivityHelper;
import lib.app.base.util.CleanupUtil;
import lib.app.base.util.ResourcesHelper;
import modules.common.utils.AppContextHolder;
import modules.common.utils.LogHelper;

import me.jessyan.autosize.AutoSize;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach to the host activity.
     */
    public Context context;

    /**
     * Fetched lazily on the first hideSoftInput call and then reused.
     */
    public InputMethodManager inputMethodManager;

    public View contentView;
    public FrameLayout container;
    public LoadingView loadingView;

    /**
     * Only changed through setLoaded; this class never sets it itself.
     */
    public boolean loaded = false;
    /**
     * Invoked once per onActivityCreated, after initData has run.
     */
    public ReadyCallback readyCallback;
    /**
     * When false, ButterKnife is not bound and the subclass must find its views itself.
     */
    public boolean autoBind = true;

    /**
     * 设置 Fragment 容器 ID
     *
     * @param containerId 容器 ID
     */
    private void setContainerArg(int containerId, BaseFragment to) {
        // Creates the arguments bundle if the target has none yet, so the id can always be stored.
        Bundle bundle = to.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            to.setArguments(bundle);
        }

        // getContainerId reads this same key, so the started fragment can start others into the
        // same container.
        bundle.putInt("fragmentation_arg_container", containerId);
    }

    public void startFragment(BaseFragment to) {
        if (to == null) {
            return;
        }
        // A zero id means this fragment was never given a container, so nothing is started.
        int containerId = getContainerId();
        if (containerId == 0) {
            return;
        }
        String name = to.getClass().getName();
        if (getFragmentManager() == null) {
            return;
        }
        setContainerArg(containerId, to);
        // The transaction adds rather than replaces, so the previous fragment stays beneath. The
        // four animations are for enter, exit, pop-enter and pop-exit. The class name serves as
        // both the tag and the back stack entry name. Allowing state loss lets the commit go
        // through after state is saved, but such a transaction can be lost.
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out).add(containerId, to, name).addToBackStack(name)
                .commitAllowingStateLoss();
    }

    public int getContainerId() {
        // With no arguments, or with arguments lacking the key, the result is 0.
        return getArguments() != null ? getArguments().getInt("fragmentation_arg_container", 0) : 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogHelper.debug("BaseFragment onActivityCreated===>" + System.currentTimeMillis() + " " + this.getClass().getName());

        // requestApplyInsets exists only from API 20, hence the check. runOnUiThread runs the
        // request at once when already on the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (contentView != null) {
                        contentView.requestApplyInsets();
                    }
                }
            });
        }

        // Called here, after onCreateView, so the subclass views already exist.
        initData();

        // callback ready
        if (readyCallback != null) {
            readyCallback.onReady();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, and again in onCreateView.
        ResourcesHelper.apply(getResources());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                ActivityHelper.prepare(getActivity());
                AutoSize.autoConvertDensityOfGlobal(getActivity());
            }
            ResourcesHelper.apply(this.getResources());
            // The container must exist before inflateContentView, whose default version uses
            // this.container as the layout parent.
            this.container = new FrameLayout(inflater.getContext());
            contentView = inflateContentView(inflater, container);
            this.container.addView(contentView);
            loadingView = new LoadingView(inflater.getContext());
            // Added last, so it draws over the content.
            this.container.addView(loadingView);

            if (autoBind) {
                // 绑定 view注解
                ButterKnife.bind(this, this.container);
            }

            return this.container;
        } catch (Exception e) {
            // A failure is thrown on, so initData never runs against missing views.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs with the application context each time any subclass instance is destroyed.
        CleanupUtil.release(AppContextHolder.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Subclasses may override this. The default inflates getLayoutId() with this.container for
     * layout params, without attaching, and ignores the container argument.
     */
    public View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), this.container, false);
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public View getContentView() {
        return contentView;
    }

    public void hideSoftInput() {
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            // Compares the whole softInputMode value, so only an exact SOFT_INPUT_STATE_HIDDEN
            // skips the hide.
            if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getActivity().getCurrentFocus() != null) {
                    // A focused view is needed for its window token. HIDE_NOT_ALWAYS leaves a
                    // keyboard that was shown with SHOW_FORCED.
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            // Any failure, such as having no activity, is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogHelper.debug("BaseFragment setUserVisibleHint===>" + System.currentTimeMillis() + " " + this.getClass().getName());
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Empty here; subclasses override it.
     */
    public void onInvisible() {

    }

    public void setReadyCallback(ReadyCallback readyCallback) {
        this.readyCallback = readyCallback;
    }

    /**
     * Empty here; subclasses override it.
     */
    public void onLazyInit() {

    }

    /**
     * 显示加载view
     */
    public void showLoadingView() {
        // loadingView exists only after onCreateView has run.
        loadingView.showLoading();
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setTitle(TextView tv_title, String... title) {
        try {
            if (tv_title != null) {
                // 传进来标题
                if (title != null && title.length > 0 && !TextUtils.isEmpty(title[0])) {
                    tv_title.setText(title[0]);
                } // 从 scheme 获取标题
                else if (getActivity() != null && getActivity().getIntent() != null) {
                    // Only a VIEW intent is checked, and its data URI must be present.
                    if (!TextUtils.isEmpty(getActivity().getIntent().getAction()) && Intent.ACTION_VIEW.equals(getActivity().getIntent().getAction())) {
                        Uri uri = getActivity().getIntent().getData();
                        if (uri != null) {
                            // pagettitle is preferred over title. For example, ?title=Home with no
                            // pagettitle sets "Home". If neither is present, the text is left
                            // unchanged.
                            if (!TextUtils.isEmpty(uri.getQueryParameter("pagettitle"))) {
                                tv_title.setText(uri.getQueryParameter("pagettitle"));
                            } else if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                                tv_title.setText(uri.getQueryParameter("title"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
