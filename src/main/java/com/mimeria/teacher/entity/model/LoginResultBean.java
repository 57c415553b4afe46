/*
 * Holds a login response as plain data: session strings and an int flag at the top, one UserBean
 * for the signed-in user, and inside it one SchoolBean that holds a CooperationTypeBean and a
 * ContractCoopTypeArrBean. No method computes or checks anything; every getter returns its field
 * as stored and every setter overwrites it. Getters hand back the nested objects themselves, not
 * copies, so edits made through a returned object show up in this bean. Only the nested classes
 * implement Serializable; the top-level class does not.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;

public class LoginResultBean {

    /**
     * Null until setToken runs; nothing here checks for an empty or malformed value, so callers
     * handle null and empty text themselves.
     */
    private String token;

    /**
     * Held as an int rather than a boolean, so any value can be stored; a bean whose setter never
     * ran reads 0.
     */
    private int only_zby;

    /**
     * The single nested user object that the rest of the user and school data hangs from.
     */
    private UserBean user;

    /**
     * accid and yunxin_im_token form one pair, and the zby_ fields below form a second; no method
     * links them, so setting one pair leaves the other untouched.
     */
    private String accid;
    private String yunxin_im_token;

    private String zby_accid; //直播宝的accid
    private String zby_yunxin_im_token; //直播宝的云信token
    private String ai_live_token; //ai直播的token


    public String getToken() {
        return token;
    }

    /**
     * Overwrites without checks; passing null clears the stored token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Accessor names copy the underscore field names exactly, so renaming a field means renaming
     * its getter and setter to match.
     */
    public int getOnly_zby() {
        return only_zby;
    }

    public void setOnly_zby(int only_zby) {
        this.only_zby = only_zby;
    }

    /**
     * Returns the stored reference, which is null when no user was set, so check it before reading
     * any user field.
     */
    public UserBean getUser() {
        return user;
    }

    /**
     * Replaces the reference outright; the previous UserBean, if any, is neither copied nor merged
     * into the new one.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getYunxin_im_token() {
        return yunxin_im_token;
    }

    public void setYunxin_im_token(String yunxin_im_token) {
        this.yunxin_im_token = yunxin_im_token;
    }

    public String getZby_accid() {
        return zby_accid;
    }

    public void setZby_accid(String zby_accid) {
        this.zby_accid = zby_accid;
    }

    public String getZby_yunxin_im_token() {
        return zby_yunxin_im_token;
    }

    public void setZby_yunxin_im_token(String zby_yunxin_im_token) {
        this.zby_yunxin_im_token = zby_yunxin_im_token;
    }


    /**
     * Independent of token; when this field is null, reading it does not fall back to any other
     * token field.
     */
    public String getAi_live_token() {
        return ai_live_token;
    }

    public void setAi_live_token(String ai_live_token) {
        this.ai_live_token = ai_live_token;
    }

    /**
     * Static nested, so it can be created as new LoginResultBean.UserBean() without an outer
     * instance. Because SchoolBean is also Serializable, Java serialization of a UserBean writes
     * its school along with it.
     */
    public static class UserBean implements Serializable {
        /**
         * Numeric ids are ints, and an id that was never set reads 0, which cannot be told apart
         * from a stored id of 0.
         */
        private int id;
        private int auth_id;
        private int wechat_id;
        private int school_id;
        /**
         * Text fields start as null, unlike role_id further down, which starts as an empty string.
         */
        private String name;
        private String avatar;
        /**
         * Stored as an int with no range check; any value passed to setGender is kept.
         */
        private int gender;
        /**
         * Dates and times in this class are raw Strings; nothing parses them, so ordering or
         * comparing them is left to the caller.
         */
        private String birthday;
        private int teacher_type;
        private String university;
        /**
         * An int with no range check, so negative values are stored as given.
         */
        private int experience;
        private String introduction;
        /**
         * Grade and subject are each one String, not a list; any splitting into several values
         * happens outside this class.
         */
        private String teach_grade;
        private String teach_subject;
        /**
         * Flags named is_ are ints, not booleans, so they read 0 when unset and accept any int.
         */
        private int is_active;
        private int vd_id;
        private int campus_id;
        private String created_at;
        private String updated_at;
        private String role_campus;
        private int live_teacher_id;
        private int staff_type;
        private int is_zby_import;
        /**
         * Typed Object, so callers must check the runtime type before use. When a UserBean goes
         * through Java serialization, the value held here must be null or Serializable for the
         * write to succeed.
         */
        private Object deleted_at;
        private int we_id;
        private int is_assistant;
        /**
         * A String here, while SchoolBean has a field of the same name typed CooperationTypeBean,
         * so values cannot be copied directly from one to the other.
         */
        private String cooperation_type;
        /**
         * Contact strings are not validated; any text, including null, is kept.
         */
        private String telephone;
        private String email;
        /**
         * The only field in this class with an initializer, so getRole_id on a freshly built
         * UserBean returns an empty string rather than null.
         */
        private String role_id = "";
        private String role_name;
        /**
         * Permission ids and names are single Strings; nothing here splits them or keeps the id
         * and name fields consistent with each other.
         */
        private String permission_id;
        private String permission_name;
        private String app_permission_id;
        private String app_permission_name;
        /**
         * Kept apart from avatar; the two setters are independent, so the fields can hold
         * different values.
         */
        private String avatar_url;

        /**
         * Null until setSchool runs; getSchool returns this same reference rather than a copy.
         */
        private SchoolBean school;

        public int getId() {
            return id;
        }

        /**
         * Like every setter in this class, it stores the argument directly and returns void, so
         * setter calls cannot be chained.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }

        public int getWechat_id() {
            return wechat_id;
        }

        public void setWechat_id(int wechat_id) {
            this.wechat_id = wechat_id;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getTeacher_type() {
            return teacher_type;
        }

        public void setTeacher_type(int teacher_type) {
            this.teacher_type = teacher_type;
        }

        public String getUniversity() {
            return university;
        }

        public void setUniversity(String university) {
            this.university = university;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getTeach_grade() {
            return teach_grade;
        }

        public void setTeach_grade(String teach_grade) {
            this.teach_grade = teach_grade;
        }

        public String getTeach_subject() {
            return teach_subject;
        }

        public void setTeach_subject(String teach_subject) {
            this.teach_subject = teach_subject;
        }

        public int getIs_active() {
            return is_active;
        }

        public void setIs_active(int is_active) {
            this.is_active = is_active;
        }

        public int getVd_id() {
            return vd_id;
        }

        public void setVd_id(int vd_id) {
            this.vd_id = vd_id;
        }

        public int getCampus_id() {
            return campus_id;
        }

        public void setCampus_id(int campus_id) {
            this.campus_id = campus_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getRole_campus() {
            return role_campus;
        }

        public void setRole_campus(String role_campus) {
            this.role_campus = role_campus;
        }

        public int getLive_teacher_id() {
            return live_teacher_id;
        }

        public void setLive_teacher_id(int live_teacher_id) {
            this.live_teacher_id = live_teacher_id;
        }

        public int getStaff_type() {
            return staff_type;
        }

        public void setStaff_type(int staff_type) {
            this.staff_type = staff_type;
        }

        public int getIs_zby_import() {
            return is_zby_import;
        }

        public void setIs_zby_import(int is_zby_import) {
            this.is_zby_import = is_zby_import;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public int getWe_id() {
            return we_id;
        }

        public void setWe_id(int we_id) {
            this.we_id = we_id;
        }

        public int getIs_assistant() {
            return is_assistant;
        }

        public void setIs_assistant(int is_assistant) {
            this.is_assistant = is_assistant;
        }

        public String getCooperation_type() {
            return cooperation_type;
        }

        public void setCooperation_type(String cooperation_type) {
            this.cooperation_type = cooperation_type;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getRole_id() {
            return role_id;
        }

        /**
         * Replaces the empty-string default; after setRole_id(null), getRole_id returns null.
         */
        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getPermission_id() {
            return permission_id;
        }

        public void setPermission_id(String permission_id) {
            this.permission_id = permission_id;
        }

        public String getPermission_name() {
            return permission_name;
        }

        public void setPermission_name(String permission_name) {
            this.permission_name = permission_name;
        }

        public String getApp_permission_id() {
            return app_permission_id;
        }

        public void setApp_permission_id(String app_permission_id) {
            this.app_permission_id = app_permission_id;
        }

        public String getApp_permission_name() {
            return app_permission_name;
        }

        public void setApp_permission_name(String app_permission_name) {
            this.app_permission_name = app_permission_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public SchoolBean getSchool() {
            return school;
        }

        /**
         * Stores the reference as given, so a SchoolBean shared by two users changes for both when
         * either one edits it.
         */
        public void setSchool(SchoolBean school) {
            this.school = school;
        }

        /**
         * Static nested inside UserBean and Serializable. Its two nested beans are Serializable
         * too, so Java serialization writes them with the school as long as deleted_at holds a
         * value that can be serialized.
         */
        public static class SchoolBean implements Serializable {
            /**
             * The school's own id, held separately from UserBean.school_id; nothing here keeps the
             * two equal.
             */
            private int id;
            private String name;
            /**
             * Held as an int; this class does not link it to any UserBean instance.
             */
            private int admin_user;
            /**
             * short_name and used_name sit alongside name as separate Strings; no setter derives
             * one from another.
             */
            private String short_name;
            private int area_id;
            private int is_active;
            /**
             * Amounts and rates such as deposit, first_recharge, student_unit_price, ratio,
             * discount and service_charge are ints, so they hold whole numbers only and a
             * fractional value cannot be stored.
             */
            private int deposit;
            private int first_recharge;
            private String contract_number;
            private int student_unit_price;
            private int ratio;
            private int is_recharge;
            private int is_teach;
            private int is_live;
            private int is_self_live;
            private int is_content;
            /**
             * Kept as a String; nothing here compares it with the current time, so any expiry
             * check must parse it elsewhere.
             */
            private String expired_at;
            /**
             * The creator id and creator name are set separately, so changing one does not update
             * the other.
             */
            private int creator_id;
            private String creator_name;
            private int active_change_id;
            private String active_change_date;
            private int discount;
            private int service_charge;
            private String created_at;
            private String updated_at;
            private String used_name;
            private int updator_id;
            private int pay_status;
            /**
             * Typed Object, like the user's deleted_at, so check its runtime type before use.
             */
            private Object deleted_at;
            private String third_part;
            private String updator_name;
            /**
             * One String; nothing here splits it into separate entries.
             */
            private String permissions;
            /**
             * A single String stored unparsed, whatever number of ids it carries.
             */
            private String cooperate_brand_ids;
            private String school_code;
            private String mid;
            /**
             * Both URL strings are stored as given, with no format check, and either may be null.
             */
            private String union_pay_url_pc;
            private String union_pay_url_h5;
            private String accesser_acct;
            private int union_pay_checked;
            /**
             * The int flags in this block default to 0, the same as the is_ flags in UserBean.
             */
            private int is_test;
            private int in_white;
            private int is_zby;
            private int we_school_id;
            private int is_zby_import;
            private int is_new_from_zby;
            /**
             * Stored as received; this class computes no digest and checks it against nothing.
             */
            private String md5val;
            private int is_personal;
            private int is_free;
            /**
             * An int status with no named constants here; callers compare it against the raw
             * values in the data.
             */
            private int certify_status;

            /**
             * Typed CooperationTypeBean here, not String as in UserBean; it stays null until
             * setCooperation_type runs.
             */
            private CooperationTypeBean cooperation_type;
            /**
             * The only boolean in SchoolBean and false by default. Its getter is
             * isIs_contract_paid_exist because the is prefix is added in front of a field name
             * that already starts with is.
             */
            private boolean is_contract_paid_exist;

            /**
             * Refers to one ContractCoopTypeArrBean object, not an array or a list, and is null
             * until set.
             */
            private ContractCoopTypeArrBean contract_coop_type_arr;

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

            public int getAdmin_user() {
                return admin_user;
            }

            public void setAdmin_user(int admin_user) {
                this.admin_user = admin_user;
            }

            public String getShort_name() {
                return short_name;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public int getArea_id() {
                return area_id;
            }

            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }

            public int getIs_active() {
                return is_active;
            }

            public void setIs_active(int is_active) {
                this.is_active = is_active;
            }

            public int getDeposit() {
                return deposit;
            }

            public void setDeposit(int deposit) {
                this.deposit = deposit;
            }

            public int getFirst_recharge() {
                return first_recharge;
            }

            public void setFirst_recharge(int first_recharge) {
                this.first_recharge = first_recharge;
            }

            public String getContract_number() {
                return contract_number;
            }

            public void setContract_number(String contract_number) {
                this.contract_number = contract_number;
            }

            public int getStudent_unit_price() {
                return student_unit_price;
            }

            public void setStudent_unit_price(int student_unit_price) {
                this.student_unit_price = student_unit_price;
            }

            public int getRatio() {
                return ratio;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            public int getIs_recharge() {
                return is_recharge;
            }

            public void setIs_recharge(int is_recharge) {
                this.is_recharge = is_recharge;
            }

            public int getIs_teach() {
                return is_teach;
            }

            public void setIs_teach(int is_teach) {
                this.is_teach = is_teach;
            }

            public int getIs_live() {
                return is_live;
            }

            public void setIs_live(int is_live) {
                this.is_live = is_live;
            }

            public int getIs_self_live() {
                return is_self_live;
            }

            public void setIs_self_live(int is_self_live) {
                this.is_self_live = is_self_live;
            }

            public int getIs_content() {
                return is_content;
            }

            public void setIs_content(int is_content) {
                this.is_content = is_content;
            }

            public String getExpired_at() {
                return expired_at;
            }

            public void setExpired_at(String expired_at) {
                this.expired_at = expired_at;
            }

            public int getCreator_id() {
                return creator_id;
            }

            public void setCreator_id(int creator_id) {
                this.creator_id = creator_id;
            }

            public String getCreator_name() {
                return creator_name;
            }

            public void setCreator_name(String creator_name) {
                this.creator_name = creator_name;
            }

            public int getActive_change_id() {
                return active_change_id;
            }

            public void setActive_change_id(int active_change_id) {
                this.active_change_id = active_change_id;
            }

            public String getActive_change_date() {
                return active_change_date;
            }

            public void setActive_change_date(String active_change_date) {
                this.active_change_date = active_change_date;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public int getService_charge() {
                return service_charge;
            }

            public void setService_charge(int service_charge) {
                this.service_charge = service_charge;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getUsed_name() {
                return used_name;
            }

            public void setUsed_name(String used_name) {
                this.used_name = used_name;
            }

            public int getUpdator_id() {
                return updator_id;
            }

            public void setUpdator_id(int updator_id) {
                this.updator_id = updator_id;
            }

            public int getPay_status() {
                return pay_status;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public Object getDeleted_at() {
                return deleted_at;
            }

            public void setDeleted_at(Object deleted_at) {
                this.deleted_at = deleted_at;
            }

            public String getThird_part() {
                return third_part;
            }

            public void setThird_part(String third_part) {
                this.third_part = third_part;
            }

            public String getUpdator_name() {
                return updator_name;
            }

            public void setUpdator_name(String updator_name) {
                this.updator_name = updator_name;
            }

            public String getPermissions() {
                return permissions;
            }

            public void setPermissions(String permissions) {
                this.permissions = permissions;
            }

            public String getCooperate_brand_ids() {
                return cooperate_brand_ids;
            }

            public void setCooperate_brand_ids(String cooperate_brand_ids) {
                this.cooperate_brand_ids = cooperate_brand_ids;
            }

            public String getSchool_code() {
                return school_code;
            }

            public void setSchool_code(String school_code) {
                this.school_code = school_code;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getUnion_pay_url_pc() {
                return union_pay_url_pc;
            }

            public void setUnion_pay_url_pc(String union_pay_url_pc) {
                this.union_pay_url_pc = union_pay_url_pc;
            }

            public String getUnion_pay_url_h5() {
                return union_pay_url_h5;
            }

            public void setUnion_pay_url_h5(String union_pay_url_h5) {
                this.union_pay_url_h5 = union_pay_url_h5;
            }

            public String getAccesser_acct() {
                return accesser_acct;
            }

            public void setAccesser_acct(String accesser_acct) {
                this.accesser_acct = accesser_acct;
            }

            public int getUnion_pay_checked() {
                return union_pay_checked;
            }

            public void setUnion_pay_checked(int union_pay_checked) {
                this.union_pay_checked = union_pay_checked;
            }

            public int getIs_test() {
                return is_test;
            }

            public void setIs_test(int is_test) {
                this.is_test = is_test;
            }

            public int getIn_white() {
                return in_white;
            }

            public void setIn_white(int in_white) {
                this.in_white = in_white;
            }

            public int getIs_zby() {
                return is_zby;
            }

            public void setIs_zby(int is_zby) {
                this.is_zby = is_zby;
            }

            public int getWe_school_id() {
                return we_school_id;
            }

            public void setWe_school_id(int we_school_id) {
                this.we_school_id = we_school_id;
            }

            public int getIs_zby_import() {
                return is_zby_import;
            }

            public void setIs_zby_import(int is_zby_import) {
                this.is_zby_import = is_zby_import;
            }

            public int getIs_new_from_zby() {
                return is_new_from_zby;
            }

            public void setIs_new_from_zby(int is_new_from_zby) {
                this.is_new_from_zby = is_new_from_zby;
            }

            public String getMd5val() {
                return md5val;
            }

            public void setMd5val(String md5val) {
                this.md5val = md5val;
            }

            public int getIs_personal() {
                return is_personal;
            }

            public void setIs_personal(int is_personal) {
                this.is_personal = is_personal;
            }

            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public int getCertify_status() {
                return certify_status;
            }

            public void setCertify_status(int certify_status) {
                this.certify_status = certify_status;
            }

            /**
             * Returns the nested bean or null, so callers must check for null before reading its
             * booleans.
             */
            public CooperationTypeBean getCooperation_type() {
                return cooperation_type;
            }

            public void setCooperation_type(CooperationTypeBean cooperation_type) {
                this.cooperation_type = cooperation_type;
            }

            public boolean isIs_contract_paid_exist() {
                return is_contract_paid_exist;
            }

            public void setIs_contract_paid_exist(boolean is_contract_paid_exist) {
                this.is_contract_paid_exist = is_contract_paid_exist;
            }

            public ContractCoopTypeArrBean getContract_coop_type_arr() {
                return contract_coop_type_arr;
            }

            public void setContract_coop_type_arr(ContractCoopTypeArrBean contract_coop_type_arr) {
                this.contract_coop_type_arr = contract_coop_type_arr;
            }

            /**
             * Six boolean switches and one int; the booleans read false and zby reads 0 until set.
             * The accessors do not follow field order, so look each one up by name.
             */
            public static class CooperationTypeBean implements Serializable {
                private boolean ms_ss;
                private boolean ms_ai;
                private boolean ms_content;
                private boolean ms_ms;
                private boolean moby_ss;
                private boolean wisroom_ai;
                /**
                 * The only int in this class, so unlike the boolean fields beside it, it can hold
                 * more than two states.
                 */
                private int zby;

                /**
                 * Boolean fields use is-prefixed getters, while the int zby uses getZby.
                 */
                public boolean isMs_ss() {
                    return ms_ss;
                }

                public void setMs_ss(boolean ms_ss) {
                    this.ms_ss = ms_ss;
                }

                public boolean isMs_ai() {
                    return ms_ai;
                }

                public void setMs_ai(boolean ms_ai) {
                    this.ms_ai = ms_ai;
                }

                public boolean isMs_content() {
                    return ms_content;
                }

                public void setMs_content(boolean ms_content) {
                    this.ms_content = ms_content;
                }

                public boolean isWisroom_ai() {
                    return wisroom_ai;
                }

                public void setWisroom_ai(boolean wisroom_ai) {
                    this.wisroom_ai = wisroom_ai;
                }

                public boolean isMoby_ss() {
                    return moby_ss;
                }

                public void setMoby_ss(boolean moby_ss) {
                    this.moby_ss = moby_ss;
                }

                public boolean isMs_ms() {
                    return ms_ms;
                }

                public void setMs_ms(boolean ms_ms) {
                    this.ms_ms = ms_ms;
                }

                public int getZby() {
                    return zby;
                }

                public void setZby(int zby) {
                    this.zby = zby;
                }
            }

            /**
             * Holds two int fields and their accessors; a bean built without calling the setters
             * reads 0 for both.
             */
            public static class ContractCoopTypeArrBean implements Serializable {
                private int course;
                private int saas;

                public int getCourse() {
                    return course;
                }

                public void setCourse(int course) {
                    this.course = course;
                }

                public int getSaas() {
                    return saas;
                }

                public void setSaas(int saas) {
                    this.saas = saas;
                }
            }
        }
    }
}
