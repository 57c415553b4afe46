/*
 * Compound view that inflates the step layout into itself and shows a type icon, a status icon and
 * a name label for one step. Each constructor runs init. init caches the three child views, and
 * the public setters write straight to those cached views.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeria.teacher.R;

public class PrepareStepView extends RelativeLayout {
    /**
     * 图标：类型
     */
    private ImageView typeIV;

    /**
     * 图标：状态
     */
    private ImageView statusIV;

    /**
     * 文字：名称
     */
    private TextView nameTV;

    public PrepareStepView(Context context) {
        super(context);
        init(context);
    }

    public PrepareStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrepareStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as the root, inflate attaches the layout's children to this view and returns
        // this, so the lookups below search the view's own children.
        View newView = inflater.inflate(R.layout.view_prepare_step, this);
        typeIV = (ImageView) newView.findViewById(R.id.iv_icon_type);
        statusIV = (ImageView) newView.findViewById(R.id.iv_icon_status);
        nameTV = (TextView)newView.findViewById(R.id.tv_name);
    }

    public void setTypeIconRes(int resId){
        typeIV.setImageResource(resId);
    }

    public void setStatusIconRes(int resId){
        statusIV.setImageResource(resId);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. It toggles only the status icon and leaves the type
     * icon and the name unaffected.
     */
    public void setStatusIconVisibility(int visibility){
        statusIV.setVisibility(visibility);
    }

    /**
     * Despite the name, it writes to the status icon. A drawable set here replaces any resource
     * set through setStatusIconRes, and a later setStatusIconRes call replaces this drawable in
     * turn.
     */
    public void setStaticIconDrawable(Drawable drawable){
        statusIV.setImageDrawable(drawable);
    }

    public void setName(CharSequence name){
        nameTV.setText(name);
    }
}
