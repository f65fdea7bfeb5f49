/*
 * Formats a Field that takes a CPF, a CNPJ or an e-mail. From five characters on, any letter
 * switches it to e-mail mode, which lifts the length cap to 100 and strips '.' and '-' from the
 * digits typed before the first letter. Otherwise, text of up to 14 characters is shaped as
 * ###.###.###-##, and a fifteenth character regroups the digits as ##.###.###/####-##. Its own
 * isRunning flag guards the nested callbacks its edits cause, while isDeleting comes from the base
 * class.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.vesti.component.Field;

import java.util.regex.Pattern;

public class CpfCnpjEmailTextWatcher extends BaseTextWatcher {

    private static final String cpfMask = "###.###.###-##";
    private static final String cnpjMask = "##.###.###/####-##";
    private Field textField;
    private boolean isRunning = false;


    public CpfCnpjEmailTextWatcher(Field textField) {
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

        // Shorter input is left as typed and no length filter is set.
        if (length > 4) {
            for (int i = 0; i < length; i++) {
                if (Character.isLetter(text.charAt(i))) {
                    isLetter = true;
                }
            }
            if (!isLetter) {
                textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                if (!isRunning && !isDeleting) {
                    // Each clear, append or replace below re-enters afterTextChanged; with
                    // isRunning true, that nested call skips this block.
                    isRunning = true;
                    length = s.length();
                    text = s.toString();
                    if (length <= 14) {
                        // Format as CPF when the length is less or equal to 5, or when
                        // there is a dot at index 2 and no slash
                        if (length <= 5 || text.charAt(2) == '.' && !text.contains("/")) {
                            // Digits are stripped of '.' and '-' and regrouped, e.g. "12345"
                            // becomes "123.45"; text in CNPJ grouping without a slash, such as
                            // "12.345.6789", is regrouped as a CPF: "123.456.789-".
                            String filteredText = replaceMask(text);
                            String cpfFormatted = insertCPFMasktext(filteredText);
                            s.clear();
                            s.append(cpfFormatted);
                            length = s.length();
                            text = s.toString();
                        }

                        // Add . when the length is equal to 7, or insert it before the
                        // last character when the length is equal to 8
                        if (length == 7) {
                            // For example, "123.456" becomes "123.456.".
                            s.append(".");
                        } else if (length == 8) {
                            if (text.charAt(7) != '.') {
                                // A digit at index 7, as in "123.4567", is moved after a new dot:
                                // "123.456.7".
                                char ch = text.charAt(7);
                                s.replace(7, 8, ".");
                                s.append(ch);
                            }
                        } else if (length == 11) {
                            // For example, "123.456.789" becomes "123.456.789-".
                            s.append("-");
                        } else if (length == 12) {
                            // Insert - before the last character when the length is
                            // equal to 12
                            if (text.charAt(11) != '-' && text.charAt(11) != '/') {
                                char ch = text.charAt(11);
                                s.replace(11, 12, "-");
                                s.append(ch);
                            }
                        }
                    } else {
                        if (!text.contains("/")) {
                            // The fifteenth character turns CPF grouping into CNPJ grouping:
                            // "123.456.789-012" strips to "123456789012" and becomes
                            // "12.345.678/9012", which the length-15 step then ends with '-'. Text
                            // that already has a slash keeps its grouping.
                            String textFormatado = insertCnpjMaskCharacter(replaceMask(text));
                            s.clear();
                            s.append(textFormatado);
                            length = s.length();
                            text = s.toString();
                        }

                        if (length == 15) {
                            s.append("-");
                            text = s.toString();
                        } else if (length == 16) {
                            // Insert - before the last character when the length is
                            // equal to 16
                            if (text.charAt(15) != '-') {
                                // A digit at index 15, as in "12.345.678/90123", becomes
                                // "12.345.678/9012-3".
                                char ch = text.charAt(15);
                                s.replace(15, 16, "-");
                                s.append(ch);
                            }
                        }
                    }
                    isRunning = false;
                }
            } else {
                textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                // The first letter makes it an e-mail: the digits before it lose the mask
                if (text.matches("\\P{L}*\\p{L}") && !text.equals(replaceMask(text))) {
                    // "123.45a" matches the pattern (one letter, in last place) and becomes
                    // "12345a"; once more characters follow, the pattern no longer matches and the
                    // text is left as typed.
                    s.replace(0, length, replaceMask(text));
                }
            }
        }
    }

    /**
     * Format CNPJ adding . and /
     */
    private String insertCnpjMaskCharacter(String text) {
        // Needs at least eight characters, or substring throws; "123456789012" becomes
        // "12.345.678/9012".
        String CPNJ = "";
        CPNJ += text.substring(0, 2) + ".";
        CPNJ += text.substring(2, 5);
        CPNJ += ".";
        CPNJ += text.substring(5, 8);
        CPNJ += "/";
        CPNJ += text.substring(8, text.length());
        return CPNJ;
    }

    /**
     * Format CPF adding . and -
     */
    private String insertCPFMasktext(String text) {
        String CPF = "";
        // Needs at least three characters. Groups the digits in threes with dots and puts a dash
        // after the ninth: 5 digits give "123.45", 7 give "123.456.7", 9 give "123.456.789-" and
        // 11 give "123.456.789-01".
        CPF += text.substring(0, 3) + ".";
        if (text.length() <= 5) {
            CPF += text.substring(3, text.length());
        }
        if (text.length() >= 6) {
            CPF += text.substring(3, 6);
            CPF += ".";
        }
        if (text.length() >= 6 && text.length() <= 8) {
            CPF += text.substring(6, text.length());
        }
        if (text.length() >= 9) {
            CPF += text.substring(6, 9);
            CPF += "-";
        }
        if (text.length() > 9) {
            CPF += text.substring(9, text.length());
        }
        return CPF;

    }

    private String replaceMask(String s) {
        // Pattern.quote is needed because replaceAll takes a regex, and a bare "." would match
        // every character; '-' is literal as it stands, and '/' is kept.
        String newS = s.replaceAll(Pattern.quote("."), "");
        return newS.replaceAll("-", "");
    }
}
