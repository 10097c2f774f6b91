/*
 * Holds one account's profile as flat values plus a list of photo entries. It is Serializable, so
 * a whole instance can go through Java serialization. Values are stored and returned as given with
 * no validation. Some number-like values are ints and others text, so each needs handling by its
 * declared type.
 */
package com.jy.hand.bean.a9;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or retyping
 * a field makes earlier serialized copies fail to load with InvalidClassException.
 */
public class UserData implements Serializable {

    private int id;
    private String name;
    private String photo;
    private String phone;
    private String real_name;
    private int sex;
    /**
     * age is text here but an int in MyUser.ListBean; a value of "28" must go through
     * Integer.parseInt before any arithmetic.
     */
    private String age;
    private String native_place;
    private String education;
    private String regtime;
    /**
     * cash is text, so its digits stay exactly as given; for example "10.50" keeps the trailing
     * zero that a double would drop.
     */
    private String cash;
    private int vip;
    private String vip_name;
    private String vip_expire_date;
    private String rank_pic;
    /**
     * is_red and referrer_red are ints defaulting to 0, while is_push beside them is a String that
     * stays null until set, so the three cannot be tested the same way.
     */
    private int is_red;
    private String is_push;
    private int referrer_red;
    private String referrer_phone;
    private String referrer_red_phone;
    private String qq_openid;
    private String wechat_openid;
    /**
     * For a UserData to serialize, the list object set here must itself be serializable, as
     * ArrayList is; its elements are PhotoListBean, which implements Serializable.
     */
    private List<PhotoListBean> photo_list;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public void setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
    }

    public String getRank_pic() {
        return rank_pic;
    }

    public void setRank_pic(String rank_pic) {
        this.rank_pic = rank_pic;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public String getIs_push() {
        return is_push;
    }

    public void setIs_push(String is_push) {
        this.is_push = is_push;
    }

    public int getReferrer_red() {
        return referrer_red;
    }

    public void setReferrer_red(int referrer_red) {
        this.referrer_red = referrer_red;
    }

    public String getReferrer_phone() {
        return referrer_phone;
    }

    public void setReferrer_phone(String referrer_phone) {
        this.referrer_phone = referrer_phone;
    }

    public String getReferrer_red_phone() {
        return referrer_red_phone;
    }

    public void setReferrer_red_phone(String referrer_red_phone) {
        this.referrer_red_phone = referrer_red_phone;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getWechat_openid() {
        return wechat_openid;
    }

    public void setWechat_openid(String wechat_openid) {
        this.wechat_openid = wechat_openid;
    }

    public List<PhotoListBean> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<PhotoListBean> photo_list) {
        this.photo_list = photo_list;
    }

    /**
     * Implements Serializable because it is reached through photo_list; without it, serializing a
     * UserData holding any photo entry would throw NotSerializableException.
     */
    public static class PhotoListBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
