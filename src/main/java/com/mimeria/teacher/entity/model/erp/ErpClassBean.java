/*
 * Holds a single boolean flag, which is false until setExpland(true) is called and is read back
 * through isExpland.
 */
package com.mimeria.teacher.entity.model.erp;

public class ErpClassBean {
    private boolean isExpland;

    public void setExpland(boolean expland) {
        isExpland = expland;
    }

    public boolean isExpland() {
        return isExpland;
    }
}
