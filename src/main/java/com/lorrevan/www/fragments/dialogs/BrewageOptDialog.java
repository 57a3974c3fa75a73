/*
 * Turns a button press into EventBus events. Edit and delete each post the stored recipe under
 * their own event code, and every press then closes the dialog through postResultAndDismiss.
 */
package com.lorrevan.www.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.model.entity.BrewRecipe;

import org.greenrobot.eventbus.EventBus;

/**
 * Edit, delete or cancel for the recipe long-pressed on the home screen. HomeActivity opens the
 * customize screen on 13 and asks to confirm the delete on 35, each with the recipe. Every button
 * closes the dialog with 19, after which HomeActivity shows a new one on the next long-press.
 */
public class BrewageOptDialog extends BaseDialog {

    /**
     * Stays null until setRecipe is called, so a click before that posts events that carry null.
     */
    private BrewRecipe recipe;

    /**
     * Read when a button is clicked, so set it before the dialog is shown.
     */
    public void setRecipe(BrewRecipe recipe) {
        this.recipe = recipe;
    }

    public void handleBtnCliclked(View view) {
        // Only edit and delete post a recipe event. Any other id, the cancel button among them,
        // falls through to the dismiss alone.
        switch (view.getId()) {
            case R.id.editBtn:
                // The recipe event is posted before the dismiss result, so it goes out while the
                // dialog still holds the recipe.
                EventBus.getDefault().post(new IntTag(13, recipe));
                break;
            case R.id.delBtn:
                EventBus.getDefault().post(new IntTag(35, recipe));
                break;
        }

        // event code of the brewage options dialog
        postResultAndDismiss(19);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain editBtn, delBtn and cancelBtn, or binding throws.
        View view = inflater.inflate(R.layout.brewage_opt_dialog_layout, container);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }
}
