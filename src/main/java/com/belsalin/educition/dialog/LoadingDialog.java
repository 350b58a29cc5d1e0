/*
 * Takes its style from the caller and shows dialog_loading. A touch outside does not close it, so
 * it stays until code dismisses it or the back key cancels it.
 */
package com.belsalin.educition.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.belsalin.educition.R;

/**
 * The spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
