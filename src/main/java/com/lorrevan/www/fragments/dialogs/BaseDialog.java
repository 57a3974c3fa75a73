/*
 * Base for the app's modal dialogs: it sets a no-title theme, blocks every way for the user to
 * dismiss the dialog, and dims the screen behind it. Subclasses close it through
 * postResultAndDismiss, which posts an integer event code on the default EventBus.
 */
package com.lorrevan.www.fragments.dialogs;

import android.support.v4.app.DialogFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Unbinder;

import com.catflo.www.R;
import com.lorrevan.www.d.tag.IntTag;

import org.greenrobot.eventbus.EventBus;

public class BaseDialog extends DialogFragment {

    protected Unbinder unbinder;

    /**
     * Posts first, then dismisses, so subscribers get the code even when the dismiss follows right
     * away.
     */
    protected void postResultAndDismiss(int code) {
        EventBus.getDefault().post(new IntTag(code));

        super.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Subclasses must set unbinder in onCreateView, or this dereferences null.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // With both off, tapping outside or cancel calls cannot close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, on both down and up, so back never closes
                // it; other keys get default handling.
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });

        Window win = getDialog().getWindow();

        WindowManager.LayoutParams attrib = win.getAttributes();
        // OR-ing keeps the existing window flags and only adds dimming.
        attrib.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        win.setAttributes(attrib);
    }
}
