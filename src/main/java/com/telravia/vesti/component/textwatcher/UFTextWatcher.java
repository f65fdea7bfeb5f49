/*
 * Limits a Field to two characters and clears its error once text is present; unlike the base
 * class, it never shows or hides the close control.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.vesti.component.Field;

public class UFTextWatcher extends BaseTextWatcher {

    private static final String ufMask = "##";
    private Field textField;

    public UFTextWatcher(Field textField) {
        super(textField);
        this.textField = textField;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This filter is reapplied on every change, before the guard, so the cap also holds during
        // deletions.
        textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        if (!isRunning && !isDeleting) {
            // Set around the mask step, so any nested callback caused by it skips that step.
            isRunning = true;
            int length = s.length();
            if (length < 2) {
                if (ufMask.charAt(length) != '#') {
                    s.append(ufMask.charAt(length));
                }
            }

            isRunning = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            textField.showError(false);
        }
    }
}
