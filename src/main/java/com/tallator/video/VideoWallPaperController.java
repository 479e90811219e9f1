/*
 * A lazily created shared instance turns a response string into LiveVideo items and formats
 * millisecond durations as clock text.
 */
package com.tallator.video;

import java.util.List;

public class VideoWallPaperController {
    private static VideoWallPaperController videoWallPaperController;

    public static VideoWallPaperController getInstance(){
        if(videoWallPaperController==null){
            videoWallPaperController = new VideoWallPaperController();
        }
        return videoWallPaperController;
    }

    /**
     * Parsing is delegated to a new LiveVideo instance.
     */
    public List<LiveVideo> getLiveVideo(String response){
        LiveVideo liveVideo = new LiveVideo();
        return liveVideo.getLiveVideo(response);
    }

    public String convertTime(long duration){
        String s = "";
        long totalSeconds = duration / 1000;
        long totalMinutes = totalSeconds / 60;
        int hour = (int) (totalMinutes / 60);
        int minute = (int) (totalMinutes - hour * 60);
        int second = (int) (totalSeconds - totalMinutes * 60);
        // Hours appear only when nonzero, and each part is padded to two digits. Example: 3725000
        // ms gives 3725 s and 62 min, so "01:02:05"; 65000 ms gives "01:05".
        if(hour>0){
            s = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
        }else {
            s = (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
        }
        return s;
    }
}
