package com.mimeria.teacher.step;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Base of the class-process steps (ClassProcessBean's inner step classes). The type picks the row
 * layout in EightStepAdapter (1, 2 or 3); ClassProcessBean.getClassProcess sets it on every step.
 */
public class BaseStep implements MultiItemEntity {
    private transient int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
