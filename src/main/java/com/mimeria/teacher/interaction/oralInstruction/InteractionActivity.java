/*
 * Hosts the teacher's in-class interaction flow and picks the first screen from the launching
 * intent. That screen is either a preparation fragment for one of four problem types or, when an
 * in-progress interaction record is passed, the live interaction fragment. Fragment arguments
 * carry the lesson id, the type code and the optional record, and each fragment is paired with a
 * presenter built with this activity. alreadyPrepared later swaps in the live screen, and back
 * navigation is refused while the stored fragment is the live one.
 */
package com.mimeria.teacher.interaction.oralInstruction;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.interaction.oralInstruction.prepare.AverageRedEnvelopeFragment;
import com.mimeria.teacher.interaction.oralInstruction.prepare.LuckRedEnvelopeFragment;
import com.mimeria.teacher.interaction.oralInstruction.prepare.PrepareBooleanFragment;
import com.mimeria.teacher.interaction.oralInstruction.prepare.PrepareChoiceFragment;
import com.mimeria.teacher.interaction.oralInstruction.prepare.PrepareInteractionContract;
import com.mimeria.teacher.interaction.oralInstruction.prepare.PrepareInteractionPresenter;
import com.mimeria.teacher.utils.ToastUtil;

public class InteractionActivity extends BaseActivity {

    /**
     * The last fragment chosen by getContentFragment or alreadyPrepared. onBackPressed checks it,
     * and switchContent does not update it.
     */
    private Fragment fragment;
    /**
     * InteractionLivingFragment compares these same codes as literals "1" to "4", so the two sets
     * must stay in step.
     */
    public static final String PROBLEM_TYPE_CHOICE="1";
    public static final String PROBLEM_TYPE_BOOLEAN="2";
    public static final String PROBLEM_TYPE_AVERAGE="3";
    public static final String PROBLEM_TYPE_LUCK="4";
    /**
     * Read from the "interact_type" intent extra, -1 when the extra is absent, and forwarded to
     * the first fragment.
     */
    private int interactType;
    /**
     * Non-null only when the launching bundle carries an interaction that is already in progress.
     */
    private InteractionProgressBean.InteractionDataBean interactionDataBean;

    @Override
    protected boolean showBar() {
        return false;
    }

    /**
     * super.init() runs first. Removing the "data" extra afterwards means any later
     * getBundleExtra("data") on this intent returns null.
     */
    @Override
    public void init(){
        super.init();
        //拿到intent的时候,移除这个数据
        getIntent().removeExtra("data");
    }

    @Override
    public Fragment getContentFragment() {
        // Without a "data" bundle, problemType stays null and liveLessonId stays 0. The type
        // checks below then match nothing, and no fragment is returned.
        Bundle bundle = getIntent().getBundleExtra("data");
        interactType=getIntent().getIntExtra("interact_type",-1);
        if(bundle!=null){
            problemType = bundle.getString("type");
            liveLessonId=bundle.getInt("teach_lesson_id",0);
            interactionDataBean= (InteractionProgressBean.InteractionDataBean) bundle.getSerializable("data");
        }

        Bundle fragmentBundle=new Bundle();
        fragmentBundle.putInt("teach_lesson_id",liveLessonId);
        fragmentBundle.putString("type",problemType);
        fragmentBundle.putInt("interact_type",interactType);

        // Example: a bundle with type "2" and no "data" entry skips this branch and produces a
        // PrepareBooleanFragment paired with a PrepareInteractionPresenter.
        if(interactionDataBean!=null){
            //如果传递过来的实体类不为空,那么久恢复到互动进行中的界面去
            fragment=new InteractionLivingFragment();
            new InteractionLivingPresenter((InteractionLivingContract.View) fragment,this);
            fragmentBundle.putSerializable("data",interactionDataBean);
        }else{
            // Only the four type constants produce a fragment; any other type leaves fragment null,
            // and then no fragment is shown.
            if(PROBLEM_TYPE_CHOICE.equals(problemType)){
                fragment=new PrepareChoiceFragment();
            }else if(PROBLEM_TYPE_BOOLEAN.equals(problemType)){
                fragment=new PrepareBooleanFragment();
            }else if(PROBLEM_TYPE_AVERAGE.equals(problemType)){
                fragment=new AverageRedEnvelopeFragment();
            }else if(PROBLEM_TYPE_LUCK.equals(problemType)){
                fragment=new LuckRedEnvelopeFragment();
            }
            if(fragment==null){
                return null;
            }

            new PrepareInteractionPresenter((PrepareInteractionContract.View) fragment,this);
        }

        // Both branches share these arguments. The live branch also gets the "data" record, so
        // that fragment restores its running state from it.
        fragment.setArguments(fragmentBundle);
        return fragment;
    }

    private String title;
    private String problemType;

    /**
     * Called when preparation is finished. It replaces the stored fragment with a live fragment,
     * so onBackPressed starts refusing back presses from here on.
     */
    public void alreadyPrepared(String correctAnswer,InteractionProgressBean.InteractionDataBean interactionDataBean) {
        fragment=new InteractionLivingFragment();

        Bundle fragmentBundle=new Bundle();
        fragmentBundle.putInt("teach_lesson_id",liveLessonId);
        // Unlike getContentFragment, this puts the correct answer but no "interact_type". The
        // record passed in goes under "data" as well.
        fragmentBundle.putString("answer",correctAnswer);
        fragmentBundle.putSerializable("data",interactionDataBean);
        fragmentBundle.putString("type",problemType);
        fragment.setArguments(fragmentBundle);

        new InteractionLivingPresenter((InteractionLivingContract.View) fragment,this);

        // The title passed is the choice-question string whatever problemType holds, and the
        // returned title is stored in the field.
        title=switchContent(fragment,getString(R.string.title_question_choice),false);
    }

    private int liveLessonId;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    /**
     * Adds presenter wiring to the base switch. Choice and true/false preparation fragments get a
     * PrepareInteractionPresenter, the live fragment gets an InteractionLivingPresenter, and any
     * other fragment type gets none here.
     */
    @Override
    public String switchContent(Fragment toFragment, String title,boolean addStack) {

        if(toFragment instanceof PrepareChoiceFragment || toFragment instanceof PrepareBooleanFragment){
            new PrepareInteractionPresenter((PrepareInteractionContract.View) toFragment,this);
        }

        if(toFragment instanceof InteractionLivingFragment){
            new InteractionLivingPresenter((InteractionLivingContract.View) toFragment,this);
        }

        this.title= super.switchContent(toFragment, title, addStack);
        return this.title;
    }

    /**
     * Blocks back navigation while the stored fragment is the live screen. Otherwise the base
     * activity handles back as usual.
     */
    @Override
    public void onBackPressed() {
        //需要判断互动是否正在进行中,进行中不能退出,或者不能退到备课UI页
        if(fragment instanceof InteractionLivingFragment){
            ToastUtil.showShortToast(this,"请先结束当前进行中的互动再返回");
            return;
        }

        super.onBackPressed();
    }
}
