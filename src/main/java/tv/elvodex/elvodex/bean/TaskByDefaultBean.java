/*
 * Serves as the shared answer shape for the free-bean task and the sign-in: an int status, a
 * message, and data holding credits as a string.
 */
package tv.elvodex.elvodex.bean;

/**
 * The answer of /task/getTaskFreeBean, /user/userSignIn.
 */
public class TaskByDefaultBean {
    /**
     * status is an int, so a missing key reads as 0.
     */
    private int status;
    private DataBean data;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * credits is text; adding it to a balance needs parsing, which fails on null.
         */
        private String credits;

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }
    }
}
