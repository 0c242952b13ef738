/*
 * An edit text that blocks the usual ways of copying or cutting its text. Long press is off, the
 * selection and insertion action menus are never created, and copy and cut are refused when they
 * reach onTextContextMenuItem, while other items such as paste still go through.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input whose text can be neither selected for copying nor cut: no selection or text action
 * menu opens and the copy and cut commands are refused.
 */
public class ProhibitCopyEditText extends AppCompatEditText {

    public ProhibitCopyEditText(Context context) {
        this(context, null);
    }

    public ProhibitCopyEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With long click off, a long press does not start text selection.
        setLongClickable(false);
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false aborts the action mode, so no floating text menu is shown.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(noMenu);
        // The same callback also blocks the menu opened from the cursor handle.
        setCustomInsertionActionModeCallback(noMenu);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // This catches copy and cut that arrive by other routes, such as keyboard shortcuts, and
        // returning false reports the item as not handled.
        if (id == android.R.id.copy || id == android.R.id.cut) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
