/*
 * Masks a phone Field into (##) #####-#### and caps it at 15 characters; deletions and the nested
 * callbacks from its own edits are left unformatted.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.vesti.component.Field;

public class PhoneMaskTextWatcher extends BaseTextWatcher {

    private static final String phoneMask = "(##) #####-####";
    private Field textField;

    public PhoneMaskTextWatcher(Field textField) {
        super(textField);
        this.textField = textField;
    }

    @Override
    public void afterTextChanged(Editable s) {
        textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        if (!isRunning && !isDeleting) {
            isRunning = true;
            int length = s.length();

            if (length < 15) {
                // Separators are appended when the next slot holds one, so "(12" becomes "(12)";
                // slot 0 holds '(', so at length 0 this branch runs and the one below never reads
                // index -1.
                if (phoneMask.charAt(length) != '#') {
                    s.append(phoneMask.charAt(length));
                } else if (phoneMask.charAt(length - 1) != '#') {
                    // The separator is put before a digit that took its slot: "1" becomes "(1",
                    // and "(12)3" becomes "(12) 3".
                    s.insert(length - 1, phoneMask, length - 1, length);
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
