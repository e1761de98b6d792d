/*
 * Builds dialog fragments whose content comes from a subclass layout with a LoadingView stacked
 * over it. onCreateDialog gives a plain Dialog styled with DialogTheme. onCreateView inflates
 * getLayoutId(), wraps it and the loading view in one FrameLayout, binds ButterKnife, then calls
 * initView, initListener and initData in that order. onStart applies configDialog before the
 * dialog shows, and onDestroyView releases the binding.
 */
package com.evtazo.forum.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evtazo.forum.R;
import com.evtazo.forum.wedgit.LoadingView;

/**
 * Dialog 基础类.
 */

public abstract class BaseDialogFragment extends DialogFragment {
    public LoadingView loadingView;
    public FrameLayout container;
    public Unbinder unbinder;

    public LoadingView getLoadingView() {
        return loadingView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // With a null parent, the root's layout_ attributes are not applied, so the
            // FrameLayout's default params take over.
            View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
            loadingView = new LoadingView(getContext());
            this.container = new FrameLayout(getContext());
            this.container.addView(view);
            // Added after the content, so the loading view draws on top of it.
            this.container.addView(loadingView);
            // Binding runs before the init hooks so that they can use the bound fields; the
            // unbinder is kept for onDestroyView.
            unbinder = ButterKnife.bind(this, view);

            initView();
            initListener();
            initData();
        } catch (Exception e) {
            // Any failure in inflation, binding or the hooks becomes unchecked and ends view
            // creation.
            throw new RuntimeException(e);
        }
        return this.container;
    }

    /**
     * 设置 Dialog 窗口属性
     *
     * @param dialog Dialog
     */
    public abstract void configDialog(Dialog dialog);

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so configDialog runs first to set the window before it
        // appears.
        configDialog(getDialog());
        super.onStart();
    }
}
