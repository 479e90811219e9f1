package com.tallator.video;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/** A video of the video server: its id, the address of the file, a thumbnail and a view count. */
public class LiveVideo {
    private String id;
    private String source;
    private String img;
    private int viewCount;

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getImg() {
        return img;
    }

    public int getViewCount() {
        return viewCount;
    }

    /** Reads the server's answer, {"data": [videos]}; an unreadable answer gives no videos. */
    public List<LiveVideo> getLiveVideo(String json) {
        try {
            MyDataVideo page = new Gson().fromJson(json, MyDataVideo.class);
            if (page != null && page.getData() != null) {
                return page.getData();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
