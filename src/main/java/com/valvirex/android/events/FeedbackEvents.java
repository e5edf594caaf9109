/*
 * String keys for feedback events: the about sidebar entry, file download success, and the
 * outcomes of voice history loading, downloading and feedback.
 */
package com.valvirex.android.events;

public interface FeedbackEvents {

    String FeedbackSidebarAbout = "feedback_sidebar_about";
    String FeedbackDownloadFileSucc = "feedback_download_file_succ";

    String FeedbackDownloadVoiceHistoryFailed = "feedback_download_voice_history_failed";

    String FeedbackLoadVoiceHistoryFailed = "feedback_load_voice_history_failed";

    String VoiceHistoryFeedbackSucc = "voice_history_feedback_succ";
    String VoiceHistoryFeedbackFailed = "voice_history_feedback_failed";
}
