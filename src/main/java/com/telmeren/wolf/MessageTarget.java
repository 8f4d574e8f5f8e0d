package com.telmeren.wolf;

import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.wolflab.cloud.browser.R;

import java.util.List;

// An activity that hands each message to its fragments, the top one first, until one sets arg1 = R.id.no.
public class MessageTarget extends AppCompatActivity {
    public void handleMessage(Message msg) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0 && msg.arg1 != R.id.no; i--) {
            if (fragments.get(i) instanceof BaseFragment) {
                ((BaseFragment<?>) fragments.get(i)).handleMessage(msg);
            }
        }
    }
}
