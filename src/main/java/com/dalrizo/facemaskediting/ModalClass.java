/*
 * Holds a frame URI string and an image URL string, each exposed through a plain getter and
 * setter.
 */
package com.dalrizo.facemaskediting;

public class ModalClass {
    /**
     * Both fields start as null, so each getter returns null until its setter runs.
     */
    String frameuri;
    String imgurl;


    public String getFrameuri() {
        return frameuri;
    }

    public void setFrameuri(String frameuri) {
        this.frameuri = frameuri;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }




}
