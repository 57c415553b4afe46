/*
 * Renders the teacher's eight-step lesson process as a list, binding each step object to a row
 * built from one of three layouts and wiring that row's buttons. convert picks a branch by the
 * step's concrete class, fills counts as colored HTML through buildString or buildCountString,
 * restyles buttons with enableClick, and attaches listeners that open video, web pages, honor
 * screens or the picture upload screen. The lesson identifiers, the assignment id and the timeout
 * and class-process flags live in fields filled by the setters. They should be set before rows are
 * bound, because styling reads them at bind time and listeners read them at click time.
 */
package com.mimeria.teacher.step;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassProcessBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.web.MsWebActivityActivity;

import java.util.List;

public class EightStepAdapter extends BaseMultiItemQuickAdapter<BaseStep, BaseViewHolder> {
    /**
     * Identifiers forwarded to upload, web and honor screens; each stays 0 until its setter is
     * called, and 0 is then what gets sent.
     */
    private int class_id;
    private int org_lesson_id;
    private int lesson_id;
    private int live_lesson_id;
    // 是否是班级流程查看,为真时才显示未完成标记
    private boolean isClassProcess;
    // 是否超时,超时(1)后上传不可用
    private int timeout_status;
    /**
     * Starts as an empty string so gotoWebView has a non-null value to forward even if the setter
     * is never called.
     */
    private String assignment_id = "";

    /**
     * Registers item types 1, 2 and 3 against their layouts; the library inflates each row from
     * the layout registered for that item's type.
     */
    public EightStepAdapter(List<BaseStep> data) {
        super(data);
        addItemType(1, R.layout.item_eight_step_teach_type1);
        addItemType(2, R.layout.item_eight_step_teach_type2);
        addItemType(3, R.layout.item_eight_step_teach_type3);
    }

    public void setAssignment_id(String assignment_id) {
        // Null is turned into an empty string, keeping the field non-null for
        // H5Bean.setAssignment_id.
        if (assignment_id == null) {
            assignment_id = "";
        }
        this.assignment_id = assignment_id;
    }

    /**
     * Every branch rewrites labels, visibility, styling and listeners on each bind, because
     * holders are reused for other rows and would otherwise keep stale text or handlers. A step
     * whose class matches none of the branches leaves the row untouched.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseStep item) {

        if (item instanceof ClassProcessBean.Preview) {
            // 线上预习
            final ClassProcessBean.Preview preview = (ClassProcessBean.Preview) item;
            // Summary of the preview items as colored "name+count" pairs, or an empty string when
            // the list is null or empty.
            helper.setText(R.id.tv_count, buildString(preview.getItems()));
            // Made visible explicitly because the interaction branch hides this view, and a reused
            // holder may still carry that GONE state.
            helper.getView(R.id.tv_statistics).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_step_name, "线上预习");
            helper.setText(R.id.tv_finish_count, "已完成" + preview.getStudent_count().getFinished() + "个");
            helper.setText(R.id.tv_unfinished_count, "未完成" + preview.getStudent_count().getUn_finished() + "个");

            helper.getView(R.id.tv_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(preview.getVideo_url())) {
                        IntentUtil.gotoIJKVideo(view.getContext(), preview.getVideo_url());
                    } else {
                        ToastUtil.showShortToast(view.getContext(), "本讲没有预习视频");
                    }


                }
            });
            // Both buttons follow the same condition, a non-empty video URL; enableClick only
            // restyles, so each listener repeats the URL test and shows a toast instead.
            if (TextUtils.isEmpty(preview.getVideo_url())) {
                enableClick((TextView) helper.getView(R.id.tv_view), false);
                enableClick((TextView) helper.getView(R.id.tv_statistics), false);
            } else {
                enableClick((TextView) helper.getView(R.id.tv_view), true);
                enableClick((TextView) helper.getView(R.id.tv_statistics), true);
            }
            helper.getView(R.id.tv_statistics).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!TextUtils.isEmpty(preview.getVideo_url())) {
                        // Built directly rather than through gotoWebView because this page needs
                        // the class id and a title bar, and it does not send lesson_id or
                        // assignment_id.
                        H5Bean bean = new H5Bean();
                        bean.setPage_type("5022");
                        bean.showOriginalTitleBar(true);
                        bean.setOrg_class_id(class_id);
                        bean.setOrg_lesson_id(org_lesson_id + "");
                        bean.setTitle("预习提醒");
                        MsWebActivityActivity.Start(view.getContext(), bean);
                    } else {
                        ToastUtil.showShortToast(view.getContext(), "暂无数据");
                    }

                }
            });

        } else if (item instanceof ClassProcessBean.Experience) {
            // 进门体验
            final ClassProcessBean.Experience experience = (ClassProcessBean.Experience) item;
            // The same list feeds both the summary text and the total that gates the view button.
            List<ClassProcessBean.Items> items = experience.getItems();
            helper.setText(R.id.tv_step_name, "进门体验");
            helper.getView(R.id.tv_statistics).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_count, buildString(items));
            helper.setText(R.id.tv_finish_count, "已完成" + experience.getStudent_count().getFinished() + "个");
            helper.setText(R.id.tv_unfinished_count, "未完成" + experience.getStudent_count().getUn_finished() + "个");
            // Statistics open only when the step status is exactly 1; any other status shows the
            // no-data toast.
            helper.getView(R.id.tv_statistics).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (experience.getStatus() == 1) {
                        gotoWebView(view.getContext(), "9", "进门体验");
                    } else {
                        ToastUtil.showShortToast(view.getContext(), "暂无数据");
                    }
                }
            });

            if (experience.getStatus() == 1) {
                enableClick((TextView) helper.getView(R.id.tv_statistics), true);
            } else {
                // 没有数据，不可点击
                enableClick((TextView) helper.getView(R.id.tv_statistics), false);
            }
            //点击查看
            final int total = getTotalCount(items);
            // Example: items with counts 2 and 5 give total 7, so the button is styled enabled and
            // opens the page; a null or empty list gives 0, a disabled style and the toast on
            // click.
            enableClick((TextView) helper.getView(R.id.tv_view), total > 0);

            helper.getView(R.id.tv_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (total > 0) {
                        gotoWebView(view.getContext(), "3", "进门体验");
                    } else {
                        ToastUtil.showShortToast(view.getContext(), "暂无数据");
                    }
                }
            });
        } else if (item instanceof ClassProcessBean.ClassLecture) {
            helper.setText(R.id.tv_step_name, "课堂听讲");
            // The label is reset to the upload text before the count check, since a reused holder
            // may still show the submitted text from an earlier bind.
            helper.setText(R.id.tv_operation, "上传");
            helper.setText(R.id.tv_tip, "请在下课前上传课堂的精彩照片");
            ClassProcessBean.ClassLecture classLecture = (ClassProcessBean.ClassLecture) item;
            helper.setText(R.id.tv_count, buildCountString("已上传", classLecture.getClassroom_pic(), "张"));
            final int classroom_pic = classLecture.getClassroom_pic();
            // Example: 0 pictures with timeout_status 0 shows the unfinished icon and an enabled
            // upload button; with timeout_status 1 it stays unfinished but disabled; 3 pictures
            // show the submitted label, disabled.
            if (classroom_pic <= 0) {
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), true);
                if (timeout_status == 1) {
                    enableClick((TextView) helper.getView(R.id.tv_operation), false);
                } else {
                    enableClick((TextView) helper.getView(R.id.tv_operation), true);
                }
            } else {
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                enableClick((TextView) helper.getView(R.id.tv_operation), false);
                helper.setText(R.id.tv_operation, "已提交");
            }
            helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click re-checks both conditions because the button stays clickable when
                    // styled disabled; timeout_status is read from the field here, so a later
                    // setter call affects clicks even without a rebind.
                    if (classroom_pic <= 0 && timeout_status != 1) {
                        gotoUpload(view.getContext(), "class_lecture");
                    }
                }
            });
        } else if (item instanceof ClassProcessBean.Interaction) {
            //课堂互动（主讲）
            final ClassProcessBean.Interaction interaction = (ClassProcessBean.Interaction) item;
            helper.setText(R.id.tv_step_name, "课堂互动（主讲）");
            // The interaction row has no statistics button, so it is hidden rather than styled.
            helper.getView(R.id.tv_statistics).setVisibility(View.GONE);
            helper.setText(R.id.tv_count, buildCountString("已发起", interaction.getCount(), "次互动"));
            // Uses the joined/not-joined counts instead of the finished/unfinished counts used by
            // the other statistics steps.
            helper.setText(R.id.tv_finish_count, "已参与" + interaction.getStudent_count().getJoined() + "个");
            helper.setText(R.id.tv_unfinished_count, "未参与" + interaction.getStudent_count().getUn_joined() + "个");
            // For an int count, "< 1" here and "> 0" in the listener select the same cases, so the
            // style and the click behavior always agree.
            if (interaction.getCount() < 1) {
                enableClick((TextView) helper.getView(R.id.tv_view), false);
            } else {
                enableClick((TextView) helper.getView(R.id.tv_view), true);
            }
            helper.getView(R.id.tv_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interaction.getCount() > 0) {
                        gotoWebView(view.getContext(), "10", "课堂互动（主讲）");
                    } else {
                        ToastUtil.showShortToast(view.getContext(), "暂无数据");
                    }
                }
            });
        } else if (item instanceof ClassProcessBean.Note) {
            helper.setText(R.id.tv_step_name, "课堂笔记");
            helper.setText(R.id.tv_operation, "上传");
            helper.setText(R.id.tv_tip, "请在下课前上传优秀笔记");
            ClassProcessBean.Note note = (ClassProcessBean.Note) item;
            helper.setText(R.id.tv_count, buildCountString("已上传", note.getNotes(), "份优秀笔记"));
            final int notes = note.getNotes();
            // Same pattern as the lecture step: zero notes means unfinished and uploadable unless
            // timed out, and any notes lock the button as submitted.
            if (notes <= 0) {
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), true);
                if (timeout_status == 1) {
                    enableClick((TextView) helper.getView(R.id.tv_operation), false);
                } else {
                    enableClick((TextView) helper.getView(R.id.tv_operation), true);
                }
            } else {
                enableClick((TextView) helper.getView(R.id.tv_operation), false);
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                helper.setText(R.id.tv_operation, "已提交");
            }
            helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (notes <= 0 && timeout_status != 1) {
                        gotoUpload(view.getContext(), "class_note");
                    }
                }
            });
        } else if (item instanceof ClassProcessBean.ExcellentExample) {
            helper.setText(R.id.tv_step_name, "优秀例题");
            helper.setText(R.id.tv_tip, "请在下课前上传优秀例题");
            helper.setText(R.id.tv_operation, "上传");
            ClassProcessBean.ExcellentExample ee = (ClassProcessBean.ExcellentExample) item;
            helper.setText(R.id.tv_count, buildCountString("已上传", ee.getExcellent_items(), "份优秀例题"));
            final int excellentCount = ee.getExcellent_items();
            // Same pattern again, with its own upload content key passed to the upload screen.
            if (excellentCount <= 0) {
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), true);
                if (timeout_status == 1) {
                    enableClick((TextView) helper.getView(R.id.tv_operation), false);
                } else {
                    enableClick((TextView) helper.getView(R.id.tv_operation), true);
                }
            } else {
                enableClick((TextView) helper.getView(R.id.tv_operation), false);
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                helper.setText(R.id.tv_operation, "已提交");
            }
            helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (excellentCount <= 0 && timeout_status != 1) {
                        gotoUpload(view.getContext(), "value_upload_class_example");
                    }
                }
            });


        } else if (item instanceof ClassProcessBean.Module_test) {
            //模块检验
            final ClassProcessBean.Module_test moduleTest = (ClassProcessBean.Module_test) item;
            helper.setText(R.id.tv_step_name, "模块检验");
            helper.getView(R.id.tv_statistics).setVisibility(View.VISIBLE);
            // Built from the module test items, with a status gate on statistics and an item total
            // gate on the view button, as in the experience step.
            helper.setText(R.id.tv_count, buildString(moduleTest.getItems()));
            helper.setText(R.id.tv_finish_count, "已完成" + moduleTest.getStudent_count().getFinished() + "个");
            helper.setText(R.id.tv_unfinished_count, "未完成" + moduleTest.getStudent_count().getUn_finished() + "个");
            if (moduleTest.getStatus() == 1) {
                enableClick((TextView) helper.getView(R.id.tv_statistics), true);
            } else {
                enableClick((TextView) helper.getView(R.id.tv_statistics), false);
            }
            helper.getView(R.id.tv_statistics).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moduleTest.getStatus() == 1) {
                        gotoWebView(view.getContext(), "8", "模块检验");
                    } else {
                        ToastUtil.showShortToast(view.getContext(), "暂无数据");
                    }
                }
            });
            // 点击查看
            final int total = getTotalCount(moduleTest.getItems());
            enableClick((TextView) helper.getView(R.id.tv_view), total > 0);

            helper.getView(R.id.tv_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (total > 0) {
                        gotoWebView(view.getContext(), "4", "模块检验");
                    } else {
                        ToastUtil.showShortToast(view.getContext(), "暂无数据");
                    }
                }
            });
        } else if (item instanceof ClassProcessBean.Honor) {
            //上光荣榜
            helper.setText(R.id.tv_step_name, "上光荣榜");
            helper.setText(R.id.tv_operation, "上传");
            helper.setText(R.id.tv_tip, "请选择一位学生上光荣榜");
            final ClassProcessBean.Honor honor = (ClassProcessBean.Honor) item;

            // The count view is cleared first and every branch below fills in its own text, so
            // nothing from a reused holder remains.
            helper.setVisible(R.id.tv_operation, true);
            helper.setText(R.id.tv_count, "");
            helper.setVisible(R.id.tv_count, true);

            helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Click routing: start_status 0, not the last lecture and no student opens the
                    // honor picker; start_status 1 with no student shows a toast; start_status 0,
                    // not last and a student already chosen opens the change screen. Every other
                    // combination does nothing.
                    if (honor.getStart_status() == 0 && honor.getIs_last_index() != 1
                            && TextUtils.isEmpty(honor.getStudent())) {
                        IntentUtil.gotoHonor(view.getContext(), class_id,
                                org_lesson_id, lesson_id, live_lesson_id);
                    } else if (honor.getStart_status() == 1 && TextUtils.isEmpty(honor.getStudent())) {
                        ToastUtil.showShortToast(view.getContext(), "新课时已开始，不能选择");
                    } else if (honor.getStart_status() == 0 && honor.getIs_last_index() != 1
                            && !TextUtils.isEmpty(honor.getStudent())) {
                        IntentUtil.gotoChangeHonor(view.getContext(), honor.getAlready_interacted(),
                                honor.getStudent_id(), class_id, org_lesson_id,
                                lesson_id, live_lesson_id);
                    }

                }
            });

            // Display rules: with start_status 0 the last lecture disables the button, otherwise
            // an empty student leaves it enabled for choosing and a chosen student switches it to
            // view mode.
            if (honor.getStart_status() == 0) {
                if (honor.getIs_last_index() == 1) {
                    helper.setText(R.id.tv_count, "本讲是最后一讲，不需要选择光荣榜学生");
                    enableClick((TextView) helper.getView(R.id.tv_operation), false);
                    showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                } else {
                    if (TextUtils.isEmpty(honor.getStudent())) {
                        showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), true);
                        helper.setText(R.id.tv_count, "未选择上榜学生");
                        enableClick((TextView) helper.getView(R.id.tv_operation), true);
                    } else {
                        showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                        helper.setText(R.id.tv_count, "已选择" + honor.getStudent());
                        helper.setText(R.id.tv_operation, "查看");
                        enableClick((TextView) helper.getView(R.id.tv_operation), true);
                    }
                }
            } else if (honor.getStart_status() == -1) {
                // start_status -1 shows the same last-lecture message and a disabled button, with
                // no unfinished icon.
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                helper.setText(R.id.tv_count, "本讲是最后一讲，不需要选择光荣榜学生");
                enableClick((TextView) helper.getView(R.id.tv_operation), false);
            } else {

                // Any other start_status, such as 1, keeps the button disabled: unfinished if no
                // student was chosen, submitted if one was.
                if (TextUtils.isEmpty(honor.getStudent())) {
                    showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), true);
                    helper.setText(R.id.tv_count, "未选择上榜学生");
                    enableClick((TextView) helper.getView(R.id.tv_operation), false);
                } else {
                    showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                    helper.setText(R.id.tv_count, "已选择" + honor.getStudent());
                    helper.setText(R.id.tv_operation, "已提交");
                    enableClick((TextView) helper.getView(R.id.tv_operation), false);
                }

            }


        } else if (item instanceof ClassProcessBean.Rethink_Review) {
            //反思复习
            helper.setText(R.id.tv_step_name, "反思复习");
            helper.setText(R.id.tv_tip, "请老师在课下完成学生答疑和互动交流");
            helper.setText(R.id.tv_operation, "上传");
            helper.setGone(R.id.tv_operation, false);
            ClassProcessBean.Rethink_Review rethink_review = (ClassProcessBean.Rethink_Review) item;
            helper.setText(R.id.tv_count, buildCountString("已上传", rethink_review.getRethink_review(), "张"));
            helper.setGone(R.id.tv_count, false);
            final int review = rethink_review.getRethink_review();
            // Unlike the other upload steps, this branch never checks timeout_status and never
            // shows the unfinished icon, whichever count it receives.
            if (review <= 0) {
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                enableClick((TextView) helper.getView(R.id.tv_operation), true);
            } else {
                enableClick((TextView) helper.getView(R.id.tv_operation), false);
                showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
                helper.setText(R.id.tv_operation, "已提交");
            }
            helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (review <= 0) {
                        gotoUpload(view.getContext(), "class_lesson_review");
                    }
                }
            });
        } else if (item instanceof ClassProcessBean.StudyInfoRecord) {
            helper.setText(R.id.tv_step_name, "学情记录");
            showUnfinishedIcon(helper.getView(R.id.iv_unfinished_step), false);
            ClassProcessBean.StudyInfoRecord sir = (ClassProcessBean.StudyInfoRecord) item;
            // A null image list counts as 0 uploaded pictures.
            helper.setText(R.id.tv_count, buildCountString("已上传", sir.getImage() == null ? 0 : sir.getImage().size(), "张"));
            // Status 1 offers viewing, statuses 2 and 3 offer uploading, and any other status
            // shows the upload label styled disabled.
            if (sir.getStatus() == 1) {
                helper.setText(R.id.tv_operation, "查看");
                enableClick((TextView) helper.getView(R.id.tv_operation), true);
            } else if (sir.getStatus() == 2 || sir.getStatus() == 3) {
                helper.setText(R.id.tv_operation, "上传");
                enableClick((TextView) helper.getView(R.id.tv_operation), true);
            } else {
                helper.setText(R.id.tv_operation, "上传");
                enableClick((TextView) helper.getView(R.id.tv_operation), false);
            }
            helper.setText(R.id.tv_tip, "请上传学情记录图片");
            helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is read from the item at click time, and the upload screen
                    // receives the current image list with the academic record content key.
                    int status = ((ClassProcessBean.StudyInfoRecord) item).getStatus();
                    if (status == 2 || status == 3 || status == 1) {
                        //直接跳转图片上传界面
                        IntentUtil.gotoUploadPlanLesson(view.getContext(),
                                class_id,
                                org_lesson_id,
                                ((ClassProcessBean.StudyInfoRecord) item).getImage(),
                                "academic_record");
                    }

                }
            });
        }

    }


    /**
     * 显示未完成
     */
    private void showUnfinishedIcon(View view, boolean show) {
        // The icon appears only when the step is unfinished and the adapter is in class-process
        // mode; INVISIBLE keeps the icon's space so row layout does not shift.
        view.setVisibility((show && isClassProcess) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @param uploadContent 上传内容
     */
    private void gotoUpload(Context context, String uploadContent) {
        // Passes the content key together with the lesson and class ids that the upload screen
        // needs to attach the pictures.
        Intent intent = new Intent(context, ClassPicUploadActivity.class);
        intent.putExtra("key_upload_content", uploadContent);
        intent.putExtra("org_lesson_id", org_lesson_id);
        intent.putExtra("class_id", class_id);
        context.startActivity(intent);
    }

    /**
     * Example: items A with count 2 and B with count 5 produce A in grey, 2 in blue, a grey space,
     * B in grey, 5 in blue, which displays as "A2 B5".
     */
    private CharSequence buildString(List<ClassProcessBean.Items> list) {
        StringBuffer sb = new StringBuffer();
        if (list == null || list.size() == 0) {
            return "";
        } else {
            for (int i = 0; i < list.size(); i++) {
                ClassProcessBean.Items items = list.get(i);
                sb.append("<font color=\"#626D7B\">");
                sb.append(items.getType_name());
                sb.append("</font>");
                sb.append("<font color=\"#0182FF\">");
                sb.append(items.getCount());
                sb.append("</font>");

                // The separator goes only between entries, never after the last one.
                if (i < list.size() - 1) {
                    sb.append("<font color=\"#626D7B\">");
                    sb.append(" ");
                    sb.append("</font>");
                }
            }
        }
        // The markup is parsed into a styled CharSequence so TextView shows colors rather than
        // tags.
        return Html.fromHtml(sb.toString());
    }


    /**
     * 获得Items中总值
     */
    private int getTotalCount(List<ClassProcessBean.Items> list) {
        // Returns 0 for a null or empty list; otherwise adds every item's count, so counts 2, 5
        // and 0 give 7.
        int total = 0;
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            for (int i = 0; i < list.size(); i++) {
                total += list.get(i).getCount();
            }
        }
        return total;
    }


    /**
     * Only text color and background change; clickability is untouched, which is why the listeners
     * check their own conditions.
     */
    public void enableClick(TextView view, boolean enable) {
        view.setTextColor(Color.parseColor(enable ? "#ff0182ff" : "#ff959fb8"));
        view.setBackgroundResource(enable ? R.drawable.shape_eight_step_operation_bg :
                R.drawable.shape_eight_step_unoperation_bg);
    }

    /**
     * Example: ("uploaded", 3, " pieces") renders the prefix grey, 3 blue and the suffix grey.
     */
    private CharSequence buildCountString(String first, int count, String end) {
        StringBuffer sb = new StringBuffer();
        // A count of exactly -1 renders the whole phrase, number included, in grey instead of
        // highlighting it in blue.
        if (count == -1) {
            sb.append("<font color=\"#626D7B\">");
            sb.append(first).append(count).append(end);
            sb.append("</font>");
        } else {
            sb.append("<font color=\"#626D7B\">");
            sb.append(first);
            sb.append("</font>");
            sb.append("<font color=\"#0182FF\">");
            sb.append(count);
            sb.append("</font>");
            sb.append("<font color=\"#626D7B\">");
            sb.append(end);
            sb.append("</font>");
        }
        return Html.fromHtml(sb.toString());
    }

    /**
     * Opens a web page of the given page type, sending org_lesson_id, lesson_id and assignment_id
     * but not the class id.
     */
    public void gotoWebView(Context context, String pageType, String title) {
        H5Bean bean = new H5Bean();
        bean.setPage_type(pageType);
        bean.setOrg_lesson_id(org_lesson_id + "");
        bean.setLesson_id(lesson_id + "");
        bean.setAssignment_id(assignment_id);
        IntentUtil.gotoWebView(context, title, bean);
    }

    /**
     * The id setters store values that listeners read when clicked, so changes take effect on the
     * next click even without a rebind.
     */
    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setLive_lesson_id(int live_lesson_id) {
        this.live_lesson_id = live_lesson_id;
    }

    /**
     * Controls showUnfinishedIcon at bind time; rows already bound keep their icon state until
     * they are bound again.
     */
    public void setClassProcess(boolean classProcess) {
        isClassProcess = classProcess;
    }

    /**
     * Read while binding to style upload buttons and again inside the upload listeners; a value of
     * 1 blocks uploads for the lecture, note and example steps.
     */
    public void setTimeout_status(int timeout_status) {
        this.timeout_status = timeout_status;
    }

}
