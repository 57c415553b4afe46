/*
 * Stand-in for WheelView's ColumnWheelDialog (jsc.kit.wheel), which no registry serves. A bottom
 * dialog with cancel / title / OK above up to five wheel columns (the platform NumberPicker), one
 * per non-empty item array; OK hands the item shown in each column (null for an unused column) to
 * the callback and closes the dialog unless the callback returns true. Left out: item spacing
 * (setItemVerticalSpace is accepted), the library's wheel drawing and styling.
 */
package jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import jsc.kit.wheel.base.WheelItem;

public class ColumnWheelDialog extends Dialog {

    private static final int COLUMNS = 5;

    private final TextView titleView;
    private final TextView cancelButton;
    private final TextView okButton;
    private final NumberPicker[] wheels = new NumberPicker[COLUMNS];
    private final WheelItem[][] items = new WheelItem[COLUMNS][];

    public ColumnWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        cancelButton = button(context, padding, "#8E9DAE");
        okButton = button(context, padding, "#0182FF");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#202428"));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(cancelButton);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(okButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < COLUMNS; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setVisibility(View.GONE);
            columns.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, int padding, String color) {
        TextView button = new TextView(context);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(Color.parseColor(color));
        return button;
    }

    /** Accepted only: the platform wheel keeps its own spacing. */
    public void setItemVerticalSpace(int itemVerticalSpace) {
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** @param listener runs before the dialog closes; may be null */
    public void setCancelButton(CharSequence text, final View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setOKButton(CharSequence text, final OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem> callBack) {
        okButton.setText(text);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean keepOpen = callBack != null
                        && callBack.callBack(v, selected(0), selected(1), selected(2), selected(3), selected(4));
                if (!keepOpen) {
                    dismiss();
                }
            }
        });
    }

    /** One array per column; a null or empty array leaves its column out. */
    public void setItems(WheelItem[] items0, WheelItem[] items1, WheelItem[] items2, WheelItem[] items3, WheelItem[] items4) {
        WheelItem[][] all = {items0, items1, items2, items3, items4};
        for (int i = 0; i < COLUMNS; i++) {
            items[i] = all[i];
            NumberPicker wheel = wheels[i];
            wheel.setDisplayedValues(null);
            if (all[i] == null || all[i].length == 0) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            String[] texts = new String[all[i].length];
            for (int j = 0; j < texts.length; j++) {
                texts[j] = all[i][j] == null ? "" : all[i][j].getShowText();
            }
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setWrapSelectorWheel(false);
            wheel.setVisibility(View.VISIBLE);
        }
    }

    /** The index shown in each column (NumberPicker keeps it within the column's items). */
    public void setSelected(int index0, int index1, int index2, int index3, int index4) {
        int[] indexes = {index0, index1, index2, index3, index4};
        for (int i = 0; i < COLUMNS; i++) {
            wheels[i].setValue(indexes[i]);
        }
    }

    private WheelItem selected(int column) {
        if (items[column] == null || items[column].length == 0) {
            return null;
        }
        return items[column][wheels[column].getValue()];
    }

    public interface OnClickCallBack<D0, D1, D2, D3, D4> {

        /** @return true to keep the dialog open */
        boolean callBack(View v, D0 item0, D1 item1, D2 item2, D3 item3, D4 item4);
    }
}
