package com.quaranor.jobswork.Model;

/**
 * Answer to get_app_version: the latest version, its file name and download url.
 */
public class UpdateAppModel {

    private int response_id;
    private String response_msg;
    private String name;
    /**
     * A string, so comparing versions as text misorders them: "1.10" sorts before "1.9".
     */
    private String version;
    private String url;

    public int getResponse_id() {
        return response_id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
