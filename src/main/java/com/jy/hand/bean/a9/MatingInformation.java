/*
 * Groups several lists of option values under one DataBean, each list named by a type number.
 * Twelve lists hold flat Type1Bean values, while type15 holds Type2Bean values, each a value with
 * its own list of Type1Bean children, giving a two-level choice of a parent value and its
 * sub-values. Every list is null until set, and each getter returns the stored list itself.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class MatingInformation {

    /**
     * The wrapper holds one DataBean, not a list, and it is null until setData is called.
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
         * The declared lists are type1, type3 to type9 and type11 to type14, all of Type1Bean,
         * plus type15; no field is declared for type2 or type10, so a lookup by number must use
         * one of the declared names.
         */
        private List<Type1Bean> type1;
        private List<Type1Bean> type3;
        private List<Type1Bean> type4;
        private List<Type1Bean> type5;
        private List<Type1Bean> type6;
        private List<Type1Bean> type7;
        private List<Type1Bean> type8;
        private List<Type1Bean> type9;
        private List<Type1Bean> type11;
        private List<Type1Bean> type12;
        private List<Type1Bean> type13;
        private List<Type1Bean> type14;
        /**
         * type15 is the only list of Type2Bean, so it is the only nested one and needs a two-step
         * read: the parent's value, then its children.
         */
        private List<Type2Bean> type15;

        public List<Type1Bean> getType1() {
            return type1;
        }

        public void setType1(List<Type1Bean> type1) {
            this.type1 = type1;
        }

        public List<Type1Bean> getType3() {
            return type3;
        }

        public void setType3(List<Type1Bean> type3) {
            this.type3 = type3;
        }

        public List<Type1Bean> getType4() {
            return type4;
        }

        public void setType4(List<Type1Bean> type4) {
            this.type4 = type4;
        }

        public List<Type1Bean> getType5() {
            return type5;
        }

        public void setType5(List<Type1Bean> type5) {
            this.type5 = type5;
        }

        public List<Type1Bean> getType6() {
            return type6;
        }

        public void setType6(List<Type1Bean> type6) {
            this.type6 = type6;
        }

        public List<Type1Bean> getType7() {
            return type7;
        }

        public void setType7(List<Type1Bean> type7) {
            this.type7 = type7;
        }

        public List<Type1Bean> getType8() {
            return type8;
        }

        public void setType8(List<Type1Bean> type8) {
            this.type8 = type8;
        }

        public List<Type1Bean> getType9() {
            return type9;
        }

        public void setType9(List<Type1Bean> type9) {
            this.type9 = type9;
        }

        public List<Type1Bean> getType11() {
            return type11;
        }

        public void setType11(List<Type1Bean> type11) {
            this.type11 = type11;
        }

        public List<Type1Bean> getType12() {
            return type12;
        }

        public void setType12(List<Type1Bean> type12) {
            this.type12 = type12;
        }

        public List<Type1Bean> getType13() {
            return type13;
        }

        public void setType13(List<Type1Bean> type13) {
            this.type13 = type13;
        }

        public List<Type1Bean> getType14() {
            return type14;
        }

        public void setType14(List<Type1Bean> type14) {
            this.type14 = type14;
        }

        public List<Type2Bean> getType15() {
            return type15;
        }

        public void setType15(List<Type2Bean> type15) {
            this.type15 = type15;
        }

        /**
         * Holds a single String value and serves both as a flat list entry and as a child inside
         * Type2Bean.
         */
        public static class Type1Bean {

            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class Type2Bean {

            private String value;
            /**
             * children stays null until set, so a Type2Bean with null children and one with an
             * empty list behave differently, and callers must check for null before iterating.
             */
            private List<Type1Bean> children;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Returns the held children list itself, so changes made through it change this
             * Type2Bean.
             */
            public List<Type1Bean> getChildren() {
                return children;
            }

            public void setChildren(List<Type1Bean> children) {
                this.children = children;
            }
        }
    }
}
