package com.example.ewenqiang.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.example.ewenqiang.R;
import com.example.ewenqiang.iface.OnDialogClickListener;

/**
 * Shows an AlertDialog with an OK button and, unless isOkOrCancel is true, a cancel button. Each
 * button dismisses the dialog and then calls clickOk or clickCancel on the listener, when there is
 * one. The message can be a string resource or a ready string, and one overload also decides
 * whether the dialog can be cancelled.
 */
public class DialogUtil {
    public static void show(Context context, @StringRes int titleId,
                            @StringRes int msgId,
                            @StringRes int okStrId, @StringRes int cancelStrId,
                            final boolean isOkOrCancel,
                            final OnDialogClickListener listener) {
        // Resolves the message resource through the context and hands it on to the String
        // overload, which builds the dialog.
        show(context, titleId, context.getString(msgId), okStrId, cancelStrId, isOkOrCancel, listener);
    }

    public static void show(Context context, @StringRes int titleId, @StringRes int msgId, boolean isNet, OnDialogClickListener listener) {
        // Uses the common OK and cancel texts; isNet is passed through as isOkOrCancel, so true
        // shows the OK button alone.
        show(context, titleId, msgId, R.string.common_ok, R.string.common_cancel, isNet, listener);
    }

    public static void show(Context context, @StringRes int titleId,
                            String msg,
                            @StringRes int okStrId, @StringRes int cancelStrId,
                            final boolean isOkOrCancel,
                            final OnDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A titleId of 0 leaves the dialog without a title instead of passing a missing resource
        // to setTitle.
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.setMessage(msg);
        // With isOkOrCancel true there is no cancel button, so clickCancel is never called by a
        // button, though back or an outside tap can still close this dialog.
        if (!isOkOrCancel) {
            builder.setNegativeButton(cancelStrId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (listener != null) {
                        listener.clickCancel();
                    }
                }
            });
        }
        builder.setPositiveButton(okStrId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closed, so it can open another dialog at once.
                dialog.dismiss();
                if (listener != null) {
                    listener.clickOk();
                }
            }
        });

        builder.create().show();
    }

    /**
     * Builds the same dialog as the String overload but takes the message as a resource, and
     * applies isCancelable, so false keeps back and outside taps from closing it.
     */
    public static void show(Context context, @StringRes int titleId,
                            @StringRes int msgId,
                            @StringRes int okStrId, @StringRes int cancelStrId,
                            final boolean isOkOrCancel,
                            final boolean isCancelable,
                            final OnDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        // setCancelable is applied only in this overload; the others keep the builder's default.
        builder.setCancelable(isCancelable);
        builder.setMessage(msgId);
        if (!isOkOrCancel) {
            builder.setNegativeButton(cancelStrId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (listener != null) {
                        listener.clickCancel();
                    }
                }
            });
        }
        builder.setPositiveButton(okStrId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (listener != null) {
                    listener.clickOk();
                }
            }
        });

        builder.create().show();
    }
}
