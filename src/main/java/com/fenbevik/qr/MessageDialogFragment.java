/*
 * Builds an alert dialog from a title, an optional message and up to two button labels, all read
 * back from the fragment's argument bundle when the dialog is created. The positive button hands
 * its click to the listener stored by setOkClickListener and then dismisses. The negative button
 * only dismisses. show adds the fragment with a commit that tolerates state loss and swallows any
 * exception. The listener lives in a field and is not part of the arguments bundle.
 */
package com.fenbevik.qr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * メッセージを表示するダイアログ
 */
public class MessageDialogFragment extends DialogFragment {

    // タイトル・メッセージ
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_TITLE = "title";

    // ボタンタイトル
    private static final String EXTRA_BUTTON_1 = "positive";
    private static final String EXTRA_BUTTON_2 = "negative";

    // OKボタン押下時のリスナー
    private DialogInterface.OnClickListener okListener;

    /**
     * No button keys are stored, so onCreateDialog falls back to the delete and cancel string
     * resources for the two labels.
     */
    public static MessageDialogFragment getInstance(String title, String message) {
        MessageDialogFragment ret = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_TITLE, title);
        ret.setArguments(args);
        return ret;
    }

    /**
     * Bundle.getString returns the default for a null value, so a null label behaves like the
     * two-argument factory. An empty label hides that button.
     */
    public static MessageDialogFragment getInstance(String title, String message, String positive, String negative) {
        MessageDialogFragment ret = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_BUTTON_1, positive);
        args.putString(EXTRA_BUTTON_2, negative);
        ret.setArguments(args);
        return ret;
    }

    /**
     * メッセージを表示するダイアログ
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These defaults apply only when there are no arguments at all. The dialog then has an
        // empty title and no buttons, because both empty labels skip the setButton calls below.
        String title = "";
        String message = "";
        String positiveTitle = "";
        String negativeTitle = "";
        Bundle args = getArguments();
        if (args != null) {
            message = args.getString(EXTRA_MESSAGE, "");
            title = args.getString(EXTRA_TITLE, "");
            positiveTitle = args.getString(EXTRA_BUTTON_1, getString(R.string.dialog_button_delete));
            negativeTitle = args.getString(EXTRA_BUTTON_2, getString(R.string.dialog_button_cancel));
        }

        // ダイアログを生成
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);

        // An empty or null message is left unset, so the dialog shows no empty message area.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // デフォルトのボタンリスナーからOKリスナーにイベントを横流し
        if (!TextUtils.isEmpty(positiveTitle)) {
            builder.setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The check keeps the OK callback tied to the positive button even though this
                    // listener is only registered on it.
                    if (which == AlertDialog.BUTTON_POSITIVE) {
                        if (okListener != null) {
                            okListener.onClick(dialog, which);
                        }
                        // ダイアログを閉じる
                        dismiss();
                    }
                }
            });
        }
        // An empty label here leaves the dialog without a cancel button. It can then only be
        // closed by the positive button or by the dialog's own cancel handling.
        if (!TextUtils.isEmpty(negativeTitle)) {
            builder.setNegativeButton(negativeTitle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == AlertDialog.BUTTON_NEGATIVE) {
                        // ダイアログを閉じる
                        dismiss();
                    }
                }
            });
        }
        return builder.create();
    }

    /**
     * OKボタン押下時のリスナーを設定
     */
    public void setOkClickListener(DialogInterface.OnClickListener okListener) {
        // The field is read inside onClick at click time, so a listener set after show still
        // receives the click. Null means the positive button just dismisses.
        this.okListener = okListener;
    }

    /**
     * 状態保存後でも表示できるようにコミットし、例外は無視する
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable final String tag) {
        FragmentTransaction transaction;
        try {
            // The tag is passed to the transaction unchanged, so it is the tag later used to look
            // the fragment up.
            transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // If any step throws, the dialog is simply not shown and the caller gets no signal.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // 表示できない場合はなにもしない
        }
    }

    /**
     * OKボタン押下時のリスナー
     */
    public interface OkClickListener extends DialogInterface.OnClickListener {
    }
}
