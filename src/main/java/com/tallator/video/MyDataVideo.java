/*
 * Gson model for a response whose "data" field holds the list of LiveVideo items; VideoFragment
 * reads each loaded page through getData.
 */
package com.tallator.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyDataVideo {
    @SerializedName("data")
    @Expose
    private List<LiveVideo> data;

    public MyDataVideo(List<LiveVideo> data) {
        this.data = data;
    }

    public MyDataVideo() {
    }

    public List<LiveVideo> getData() {
        return data;
    }

    public void setData(List<LiveVideo> data) {
        this.data = data;
    }
}
