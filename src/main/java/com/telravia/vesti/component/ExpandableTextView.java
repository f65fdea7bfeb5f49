/*
 * Text view that collapses to two lines when its text is longer and reports this through a
 * callback so the host can show an expand button; setExpand lifts the limit until the text next
 * changes.
 */
package com.telravia.vesti.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private int mMaxCollapsedLines = 2;
    private boolean expand = false;
    private ExpandableCallback callback = null;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(ExpandableCallback callback){
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Lifts the limit first so getLineCount reflects the full text.
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int lines = getLineCount();
        if (lines <= mMaxCollapsedLines || expand)
            return;

        // Measures again at the collapsed height; the callback runs on every such measure.
        setMaxLines(mMaxCollapsedLines);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(callback != null){
            callback.showExpandButton();
        }
    }

    /**
     * Stays expanded until the text changes.
     */
    public void setExpand(){
        expand = true;
        setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // New text starts collapsed again.
        expand = false;
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public interface ExpandableCallback {
        void showExpandButton();
    }
}
