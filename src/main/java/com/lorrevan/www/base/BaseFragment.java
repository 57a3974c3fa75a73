/*
 * Base for fragments that bind views with ButterKnife; onDestroyView releases the view bindings
 * held in unbinder, and enableClicks marks views clickable.
 */
package com.lorrevan.www.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void enableClicks(View... views) {
        for(View view: views) {
            if(view != null) {
                view.setClickable(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A subclass must assign unbinder before its view is destroyed, because this class never
        // sets it.
        unbinder.unbind();
    }

}
