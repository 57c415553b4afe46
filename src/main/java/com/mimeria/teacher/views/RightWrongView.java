/*
 * Two-option answer picker with a lower and an upper pair of panels. A click on a lower panel
 * gives it the chosen shape, clears the other lower panel, clears the top panel above it and gives
 * the other top panel the plain shape, then reports the choice to an optional listener. setStatus
 * sets these same looks from code without calling the listener. It also has RIGHT and WRONG states
 * that show only one answer. setType picks which label pair is shown.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeria.teacher.R;

public class RightWrongView extends LinearLayout {

    /**
     * Starts out null. Clicks still change backgrounds when no listener is set; only the callback
     * is skipped.
     */
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * CHOOSING_RIGHT and CHOOSING_WRONG give the same look as a click on that panel. RIGHT and
     * WRONG hide the other panel and the divider. RESET shows both panels with nothing chosen.
     */
    public enum Status{
        RESET, CHOOSING_RIGHT,CHOOSING_WRONG,RIGHT,WRONG
    }

    public interface OnItemClickListener{
        void onItemClick(boolean isRight);
    }

    /**
     * The right and wrong plain backgrounds name the same drawable. Only the chosen shapes differ
     * between the two options.
     */
    public final static int RIGHT_BACK_RESOURCE = R.drawable.correct_btn_shape;
    public final static int WRONG_BACK_RESOURCE = R.drawable.correct_btn_shape;
    public final static int RIGHT_CHOSEN_BACK_RESOURCE = R.drawable.correct_btn_right_choose_shape;
    public final static int WRONG_CHOSEN_BACK_RESOURCE = R.drawable.correct_btn_error_choose_shape;

    /**
     * The upper panels mirror the lower ones. Whenever a lower panel shows its chosen shape, the
     * upper panel on the same side has no background and the other upper panel has the plain
     * shape.
     */
    private RelativeLayout top_btn_right;
    private RelativeLayout top_btn_wrong;

    private RelativeLayout btn_right;
    private RelativeLayout btn_wrong;
    private TextView rightTV;
    private TextView wrongTV;
    private View middleLineView;


    /**
    *type：1  正确 错误；type：2  通过 不通过
    */
    private int type;

    public RightWrongView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Passes to the two-argument constructor and drops defStyleAttr, so initView runs once on this
     * path too.
     */
    public RightWrongView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public RightWrongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_right_wrong, this);
        rightTV = (TextView)findViewById(R.id.widget_right_wrong_tv_right);
        wrongTV = (TextView)findViewById(R.id.widget_right_wrong_tv_wrong);
        // This must come after rightTV is assigned above. setLeftTVGradient reads rightTV's text
        // size even though it paints wrongTV.
        setLeftTVGradient();
        setRightTVGradient();
        middleLineView = (View)findViewById(R.id.widget_right_wrong_middle_line);
        btn_right = (RelativeLayout)findViewById(R.id.widget_right_wrong_right);
        btn_wrong = (RelativeLayout)findViewById(R.id.widget_right_wrong_wrong);
        top_btn_right = (RelativeLayout)findViewById(R.id.top_widget_right_wrong_right);
        top_btn_wrong = (RelativeLayout)findViewById(R.id.top_widget_right_wrong_wrong);


        // Selecting "right": on a second tap the same backgrounds are set again and the listener
        // fires again with true.
        btn_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_right.setBackgroundResource(R.drawable.correct_btn_right_choose_shape);
                btn_wrong.setBackground(null);
                top_btn_right.setBackground(null);
                top_btn_wrong.setBackgroundResource(R.drawable.correct_btn_shape);
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(true);
                }
            }
        });

        // Mirror of the right handler. It uses the error chosen shape and reports false.
        btn_wrong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_wrong.setBackgroundResource(R.drawable.correct_btn_error_choose_shape);
                btn_right.setBackground(null);
                top_btn_wrong.setBackground(null);
                top_btn_right.setBackgroundResource(R.drawable.correct_btn_shape);
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(false);
                }
            }
        });


    }


    public void setRightTVGradient() {

        // The start and end colours are equal, so the shader fills the text with one flat colour
        // over a span one text-size tall. A paint shader takes precedence over the TextView's text
        // colour.
        Shader mShader = new LinearGradient(0, 0, 0, rightTV.getPaint().getTextSize(),
                Color.parseColor("#82C2A4"), Color.parseColor("#82C2A4"), Shader.TileMode.CLAMP);
            rightTV.getPaint().setShader(mShader);

    }

    public void setLeftTVGradient() {

        // The height comes from rightTV's text size, not wrongTV's. The two labels get matching
        // spans only while both have the same size.
        Shader mShader = new LinearGradient(0, 0, 0, rightTV.getPaint().getTextSize(),
                Color.parseColor("#D78385"), Color.parseColor("#D78385"), Shader.TileMode.CLAMP);
        wrongTV.getPaint().setShader(mShader);

    }

    /**
     *
     * @param status 状态
     */
    public void setStatus(Status status){
        // A null status throws NullPointerException at the switch. The default branch throws for
        // any enum value not listed below.
        switch (status){
            case RESET:
                btn_right.setVisibility(VISIBLE);
                middleLineView.setVisibility(VISIBLE);
                btn_wrong.setVisibility(VISIBLE);

                btn_wrong.setBackground(null);
                btn_right.setBackground(null);

                top_btn_wrong.setBackgroundResource(R.drawable.correct_btn_shape);
                top_btn_right.setBackgroundResource(R.drawable.correct_btn_shape);

                break;
            // Same look as tapping the right panel, but no listener is called.
            case CHOOSING_RIGHT:
                btn_right.setVisibility(VISIBLE);
                middleLineView.setVisibility(VISIBLE);
                btn_wrong.setVisibility(VISIBLE);

                btn_right.setBackgroundResource(R.drawable.correct_btn_right_choose_shape);
                btn_wrong.setBackground(null);

                top_btn_right.setBackground(null);
                top_btn_wrong.setBackgroundResource(R.drawable.correct_btn_shape);
                break;
            case CHOOSING_WRONG:
                btn_wrong.setVisibility(VISIBLE);
                middleLineView.setVisibility(VISIBLE);
                btn_right.setVisibility(VISIBLE);

                btn_wrong.setBackgroundResource(R.drawable.correct_btn_error_choose_shape);
                btn_right.setBackground(null);

                top_btn_wrong.setBackground(null);
                top_btn_right.setBackgroundResource(R.drawable.correct_btn_shape);
                break;
            // Only the right panel stays visible, with no chosen shape. The divider is gone and
            // both upper panels show the plain shape.
            case RIGHT:
                btn_wrong.setVisibility(GONE);
                middleLineView.setVisibility(GONE);
                btn_right.setVisibility(VISIBLE);

                btn_wrong.setBackground(null);
                btn_right.setBackground(null);

                top_btn_wrong.setBackgroundResource(R.drawable.correct_btn_shape);
                top_btn_right.setBackgroundResource(R.drawable.correct_btn_shape);
                break;
            // Mirror of RIGHT: only the wrong panel stays, unhighlighted.
            case WRONG:
                btn_right.setVisibility(GONE);
                middleLineView.setVisibility(GONE);
                btn_wrong.setVisibility(VISIBLE);

                btn_wrong.setBackground(null);
                btn_right.setBackground(null);

                top_btn_wrong.setBackgroundResource(R.drawable.correct_btn_shape);
                top_btn_right.setBackgroundResource(R.drawable.correct_btn_shape);
                break;
            default:
                throw new IllegalArgumentException("RightWrongView 不支持的Status");
        }
    }

    /*
    *type 1 正确错误     2 通过不通过
    */
    public void setType(int type) {
        // The value is stored even when it is neither 1 nor 2. In that case both labels keep
        // whatever text they already had.
        this.type = type;
        if(type == 1){
            rightTV.setText("正确");
            wrongTV.setText("错误");
        }else if(type == 2){
            rightTV.setText("通过");
            wrongTV.setText("不通过");
        }
    }

    public int getType() {
        return type;
    }
}
