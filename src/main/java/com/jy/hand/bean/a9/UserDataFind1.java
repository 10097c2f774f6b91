/*
 * Holds one detailed profile inside a single DataBean, reached through getData(). Apart from sex,
 * an int, every value is kept as text, including birthday, stature, weight, marital_date and the
 * have_ and for_ answers. Any numeric, date or boolean use of them needs parsing by the reader.
 * Nothing is validated or copied, and unset text stays null.
 */
package com.jy.hand.bean.a9;

public class UserDataFind1 {

    /**
     * Null until set; callers must check it before reading any profile value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * mobile is text, so a leading zero or plus sign is kept, which an int or long would lose.
         */
        private String mobile;
        private String name;
        /**
         * sex is the only int field and reads 0 when never set, so an unset sex and an explicit 0
         * cannot be told apart.
         */
        private int sex;
        /**
         * birthday and marital_date are text in whatever form was set; no date parsing or range
         * check happens here.
         */
        private String birthday;
        /**
         * stature and weight are text; Integer.parseInt("170") yields 170, but null, a decimal
         * such as "170.5" or a value with units throws NumberFormatException.
         */
        private String stature;
        private String weight;
        private String education;
        private String native_place;
        private String occupation;
        private String income;
        private String work_address;
        private String marital_status;
        /**
         * have_baby, for_baby, have_house and have_car are Strings rather than booleans, so checks
         * must compare text with equals, and an unset value is null rather than false.
         */
        private String have_baby;
        private String for_baby;
        private String have_house;
        private String have_car;
        private String marital_date;
        /**
         * lable holds a single String, not a list, so any separation into several labels is left
         * to the reader.
         */
        private String lable;
        private String description;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getStature() {
            return stature;
        }

        public void setStature(String stature) {
            this.stature = stature;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getNative_place() {
            return native_place;
        }

        public void setNative_place(String native_place) {
            this.native_place = native_place;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getHave_baby() {
            return have_baby;
        }

        public void setHave_baby(String have_baby) {
            this.have_baby = have_baby;
        }

        public String getFor_baby() {
            return for_baby;
        }

        public void setFor_baby(String for_baby) {
            this.for_baby = for_baby;
        }

        public String getHave_house() {
            return have_house;
        }

        public void setHave_house(String have_house) {
            this.have_house = have_house;
        }

        public String getHave_car() {
            return have_car;
        }

        public void setHave_car(String have_car) {
            this.have_car = have_car;
        }

        public String getMarital_date() {
            return marital_date;
        }

        public void setMarital_date(String marital_date) {
            this.marital_date = marital_date;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
