/*
 * Stores a video entry through Sugar ORM with a date, a display name and a file path, plus a
 * thumbnail that is kept only in memory. processBitmap fills that thumbnail from the stored path.
 */
package com.caltetro.heliumvideorecorder.models;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

public class Record extends SugarRecord {

    private String recordDate;
    private String recordName;
    private String recordPath;

    /**
     * Sugar leaves this field out of persistence, so a record loaded from the database has a null
     * bitmap until processBitmap or setBitmap runs.
     */
    @Ignore
    private Bitmap bitmap;

    public Record(){
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void processBitmap(){
        // Micro-kind thumbnails are small square frames. createVideoThumbnail returns null when
        // the file can't be decoded, so the bitmap may stay null.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(getRecordPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
        setBitmap(bitmap);
    }
}
