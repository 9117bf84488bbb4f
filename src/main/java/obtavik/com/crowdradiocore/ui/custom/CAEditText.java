package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import obtavik.com.crowdradiocore.R;

/**
 * A form field: an edit text that knows how to validate its content. getText() gives the text as
 * a String. An invalid field is marked until its text changes again.
 * <p>
 * android:hint and android:inputType of the layout go to the edit text.
 */
public class CAEditText extends LinearLayout {

    /**
     * Decides whether a text is a valid value of the field.
     */
    public interface IValidation {
        /**
         * Gets the field's text as a String, never the Editable.
         */
        boolean isValid(String _text);
    }

    /**
     * Sorted by attribute id, as obtainStyledAttributes needs it.
     */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private AppCompatEditText editText;
    private IValidation validation;
    private boolean valid = true;

    public CAEditText(Context _context) {
        this(_context, null);
    }

    public CAEditText(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
        setup(_context, _attrs);
    }

    //region Public

    /**
     * Validates the current text, marks the field accordingly and tells the result. A field with no
     * validation is always valid.
     */
    public boolean isValid() {
        // Each call judges the current text again; a field marked invalid from outside is judged
        // anew here.
        setIsValid(validation == null || validation.isValid(getText()));
        return valid;
    }

    /**
     * Marks the field as valid or invalid, e.g. after the server refused its value.
     */
    public void setIsValid(boolean _isValid) {
        valid = _isValid;
        // A null tint brings back the edit text's normal tint.
        ViewCompat.setBackgroundTintList(editText, _isValid ? null
                : ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ca_edittext_invalid)));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String _text) {
        editText.setText(_text);
    }

    public void setFilters(InputFilter[] _filters) {
        editText.setFilters(_filters);
    }

    public void setValidation(IValidation _validation) {
        validation = _validation;
    }

    @Override
    public void setEnabled(boolean _enabled) {
        super.setEnabled(_enabled);
        editText.setEnabled(_enabled);
    }

    //endregion Public

    //region Setup

    private void setup(Context _context, AttributeSet _attrs) {
        setOrientation(VERTICAL);

        // The inner edit text gets the hint and input type read below, not the attributes this
        // layout was inflated with.
        editText = new AppCompatEditText(_context);
        // One line only, so the field keeps the height of a single row.
        editText.setMaxLines(1);

        TypedArray attributes = _context.obtainStyledAttributes(_attrs, ATTRS);
        editText.setHint(attributes.getText(0));
        // Without android:inputType in the layout the field takes plain text.
        editText.setInputType(attributes.getInt(1, InputType.TYPE_CLASS_TEXT));
        // The TypedArray must be recycled once read.
        attributes.recycle();
        // A password field would show its hint in monospace otherwise.
        editText.setTypeface(Typeface.DEFAULT);

        // A changed text is judged again on the next validation; until then it is not marked.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence _text, int _start, int _count, int _after) {
            }

            @Override
            public void onTextChanged(CharSequence _text, int _start, int _before, int _count) {
            }

            @Override
            public void afterTextChanged(Editable _editable) {
                // Checking first keeps each keystroke from setting the tint again. setText() from
                // code also runs this and clears the mark.
                if (!valid) {
                    setIsValid(true);
                }
            }
        });

        // The edit text fills the width of this layout and is as high as its text.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    //endregion Setup
}
