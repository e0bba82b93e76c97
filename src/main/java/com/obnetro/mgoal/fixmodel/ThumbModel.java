/*
 * Read-only holder for an article thumbnail: title, image, detail text, date and writer, set once
 * by the constructor in that order and returned as given; updating one means building a new
 * instance.
 */
package com.obnetro.mgoal.fixmodel;

public class ThumbModel {

    private String tittle,image,detail,date,writer;

    public ThumbModel(String tittle, String image, String detail, String date, String writer) {
        this.tittle = tittle;
        this.image = image;
        this.detail = detail;
        this.date = date;
        this.writer = writer;
    }

    public String getTittle() {
        return tittle;
    }

    public String getImage() {
        return image;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public String getWriter() {
        return writer;
    }
}
