/*
 * Routes a tapped lesson step button to the screen that shows its material, or to a toast when
 * that material is missing. doARouter compares the button's step label with fixed strings, then
 * uses lessonType, roomOuState and simulation to pick one private handler. Most handlers first
 * report the button type through the listener. They then check the step's bean and content for
 * null or blank values, and open a web page, video player, video list, PDF or courseware screen
 * through IntentUtil. When the material is missing, they show the empty-step toast and ask the
 * listener to reload. The activity and listener are set once in the constructor and shared by
 * every handler.
 */
package com.mimeria.teacher.clazz;

import android.app.Activity;
import android.text.TextUtils;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.api.StepsButtonBean;
import com.mimeria.teacher.entity.model.CourseWareBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.SimulationVideoBean;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds no state of its own beyond the two references passed to the constructor, so one instance
 * can route any number of taps for the same screen.
 */
public class LessonDetailsManager {
  /**
   * Used as the launch context, the toast context and the source of resource strings, so every
   * branch needs it to be non-null.
   */
  private Activity mActivity;
  /**
   * Receives status reports, reload requests and the room check; handlers call it without a null
   * check.
   */
  private IARouterListener mListener;

  /**
   * Both arguments are stored as given and never replaced afterwards.
   */
  public LessonDetailsManager(Activity activity, IARouterListener listener) {
    this.mActivity = activity;
    this.mListener = listener;
  }

  /**
   * Only the first matching label runs, and a label that matches no branch (including null, since
   * Objects.equals is null-safe) does nothing. Within a label, the lessonType and roomOuState
   * tests are ordered, so an earlier test wins when several could match.
   */
  public void doARouter(StepsButtonBean stepsButtonBean, String classId, String lessonId,
                        String orgLessonId, int parentLessonId, int lessonType ,
                        int roomOuState ,int simulation) {
    // The same label is read again inside gotoSimulationVideo and gotoLecturePdf, which is why
    // those two receive the whole bean rather than one sub-bean.
    String stepSButtonType = stepsButtonBean.getStepSButtonType();
    if (Objects.equals(stepSButtonType, "做讲义、对答案、备教法")) {
      gotoLectureHomework(stepsButtonBean.getMake_handouts(), classId, lessonId, orgLessonId, parentLessonId);
    } else if (Objects.equals(stepSButtonType, "看讲解")) {
      //
      // 看讲解
      //
        if (lessonType == 1|| lessonType == 2 || roomOuState == 1 || lessonType == 20) {
          // roomOuState 1 is tested before the second list, so lessonType 5 with roomOuState 1
          // opens the explanation screen here rather than the simulation path. A type in neither
          // list with roomOuState other than 1 does nothing.
          gotoPrepareVideo(stepsButtonBean.getSee_explanation(), orgLessonId ,lessonType);
        } else if (lessonType == 3 || lessonType == 4|| lessonType == 5 || lessonType == 18) {
          // The label here is the explanation one, so gotoSimulationVideo reads see_explanation
          // rather than the simulation class bean.
          gotoSimulationVideo(stepsButtonBean, lessonType,roomOuState,simulation);
        }
    } else if (Objects.equals(stepSButtonType, "过教案")) {

      // Types 3, 5 and 18 are tested first, so they reach gotoBlackBoard even when roomOuState is
      // 1. lessonType 4 with roomOuState 1 opens the outline at 49, not the PDF at 51.
      if (lessonType == 18 || lessonType == 5 || lessonType == 3) {
        gotoBlackBoard(stepsButtonBean.getLesson_plan() , lessonType);
      } else if (lessonType == 1|| lessonType == 2 || roomOuState == 1) {
        gotoOutline(stepsButtonBean.getLesson_plan(), classId, lessonId, orgLessonId);
      } else if (lessonType == 4) {
        // gotoLecturePdf sees this label and reads lesson_plan, not lecture_pdf.
        gotoLecturePdf(stepsButtonBean);
      }

    } else if (Objects.equals(stepSButtonType, "播课件")) {
      //
      //  播课件
      //
        if (lessonType == 4) {
            // lessonId is passed into the orgLessonId parameter, where it is parsed as an int.
            gotoAiPrepareVideo(stepsButtonBean.getPlay_courseware(), lessonId);
        } else if (lessonType == 20) {
            //超级课件
            goSuperCourseVideo(stepsButtonBean.getPlay_courseware(), lessonId);
        } else {
            // Any type other than 4 and 20 ends here, including 1 and 2.
            gotoCourseware(stepsButtonBean.getPlay_courseware());
        }
    } else if (Objects.equals(stepSButtonType, "模拟课")) {
      //模拟课

        gotoSimulationVideo(stepsButtonBean, lessonType,roomOuState,simulation);
    } else if (Objects.equals(stepSButtonType, "学生预习视频")) {
      //
      // 学生预习视频
      //
        gotoPreview(stepsButtonBean.getPreview());
    } else if (Objects.equals(stepSButtonType, "课堂回放")) {
      //
      // 课堂回放
      //
        gotoLessonRepeatRecord(stepsButtonBean.getLesson_repeat_record());
    } else if (Objects.equals(stepSButtonType, "标准教案")) {
      //
      // 标准教案
      //
        gotoLecturePdf(stepsButtonBean);
    } else if (Objects.equals(stepSButtonType, "音频资料")) {
      //
      // 音频资料
      //
        gotoAudioMaterials(stepsButtonBean.getLesson_audio_materials());
    } else if (Objects.equals(stepSButtonType, "说课视频")) {
      //
      // 说课视频
      //
        gotoTalkingVideo(stepsButtonBean.getTalking_video());
    } else if (Objects.equals(stepSButtonType, "导学Tv视频")) {
      //
      // 导学TV视频
      //
      gotoPreViewTvVideo(stepsButtonBean.getPreview_tv(), orgLessonId);
    }
  }

  /**
   * 教法讲义与习题 H5页面的跳转
   */
  private void gotoLectureHomework(StepsButtonBean.MakeHandoutsBean homeworkBean, String classId,
                                   String lessonId, String orgLessonId, int parentLessonId) {
    // Both the bean and its content must be present. A present bean with null content still takes
    // the else branch.
    if (homeworkBean != null && homeworkBean.getContent() != null) {
      H5Bean h5Bean = new H5Bean();
      h5Bean.setParent_lesson_id(parentLessonId);
      h5Bean.setLecture_url(homeworkBean.getContent().getLecture_url());
      // The int type is turned into a String by concatenation, e.g. 3 becomes "3".
      h5Bean.setLecture_url_type(homeworkBean.getContent().getLecture_url_type() + "");
      h5Bean.setAssignment_id(homeworkBean.getContent().getAssignment_id());
      h5Bean.setClass_id(classId);
      h5Bean.setLesson_id(lessonId);
      h5Bean.setOrg_lesson_id(orgLessonId);
      // The page type is a fixed value that tells the web view which page to build from the other
      // fields.
      h5Bean.setPage_type("18");
      IntentUtil.gotoWebView(mActivity, "教法讲义与习题", h5Bean);
    } else {
      // Reads the button type from homeworkBean here as well whenever the bean itself is non-null,
      // even when its content is missing.
      if (homeworkBean != null) mListener.doReportStatus(homeworkBean.getButton_type());
      // The toast is shown first and then the listener reloads, the same order every empty branch
      // in this class uses.
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }

  private void gotoPreview(StepsButtonBean.PreviewBean previewBean) {
    // The button type is read before the checks whenever previewBean is non-null. The step is
    // reported even when its content is empty.
    if (previewBean != null) mListener.doReportStatus(previewBean.getButton_type());
    // A null or empty preview_video counts as empty, exactly like a missing bean.
    if (previewBean != null && previewBean.getContent() != null && !TextUtils.isEmpty(previewBean.getContent().getPreview_video())) {
      IntentUtil.gotoIJKVideo(mActivity, previewBean.getContent().getPreview_video());
    } else {
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }

  /**
   * Chooses between two screens using the courseware's target, teaching and image fields.
   */
  private void gotoCourseware(StepsButtonBean.PlayCoursewareBean playCoursewareBean) {
    if (playCoursewareBean != null) mListener.doReportStatus(playCoursewareBean.getButton_type());
    if (playCoursewareBean != null && playCoursewareBean.getContent() != null) {
      // The web page is used only when all three fields are empty. If any one is non-empty, the
      // native courseware screen at 167 opens instead.
      if (TextUtils.isEmpty(playCoursewareBean.getContent().getCourseware().getTarget()) && TextUtils.isEmpty(playCoursewareBean.getContent().getCourseware().getTeaching())
          && TextUtils.isEmpty(playCoursewareBean.getContent().getCourseware().getImage())) {
        // 无目标、教学、图片信息时走 H5 课件页
        int lessonId = playCoursewareBean.getContent().getCourseware().getLesson_id();
        String courseware = playCoursewareBean.getContent().getCourseware().getCourseware();
        long supperCourseware = playCoursewareBean.getContent().getCourseware().getSuper_courseware();
        // A non-zero super courseware id is enough to continue. With lessonId 12, courseware ""
        // and super id 0 this shows the toast. With lessonId 0 and super id 5 it continues and
        // sends lesson id "0".
        if ((lessonId == 0
            || TextUtils.isEmpty(courseware))
            && supperCourseware == 0) {
          ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
          mListener.reloadData();
          return;
        }
        H5Bean h5Bean = new H5Bean();
        // The int id is sent as text, e.g. 0 becomes "0".
        h5Bean.setLesson_id(lessonId + "");
        h5Bean.setPage_type("12");
        h5Bean.setCourseware_type(playCoursewareBean.getContent().getCourseware_type() + "");
        h5Bean.setcourseware(playCoursewareBean.getContent().getCourseware().getCourseware());
        // The super courseware id is set only when non-zero; otherwise the H5Bean keeps whatever
        // default it had.
        if (supperCourseware != 0) {
          h5Bean.setSuper_courseware(playCoursewareBean.getContent().getCourseware().getSuper_courseware());
        }
        h5Bean.setLesson_name(playCoursewareBean.getContent().getCourseware().getName());
        // The courseware name serves both as the page title and as the lesson_name field.
        IntentUtil.gotoWebView(mActivity, playCoursewareBean.getContent().getCourseware().getName(), h5Bean);
      } else {
        // On the native route, lessonId is passed both as the bean's id and as a separate argument
        // to the launcher.
        CourseWareBean coursewareBean = new CourseWareBean();
        int lessonId = playCoursewareBean.getContent().getCourseware().getLesson_id();
        coursewareBean.setId(lessonId);
        coursewareBean.setName(playCoursewareBean.getContent().getCourseware().getName());
        coursewareBean.setImage(playCoursewareBean.getContent().getCourseware().getImage());
        coursewareBean.setTeaching(playCoursewareBean.getContent().getCourseware().getTeaching());
        coursewareBean.setTarget(playCoursewareBean.getContent().getCourseware().getTarget());
        IntentUtil.gotoCourseWare(mActivity, lessonId, coursewareBean.getName(), coursewareBean);
      }
    } else {
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }

  private void gotoTalkingVideo(StepsButtonBean.TalkingVideoBean talkingVideoBean) {
    if (talkingVideoBean != null) mListener.doReportStatus(talkingVideoBean.getButton_type());
    if (talkingVideoBean != null && talkingVideoBean.getContent() != null && !TextUtils.isEmpty(talkingVideoBean.getContent().getTalk_video_url())) {
      // The url is trimmed of surrounding whitespace only at launch; the emptiness test above uses
      // the untrimmed value.
      IntentUtil.gotoIJKVideo(mActivity, talkingVideoBean.getContent().getTalk_video_url().trim());
    } else {
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }

  //去导学Tv列表
  private void gotoPreViewTvVideo(StepsButtonBean.PreviewTvBean previewTvBean, String orgLessonId) {
    if (previewTvBean != null && previewTvBean.getContent() != null) {
      // orgLessonId must be a decimal integer string, or Integer.parseInt throws
      // NumberFormatException. This handler reports no status and only requires content to be
      // non-null.
      IntentUtil.gotoPreviewTvList(mActivity, Integer.parseInt(orgLessonId));
    } else {
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }

  private void gotoAudioMaterials(StepsButtonBean.LessonAudioMaterialsBean lessonAudioMaterialsBean) {
    if (lessonAudioMaterialsBean != null) mListener.doReportStatus(lessonAudioMaterialsBean.getButton_type());
    // Only the first audio entry's lesson_id is used. The web page receives that id rather than
    // the list, and later entries do not affect the result.
    if (lessonAudioMaterialsBean != null && lessonAudioMaterialsBean.getContent() != null && lessonAudioMaterialsBean.getContent().getAudio_url().size() != 0) {
      int lesson_id = lessonAudioMaterialsBean.getContent().getAudio_url().get(0).getLesson_id();
      H5Bean h5Bean = new H5Bean();
      h5Bean.setPage_type("15");
      h5Bean.setLesson_id(lesson_id + "");
      IntentUtil.gotoWebView(mActivity, "音频资料", h5Bean);
    } else {
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }

  /**
   * Called from doARouter with lessonType as live_type, roomOuState as outline_type and simulation
   * as simulation_flag. The step label decides which sub-bean is read.
   */
  private void gotoSimulationVideo(StepsButtonBean stepsButtonBean, int live_type, int outline_type
      , int simulation_flag) {
    String stepSButtonType = stepsButtonBean.getStepSButtonType();
    if (Objects.equals(stepSButtonType, "模拟课")) {
      StepsButtonBean.SimulationClassBean simulationVideoBean = stepsButtonBean.getSimulation_class();
      // outline_type 1 enters this branch whatever live_type is, so live_type 4 with outline_type
      // 1 plays videos here and never reaches the room check.
      if (live_type == 1 || live_type == 2|| outline_type == 1) {
        if (simulationVideoBean != null) mListener.doReportStatus(simulationVideoBean.getButton_type());
        if (simulationVideoBean != null && simulationVideoBean.getContent() != null && simulationVideoBean.getContent().getSimulation_video().size() != 0) {
          // One video plays directly in the player. Two or more open the list screen so the user
          // can pick one.
          if (simulationVideoBean.getContent().getSimulation_video().size() == 1) {
            IntentUtil.gotoIJKVideo(mActivity, simulationVideoBean.getContent().getSimulation_video().get(0).getUrl());
          } else {
            IntentUtil.gotoVideoListActivity(mActivity, "讲解视频", simulationVideoBean.getContent().getSimulation_video());
          }
        } else {
          ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
          mListener.reloadData();
        }

      }else if (live_type == 3) {
        if (simulationVideoBean != null) mListener.doReportStatus(simulationVideoBean.getButton_type());
        // Type 3 uses the single simulation_url string rather than the video list used above.
        if (simulationVideoBean != null && simulationVideoBean.getContent() != null && !TextUtils.isEmpty(simulationVideoBean.getContent().getSimulation_url())) {
          IntentUtil.gotoIJKVideo(mActivity, simulationVideoBean.getContent().getSimulation_url().trim());
        } else {
          ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
          mListener.reloadData();
        }
      } else if (live_type == 5 || live_type == 18) {
        // 有模拟课视频地址则直接播放，否则提示到对应教室操作
        if( null != simulationVideoBean && null != simulationVideoBean.getContent()
            && null != simulationVideoBean.getContent().getSimulation_url() && !TextUtils.isEmpty(simulationVideoBean.getContent().getSimulation_url())){
            IntentUtil.gotoIJKVideo(mActivity, simulationVideoBean.getContent().getSimulation_url().trim());
        }else{
            // This branch sends no status report and does not reload; it only shows a fixed hint.
            ToastUtil.showShortToast(mActivity, "请在未来课堂或魔法黑板操作");
        }

      } else if (live_type == 4) {
        // For type 4, courseware state 2 (downloaded) hands the room check to the listener. Any
        // other state only shows the download hint.
        if (simulation_flag == 2) {
          mListener.checkRoomStatus();
        } else {
          ToastUtil.showShortToast("您的排课教室还未下载课件，请您先下载课件，再进行磨课");
        }
      }
    } else if (Objects.equals(stepSButtonType, "看讲解")) {
      // Reached for the explanation label only from lessonTypes 3, 4, 5 and 18 with roomOuState
      // other than 1. It uses the same one-or-many video rule as 224.
      StepsButtonBean.SeeExplanationBean simulationVideoBean = stepsButtonBean.getSee_explanation();
      if (simulationVideoBean != null) mListener.doReportStatus(simulationVideoBean.getButton_type());
      if (simulationVideoBean != null && simulationVideoBean.getContent() != null && simulationVideoBean.getContent().getSimulation_video().size() != 0) {
        if (simulationVideoBean.getContent().getSimulation_video().size() == 1) {
          IntentUtil.gotoIJKVideo(mActivity, simulationVideoBean.getContent().getSimulation_video().get(0).getUrl());
        } else {
          IntentUtil.gotoVideoListActivity(mActivity, "讲解视频", simulationVideoBean.getContent().getSimulation_video());
        }
      } else {
        // Only the toast is shown here; the data is not reloaded.
        ToastUtil.showShortToast(mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      }
    }
  }

  /**
   * The label selects which bean is read. Both PDFs open under the same title, and any other label
   * does nothing.
   */
  private void gotoLecturePdf(StepsButtonBean stepsButtonBean) {
    if (Objects.equals(stepsButtonBean.getStepSButtonType(), "过教案")) {
      StepsButtonBean.LessonPlanBean lessonPlanBean = stepsButtonBean.getLesson_plan();
      if (lessonPlanBean != null) mListener.doReportStatus(lessonPlanBean.getButton_type());
      if (lessonPlanBean != null && lessonPlanBean.getContent() != null && !TextUtils.isEmpty(lessonPlanBean.getContent().getLesson_plan_pdf())) {
        IntentUtil.gotoPdf(mActivity, "标准教案", lessonPlanBean.getContent().getLesson_plan_pdf());
      } else {
        ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
        mListener.reloadData();
      }
    } else if (Objects.equals(stepsButtonBean.getStepSButtonType(), "标准教案")) {
      StepsButtonBean.LecturePdfBean lecturePdfBean = stepsButtonBean.getLecture_pdf();
      if (lecturePdfBean != null) mListener.doReportStatus(lecturePdfBean.getButton_type());
      if (lecturePdfBean != null && lecturePdfBean.getContent() != null && !TextUtils.isEmpty(lecturePdfBean.getContent().getLesson_plan_pdf())) {
        IntentUtil.gotoPdf(mActivity, "标准教案", lecturePdfBean.getContent().getLesson_plan_pdf());
      } else {
        ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
        mListener.reloadData();
      }
    }

  }

  /**
   * 课堂回放
   */
  private void gotoLessonRepeatRecord(StepsButtonBean.LessonRepeatRecordBean lessonRepeatRecordBean) {
    // The status is reported before content is checked, so an empty replay step is still reported.
    if (lessonRepeatRecordBean != null) mListener.doReportStatus(lessonRepeatRecordBean.getButton_type());
    if (lessonRepeatRecordBean != null && lessonRepeatRecordBean.getContent() != null) {
      // When show_tips is set, the tip text is shown and the records are not opened, even if some
      // exist.
      if (lessonRepeatRecordBean.getContent().isShow_tips()) {
        ToastUtil.showShortToast(mActivity, "" + lessonRepeatRecordBean.getContent().getTips_text());
      } else if (lessonRepeatRecordBean.getContent().getRepeat_record() != null && lessonRepeatRecordBean.getContent().getRepeat_record().size() != 0) {
        // The cast to raw ArrayList requires the stored list to be an ArrayList at run time; any
        // other List type throws ClassCastException.
        IntentUtil.gotoVdRecordVideoActivity(mActivity, (ArrayList) lessonRepeatRecordBean.getContent().getRepeat_record());
      } else {
        ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
        mListener.reloadData();
      }
    } else {
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }


  /**
   * 看讲解，进入 SeeExplanationActivity
   */
  private void gotoPrepareVideo(StepsButtonBean.SeeExplanationBean playCoursewareBean, String orgLessonId, int lessonType) {

    // Type 20 is handled first from the simulation video list, and other types go straight to the
    // live-video check.
    if (playCoursewareBean != null && playCoursewareBean.getContent() != null) {
        if(lessonType == 20){
            if(playCoursewareBean.getContent().getSimulation_video() != null && !playCoursewareBean.getContent().getSimulation_video().isEmpty()){
                List<SimulationVideoBean> videoList = playCoursewareBean.getContent().getSimulation_video();
                // The status is reported before launch in both the one-video and the list case.
                mListener.doReportStatus(playCoursewareBean.getButton_type());
                if (videoList.size() == 1) {
                    IntentUtil.gotoIJKVideo(mActivity, videoList.get(0).getUrl());
                } else {
                    IntentUtil.gotoVideoListActivity(mActivity,"看讲解", videoList);
                }
                // Returning here skips the live-video check below once a video has been opened.
                return;
            }else{
                mListener.doReportStatus(playCoursewareBean.getButton_type());
                ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
                mListener.reloadData();
            }
        }
        // The explanation screen opens when any of the three video fields is non-empty. If all
        // three are empty, nothing is shown and nothing reloads.
        if (playCoursewareBean.getContent().getLive_video() != null &&
                (!TextUtils.isEmpty(playCoursewareBean.getContent().getLive_video().getAi_prepare_video())
                        || !TextUtils.isEmpty(playCoursewareBean.getContent().getLive_video().getPrepare_live())
                        || !TextUtils.isEmpty(playCoursewareBean.getContent().getLive_video().getPrepare_video()))) {
            // With prepare_video "" and prepare_live "" but ai_prepare_video set, the two-argument
            // report is sent with status 16 before the screen opens. Otherwise no report is made
            // in this branch.
            if(TextUtils.isEmpty(playCoursewareBean.getContent().getLive_video().getPrepare_video())
                    && TextUtils.isEmpty(playCoursewareBean.getContent().getLive_video().getPrepare_live())){
                mListener.doReportStatus(playCoursewareBean.getButton_type(), 16);
            }
            IntentUtil.gotoSeeExplanationActivity(mActivity, orgLessonId, playCoursewareBean.getButton_type());
        }

    } else {
      // A bean with missing content is reported with status 16 as well, before the toast and
      // reload.
      if (playCoursewareBean != null) mListener.doReportStatus(playCoursewareBean.getButton_type(), 16);
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }

  //跳大纲
  private void gotoOutline(StepsButtonBean.LessonPlanBean lessonPlanBean, String classId, String lessonId, String orgLessonId) {
    // The toast and reload happen only when show_tips is set. A null bean or null content still
    // opens the outline page, since the page needs only the three ids.
    if (lessonPlanBean != null && lessonPlanBean.getContent() != null && lessonPlanBean.getContent().isShow_tips()) {
      mListener.doReportStatus(lessonPlanBean.getButton_type());
      ToastUtil.showShortToast(mActivity, "暂无配置");
      mListener.reloadData();
    } else {
        H5Bean h5Bean = new H5Bean();
        // The fixed page type selects the outline page in the web view; the ids below identify the
        // class and lesson.
        h5Bean.setPage_type("5006");
        h5Bean.setLesson_id(lessonId);
        h5Bean.setOrg_lesson_id(orgLessonId);
        h5Bean.setClass_id(classId);
        IntentUtil.gotoWebView(mActivity,"课堂教学大纲",h5Bean);
    }
  }


  /**
   * liveOrder receives lessonType, so only 3, 5 and 18 arrive here. Type 3 calls getButton_type
   * directly, so lessonPlanBean must be non-null for it; 5 and 18 only show the hint.
   */
  private void gotoBlackBoard(StepsButtonBean.LessonPlanBean lessonPlanBean, int liveOrder) {
      if (liveOrder == 3) {
          mListener.doReportStatus(lessonPlanBean.getButton_type());
          ToastUtil.showShortToast("暂无配置");
          mListener.reloadData();
      } else {
        ToastUtil.showShortToast("请在未来课堂或魔法黑板操作");
      }
  }



  /**
   * orgLessonId receives the lessonId from doARouter and must parse as an int, or
   * NumberFormatException is thrown.
   */
  private void gotoAiPrepareVideo(StepsButtonBean.PlayCoursewareBean playCoursewareBeans, String orgLessonId) {
    if (playCoursewareBeans != null) mListener.doReportStatus(playCoursewareBeans.getButton_type());
    if (playCoursewareBeans != null && playCoursewareBeans.getContent() != null && !TextUtils.isEmpty(playCoursewareBeans.getContent().getAi_prepare_video())) {
      // The video bean carries the trimmed url, the prepare status, the button type and the
      // back-press prompt text, so the player has what it needs for its exit prompt.
      VideoBean videoBean = new VideoBean(playCoursewareBeans.getContent().getAi_prepare_video().trim());
      videoBean.setOrg_lesson_id(Integer.parseInt(orgLessonId));
      videoBean.setVideo_status(playCoursewareBeans.getPrepare_status());
      videoBean.setButton_type(playCoursewareBeans.getButton_type());
      videoBean.setPopTips(mActivity.getString(R.string.video_prepare_back_pressed_ai));
      IntentUtil.gotoIJKVideo(mActivity, videoBean);
    } else {
      ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
      mListener.reloadData();
    }
  }
    /**
     * The status is reported before any check, so an empty step is still reported.
     */
    private void goSuperCourseVideo (StepsButtonBean.PlayCoursewareBean playCoursewareBeans,String lessonId){
        if (playCoursewareBeans != null) mListener.doReportStatus(playCoursewareBeans.getButton_type());
        // A null playCoursewareBeans, content or video list shows the empty toast.
        if (playCoursewareBeans != null && playCoursewareBeans.getContent() != null &&
                playCoursewareBeans.getContent().getSuper_courseware_videos() != null &&
                !playCoursewareBeans.getContent().getSuper_courseware_videos().isEmpty()) {
            List<StepsButtonBean.PlayCoursewareBean.ContentBean.SuperCourseVideo> videoList = playCoursewareBeans.getContent().getSuper_courseware_videos();
            if (videoList.size() == 1) {
                // A single video plays directly by url, without building the list.
                IntentUtil.gotoIJKVideo(mActivity, videoList.get(0).url);
            } else {
                // Each entry is copied into a SimulationVideoBean so the shared video list screen
                // can show it.
                List<SimulationVideoBean> virVeoList = new ArrayList<>();
                for (StepsButtonBean.PlayCoursewareBean.ContentBean.SuperCourseVideo superVideo : videoList) {
                    SimulationVideoBean viewBean = new SimulationVideoBean();
                    viewBean.setUrl(superVideo.url);
                    String tags = superVideo.tag;
                    // An empty or null tag falls back to the name, e.g. tag "" and name "A" gives
                    // the label "A".
                    if (TextUtils.isEmpty(tags)) {
                        tags = superVideo.name;
                    }
                    viewBean.setName(tags);
                    viewBean.setThumbUrl(superVideo.thumb);
                    virVeoList.add(viewBean);
                }
                IntentUtil.gotoVideoListActivity(mActivity, "视频课件", virVeoList);
            }
        } else {
            ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.lesson_detail_step_empty));
            mListener.reloadData();
        }

    }
    /**
     * Callbacks the host screen supplies. Handlers call them on the main flow right after reading
     * the tapped bean.
     */
    public interface IARouterListener {
        /**
         * Called with the tapped step's button type, usually before its content is checked.
         */
        void doReportStatus(int button_type);

        /**
         * Used only by gotoPrepareVideo, always with status 16.
         */
        void doReportStatus(int button_type, int status);

        /**
         * Called after the empty-step toast so the host can fetch the lesson steps again.
         */
        void reloadData();

        /**
         * Called only for type 4 with simulation flag 2 on the simulation class label.
         */
        void checkRoomStatus();
    }
}
