/*
 * Models a nested query result: a top DataBean with error info, action status, error code and a
 * list of QueryResultBean entries, each with an account, a status and a list of DetailBean
 * platform and status pairs. Reading goes getData, then getQueryResult, then getDetail. Each level
 * may be null if never set, so callers check each step.
 */
package com.jy.hand.bean.a9;

import java.util.List;

public class ImOnLineData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Fields keep a leading capital, so getActionStatus implies the bean property actionStatus
         * while the field is ActionStatus. Field-based and accessor-based mapping therefore see
         * different names.
         */
        private String ErrorInfo;
        private String ActionStatus;
        private int ErrorCode;
        private List<QueryResultBean> QueryResult;

        public String getActionStatus() {
            return ActionStatus;
        }

        /**
         * The parameter differs in case from the field, so the bare assignment reaches the field.
         * Renaming the parameter to ActionStatus would make it assign to itself and leave the
         * field null.
         */
        public void setActionStatus(String actionStatus) {
            ActionStatus = actionStatus;
        }

        public String getErrorInfo() {
            return ErrorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            ErrorInfo = errorInfo;
        }

        public int getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(int errorCode) {
            ErrorCode = errorCode;
        }

        public List<QueryResultBean> getQueryResult() {
            return QueryResult;
        }

        public void setQueryResult(List<QueryResultBean> queryResult) {
            QueryResult = queryResult;
        }

        public static class QueryResultBean {

            private String To_Account;
            private String Status;
            private List<DetailBean> Detail;

            public String getTo_Account() {
                return To_Account;
            }

            public void setTo_Account(String to_Account) {
                To_Account = to_Account;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public List<DetailBean> getDetail() {
                return Detail;
            }

            public void setDetail(List<DetailBean> detail) {
                Detail = detail;
            }

            public static class DetailBean {
                private String Platform;
                private String Status;

                public String getPlatform() {
                    return Platform;
                }

                public void setPlatform(String platform) {
                    Platform = platform;
                }

                public String getStatus() {
                    return Status;
                }

                public void setStatus(String status) {
                    Status = status;
                }
            }
        }
    }
}
