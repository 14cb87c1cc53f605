// Stand-in for OkGo's Progress (com.lzy.okgo.model.Progress) of a download.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
}
