/*
 * Shows two non-cancelable AlertDialogs from one shared PolicyDialog instance: a consent dialog
 * whose buttons report to an ActionCallBack, and a plain dialog that shows privacy text. The
 * static show methods wrap the Context in a WeakReference and call the holder's instance. Each
 * dialog field doubles as an open flag. While a field is set, another show call for that dialog
 * returns at once, and the dismiss methods clear it so the next call builds a new dialog.
 */
package com.lanrenia.unitylibrary.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.chuanqu.gamejwlcj.mi.R;
import com.lanrenia.unitylibrary.publish.richtext.RichText;

import java.lang.ref.WeakReference;

public class PolicyDialog {
    private static final String TAG = "PolicyDialog";

    /**
     * Non-null while the consent dialog is open; showDialog checks it and dimissDialog clears it.
     */
    private AlertDialog dialog;
    /**
     * Plays the same role for the privacy content dialog, independently of the consent dialog.
     */
    private AlertDialog privacyContentDialog;

    private ViewGroup scrollView;

    /**
     * Every call reaches the single holder instance, so at most one consent dialog is open at a
     * time.
     */
    public static void show(Context context, String title, String contentPart1, String contentPart2, ActionCallBack callBack) {
        WeakReference<Context> contextReference = new WeakReference<>(context);
        DialogHolder.dialog.showDialog(contextReference, title, contentPart1, contentPart2, callBack);
    }

    public static void show(Context context, String title, String contentPart) {
        WeakReference<Context> contextReference = new WeakReference<>(context);
        DialogHolder.dialog.showPrivacyContentDialog(contextReference, title, contentPart);
    }

    public void showDialog(WeakReference<Context> context, String title, String contentPart1, String contentPart2, ActionCallBack callBack) {
        // A call made while the consent dialog is open is dropped along with its title, texts and
        // callback, so the first callback stays in effect.
        if (dialog != null) {
            return;
        }

        View contentView = LayoutInflater.from(context.get()).inflate(R.layout.policy_dialog, null, false);
        // setCancelable(false) stops back presses and outside taps from closing it, so only the
        // three buttons do, and each fires its own callback.
        dialog = new AlertDialog.Builder(context.get()).setView(contentView).setCancelable(false).create();


        Window window = dialog.getWindow();
        // getWindow returns the dialog's window once create has run, and the background is set
        // before show.
        window.setBackgroundDrawableResource(R.drawable.policy_background);

        scrollView = contentView.findViewById(R.id.publish_scroll_view);

        TextView titleTextView = contentView.findViewById(R.id.publish_title);
        titleTextView.setText(title);

        TextView policy1TextView = contentView.findViewById(R.id.policy_txt1);
        RichText.fromHtml(contentPart1).into(policy1TextView);
        // Tapping the first text only reports openPrivacy; the consent dialog stays open.
        policy1TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.openPrivacy();
            }
        });

        TextView policy2TextView = contentView.findViewById(R.id.policy_txt2);
        RichText.fromHtml(contentPart2).into(policy2TextView);

        Button confirmBtn = contentView.findViewById(R.id.positive_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so the dialog field is still set, and a
                // showDialog call made from inside the callback is ignored.
                callBack.confirmAction();
                dimissDialog();
            }
        });

        Button cancelBtn = contentView.findViewById(R.id.negative_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancelAction();
                dimissDialog();
            }
        });

        Button closeBtn = contentView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.closeAction();
                dimissDialog();
            }
        });

        dialog.show();

    }


    /**
     * Does nothing when no consent dialog is open. Clearing the field lets the next showDialog
     * build a fresh dialog.
     */
    public void dimissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismissPrivacyDialog() {
        if (privacyContentDialog != null) {
            privacyContentDialog.dismiss();
            privacyContentDialog = null;
        }
    }


    /**
     * Like showDialog, a second call is ignored while the dialog is open.
     */
    public void showPrivacyContentDialog(WeakReference<Context> context, String title, String contentPart) {
        if (privacyContentDialog != null) {
            return;
        }

        View contentView = LayoutInflater.from(context.get()).inflate(R.layout.privacy_content_dialog, null, false);
        privacyContentDialog = new AlertDialog.Builder(context.get()).setView(contentView).setCancelable(false).create();

        Window window = privacyContentDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.policy_background);

        scrollView = contentView.findViewById(R.id.publish_scroll_view);

        TextView titleTextView = contentView.findViewById(R.id.publish_title);
        titleTextView.setText(title);

        TextView policyTextView = contentView.findViewById(R.id.policy_txt);
        RichText.fromHtml(contentPart).into(policyTextView);

        // This dialog has no callback; both of its buttons only close it.
        Button confirmBtn = contentView.findViewById(R.id.positive_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPrivacyDialog();
            }
        });

        Button closeBtn = contentView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPrivacyDialog();
            }
        });

        privacyContentDialog.show();
    }


    /**
     * All four hooks have logging defaults, so a subclass overrides only the actions it needs.
     */
    public static abstract class ActionCallBack {
        private final String TAG = "ActionCallBack";

        public void confirmAction() {
            Log.d(TAG, "confirmAction() called");
        }

        public void cancelAction() {
            Log.d(TAG, "cancelAction() called");
        }

        public void closeAction() {
            Log.d(TAG, "closeAction() called");
        }

        public void openPrivacy() {
            Log.d(TAG, "openPrivacy() called");
        }

    }

    /**
     * The JVM initialises this holder class on the first access to dialog, which creates the
     * instance lazily and only once, without explicit locking.
     */
    private static class DialogHolder {
        public static final PolicyDialog dialog = new PolicyDialog();
    }

}
