/*
 * Renders one row per PrepareSevenBean from the item_unprepare_lesson layout. Each row shows the
 * next lesson time, the index and lesson name, and the class name. A block of unprepared subjects
 * appears only when the bean lists some.
 */
package com.mimeria.teacher.coach;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.PrepareSevenBean;

public class UnPrepareLessonAdapter extends BaseQuickAdapter<PrepareSevenBean, BaseViewHolder> {

    public UnPrepareLessonAdapter() {
        super(R.layout.item_unprepare_lesson);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrepareSevenBean item) {
        // Date, week and hour are joined with three spaces, and index name and lesson name with
        // two; getNext_lesson_time must not be null or this line throws.
        helper.setText(R.id.time, item.getNext_lesson_time().getDate() + "   " + item.getNext_lesson_time().getWeek() + "   " + item.getNext_lesson_time().getHour())
                .setText(R.id.lesson_index_name, item.getIndex_name() + "  " + item.getLesson_name())
                .setText(R.id.class_name, item.getBase_class_name());
        // setGone(id, false) shows the unprepared block; a null or empty subject list hides it in
        // the else branch instead.
        if (item.getUnprepared() != null && item.getUnprepared().size() != 0) {
            helper.setGone(R.id.un_prepare_ly, false);
            TextView tagTV = helper.getView(R.id.subject_name_tag);

            StringBuilder stringBuilder = new StringBuilder();

            // Subjects are joined with "  |  ", except that index 5 starts a new line instead;
            // seven subjects A to G give "A  |  B  |  C  |  D  |  E" then "F  |  G" on the second
            // line. Only index 5 breaks the line, so an eleventh subject still follows a
            // separator.
            for (int i = 0, len = item.getUnprepared().size(); i < len; i++) {
                String subject = item.getUnprepared().get(i);
                if (i == 0) {
                    stringBuilder.append(subject);
                } else if (i == 5) {
                    stringBuilder.append("\n");
                    stringBuilder.append(subject);
                } else {
                    stringBuilder.append("  |  ");
                    stringBuilder.append(subject);
                }
            }
            tagTV.setText(stringBuilder.toString());
        } else {
            helper.setGone(R.id.un_prepare_ly, true);
        }
    }
}
