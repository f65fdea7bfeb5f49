/*
 * Masks a CPF Field into ###.###.###-## and caps it at 14 characters; deletions and the nested
 * callbacks from its own edits are left unformatted.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.vesti.component.Field;

public class CpfTextWatcher extends BaseTextWatcher {

    private static final String mask = "###.###.###-##";
    private Field textField;


    public CpfTextWatcher(Field textField) {
        super(textField);
        this.textField = textField;
    }

    @Override
    public void afterTextChanged(Editable s) {
        textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        if (!isRunning && !isDeleting) {
            isRunning = true;
            int length = s.length();
            if (length < 14) {
                // For example, "123" becomes "123." at once, since the mask holds '.' at index 3.
                if (mask.charAt(length) != '#') {
                    s.append(mask.charAt(length));
                } else if (length > 0 && mask.charAt(length - 1) != '#') {
                    // A digit typed where a separator belongs, as in "1234", gets the separator
                    // inserted before it: "123.4"; length > 0 keeps the index from going negative.
                    s.insert(length - 1, mask, length - 1, length);
                }
            }
            isRunning = false;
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
}
