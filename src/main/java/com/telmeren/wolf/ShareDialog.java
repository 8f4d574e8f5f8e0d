/*
 * Builds a dialog that shows the share text as its message. Its positive button, labelled with the
 * R.string.ns string, wraps that same text in a plain-text ACTION_SEND intent and starts it
 * through a chooser titled with the same label.
 */
package com.telmeren.wolf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.wolflab.cloud.browser.R;

// Offers the app's share text through the system chooser.
public class ShareDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String text = getString(R.string.share_text);
        String title = getString(R.string.ns);
        return new AlertDialog.Builder(requireContext())
                .setMessage(text)
                .setPositiveButton(title, (dialog, which) -> {
                    // The lambda captures the text read above, so the message shown and the text
                    // sent are always the same string.
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                    requireActivity().startActivity(Intent.createChooser(send, title));
                })
                .create();
    }
}
