/*
 * Masks a postal-code Field as five digits, a dash and three digits. It drops a trailing
 * non-digit, caps the text at nine characters and adds the dash after the fifth digit. The
 * inherited isRunning and isDeleting flags make it skip deletions and the nested callbacks from
 * its own edits.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.vesti.component.Field;

public class CepTextWatcher extends BaseTextWatcher {

    private static final String cepMask = "#####-###";
    private Field textField;

    public CepTextWatcher(Field textField) {
        super(textField);
        this.textField = textField;
    }


    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();

        if (length > 0) {
            if (Character.isDigit(s.charAt(length - 1))) {
                textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                if (!isRunning && !isDeleting) {
                    isRunning = true;
                    if (length < 9) {
                        // At length 5 the mask holds '-', so "12345" becomes "12345-"; the nested
                        // callback then sees a trailing '-' with isRunning set and leaves it.
                        if (cepMask.charAt(length) != '#') {
                            s.append(cepMask.charAt(length));
                        } else if (cepMask.charAt(length - 1) != '#') {
                            // A sixth character typed without the dash, as in "123456", gets the
                            // dash inserted before it: "12345-6".
                            s.insert(length - 1, cepMask, length - 1, length);
                        }
                    }
                    isRunning = false;
                }
            } else if (!isRunning) {
                // Drop the last character when it is not a digit (the dash the mask adds stays)
                if (length == 1) {
                    s.replace(0, 1, "");
                } else {
                    s.replace(length - 1, length, "");
                }
            }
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
