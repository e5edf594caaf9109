/*
 * Gathers GPS satellite status and NMEA sentences for a GpsLocator and turns them into a fix
 * score. onNmeaReceived filters each sentence and posts it to the locator's handler as message 2;
 * parseSentence, fed one sentence at a time, buffers GGA, GSV and GSA sentences and, when a gap of
 * more than 400 ms shows a burst has ended, scores the buffered burst into the shared
 * GpsConfig.fixTag and GpsLocator.nmeaInfo. onGpsStatusChanged recounts the satellites used in the
 * fix, filling the locator's counters and satellite map, whose snrCount the scoring step later
 * reads.
 */
package com.baidu.location.listener;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import com.baidu.location.data.SwitchManager;
import com.baidu.location.config.GpsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class GpsStatusListener implements GpsStatus.Listener, GpsStatus.NmeaListener
{
    final GpsLocator locator;

    long lastUpdateTime = 0;
    /**
     * Time of the previous sentence given to parseSentence; a gap longer than minIntervalMs marks
     * the start of a new burst.
     */
    private long lastSentenceTime = 0;
    private final int minIntervalMs = 400;

    // holder for nmea sentences
    private boolean hasGga = false;
    /**
     * GSV sentences accumulate over a burst because the satellite list spans several of them,
     * while GGA and GSA keep only the latest one.
     */
    private List<String> gsvSentences = new ArrayList<String>();
    private String ggaSentence = null;
    private String miscSentence = null;
    private String gsaSentence = null;
    /**
     * Time the satellite count was last published to GpsLocator.gpsSatCount.
     */
    private long lastSatelliteTime = 0;

	GpsStatusListener(GpsLocator locator)
	{
		this.locator = locator;
	}
    /**
     * 从nmea解析Satellite Fix
     *
     * @param nmeaSentence nmea sentence
     */
    public void parseSentence(String nmeaSentence)
    {
        // The gap check runs before the new sentence is stored, so the sentence after a gap opens
        // the next burst. Example: sentences at 0, 100 and 200 ms, then one at 900 ms: 700 > 400,
        // so the first three are parsed and the 900 ms one is buffered fresh.
        if ((System.currentTimeMillis() - lastSentenceTime > minIntervalMs))
        {
            // The previous burst of sentences has ended, parse the ones already collected.
            if (hasGga && gsvSentences.size() > 0)
            {
                // Reached only with a GGA and at least one GSV buffered; otherwise nothing is
                // cleared and the buffers carry over into the next burst.
                try
                {
                    NmeaParser nmeaParser = new NmeaParser(gsvSentences, ggaSentence, miscSentence, gsaSentence);
                    if (!nmeaParser.isValid())
                    {
                        GpsConfig.fixTag = 0;
                    } else
                    {
                        // The score uses snrCount from the most recent satellite status event.
                        GpsConfig.fixTag = locator.scoreFix(nmeaParser, locator.snrCount);
                        if (GpsConfig.fixTag > 0)
                        {
                            // Written only for a positive score, so a zero score leaves the
                            // previous string. One decimal each, e.g. latitude 39.91 and longitude
                            // 116.38 with tag 2 give "&nmea=39.9|116.4&g_tp=2".
                            GpsLocator.nmeaInfo = String.format(Locale.CHINA,
                                    "&nmea=%.1f|%.1f&g_tp=%d",
                                    nmeaParser.getLatitude(),
                                    nmeaParser.getLongitude(),
                                    GpsConfig.fixTag);
                        }
                    }
                } catch (Exception e)
                {
                    // Any exception while parsing or scoring clears the fix tag.
                    GpsConfig.fixTag = 0;
                }
                // The buffers are cleared whether parsing succeeded or failed.
                gsvSentences.clear();
                gsaSentence = null;
                miscSentence = null;
                ggaSentence = null;
                hasGga = false;
            }
        }

        // Only $GP-prefixed GGA, GSV and GSA sentences are kept; any other sentence is dropped but
        // still refreshes the burst timing below.
        if (nmeaSentence.startsWith("$GPGGA"))
        {
            hasGga = true;
            ggaSentence = nmeaSentence.trim();
        } else if (nmeaSentence.startsWith("$GPGSV"))
        {
            gsvSentences.add(nmeaSentence.trim());
        } else if (nmeaSentence.startsWith("$GPGSA"))
        {
            gsaSentence = nmeaSentence.trim();
        }

        lastSentenceTime = System.currentTimeMillis();
    }


    @Override
    public void onGpsStatusChanged(int event)
    {
        if (locator.locationManager == null)
        {
            return;
        }

        switch (event)
        {
        case GpsStatus.GPS_EVENT_STOPPED:
            // Stopping GPS clears the applied location, the fixing flag and the shared satellite
            // count.
            locator.applyLocation(null);
            locator.setFixing(false);
            GpsLocator.gpsSatCount = 0;
            break;
        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
            if (!locator.gpsEnabled)
            {
                return;
            }

            try
            {
                // Android's getGpsStatus fills a passed object, so it is reused after the first
                // call creates it.
                if (locator.gpsStatus != null)
                {
                    locator.locationManager.getGpsStatus(locator.gpsStatus);
                } else
                {
                    locator.gpsStatus = locator.locationManager.getGpsStatus(null);
                }

                int prn = 0;
                int fixsat = 0;
                Iterator<GpsSatellite> it = locator.gpsStatus.getSatellites().iterator();
                // Counters and map are rebuilt from scratch on every event, from satellites used
                // in the fix only.
                locator.visibleCount = 0;
                locator.snrCount = 0;
                locator.satelliteMap = new HashMap<>();

                while (it.hasNext())
                {
                    GpsSatellite tempg = it.next();
                    // 只有产生fix的卫星才会被记录
                    if (tempg.usedInFix())
                    {
                        fixsat++;
                        if (tempg.getPrn() <= 32)
                        {
                            prn++;
                        }
                        if (tempg.getSnr() >= GpsConfig.snrThreshold)
                        {
                            locator.snrCount++;
                        }
                        // 卫星信息
                        locator.recordSatellite(tempg, locator.satelliteMap);
                    }
                }
                // fixPrnCount keeps its last non-zero value when no satellite with PRN 32 or less
                // is in the fix.
                if (prn > 0)
                {
                    locator.fixPrnCount = prn;
                }
                // A non-zero count is published at once; a zero count only if over 100 ms have
                // passed since the last publish. Example: fix satellites at t=0, none at t=50
                // keeps the old count, none at t=150 publishes 0.
                if (fixsat > 0)
                {
                    lastSatelliteTime = System.currentTimeMillis();
                    GpsLocator.gpsSatCount = fixsat;
                } else if ((System.currentTimeMillis() - lastSatelliteTime > 100))
                {
                    lastSatelliteTime = System.currentTimeMillis();
                    GpsLocator.gpsSatCount = fixsat;
                }
            } catch (Exception e)
            {
            }
            break;
        }
    }

    @Override
    public void onNmeaReceived(long timestamp, String nmeaSentence)
    {
        if (!locator.gpsEnabled)
        {
            return;
        }

        if (!SwitchManager.getInstance().enabled)
        {
            // The fix tag is cleared on every sentence while the switch is off, so a stale score
            // cannot survive.
            GpsConfig.fixTag = 0;
            return; //开关没有打开，需要把fix清掉
        }
        if (nmeaSentence == null || nmeaSentence.equals(""))
        {
            return;
        }
        // Sentences shorter than 9 or longer than 150 characters are dropped before reaching the
        // handler.
        if (nmeaSentence.length() < 9 || nmeaSentence.length() > 150)
        {
            return;
        }

        if (!locator.isReady())
        {
            return;
        }

        // Parsing happens on the handler's thread, not in this callback.
        locator.handler.sendMessage(locator.handler
                .obtainMessage((int) 2, nmeaSentence));
    }
}
