/*
 * Shows the after-class evaluation of one lesson. initData sets up the title bar, reads the lesson
 * id from the launching intent, creates the presenter, binds every view and then requests the
 * evaluation. The presenter answers through getLessonEvaluateSuccess, which fills the class,
 * lesson and time header and picks one of three result layouts from evaluate_result. The feedback
 * block is revealed only when the bean's feedback flag is set. The other contract callbacks have
 * empty bodies, so those outcomes leave the screen as laid out.
 */
package com.mimeria.teacher.clazz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.EvaluateEditAfterClassBean;
import com.mimeria.teacher.entity.model.EvaluateResultBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.mimeria.teacher.views.TitleBar;

public class EvaluateAfterClassActivity extends BaseActivity implements EvaluateEditAfterClassContract.View {
	private TextView className;
	private TextView evaluateResultTitle;
	private TextView secondTitle;
	private TextView lessonIndex;

	private ImageView evaluateIcon;
	private TextView problemResult;
	private TextView suggestResult;

	private LinearLayout firstTeacherFbLy;
	private TextView teacherAnswer;


	private TextView lessonTime;

	private EvaluateEditAfterClassContract.Presenter mPresenter;
	/**
	 * Lesson id from the "org_lesson_id" intent extra, or 0 when the extra is absent; it is passed
	 * unchanged to the presenter.
	 */
	private int org_lesson_id;

	@Override
	public int bindLayout() {
		return R.layout.activity_evaluate_after_class;
	}

	@Override
	public View bindView() {
		return null;
	}

	@Override
	public void initData() {
		TitleBar titleBar=(TitleBar) findViewById(R.id.title_bar);
		titleBar.setShowBackImage(true);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back arrow simply closes this screen.
				finish();
			}
		});
		titleBar.setTitle("课后评价");
		org_lesson_id = getIntent().getIntExtra(
				"org_lesson_id", 0);
		// The activity is passed as both constructor arguments; the presenter must exist before
		// the request at the end of initData.
		mPresenter = new EvaluateEditAfterClassPresenter(this,this);

		className= (TextView) findViewById(R.id.class_name);
		evaluateResultTitle = (TextView) findViewById(R.id.evaluate_title);
		secondTitle = (TextView) findViewById(R.id.second_title);
		lessonIndex =(TextView) findViewById(R.id.lesson_index_name);
		lessonTime =(TextView) findViewById(R.id.lesson_time_start_and_end);

		evaluateIcon = (ImageView) findViewById(R.id.evaluate_result_icon);
		problemResult = (TextView) findViewById(R.id.evaluate_problem_result);
		suggestResult = (TextView) findViewById(R.id.evaluate_suggest_result);

		firstTeacherFbLy = (LinearLayout) findViewById(R.id.first_teacher_fb_ly);
		teacherAnswer = (TextView) findViewById(R.id.first_teacher_content);


		// Issued only after every findViewById above, so the success callback writes into bound
		// views rather than null fields.
		mPresenter.getLessonEvaluate(org_lesson_id);
		secondTitle.setText("我的评价:");
	}

	@Override
	public Fragment getContentFragment() {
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
	 * Empty body: a result delivered here changes nothing on screen.
	 */
	@Override
	public void getEvaluateResultSuccess(EvaluateResultBean resultBean) {

	}

	@Override
	public void getEvaluateResultFailed(Throwable t) {

	}

	@Override
	public void getEvaluatePageSuccess(EvaluateEditAfterClassBean evaluateEditAfterClassBean) {

	}

	/**
	 * Empty body: failures reported here are not shown to the user.
	 */
	@Override
	public void getEvaluatePageFailed(Throwable t) {

	}

	//test version
	private void testUI(){
		// Builds a bean from inline JSON via Gson and renders it with the same branches as
		// getLessonEvaluateSuccess, but formats the lesson line as index+"讲"+name, without the
		// prefix and colon used there.
		String fb="{\"id\":13,\"evaluate_grade\":0,\"evaluate_result\":1,\"evaluate_problem\":[\"讲错题\",\"讲错题\"],\"evaluate_text\":\"xxxxxxxxxxxx\",\"live_teacher_name\":\"\",\"live_teacher_answer\":\"\",\"live_teacher_icon\":\"\",\"live_teacher_is_feedback\":true,\"class_name\":\"互动1\",\"lesson_index\":6,\"lesson_name\":null,\"start_time\":\"1000-01-01 00:00:00\",\"end_time\":\"1000-01-01 00:00:00\"}";
		EvaluateTeacherRequestBean bean=new Gson().fromJson(fb,EvaluateTeacherRequestBean.class);
		className.setText(bean.getClass_name());
		lessonIndex.setText(bean.getLesson_index()+"讲"+bean.getLesson_name());
		lessonTime.setText(bean.getStart_time()+"至"+bean.getEnd_time());

		if (bean.getEvaluate_result() == 1) {
			showSmile(bean);
		}else if (bean.getEvaluate_result() == 2) {
			showProblem(bean);
		} else {
			showSuggest(bean);
		}

		if (bean.isLive_teacher_is_feedback()) {
			showFeedBack(bean);
		}
	}

	/**
	 * Parameter is not read; only the icon, title and hidden detail views change.
	 */
	private void showSmile(EvaluateTeacherRequestBean evaluateBean) {
		evaluateIcon.setImageResource(R.mipmap.evaluate_smile_selected);
		problemResult.setVisibility(View.GONE);
		suggestResult.setVisibility(View.GONE);
		evaluateResultTitle.setText(R.string.evaluate_teacher_good);
	}

	private void showProblem(EvaluateTeacherRequestBean evaluateBean) {
		evaluateIcon.setImageResource(R.mipmap.evaluate_problem_selected);
		problemResult.setVisibility(View.VISIBLE);
		suggestResult.setVisibility(View.GONE);
		evaluateResultTitle.setText(R.string.evaluate_teacher_problem);
		// Joins the problems with ";" and no trailing separator, e.g. ["a","b","c"] gives "a;b;c",
		// a single item gives just that item, and an empty list gives "".
		String problems="";
		for (int i = 0; i < evaluateBean.getEvaluate_problem().size(); i++) {
			String problem = evaluateBean.getEvaluate_problem().get(i);
			problems += problem + (i == evaluateBean.getEvaluate_problem().size() - 1 ? "" : ";");
		}
		problemResult.setText(problems);
	}

	private void showSuggest(EvaluateTeacherRequestBean evaluateBean) {
		evaluateIcon.setImageResource(R.mipmap.evaluate_suggest_selected);
		problemResult.setVisibility(View.GONE);
		suggestResult.setVisibility(View.VISIBLE);
		evaluateResultTitle.setText(R.string.evaluate_teacher_bad);
		suggestResult.setText(evaluateBean.getEvaluate_text());
	}

	/**
	 * Only ever shows the block; when the flag is false nothing here hides it, so the layout's
	 * default visibility decides.
	 */
	private void showFeedBack(EvaluateTeacherRequestBean fbs) {
		firstTeacherFbLy.setVisibility(View.VISIBLE);
		teacherAnswer.setText(fbs.getLive_teacher_answer());
	}


	@Override
	public void getLessonEvaluateSuccess(EvaluateTeacherRequestBean evaluateTeacherRequestBean) {
		className.setText(evaluateTeacherRequestBean.getClass_name());
		// With lesson_index 6 and lesson_name "X" this reads "第6讲：X"; a null name appears as the
		// text "null".
		lessonIndex.setText("第"+evaluateTeacherRequestBean.getLesson_index()+"讲："+evaluateTeacherRequestBean.getLesson_name());
		lessonTime.setText(evaluateTeacherRequestBean.getStart_time()+"至"+evaluateTeacherRequestBean.getEnd_time());

		// 1 selects the smile layout, 2 the problem list, and any other value, including 0, the
		// suggestion text.
		if (evaluateTeacherRequestBean.getEvaluate_result() == 1) {
			showSmile(evaluateTeacherRequestBean);
		}else if (evaluateTeacherRequestBean.getEvaluate_result() == 2) {
			showProblem(evaluateTeacherRequestBean);
		} else {
			showSuggest(evaluateTeacherRequestBean);
		}

		if (evaluateTeacherRequestBean.isLive_teacher_is_feedback()) {
			showFeedBack(evaluateTeacherRequestBean);
		}
	}

	/**
	 * Argument is ignored; mPresenter stays the instance created in initData.
	 */
	@Override
	public void setPresenter(EvaluateEditAfterClassContract.Presenter presenter) {

	}
}
