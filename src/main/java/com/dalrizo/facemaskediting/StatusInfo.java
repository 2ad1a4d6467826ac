package com.dalrizo.facemaskediting;

/**
 * One saved image of the album: its file name and its absolute path.
 */
public class StatusInfo {
    private final String sname;
    private final String spath;

    /**
     * Both values are kept exactly as given; the constructor makes no checks.
     */
    public StatusInfo(String sname, String spath) {
        this.sname = sname;
        this.spath = spath;
    }

    public String getSname() {
        return sname;
    }

    public String getSpath() {
        return spath;
    }
}
