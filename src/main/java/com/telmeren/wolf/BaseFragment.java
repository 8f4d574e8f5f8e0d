package com.telmeren.wolf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

// The app's fragments: the host they are attached to, the short names they call, and delayed
// messages that reach onAction(what) and then handleMessage(msg).
public class BaseFragment<T extends HostActivity> extends Fragment {
    public T host;
    public HostActivity activity;

    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        onAction(msg.what);
        handleMessage(msg);
        return true;
    });

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (T) context;
        activity = (HostActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        n0();
    }

    @Override
    public void onPause() {
        super.onPause();
        m0();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        i0();
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void n0() {
    }

    public void m0() {
    }

    public void i0() {
    }

    public HostActivity x() {
        return (HostActivity) getActivity();
    }

    public View X() {
        return getView();
    }

    public FragmentActivity E() {
        return requireActivity();
    }

    public Bundle C() {
        return getArguments();
    }

    public FragmentManager D() {
        return getFragmentManager();
    }

    public void m(Bundle args) {
        setArguments(args);
    }

    public String b(int resId) {
        return getString(resId);
    }

    public boolean a0() {
        return isAdded();
    }

    public boolean g0() {
        return isVisible();
    }

    public void handleMessage(Message msg) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onAction(int action) {
    }

    public void sendActionDelayed(int action, long delayMillis) {
        handler.sendEmptyMessageDelayed(action, delayMillis);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void removeAction(int action) {
        handler.removeMessages(action);
    }
}
