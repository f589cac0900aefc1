// Stand-in for the shizhefei LazyFragment, which no registry serves: an androidx Fragment that shows a
// preview layout first and builds its real view (onCreateViewLazy) once it is resumed and visible.
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout root;
    private View content;
    private Bundle savedState;
    private boolean lazyCreated;

    /**
     * This stub never builds the real view in onCreateView: it always waits for onResume or
     * setUserVisibleHint. The library builds at once when the fragment is already visible or lazy
     * loading is turned off in its arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        savedState = savedInstanceState;
        root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View preview = getPreviewLayout(inflater, root);
        if (preview != null) {
            root.addView(preview);
        }
        return root;
    }

    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return new FrameLayout(inflater.getContext());
    }

    private void createLazy() {
        if (lazyCreated || root == null) {
            return;
        }
        lazyCreated = true;
        onCreateViewLazy(savedState);
        // Child pages restored with this fragment found no container then (it is built just now):
        // attach them again so that they show in it.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child.getView() != null && child.getView().getParent() == null) {
                getChildFragmentManager().beginTransaction().detach(child).commitNowAllowingStateLoss();
                getChildFragmentManager().beginTransaction().attach(child).commitNowAllowingStateLoss();
            }
        }
        if (isResumed()) {
            onFragmentStartLazy();
            onResumeLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            createLazy();
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void setContentView(int layoutId) {
        setContentView(inflater.inflate(layoutId, root, false));
    }

    protected void setContentView(View view) {
        root.removeAllViews();
        root.addView(view);
        content = view;
    }

    public <T extends View> T findViewById(int id) {
        return content == null ? null : content.<T>findViewById(id);
    }

    public Context getApplicationContext() {
        return requireContext().getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lazyCreated) {
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyCreated) {
            onResumeLazy();
        } else if (getUserVisibleHint()) {
            createLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lazyCreated) {
            onPauseLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lazyCreated) {
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (lazyCreated) {
            onDestroyViewLazy();
        }
        lazyCreated = false;
        root = null;
        content = null;
        super.onDestroyView();
    }

    protected void onResumeLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
