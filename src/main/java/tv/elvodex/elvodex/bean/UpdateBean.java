/*
 * Gives a read-only view of the update answer: an outer string code and int status, and an inner
 * record holding the release. No class here has setters, so the fields change only through however
 * the object is built.
 */
package tv.elvodex.elvodex.bean;

/**
 * The latest release (GET /channels/getUpdate.json): its version code, name, size, notes, download address and
 * whether the update is forced.
 */
public class UpdateBean {
    private String code;
    private int status;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This inner int code is distinct from the outer String code of the same name.
         */
        private int code;
        private String version;
        private String version_size;
        private String update_msg;
        private String download;
        /**
         * is_force is an int, so a missing key reads as 0.
         */
        private int is_force;

        public int getCode() {
            return code;
        }

        public String getVersion() {
            return version;
        }

        public String getVersion_size() {
            return version_size;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public String getDownload() {
            return download;
        }

        public int getIs_force() {
            return is_force;
        }
    }
}
