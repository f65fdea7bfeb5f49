/*
 * Masks a CNPJ Field into ##.###.###/####-## and caps it at 18 characters; deletions and the
 * nested callbacks from its own edits are left unformatted.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.vesti.component.Field;

public class CnpjTextWatcher extends BaseTextWatcher {

    private static final String cnpjMask = "##.###.###/####-##";
    private Field textField;

    public CnpjTextWatcher(Field textField) {
        super(textField);
        this.textField = textField;
    }

    @Override
    public void afterTextChanged(Editable s) {
        textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        if (!isRunning && !isDeleting) {
            isRunning = true;
            int length = s.length();

            if (length < 18) {
                // When the next mask slot is a separator it is appended at once: "12" becomes
                // "12.", and "12.345" becomes "12.345.".
                if (cnpjMask.charAt(length) != '#') {
                    s.append(cnpjMask.charAt(length));
                } else if (length > 0 && cnpjMask.charAt(length - 1) != '#') {
                    s.insert(length - 1, cnpjMask, length - 1, length);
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
