/*
 * Holds one class's detail record as plain fields with getters and setters. It also holds a
 * two-level list: OperationListBean groups, each with an optional name and a list of ItemsBean
 * entries made of an id and a name. ClassDetailAdapter shows one group per row and one ItemsBean
 * per grid cell. ClassDetailManager reads the class ids stored here to open the screen behind a
 * tapped item. No setter checks its input: int fields stay 0 and references stay null until set.
 */
package com.mimeria.teacher.clazz.newclassdetail;

import java.util.List;

public class NewClassDetailBean {

    /**
     * The class id that ClassDetailManager passes to every target it opens, so a value left at 0
     * reaches every one of those screens as 0.
     */
    private int org_class_id;
    private String org_class_name;
    private String base_class_name;
    private String campus_name;
    private String campus_address;
    private String room_name;
    private String room_address;
    private int index;
    private int total_index;
    /**
     * Read by ClassDetailManager for item ids 1, 13 and 14. For id 14 it is sent as text.
     */
    private int course_type;
    private String course_type_name;
    private String course_type_show_name;
    private String course_type_id_name;
    private String start_time;
    private String end_time;
    private String course_status_name;
    private int live_teacher_id;
    private String live_teacher_name;
    private String live_teacher_education;
    private String live_teacher_avatar;
    private String live_teacher_university;

    // 听写未批改数
    private int unmarked_count;
    private int subject_id;
    /**
     * Passed only to the lesson list opened for item id 13.
     */
    private int type;
    /**
     * Used only by the ranking page opened for item id 14, where it is sent as text.
     */
    private int base_class_id;
    /**
     * Passed to the screens opened for item ids 8 and 13 alongside org_class_id.
     */
    private int live_class_id;
    /**
     * Stays null until set. The getter returns the stored reference, so changes made through it
     * change this object.
     */
    private List<OperationListBean> operation_list;

    public List<OperationListBean> getOperation_list() {
        return operation_list;
    }

    public void setOperation_list(List<OperationListBean> operation_list) {
        this.operation_list = operation_list;
    }

    public int getUnmarked_count() {
        return unmarked_count;
    }

    public void setUnmarked_count(int unmarked_count) {
        this.unmarked_count = unmarked_count;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBase_class_id() {
        return base_class_id;
    }

    public void setBase_class_id(int base_class_id) {
        this.base_class_id = base_class_id;
    }

    public int getLive_class_id() {
        return live_class_id;
    }

    public void setLive_class_id(int live_class_id) {
        this.live_class_id = live_class_id;
    }

    public int getOrg_class_id() {
        return org_class_id;
    }

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public String getOrg_class_name() {
        return org_class_name;
    }

    public void setOrg_class_name(String org_class_name) {
        this.org_class_name = org_class_name;
    }

    public String getBase_class_name() {
        return base_class_name;
    }

    public void setBase_class_name(String base_class_name) {
        this.base_class_name = base_class_name;
    }

    public String getCampus_name() {
        return campus_name;
    }

    public void setCampus_name(String campus_name) {
        this.campus_name = campus_name;
    }

    public String getCampus_address() {
        return campus_address;
    }

    public void setCampus_address(String campus_address) {
        this.campus_address = campus_address;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_address() {
        return room_address;
    }

    public void setRoom_address(String room_address) {
        this.room_address = room_address;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotal_index() {
        return total_index;
    }

    public void setTotal_index(int total_index) {
        this.total_index = total_index;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public String getCourse_type_show_name() {
        return course_type_show_name;
    }

    public void setCourse_type_show_name(String course_type_show_name) {
        this.course_type_show_name = course_type_show_name;
    }

    public String getCourse_type_id_name() {
        return course_type_id_name;
    }

    public void setCourse_type_id_name(String course_type_id_name) {
        this.course_type_id_name = course_type_id_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCourse_status_name() {
        return course_status_name;
    }

    public void setCourse_status_name(String course_status_name) {
        this.course_status_name = course_status_name;
    }

    public int getLive_teacher_id() {
        return live_teacher_id;
    }

    public void setLive_teacher_id(int live_teacher_id) {
        this.live_teacher_id = live_teacher_id;
    }

    public String getLive_teacher_name() {
        return live_teacher_name;
    }

    public void setLive_teacher_name(String live_teacher_name) {
        this.live_teacher_name = live_teacher_name;
    }

    public String getLive_teacher_education() {
        return live_teacher_education;
    }

    public void setLive_teacher_education(String live_teacher_education) {
        this.live_teacher_education = live_teacher_education;
    }

    public String getLive_teacher_avatar() {
        return live_teacher_avatar;
    }

    public void setLive_teacher_avatar(String live_teacher_avatar) {
        this.live_teacher_avatar = live_teacher_avatar;
    }

    public String getLive_teacher_university() {
        return live_teacher_university;
    }

    public void setLive_teacher_university(String live_teacher_university) {
        this.live_teacher_university = live_teacher_university;
    }

    @Override
    public String toString() {
        // Prints the descriptive fields and operation_list but leaves out unmarked_count,
        // subject_id, type, base_class_id and live_class_id, so output built from it does not show
        // those values. Nested groups and items print through their own toString.
        return "NewClassDetailBean{" +
                "org_class_id=" + org_class_id +
                ", org_class_name='" + org_class_name + '\'' +
                ", base_class_name='" + base_class_name + '\'' +
                ", campus_name='" + campus_name + '\'' +
                ", campus_address='" + campus_address + '\'' +
                ", room_name='" + room_name + '\'' +
                ", room_address='" + room_address + '\'' +
                ", index=" + index +
                ", total_index=" + total_index +
                ", course_type=" + course_type +
                ", course_type_name='" + course_type_name + '\'' +
                ", course_type_show_name='" + course_type_show_name + '\'' +
                ", course_type_id_name='" + course_type_id_name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", course_status_name='" + course_status_name + '\'' +
                ", live_teacher_id=" + live_teacher_id +
                ", live_teacher_name='" + live_teacher_name + '\'' +
                ", live_teacher_education='" + live_teacher_education + '\'' +
                ", live_teacher_avatar='" + live_teacher_avatar + '\'' +
                ", live_teacher_university='" + live_teacher_university + '\'' +
                ", operation_list=" + operation_list +
                '}';
    }

    /**
     * One section of the detail page. Of its fields, ClassDetailAdapter reads only name, which
     * becomes the row title and is hidden when null or empty, and items, which fill that row's
     * grid.
     */
    public static class OperationListBean {
        /**
         * "id":0,
         * "name":"",
         * "items":[
         * {
         * "id":1,
         * "name":"课业素材"
         * },
         */

        private int id;
        private String name;
        /**
         * Handed to the row's inner adapter as its data exactly as stored, including when it is
         * null.
         */
        private List<ItemsBean> items;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        @Override
        public String toString() {
            return "OperationListBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", items=" + items +
                    '}';
        }

        /**
         * One tappable operation. Its id selects both the icon in ClassDetailItemAdapter and the
         * action in ClassDetailManager, so a new id needs a case in both switches. Otherwise it
         * shows icon 0 and does nothing when tapped.
         */
        public static class ItemsBean {
            private int id;
            /**
             * Shown as the cell label. For id 8 it is also forwarded to the opened screen.
             */
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                // Prints only id and name, and it is what the enclosing group's toString shows for
                // each entry in items.
                return "ItemsBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
}
