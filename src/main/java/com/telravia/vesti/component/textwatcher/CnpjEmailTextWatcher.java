package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.vesti.component.Field;

import java.util.regex.Pattern;

public class CnpjEmailTextWatcher extends BaseTextWatcher {

    private static final String mask = "##.###.###/####-##";
    private Field textField;
    private boolean isRunning = false;
    private boolean isDeleting = false;

    public CnpjEmailTextWatcher(Field textField) {
        super(textField);
        this.textField = textField;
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
        String text = s.toString();
        int length = text.length();
        boolean isLetter = false;

        if (length > 4) {
            for (int i = 0; i < length; i++) {
                if (Character.isLetter(text.charAt(i))) {
                    isLetter = true;
                }
            }
            if (!isLetter) {
                textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                if (!isRunning && !isDeleting) {
                    isRunning = true;
                    length = s.length();
                    text = s.toString();

                    // Format the start as ##.###. when the length is less or equal to 5
                    // and there is no dot at index 2 yet
                    if (length <= 5) {
                        if (text.charAt(2) != '.') {
                            String filteredText = replaceMask(text);
                            String cnpjFormatado = insertMaskCharacter(filteredText);
                            s.clear();
                            s.append(cnpjFormatado);
                            length = s.length();
                            text = s.toString();
                        }
                    }

                    // Insert . before the last character when the length is
                    // equal to 7
                    if (length == 7) {
                        if (text.charAt(6) != '.') {
                            char ch = text.charAt(6);
                            s.replace(6, 7, ".");
                            s.append(ch);
                        }

                    }
                    // Insert / before the last character when the length is
                    // equal to 11
                    else if (length == 11) {
                        if (text.charAt(10) != '/') {
                            char ch = text.charAt(10);
                            s.replace(10, 11, "/");
                            s.append(ch);
                        }

                    }
                    // Insert - before the last character when the length is
                    // equal to 16
                    else if (length == 16) {
                        if (text.charAt(15) != '-') {
                            char ch = text.charAt(15);
                            s.replace(15, 16, "-");
                            s.append(ch);
                        }

                    }

                    isRunning = false;
                }
            } else {
                textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                // The first letter makes it an e-mail: the digits before it lose the mask
                if (text.matches("\\P{L}*\\p{L}") && !text.equals(replaceMask(text))) {
                    s.replace(0, length, replaceMask(text));
                }
            }
        }
    }

    /**
     * Format the start of a CNPJ adding the two dots, the second once there are five digits
     */
    private String insertMaskCharacter(String text) {
        String CNPJ = "";
        CNPJ += text.substring(0, 2) + ".";
        if (text.length() < 5) {
            return CNPJ + text.substring(2);
        }
        CNPJ += text.substring(2, 5);
        CNPJ += ".";
        CNPJ += text.substring(5, text.length());
        return CNPJ;
    }

    private String replaceMask(String s) {
        String newS = s.replaceAll(Pattern.quote("."), "");
        return newS.replaceAll("-", "");
    }
}
