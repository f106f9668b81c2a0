/*
 * Shows a label and a value in two TextViews inflated from view_label. Attribute index 0 sets the
 * label and index 1 sets the value, and the setters and getters read or change those texts later.
 */
package com.garnoren.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.R;
import com.garnoren.res.Styleables;

public class LabelView extends LinearLayout {

    private TextView labelView, valueView;
    private Context context;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // This has to run before setLabel and setValue, because they write into the TextViews it
        // looks up.
        initViews();

        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleables.LabelView);

        String label = a.getString(0);
        String value = a.getString(1);

        setLabel(label);
        setValue(value);

        a.recycle();

    }

    public void setLabel(String labelText) {
        labelView.setText(labelText);
    }

    public String getLabel() {
        // The view's CharSequence is turned into a String, so any styling in the text is lost.
        return labelView.getText().toString();
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_label, this);
        labelView = (TextView) this.findViewById(R.id.tv_label);
        valueView = (TextView) this.findViewById(R.id.tv_value);
    }

}
