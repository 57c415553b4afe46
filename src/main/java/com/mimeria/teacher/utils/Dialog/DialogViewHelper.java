/*
 * Owns a dialog's content view, inflated once in the constructor. It finds child views by id and
 * caches them in a SparseArray, so repeated setText and setOnClickListener calls on the same id
 * search the tree only once.
 */
package com.mimeria.teacher.utils.Dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * 对话框内容视图的帮手：建视图时就加载布局，按 id 查找并缓存子视图，设置文字和点击。
 */
public class DialogViewHelper {

    public interface DialogOnClickListener {
        void onClick(View view, DialogFragment dialog);
    }

    private final View contentView;
    /**
     * Caches views by id. An id that is not found is stored as null, and SparseArray.get then
     * returns null again, so that id is searched again next time.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public DialogViewHelper(Context context, int layoutResId) {
        // Inflated without a parent, so the layout root's own layout_ parameters are not applied.
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
    }

    public View getContentView() {
        return contentView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // An id not in the layout makes this throw NullPointerException.
        getView(viewId).setOnClickListener(listener);
    }
}
