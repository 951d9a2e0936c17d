/*
 * Holds a code and a data block, which carries one page of messages and the page count. Every
 * level uses plain getters and setters with no logic, so any paging or read-state handling happens
 * in the callers.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /user/getMessageList.
 */
public class MessageBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MessageListBean> messageList;
        /**
         * An int that reads 0 when unset, which callers cannot tell apart from a real zero.
         */
        private int total_page;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public static class MessageListBean {
            private String title;
            private String message;
            /**
             * time and readStatus are Strings kept as given, with no parsing here.
             */
            private String time;
            private String readStatus;
            /**
             * A per-message token string, stored and returned unchanged.
             */
            private String token;
            /**
             * A primitive boolean, so it reads false unless a setter or the filled data makes it
             * true.
             */
            private boolean deleted;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(String readStatus) {
                this.readStatus = readStatus;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }
        }
    }
}
