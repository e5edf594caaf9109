package com.youzan.mobile.growinganalytics;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
   mv = {1, 1, 7},
   bv = {1, 0, 2},
   k = 2,
   d1 = {"\0\u0012\n\0\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0003\"\u000e\u0010\0\u001a\u00020\u0001X\u0082D\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082D\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082D\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082D\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0082D\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0082D\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0007\u001a\u00020\u0001X\u0082D\u00a2\u0006\u0002\n\0\"\u0014\u0010\b\u001a\u00020\tX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000b\u00a8\u0006\f"},
   d2 = {"COLUMN_CREATED_AT", "", "COLUMN_DATA", "COLUMN_DATA_LENGTH", "COLUMN_ID", "COLUMN_IS_AUTO", "COLUMN_IS_DEBUG", "COLUMN_TYPE", "DB_VERSION", "", "getDB_VERSION", "()I", "growing_analytics_release"}
)
public final class DatabaseColumnsKt {
   private static final int DB_VERSION = 2;
   private static final String COLUMN_ID = "_id";
   private static final String COLUMN_DATA = "data";
   private static final String COLUMN_CREATED_AT = "created_at";
   private static final String COLUMN_DATA_LENGTH = "data_length";
   private static final String COLUMN_IS_AUTO = "is_auto";
   private static final String COLUMN_IS_DEBUG = "is_debug";
   private static final String COLUMN_TYPE = "type";

   public static final int getDB_VERSION() {
      return DB_VERSION;
   }

   @NotNull
   public static final String getCOLUMN_ID() {
      return COLUMN_ID;
   }

   @NotNull
   public static final String getCOLUMN_DATA() {
      return COLUMN_DATA;
   }

   @NotNull
   public static final String getCOLUMN_TYPE() {
      return COLUMN_TYPE;
   }

   @NotNull
   public static final String getCOLUMN_CREATED_AT() {
      return COLUMN_CREATED_AT;
   }

   @NotNull
   public static final String getCOLUMN_DATA_LENGTH() {
      return COLUMN_DATA_LENGTH;
   }

   @NotNull
   public static final String getCOLUMN_IS_AUTO() {
      return COLUMN_IS_AUTO;
   }

   @NotNull
   public static final String getCOLUMN_IS_DEBUG() {
      return COLUMN_IS_DEBUG;
   }
}
