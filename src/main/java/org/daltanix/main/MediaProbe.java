/*
 * Pairs a media file with a JSON probe result, which is supplied later through setProbeInfo, and
 * reads duration and frame size from it. The result must be an object with a "format" object and a
 * "streams" array. Every getter returns -1 when no result is set or the needed key is absent, so
 * callers must treat -1 as unknown. The size getters take the first stream in array order that
 * carries the key.
 */
package org.daltanix.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

public final class MediaProbe {
   private File file;
   private JsonObject probeInfo;

   public MediaProbe(File file) {
      this.file = file;
   }

   public final File getFile() {
      return this.file;
   }

   public final JsonObject getProbeInfo() {
      return this.probeInfo;
   }

   public final void setProbeInfo(JsonObject probeInfo) {
      this.probeInfo = probeInfo;
   }

   /**
    * The format's duration is read as seconds in a float and scaled to milliseconds, truncated
    * toward zero; for example, "12.5" gives 12500.
    */
   public final long getDurationMs() {
      if (this.probeInfo == null) {
         return -1L;
      } else {
         if (this.probeInfo.has("format")) {
            JsonObject format;
            if ((format = this.probeInfo.get("format").getAsJsonObject()).has("duration")) {
               return (long)(format.get("duration").getAsFloat() * 1000.0F);
            }
         }

         return -1L;
      }
   }

   /**
    * Uses the first stream that has a width. If its sample aspect ratio is not "1:1" and both
    * parts are nonzero, the width is scaled by numerator over denominator; for example, 720 with
    * "64:45" gives 1024, while "0:1" leaves 720. The ratio must be two integers around ':', or
    * parsing throws.
    */
   public final int getDisplayWidth() {
      if (this.probeInfo == null) {
         return -1;
      } else {
         int width;
         if (this.probeInfo.has("streams")) {
            JsonArray streams = this.probeInfo.get("streams").getAsJsonArray();

            for(int i = 0; i < streams.size(); ++i) {
               JsonObject stream;
               if ((stream = streams.get(i).getAsJsonObject()).has("width")) {
                  width = stream.get("width").getAsInt();
                  // Scale the width by the sample aspect ratio when pixels are not square
                  if (stream.has("sample_aspect_ratio")) {
                     String sampleAspectRatio = stream.get("sample_aspect_ratio").getAsString();
                     if (!"1:1".equals(sampleAspectRatio)) {
                        int ratioNumerator = Integer.parseInt(sampleAspectRatio.substring(0, sampleAspectRatio.indexOf(":")));
                        int ratioDenominator = Integer.parseInt(sampleAspectRatio.substring(sampleAspectRatio.indexOf(":") + 1));
                        if (ratioDenominator != 0 && ratioNumerator != 0) {
                           // Float arithmetic, then truncation by the int cast.
                           width = (int)((float)width * (float)ratioNumerator / (float)ratioDenominator);
                           System.out.println("宽度已修正");
                        }
                     }
                  }

                  return width;
               }
            }
         }

         return -1;
      }
   }

   /**
    * Returns the same value as getStreamHeight.
    */
   public final int getVideoHeight() {
      if (this.probeInfo == null) {
         return -1;
      } else {
         if (this.probeInfo.has("streams")) {
            JsonArray streams = this.probeInfo.get("streams").getAsJsonArray();

            for(int i = 0; i < streams.size(); ++i) {
               JsonObject stream;
               if ((stream = streams.get(i).getAsJsonObject()).has("height")) {
                  return stream.get("height").getAsInt();
               }
            }
         }

         return -1;
      }
   }

   /**
    * Returns the raw coded width, without the aspect correction applied in getDisplayWidth.
    */
   public final int getStreamWidth() {
      if (this.probeInfo == null) {
         return -1;
      } else {
         if (this.probeInfo.has("streams")) {
            JsonArray streams = this.probeInfo.get("streams").getAsJsonArray();

            for(int i = 0; i < streams.size(); ++i) {
               JsonObject stream;
               if ((stream = streams.get(i).getAsJsonObject()).has("width")) {
                  return stream.get("width").getAsInt();
               }
            }
         }

         return -1;
      }
   }

   public final int getStreamHeight() {
      if (this.probeInfo == null) {
         return -1;
      } else {
         if (this.probeInfo.has("streams")) {
            JsonArray streams = this.probeInfo.get("streams").getAsJsonArray();

            for(int i = 0; i < streams.size(); ++i) {
               JsonObject stream;
               if ((stream = streams.get(i).getAsJsonObject()).has("height")) {
                  return stream.get("height").getAsInt();
               }
            }
         }

         return -1;
      }
   }
}
