/*
 * A compound input widget that inflates one layout holding a background view, an EditText, a
 * leading icon, ok and close icons, an error label and a loading view, and adds it as this
 * LinearLayout's only child. Construction reads the hint, input type, icon and disabled attributes
 * once and applies them. Callers then attach a formatting watcher with setTextWatcher, which hands
 * the watcher this Field so it can call back into showClose, showError, showOk and the other state
 * methods. Each visual state is drawn by swapping the background drawable and the text and icon
 * colours; no current state is stored, so the most recent call wins.
 */
package com.telravia.vesti.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telravia.vesti.R;
import com.telravia.vesti.component.textwatcher.BaseTextWatcher;
import com.telravia.vesti.component.textwatcher.CepTextWatcher;
import com.telravia.vesti.component.textwatcher.CnpjEmailTextWatcher;
import com.telravia.vesti.component.textwatcher.CnpjTextWatcher;
import com.telravia.vesti.component.textwatcher.CpfCnpjEmailTextWatcher;
import com.telravia.vesti.component.textwatcher.CpfCnpjTextWatcher;
import com.telravia.vesti.component.textwatcher.CpfEmailTextWatcher;
import com.telravia.vesti.component.textwatcher.CpfTextWatcher;
import com.telravia.vesti.component.textwatcher.DefaultWithoutCloseTextWatcher;
import com.telravia.vesti.component.textwatcher.PhoneMaskTextWatcher;
import com.telravia.vesti.component.textwatcher.UFTextWatcher;
import com.telravia.vesti.util.FontsOverride;

public class Field extends LinearLayout {

    /**
     * Mask codes are compared only in setTextWatcher's switch; any other int falls to the default
     * branch and behaves like DEFAULT_MASK.
     */
    static final public int DEFAULT_MASK = 1000;
    static final public int USER_IDENTIFICATION_MASK = 1001;
    static final public int CELLPHONE_MASK = 1002;
    static final public int CNPJ_MASK = 1003;
    static final public int CPF_EMAIL_MASK = 1004;
    static final public int CNPJ_EMAIL_MASK = 1005;
    static final public int CPF_CNPJ_MASK = 1006;
    static final public int CPF_MASK = 1007;
    static final public int CEP_MASK = 1008;
    static final public int UF_MASK = 1009;
    static final public int DEFAULT_MASK_WITHOUT_CLOSE = 1010;


    /**
     * Offset added to this view's id to give the inner EditText its own id.
     */
    static final private int ID_EDIT = 3322;

    private View backgroundView;
    private EditText editTextField;
    private ImageView imageViewIcon;
    private View iconOk;
    private View iconClose;
    private TextView errorTextView;
    private View loadingView;

    /**
     * Loaded once in init and reused by the state methods; only drawableDefault can be replaced
     * afterwards, through setDrawableDefault.
     */
    private Drawable drawableError,drawableDefault,drawableOk,drawableDisabled;
    /**
     * Used by showError to tint the leading icon and colour the typed text.
     */
    private int colorError,colorDefault;


    private String hint;
    private int inputType;
    private int iconResource;
    /**
     * Read only during init, where it is passed to setDisabled; later setDisabled calls do not
     * update it.
     */
    private boolean fieldDisabled=false;

    /**
     * Kept for the colour lookup in showOk and the input method service in focus.
     */
    private Context context;

    public Field(Context context) {
        super(context);
        init(null, 0,context);
    }

    public Field(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0,context);
    }

    public Field(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle,context);
    }

    public Field(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr,context);
    }

    private void init(AttributeSet attrs, int defStyle,Context context) {

        this.context = context;

        // Componente Base
        LinearLayout baseField = (LinearLayout) inflate(getContext(), R.layout.component_field, null);
        // Inflating with a null root drops the layout root's own layout_ params, so width and
        // height are set here by hand.
        baseField.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));

        // Pegar component properties
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.Field, defStyle, 0);

        hint = a.getString(R.styleable.Field_hint);
        // Defaults to plain text when the attribute is absent, and the no-suggestions flag is
        // always ORed in; setInputType later does not add that flag.
        inputType = a.getInt(R.styleable.Field_inputType, InputType.TYPE_CLASS_TEXT) | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        // Zero means no icon was given, which hides the icon view below.
        iconResource = a.getResourceId(R.styleable.Field_iconSrc,0);
        fieldDisabled = a.getBoolean(R.styleable.Field_disabled,false);

        backgroundView = baseField.findViewById(R.id.background);
        loadingView = baseField.findViewById(R.id.loading);
        iconOk = baseField.findViewById(R.id.success);
        iconClose = baseField.findViewById(R.id.close);
        // The click handler uses editTextField, which is assigned a few lines further down; this
        // is fine because the handler can only run after init has finished.
        iconClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // EditText treats a null text as empty, and the change reaches any attached text
                // watcher.
                editTextField.setText(null);
                focus();
            }
        });

        // Recuperar views do base
        editTextField = (EditText) baseField.findViewById(R.id.field);
        imageViewIcon = (ImageView) baseField.findViewById(R.id.icon);
        errorTextView = (TextView) baseField.findViewById(R.id.error);
        errorTextView.setTypeface(FontsOverride.fontMedium(context.getAssets()));

        // Cores
        drawableError = ContextCompat.getDrawable(context,R.drawable.shape_error);
        drawableDefault = ContextCompat.getDrawable(context,R.drawable.shape_field);
        drawableDisabled = ContextCompat.getDrawable(context,R.drawable.shape_field_diabled);
        colorError = ContextCompat.getColor(context,R.color.colorError);
        colorDefault = ContextCompat.getColor(context,R.color.colorLight);
        drawableOk = ContextCompat.getDrawable(context,R.drawable.shape_ok);


        // Setar valores
        if (hint != null) {
            editTextField.setHint(hint);
        }
        editTextField.setInputType(inputType);
        // Without an XML id, getId() is View.NO_ID (-1), so the EditText gets 3321; with id 100 it
        // gets 3422.
        editTextField.setId(getId() + ID_EDIT);
        editTextField.setTypeface(FontsOverride.fontMedium(context.getAssets()));

        if (iconResource != 0)
            imageViewIcon.setImageResource(iconResource);
        else
            imageViewIcon.setVisibility(GONE);

        // Runs for both values, so the background always starts as either the default or the
        // disabled drawable.
        setDisabled(fieldDisabled);

        addView(baseField);

        // Recycled only after every attribute above has been read; the TypedArray must not be used
        // after this.
        a.recycle();
    }

    public void setImeOptions(int actionId) {
        editTextField.setImeOptions(actionId);
    }

    public int getImeOptions() {
        return editTextField.getImeOptions();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        editTextField.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Forwards to the inner EditText, so the listener sees the EditText's focus changes, not those
     * of this container.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.editTextField.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Each call adds another listener instead of replacing the previous one, so calling it twice
     * leaves two watchers formatting the same text.
     */
    public void setTextWatcher(int mask){
        switch (mask) {
            case DEFAULT_MASK_WITHOUT_CLOSE:
                editTextField.addTextChangedListener(new DefaultWithoutCloseTextWatcher(this));
                break;
            case DEFAULT_MASK:
                editTextField.addTextChangedListener(new BaseTextWatcher(this));
                break;
            case USER_IDENTIFICATION_MASK:
                editTextField.addTextChangedListener(new CpfCnpjEmailTextWatcher(this));
                break;
            case CELLPHONE_MASK:
                editTextField.addTextChangedListener(new PhoneMaskTextWatcher(this));
                break;
            case CNPJ_MASK:
                editTextField.addTextChangedListener(new CnpjTextWatcher(this));
                break;
            case CPF_EMAIL_MASK:
                editTextField.addTextChangedListener(new CpfEmailTextWatcher(this));
                break;
            case CNPJ_EMAIL_MASK:
                editTextField.addTextChangedListener(new CnpjEmailTextWatcher(this));
                break;
            case CPF_CNPJ_MASK:
                editTextField.addTextChangedListener(new CpfCnpjTextWatcher(this));
                break;
            case CPF_MASK:
                editTextField.addTextChangedListener(new CpfTextWatcher(this));
                break;
            case CEP_MASK:
                editTextField.addTextChangedListener(new CepTextWatcher(this));
                break;
            case UF_MASK:
                editTextField.addTextChangedListener(new UFTextWatcher(this));
                break;
            default:
                editTextField.addTextChangedListener(new BaseTextWatcher(this));
                break;
        }
    }

    /**
     * Hides the ok icon so the ok and close icons are never visible together.
     */
    public void showClose(){
        iconOk.setVisibility(GONE);
        iconClose.setVisibility(VISIBLE);
    }

    public void hideClose(){
        iconClose.setVisibility(GONE);
    }

    /**
     * Sets the message before showError(true) makes the label visible.
     */
    public void setError(String message){
        errorTextView.setText(message);
        showError(true);
    }

    /**
     * Clears the error label and close icon, restores the normal text colour and switches to the
     * ok background; the leading icon's tint is left as it was.
     */
    public void showOk(){
        errorTextView.setVisibility(GONE);
        iconClose.setVisibility(GONE);
        editTextField.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        setSupportBackground(drawableOk);
    }

    /**
     * Both branches hide the ok icon; the false branch also restores the default background, which
     * replaces a disabled background if one was showing.
     */
    public void showError(boolean error){
        if(error) {
            errorTextView.setVisibility(VISIBLE);
            iconOk.setVisibility(GONE);
            imageViewIcon.setColorFilter(colorError);
            editTextField.setTextColor(colorError);
            setSupportBackground(drawableError);
        }else{
            errorTextView.setVisibility(GONE);
            iconOk.setVisibility(GONE);
            imageViewIcon.setColorFilter(colorDefault);
            editTextField.setTextColor(colorDefault);
            setSupportBackground(drawableDefault);
        }
    }

    /**
     * Moves the cursor to the end of the new text, for example to index 3 after setting "abc";
     * attached watchers run during setText.
     */
    public void setText(String text){
        editTextField.setText(text);
        editTextField.setSelection(editTextField.length());
    }

    public String getText(){
        return editTextField.getText().toString();
    }

    public int getInputType() {
        return inputType;
    }

    /**
     * Replaces the whole input type, so the no-suggestions flag applied in init is lost unless the
     * caller includes it.
     */
    public void setInputType(int type){
        this.inputType = type;
        editTextField.setInputType(type);
    }

    /**
     * The close icon is hidden whether loading starts or stops.
     */
    public void showLoading(boolean loading){
        hideClose();
        if(loading)
            loadingView.setVisibility(VISIBLE);
        else
            loadingView.setVisibility(GONE);
    }

    /**
     * Changes only the background and the EditText's enabled flag; text and icon colours stay as
     * the last state call left them.
     */
    public void setDisabled(boolean disabled){
        if(disabled) {
            setSupportBackground(drawableDisabled);
            editTextField.setEnabled(false);
        }else {
            setSupportBackground(drawableDefault);
            editTextField.setEnabled(true);
        }
    }

    /**
     * setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
     * setBackgroundDrawable.
     */
    private void setSupportBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            backgroundView.setBackground(background);
        } else {
            backgroundView.setBackgroundDrawable(background);
        }

    }

    /**
     * Also makes the icon visible, undoing the GONE set in init when no icon attribute was given.
     */
    public void setImageViewIcon(int resourceId) {
        imageViewIcon.setImageResource(resourceId);
        imageViewIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Arguments are in dp and are converted to pixels with the cast truncating; for example, 24 dp
     * at density 2.0 becomes 48 px.
     */
    public void setImageViewIconSize(int width, int height) {
        int widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        int heightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        imageViewIcon.getLayoutParams().width = widthPixels;
        imageViewIcon.getLayoutParams().height = heightPixels;
        // The layout params are changed in place, so a new layout pass must be requested for the
        // size to take effect.
        imageViewIcon.requestLayout();

    }

    /**
     * Expects a colour resource id, not a colour value, and resolves it before applying it.
     */
    public void setHintTextColor(int color) {
        editTextField.setHintTextColor(getResources().getColor(color));
    }

    public Drawable getDrawableDefault() {
        return drawableDefault;
    }

    /**
     * Applies the drawable at once, and later showError(false) and setDisabled(false) calls use it
     * too.
     */
    public void setDrawableDefault(Drawable drawableDefault) {
        this.drawableDefault = drawableDefault;
        setSupportBackground(drawableDefault);
    }

    public Typeface getTypeFace() {
        return editTextField.getTypeface();
    }

    public void setTypeFace(Typeface font) {
        editTextField.setTypeface(font);
    }

    public EditText getEditTextField() {
        return editTextField;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String s) {
        hint = s;
        editTextField.setHint(s);
    }

    /**
     * Requests focus first so the keyboard is shown for the EditText that now holds focus.
     */
    public void focus() {
        editTextField.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextField, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Colours the inner EditText rather than this container.
     */
    public void setBackgroundColor(int color) {
        this.editTextField.setBackgroundColor(color);
    }


}
