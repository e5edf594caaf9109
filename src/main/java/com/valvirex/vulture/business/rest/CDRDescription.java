/*
 * Models one call record as public fields, with Gson's SerializedName mapping the digit-led media
 * count keys onto Java fields. format turns a record into one row whose 17 columns follow HEAD:
 * five framerate counts, six resolution counts, then meeting id, caller and callee URIs, start,
 * end and duration. init is the only method that touches the two static writers, flushing and
 * closing each one that is open, and then it makes sure PATH exists. The writers and folder are
 * class-wide state shared by every caller.
 */
package com.valvirex.vulture.business.rest;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

public class CDRDescription {

    private static final Logger LOGGER   = Logger.getLogger("CDRSave");
    /**
     * 维度分别为：0f, 1f, 5f, 9f, 13f, 144p, 288p, 576p, 180p, 360p,
     * 720p，mettingId, callerUri, calleeUri, start, end, duration
     */
    public  static final String HEAD     = "0f, 1f, 5f, 9f, 13f, 144p, 288p, 576p, 180p, 360p, 720p," +
                                     " mettingId, callerUri, calleeUri, start, end, duration";
    /** 文件夹 */
    private static final String PATH     = "/sdcard/cdr/";
    /**
     * Shared by every caller of the class; init flushes and closes whichever of the two writers is
     * non-null.
     */
    private static       FileWriter bw = null;
    private static       FileWriter bwOrg = null;

    public static void parseAndSave(final String filename) {
    }

    /**
     * Builds one comma-separated row in HEAD's column order. Returns null when the record, its
     * media, its audio, its video or its call duration is absent. Counts are right-aligned to
     * width 5 (30 becomes "   30"). URIs
     * and start/end times are copied as text, and duration is printed as an integer.
     */
    private static String format(CDRDescription cdrDescription) {
        if (cdrDescription == null) {
            return null;
        }

        Media media = cdrDescription.media;
        if (media == null) {
            return null;
        }
        Media.Audio audio = cdrDescription.media.audio;
        if (audio == null) {
            return null;
        }
        CallDuration call_duration = cdrDescription.call_duration;
        // Video must be present because its framerate and resolution supply the first eleven
        // columns.
        if (call_duration == null || media.video == null) {
            return null;
        }

        Media.Video.Framerate frame = cdrDescription.media.video.framerate;
        Media.Video.Resolution  resol= cdrDescription.media.video.resolution;

        // Locale.getDefault() sets how the %5d counts are rendered. The time field fills HEAD's
        // start column, and a duration of 125 prints as "125" with no padding.
        return String.format(Locale.getDefault(),
                "%5d,%5d,%5d,%5d,%5d," +
                        "%5d,%5d,%5d,%5d,%5d,%5d," +
                        " %s, %s, %s," +
                        " %s, %s, %d",
                frame._0f, frame._1f, frame._5f,
                frame._9f, frame._13f, resol._144p,
                resol._288p, resol._576p, resol._180p,
                resol._360p, resol._720p,
                cdrDescription.meeting_id,
                cdrDescription.caller_uri,
                cdrDescription.callee_uri, call_duration.time,
                call_duration.end_time, call_duration.duration
        );

    }

    /**
     * Each writer is closed in its own try block, so a failure on the first is printed and the
     * second writer and the folder step still run.
     */
    public static void init(String meetingId) {
        if (bw != null) {
            try {
                bw.flush();
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bwOrg != null) {
            try {
                bwOrg.flush();
                bwOrg.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mkdirs also creates any missing parent folders; the exists check skips the call when
        // PATH is already there.
        File folder = new File(PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Fields without SerializedName are matched to record keys by their own names, so renaming one
     * changes which key it reads.
     */
    public boolean call_connect;
    public String  caller_uri;
    public String  call_type;
    public boolean caller;
    public int     first_audio;
    public int     first_video;
    public String  sw_version;
    public String  nat_type;
    public String  call_disconnect_reason;
    public String  callee_uri;
    public String  cdr_version;
    public int     nat_symm_step;
    public String  call_id;
    public List<CallModeChange> call_mode_change;
    public String  net_type;
    public String  location;
    public Media   media;
    public String  device_model;
    public String  meeting_id;
    public String  local_type;
    public String  call_mode;
    public String  os_version;
    public String  device_type;
    public String  nemo_sub_type;
    public String  nat_addr;
    public CallDuration call_duration;
    public int net_strength;
    public List<String> more_uris;
    public String net_key;

    /**
     * time holds the start stamp placed in HEAD's start column; end_time and duration fill the
     * last two columns.
     */
    public static class CallDuration {
        public String time;
        public int    duration;
        public String end_time;
    }

    public static class CallModeChange {
        public String mode;
        public String time;
    }

    public static class Media {
        public int timer;
        public Video video;
        public Audio audio;
        public Network network;

        public static class Video {
            public Framerate framerate;
            public Resolution resolution;

            public static class Resolution {

                /**
                 * Java identifiers cannot begin with a digit, so each count gets an underscore
                 * prefix and the annotation maps it back to its digit-led key.
                 */
                @SerializedName("144p")
                public int _144p;

                @SerializedName("288p")
                public int _288p;

                @SerializedName("576p")
                public int _576p;

                @SerializedName("180p")
                public int _180p;

                @SerializedName("360p")
                public int _360p;

                @SerializedName("720p")
                public int _720p;

            }

            public static class Framerate {

                @SerializedName("0f")
                public int _0f;

                @SerializedName("1f")
                public int _1f;

                @SerializedName("5f")
                public int _5f;

                @SerializedName("9f")
                public int _9f;

                @SerializedName("13f")
                public int _13f;
            }
        }

        /**
         * Has no fields; format only requires that it be non-null before it builds a row.
         */
        public static class Audio {

        }

        public static class Network {

        }
    }
}
