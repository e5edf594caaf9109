package android.utils;

/**
 * What an UploadLogUtil sends.
 */
public enum UploadLogType {
    UploadTypeLog
}
