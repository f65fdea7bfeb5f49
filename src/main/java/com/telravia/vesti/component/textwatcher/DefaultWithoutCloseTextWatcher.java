/*
 * Text watcher for a Field that clears the error when text is deleted or present, but, unlike the
 * base class, never shows or hides the close control.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;

import com.telravia.vesti.component.Field;

public class DefaultWithoutCloseTextWatcher extends BaseTextWatcher {

    private Field textField;

    public DefaultWithoutCloseTextWatcher(Field textField) {
        super(textField);
        this.textField = textField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        isDeleting = count > after;

        if (isDeleting) {
            textField.showError(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field needs no branch here, because this watcher never shows the close control.
        if (s.length() > 0) {
            textField.showError(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
