/*
 * Update-check reply, parsed on its own because it has code and data instead of BaseBean's success
 * and msg.
 */
package selvenix.com.cournotdoctor.EventMsg;

/**
 * The update service's reply: code "0" when it names a build in data.
 */
public class PyerUpdataBean {
    private String code;
    /**
     * Null unless the reply carried a data object, so check it before reading the build fields.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String versionName;
        private String releaseNote;
        private String downloadURL;

        public String getVersionName() {
            return versionName;
        }

        public String getReleaseNote() {
            return releaseNote;
        }

        public String getDownloadURL() {
            return downloadURL;
        }
    }
}
