/*
 * Keeps a Field's close control and error state in step with typing and records whether each edit
 * removes text; subclasses add masking in afterTextChanged.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.telravia.vesti.component.Field;

public class BaseTextWatcher implements TextWatcher {

    private Field textField;
    /**
     * Set by subclasses around their own edits so the callbacks those edits trigger skip masking.
     */
    boolean isRunning = false;
    boolean isDeleting = false;

    public BaseTextWatcher(Field textField) {
        this.textField = textField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A backspace replaces one character with none (count 1, after 0), so it counts as
        // deleting.
        isDeleting = count > after;

        if (isDeleting) {
            textField.showError(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            textField.showClose();
            textField.showError(false);
        } else {
            textField.hideClose();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
