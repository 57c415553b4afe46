/*
 * A search bar built from view_fairy_search: back, search icon, text field, clear button and
 * cancel. Each text change first updates the clear button's visibility, then reports the full text
 * to OnEditChangeListener. The keyboard search action or an Enter key-down reports the text to
 * OnEnterClickListener, cancel calls OnCancelClickListener, and back asks the hosting Activity to
 * go back. The setters only change visibility, colors, hint and height, and any listener may be
 * left null.
 */
package com.mimeria.teacher.views;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeria.teacher.R;

/**
 * 搜索栏：返回键、搜索图标、输入框、清除键和“取消”。输入变化回调 OnEditChangeListener，
 * 键盘搜索键回调 OnEnterClickListener，点“取消”回调 OnCancelClickListener。
 */
public class FairySearchView extends LinearLayout {

    private View backButton;
    private View searchIcon;
    private EditText editText;
    private View clearButton;
    private TextView cancelButton;

    /**
     * A preference, not the visibility: the button shows only when this is true and the field is
     * not empty.
     */
    private boolean showClearButton = true;

    private OnEditChangeListener onEditChangeListener;
    private OnEnterClickListener onEnterClickListener;
    private OnCancelClickListener onCancelClickListener;

    public FairySearchView(Context context) {
        this(context, null);
    }

    public FairySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_fairy_search, this, true);
        backButton = findViewById(R.id.fairy_search_back);
        searchIcon = findViewById(R.id.fairy_search_icon);
        editText = findViewById(R.id.fairy_search_edit);
        clearButton = findViewById(R.id.fairy_search_clear);
        cancelButton = findViewById(R.id.fairy_search_cancel);
        // Hidden at first because the field starts empty.
        clearButton.setVisibility(GONE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the listener, so the clear button already matches the new text when
                // the listener is called.
                updateClearButton();
                if (onEditChangeListener != null) {
                    onEditChangeListener.onEditChanged(s.toString());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and an Enter key. For a key event only the
                // down is accepted, so one press is not reported twice.
                boolean enter = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
                if (enter && onEnterClickListener != null) {
                    onEnterClickListener.onEnterClick(getSearchText());
                }
                // True consumes the action, skipping the keyboard's default handling; other
                // actions pass through.
                return enter;
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher, which hides this button and reports an
                // empty string to OnEditChangeListener.
                editText.setText("");
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick();
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the context is not itself an Activity, such as a wrapped
                // one.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    private void updateClearButton() {
        // Called from the watcher and from setShowClearButton, so both the text and the preference
        // are checked each time.
        clearButton.setVisibility(showClearButton && editText.length() > 0 ? VISIBLE : GONE);
    }

    public String getSearchText() {
        return editText.getText().toString();
    }

    /**
     * 输入框取得焦点并弹出键盘
     */
    public void setFocusOn() {
        editText.requestFocus();
        // The keyboard request is posted so it runs after the focus request has been processed.
        editText.post(new Runnable() {
            @Override
            public void run() {
                // Uses SHOW_IMPLICIT; a null service just skips showing the keyboard.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setSearchHint(String hint) {
        editText.setHint(hint);
    }

    public void setSearchHintColor(int color) {
        editText.setHintTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    /**
     * @param height 整个搜索栏的高度（像素）
     */
    public void setSearchViewHeight(int height) {
        // Before the view has a parent there are no params, so new ones are made with match-parent
        // width. Otherwise only the height changes and the parent's params type is kept.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    public void setShowBackButton(boolean show) {
        backButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowCancelButton(boolean show) {
        cancelButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowClearButton(boolean show) {
        // Applied at once, so hiding takes effect even while text is present.
        showClearButton = show;
        updateClearButton();
    }

    public void setShowSearchIcon(boolean show) {
        searchIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnEditChangeListener(OnEditChangeListener listener) {
        this.onEditChangeListener = listener;
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        this.onEnterClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public interface OnEditChangeListener {
        void onEditChanged(String key);
    }

    public interface OnEnterClickListener {
        void onEnterClick(String key);
    }

    public interface OnCancelClickListener {
        void onClick();
    }
}
